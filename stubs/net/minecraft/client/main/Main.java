// Stand-in of the game (stubs/): the launcher. It starts the mod the way Fabric Loader does, then plays the player,
// one action a line from standard input, and after each runs one client tick and prints the open screen.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;

public class Main {

    public static void main(String[] args) throws Exception {
        Minecraft mc = Minecraft.getInstance();
        // Only an argument list of exactly --gameDir and a path is read here; any other arguments
        // leave gameDirectory at run, whereas Minecraft's own Main parses many options.
        if (args.length == 2 && args[0].equals("--gameDir")) {
            mc.gameDirectory = new File(args[1]);
        }

        JsonObject entrypoints;
        try (Reader reader = new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        for (JsonElement entrypoint : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) newInstance(entrypoint)).onInitialize();
        }
        for (JsonElement entrypoint : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) newInstance(entrypoint)).onInitializeClient();
        }
        CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
        // Fabric API hands registration callbacks a real command build context; this launcher
        // passes null.
        ClientCommandRegistrationCallback.EVENT.listeners().forEach(callback -> callback.register(dispatcher, null));

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        int mouseX = 0, mouseY = 0;
        for (String line; (line = in.readLine()) != null; ) {
            System.out.println("> " + line);
            String[] words = line.trim().split(" ", 2);
            String arg = words.length > 1 ? words[1] : null;
            if (line.startsWith("/")) {
                try {
                    dispatcher.execute(line.substring(1), null);
                } catch (IllegalArgumentException unknown) {
                    if (mc.getConnection() != null) mc.getConnection().sendCommand(line.substring(1));
                    else System.out.println("not in a world: nobody to send it to");
                }
            } else if (words[0].equals("join")) {
                mc.join(arg, null);
            } else if (words[0].equals("play")) {
                mc.join(null, arg);
            } else if (words[0].equals("leave")) {
                mc.leave();
            } else if (words[0].equals("click") && mc.screen != null) {
                mouseX = Integer.parseInt(arg.split(" ")[0]);
                mouseY = Integer.parseInt(arg.split(" ")[1]);
                mc.screen.mouseClicked(new MouseButtonEvent(mouseX, mouseY, 0), false);
            } else if (words[0].equals("scroll") && mc.screen != null) {
                mc.screen.mouseScrolled(mouseX, mouseY, 0, Double.parseDouble(arg));
            } else if (words[0].equals("type") && mc.screen != null) {
                mc.screen.charTyped(arg == null ? "" : arg);
            } else if (words[0].equals("key")) {
                KeyEvent event = new KeyEvent(Integer.parseInt(arg), 0, 0);
                if (mc.screen != null) {
                    mc.screen.keyPressed(event);
                } else {
                    for (KeyMapping mapping : mc.options.keyMappings) {
                        if (mapping.matches(event)) mapping.click();
                    }
                }
            } else if (!line.isBlank()) {
                System.out.println("unknown action (with no screen open, only /, join, play, leave and key act)");
            }

            ClientTickEvents.END_CLIENT_TICK.listeners().forEach(tick -> tick.onEndTick(mc));
            if (mc.screen == null) {
                System.out.println("no screen open");
            } else {
                System.out.println("screen: " + mc.screen.getTitle().getString());
                mc.screen.extractRenderState(new GuiGraphicsExtractor(), mouseX, mouseY, 0);
            }
        }
    }

    /**
     * Each entrypoint is read as a bare class name with a no-argument constructor; Fabric Loader
     * also accepts entrypoint objects with an adapter, which getAsString cannot read.
     */
    private static Object newInstance(JsonElement className) throws Exception {
        return Class.forName(className.getAsString()).getDeclaredConstructor().newInstance();
    }
}
