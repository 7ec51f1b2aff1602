/*
 * Runs end-to-end tests that start the launcher's Main in a child JVM and feed it a script of
 * player actions on standard input. Each action is one line: a slash command, join, play, leave,
 * "click x y", "scroll n", "type text" or "key code". The tests then assert on the printed
 * transcript and on the JSON files under config/easykeybinds. Files are seeded with save() before
 * a run and read back with file() after it. sent() counts the commands the server side reports as
 * received. Tests that call play() twice reuse the same gameDir, so the second run sees what the
 * first one saved, just like a restart.
 */
package com.melbevo.easykeybinds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each test plays the player through the launcher's start, in a game of its own. */
class EasyKeybindsTest {

    /** Makes Heal: /heal on G (71), in the Combat category, through the form; the command's "/" is deleted, Create puts it back. */
    private static final String[] CREATE_HEAL = {"/easykeybinds", "click 213 35", "type Heal", "click 150 76", "key 259",
        "type heal", "click 150 106", "type Combat", "click 213 141", "key 71", "click 120 176"};

    /**
     * JUnit gives each test a fresh temporary directory and deletes it afterwards, so no test sees
     * another's keybinds, while both play() calls inside one test share it.
     */
    @TempDir
    Path gameDir;

    /**
     * Arrays.copyOf pads the copy with nulls up to the combined length, and arraycopy then fills
     * that tail, e.g. then({"a"}, "b", "c") gives {"a", "b", "c"}.
     */
    private static String[] then(String[] first, String... more) {
        String[] all = Arrays.copyOf(first, first.length + more.length);
        System.arraycopy(more, 0, all, first.length, more.length);
        return all;
    }

    /**
     * The explicit %1$s repeats the name as the id without consuming an argument, so the following
     * %s still takes the command; keybind("Heal", "/heal", 71, true) gives
     * {"id":"Heal","name":"Heal","command":"/heal","category":"","keyBinding":71,"enabled":true}.
     * Values are inserted without JSON escaping, so callers pass none containing a quote or
     * backslash.
     */
    private static String keybind(String name, String command, int key, boolean enabled) {
        return String.format("{\"id\":\"%s\",\"name\":\"%1$s\",\"command\":\"%s\",\"category\":\"\",\"keyBinding\":%d,\"enabled\":%b}",
                name, command, key, enabled);
    }

    /** Writes keybinds under config/easykeybinds, as an earlier run would have saved them. */
    private void save(String path, String... keybinds) throws IOException {
        // The path may name subfolders such as "worlds/World A/aliases.json", which is why the
        // parent directories are created first; an existing file is overwritten with a compact
        // JSON array.
        Path file = gameDir.resolve("config/easykeybinds").resolve(path);
        Files.createDirectories(file.getParent());
        Files.writeString(file, "[" + String.join(",", keybinds) + "]");
    }

    /** How many commands starting with that text the server received ("" counts them all). */
    private static long sent(String out, String command) {
        // The match is by prefix, so sent(out, "/heal") would also count "/heal me"; tests that
        // need an exact total pair it with sent(out, "").
        return out.lines().filter(line -> line.startsWith("[server] received command: " + command)).count();
    }

    /** What the launcher printed after the last action. */
    private static String last(String out) {
        // The launcher echoes every action as "> action" on its own line, so the last "\n> " marks
        // the start of the final action's output.
        return out.substring(out.lastIndexOf("\n> "));
    }

    /** Starts the launcher on gameDir, feeds it the actions and returns what it printed. */
    private String play(String... actions) throws IOException, InterruptedException {
        // The child uses the same java binary and classpath as the test JVM, so it finds the mod's
        // classes and its fabric.mod.json. Merging stderr into stdout puts any stack trace into
        // the transcript that the assertions print.
        Process game = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "net.minecraft.client.main.Main", "--gameDir", gameDir.toString())
                .redirectErrorStream(true).start();
        // Closing the stream sends end of input, which ends the launcher's read loop; without it
        // the child would wait for more actions and readAllBytes would never return.
        try (OutputStream in = game.getOutputStream()) {
            in.write((String.join("\n", actions) + "\n").getBytes(StandardCharsets.UTF_8));
        }
        // This reads until the child closes its output, that is, until it exits.
        String out = new String(game.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // A nonzero exit, such as an uncaught exception in the child, fails the test with the
        // whole transcript as the message.
        assertEquals(0, game.waitFor(), out);
        return out;
    }

    /**
     * Fails the test with an exception if the file was never written.
     */
    private String file(String path) throws IOException {
        return Files.readString(gameDir.resolve("config/easykeybinds").resolve(path));
    }

    @Test
    void startRunsTheEntrypointsAndOpensTheEmptyScreen() throws Exception {
        // The command is given before any join, so it reaches the client-side command rather than
        // a server.
        String out = play("/easykeybinds");
        assertTrue(out.contains("Easy Keybinds initializing..."), out);
        assertTrue(out.contains("Easy Keybinds client loaded."), out);
        // The check expects the pretty-printed spacing of ": " that the mod writes when it creates
        // its default config.
        assertTrue(file("config.json").contains("\"storageMode\": \"global\""));
        assertTrue(out.contains("screen: Easy Keybinds\n"), out);
        assertTrue(out.contains("\"No keybinds yet. Click '+ Add Keybind' to create one!\""), out);
    }

    @Test
    void createMakesAKeybindThatIsSavedRegisteredAndFires() throws Exception {
        // Key 256 is Escape: it closes the screen so that the later key 71 reaches the key
        // mappings. The join is needed because without a connection nothing can be sent.
        String out = play(then(CREATE_HEAL, "key 256", "join play.example.net", "key 71"));
        assertTrue(out.contains("> click 120 176\nscreen: Easy Keybinds\n"), out);
        // The key label is expected in green (#FF55FF55) because nothing else uses G.
        assertTrue(out.contains("\"Heal\" at 14,57 #FFFFFFFF\n  \"/heal\" at 14,67 #FFAAAAAA\n  \"KEY 71\" at 267,61 #FF55FF55"), out);
        String saved = file("aliases.json");
        assertTrue(saved.contains("\"name\": \"Heal\",\n    \"command\": \"/heal\",\n    \"category\": \"Combat\",\n    \"keyBinding\": 71"), saved);
        assertEquals(1, sent(out, "/heal"), out);
    }

    @Test
    void formShowsItsErrorsAndSavesNothing() throws Exception {
        save("aliases.json", keybind("Heal", "/heal", 71, true));
        String before = file("aliases.json");
        // The actions press Create (120,176) three times: once with an empty name; once with name
        // "heal" and the pre-filled "/" removed by backspace (259); and once with command "/x".
        String out = play("/easykeybinds", "click 213 35", "click 120 176",
                "click 150 46", "type heal", "click 150 76", "key 259", "click 120 176",
                "click 150 76", "type /x", "click 120 176");
        assertTrue(out.contains("\"Name cannot be empty!\""), out);
        assertTrue(out.contains("\"Command cannot be empty!\""), out);
        // The duplicate error is expected for "heal" against the saved "Heal", so names are
        // compared without regard to case.
        assertTrue(last(out).contains("\"Keybind name already exists!\""), out);
        // A rejected form must leave the file byte for byte as it was.
        assertEquals(before, file("aliases.json"));
    }

    @Test
    void keyCaptureNamesTheKeyAndWhatItConflictsWith() throws Exception {
        save("aliases.json", keybind("Heal", "/heal", 71, true), keybind("Home", "/home", 72, false));
        // The key button at 213,141 is clicked before each capture. The captures are W (87), which
        // clashes with key.forward; 71, which clashes with Heal; 72, held only by the disabled
        // Home; and Escape (256).
        String out = play("/easykeybinds", "click 213 35", "click 213 141", "key 87",
                "click 213 141", "key 71", "click 213 141", "key 72", "click 213 141", "key 256");
        assertTrue(out.contains("\"Press a key...\""), out);
        // Labels are centred on x 213 at 6 pixels a character: "KEY 87 (!)" is 60 wide, giving 213
        // - 30 = 183, and "KEY 72" is 36 wide, giving 195.
        assertTrue(out.contains("\"KEY 87 (!)\" at 183,141 #FFFF5555\n  tooltip at 213,141: Conflict with:\n"
                + "  - key.forward (key.category.minecraft.movement)\n"), out);
        assertTrue(out.contains("Conflict with:\n  - Keybind: Heal\n"), out);
        // Home is disabled, so 72 counts as free and stays green.
        assertTrue(out.contains("\"KEY 72\" at 195,141 #FF55FF55\n  \"Create\""), out);
        // Escape while capturing clears the key instead of closing the screen: "Click to bind" is
        // 78 wide, giving 174.
        assertTrue(last(out).contains("\"Click to bind\" at 174,141 #FF888888"), out);
    }

    @Test
    void aKeybindsOwnRegisteredKeyIsNoConflict() throws Exception {
        save("aliases.json", keybind("Heal", "/heal", 71, true));
        // The click at 320,61 opens the first row's edit form, and key 71 is captured again there.
        String out = play("join play.example.net", "/easykeybinds", "click 320 61", "click 213 141", "key 71");
        assertTrue(out.contains("> /easykeybinds\n"), out);
        assertTrue(out.contains("\"KEY 71\" at 267,61 #FF55FF55"), out);
        assertTrue(last(out).contains("\"KEY 71\" at 195,141 #FF55FF55"), out);
    }

    @Test
    void onlyABoundEnabledKeybindFiresInGame() throws Exception {
        save("aliases.json", keybind("Heal", "/heal", 71, true), keybind("Spawn", "/spawn", -1, true),
                keybind("Home", "/home", 72, false));
        // Spawn is unbound (-1) and Home is disabled, so of the three keys only G sends anything;
        // Escape with no screen open matches no mapping.
        String out = play("join play.example.net", "key 71", "key 72", "key 256");
        assertEquals(1, sent(out, ""), out);
        assertEquals(1, sent(out, "/heal"), out);
    }

    @Test
    void editChangesTheListTheFileAndTheKey() throws Exception {
        save("aliases.json", keybind("Heal", "/heal", 71, true));
        // "type  me" has two spaces: the launcher splits off the action word at the first space
        // only, so " me" is appended and the command becomes "/heal me".
        String out = play("join play.example.net", "/easykeybinds", "click 320 61", "type 2", "click 150 76", "type  me",
                "click 150 106", "type Tools", "click 213 141", "key 72", "click 120 176", "key 256", "key 71", "key 72");
        // The name field opens focused (its trailing "_") and pre-filled, so "type 2" turns "Heal"
        // into "Heal2".
        assertTrue(out.contains("screen: Edit Keybind\n  \"Heal_\" at 97,46 #FFE0E0E0\n  \"/heal\" at 97,76"), out);
        assertTrue(out.contains("\"Heal2\" at 14,57 #FFFFFFFF\n  \"/heal me\" at 14,67 #FFAAAAAA\n  \"KEY 72\" at 267,61"), out);
        String saved = file("aliases.json");
        assertTrue(saved.contains("\"name\": \"Heal2\",\n    \"command\": \"/heal me\",\n    \"category\": \"Tools\",\n    \"keyBinding\": 72"), saved);
        // After the edit only 72 sends; the old key 71 is unregistered.
        assertEquals(1, sent(out, ""), out);
        assertEquals(1, sent(out, "/heal me"), out);
    }

    @Test
    void toggleTurnsAKeybindOffAndOnAcrossARestart() throws Exception {
        save("aliases.json", keybind("Heal", "/heal", 71, true));
        // The click at 370,61 hits the first row's ON/OFF toggle.
        String out = play("join play.example.net", "/easykeybinds", "click 370 61", "key 256", "key 71");
        // A disabled row is expected to draw its name in grey (#FF888888).
        assertTrue(out.contains("\"Heal\" at 14,57 #FF888888"), out);
        assertTrue(out.contains("\"OFF\" at 364,61"), out);
        assertEquals(0, sent(out, "/heal"), out);
        assertTrue(file("aliases.json").contains("\"enabled\": false"));

        // This second run uses the same gameDir, so it must start from the saved "enabled": false;
        // the toggle turns it back ON and key 71 fires again.
        out = play("join play.example.net", "/easykeybinds", "click 370 61", "key 256", "key 71");
        assertTrue(out.contains("> /easykeybinds\nscreen: Easy Keybinds\n"), out);
        assertTrue(out.contains("\"OFF\" at 364,61"), out);
        assertTrue(out.contains("\"ON\" at 364,61"), out);
        assertEquals(1, sent(out, "/heal"), out);
    }

    @Test
    void deleteRemovesItFromTheListTheFileAndTheKeys() throws Exception {
        save("aliases.json", keybind("Heal", "/heal", 71, true));
        // The click at 345,61 hits the first row's delete button; the next frame is already the
        // empty list, so no confirmation step is expected.
        String out = play("join play.example.net", "/easykeybinds", "click 345 61", "key 256", "key 71");
        assertTrue(out.contains("> click 345 61\nscreen: Easy Keybinds\n  \"+ Add Keybind\" at 174,36 #FFFFFFFF\n"
                + "  \"Easy Keybinds\" at 174,14 #FFFFFFFF\n  \"No keybinds yet."), out);
        assertEquals("[]", file("aliases.json").trim());
        assertEquals(0, sent(out, "/heal"), out);
    }

    @Test
    void listCutsLongCommandsColoursKeysAndScrolls() throws Exception {
        save("aliases.json", keybind("Say", "/say " + "a".repeat(40), 74, true), keybind("Walk", "/walk", 87, true),
                keybind("Spawn", "/spawn", -1, true), keybind("Four", "/4", 75, true), keybind("Five", "/5", 76, true),
                keybind("Six", "/6", 77, true), keybind("Seven", "/7", 78, true));
        // Rows are 28 pixels apart with names at y 57 + 28i. Seven, at index 6, starts at y 225
        // and is drawn at 181 after the scroll, a shift of 44. The click at 345,185 then hits
        // Seven's delete button, 4 pixels below its name.
        String out = play("/easykeybinds", "scroll -5", "click 345 185");
        String first = out.substring(0, out.indexOf("> scroll"));
        // "/say " plus 40 letters is 45 characters. It is cut to its first 37 characters, "/say "
        // and 32 letters, followed by "...".
        assertTrue(first.contains("\"/say " + "a".repeat(32) + "...\" at 14,67"), first);
        assertTrue(first.contains("\"KEY 74\" at 267,61 #FF55FF55"), first);
        // W (87) is also key.forward, so Walk's key is drawn in red (#FFFF5555).
        assertTrue(first.contains("\"KEY 87\" at 267,89 #FFFF5555"), first);
        assertTrue(first.contains("\"None\" at 267,117 #FF666666"), first);
        // Seven lies below the visible list area before scrolling, so it is not drawn in the first
        // frame.
        assertFalse(first.contains("Seven"), first);
        assertTrue(out.contains("\"Seven\" at 14,181"), out);
        String saved = file("aliases.json");
        assertFalse(saved.contains("Seven"), saved);
        assertTrue(saved.contains("Six"), saved);
    }

    @Test
    void perWorldStorageKeepsEachWorldsKeybindsApart() throws Exception {
        Files.createDirectories(gameDir.resolve("config/easykeybinds"));
        Files.writeString(gameDir.resolve("config/easykeybinds/config.json"), "{\"storageMode\": \"per_world\"}");
        save("worlds/other.net/aliases.json", keybind("Home", "/home", 72, true));
        save("worlds/World A/aliases.json", keybind("Spawn", "/spawn", 73, true));
        // Heal is created while joined to mc.example.net:25565. The run then visits the server
        // other.net and the singleplayer saves World A and World B, each of which loads only its
        // own keybinds.
        String out = play(then(then(new String[] {"join mc.example.net:25565"}, CREATE_HEAL), "key 256", "key 71",
                "leave", "join other.net", "key 71", "key 72", "leave", "play World A", "key 73", "leave", "play World B",
                "key 73"));
        // The colon of the address is expected to become "_" in the folder name.
        assertTrue(file("worlds/mc.example.net_25565/aliases.json").contains("\"name\": \"Heal\""));
        assertEquals(3, sent(out, ""), out);
        assertEquals(1, sent(out, "/heal"), out);
        assertEquals(1, sent(out, "/home"), out);
        assertEquals(1, sent(out, "/spawn"), out);

        Files.writeString(gameDir.resolve("config/easykeybinds/config.json"), "{\"storageMode\": \"bogus\"}");
        save("aliases.json", keybind("Global", "/global", 74, true));
        // An unrecognised storage mode is expected to fall back to the global aliases.json, so the
        // per-world Heal on 71 stays silent and only Global on 74 fires.
        out = play("join mc.example.net:25565", "key 71", "key 74");
        assertEquals(1, sent(out, ""), out);
        assertEquals(1, sent(out, "/global"), out);
    }

    @Test
    void keybindsSavedInOneRunFireInTheNext() throws Exception {
        play(CREATE_HEAL);
        // The keybind was created with no world joined, and the next run fires it in a new
        // singleplayer world, because global storage serves every world.
        assertEquals(1, sent(play("play New World", "key 71"), "/heal"));
    }
}
