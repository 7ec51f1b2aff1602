package com.melbevo.easykeybinds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each test plays the player through the launcher's start, in a game of its own. */
class EasyKeybindsTest {

    @TempDir
    Path gameDir;

    /** Starts the launcher on gameDir, feeds it the actions and returns what it printed. */
    private String play(String... actions) throws IOException, InterruptedException {
        Process game = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "net.minecraft.client.main.Main", "--gameDir", gameDir.toString())
                .redirectErrorStream(true).start();
        try (OutputStream in = game.getOutputStream()) {
            in.write((String.join("\n", actions) + "\n").getBytes(StandardCharsets.UTF_8));
        }
        String out = new String(game.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, game.waitFor(), out);
        return out;
    }

    private String file(String path) throws IOException {
        return Files.readString(gameDir.resolve("config/easykeybinds").resolve(path));
    }

    @Test
    void startRunsTheEntrypointsAndOpensTheEmptyScreen() throws Exception {
        String out = play("/easykeybinds");
        assertTrue(out.contains("Easy Keybinds initializing..."), out);
        assertTrue(out.contains("Easy Keybinds client loaded."), out);
        assertTrue(file("config.json").contains("\"storageMode\": \"global\""));
        assertTrue(out.contains("screen: Easy Keybinds\n"), out);
        assertTrue(out.contains("\"No keybinds yet. Click '+ Add Keybind' to create one!\""), out);
    }
}
