/*
 * Sets up the client side of the mod: it passes the game directory to ModConfig and
 * KeybindManager, loads both, then has KeyBindManager register the keybinds. It also adds a client
 * command that opens the keybind list screen. A per-tick hook detects each world or server join
 * through the shared worldJoinHandled flag and loads that world's keybinds. The same hook drives
 * KeyBindManager.tick on every client tick, with or without a world.
 */
package com.melbevo.easykeybinds.client;

import com.melbevo.easykeybinds.EasyKeybindsMod;
import com.melbevo.easykeybinds.client.gui.KeybindListScreen;
import com.melbevo.easykeybinds.client.keybind.KeyBindManager;
import com.melbevo.easykeybinds.config.ModConfig;
import com.melbevo.easykeybinds.keybind.KeybindManager;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.world.level.storage.LevelResource;

/**
 * Client-side mod initializer.
 */
public class EasyKeybindsClient implements ClientModInitializer {

    /**
     * Set on the first tick that sees a loaded level and cleared on the first tick without one, so
     * onWorldJoin runs once per join rather than every tick.
     */
    private static boolean worldJoinHandled = false;

    @Override
    public void onInitializeClient() {
        EasyKeybindsMod.LOGGER.info("Easy Keybinds client initializing...");

        Minecraft mc = Minecraft.getInstance();

        // Initialize config directory
        ModConfig.init(mc.gameDirectory.toPath());

        // Initialize keybind manager
        KeybindManager.init(mc.gameDirectory.toPath());

        // Load configuration
        ModConfig.load();
        KeybindManager.load();

        // Register all keybinds with KeyBinding system
        KeyBindManager.init();

        // Register /easykeybinds client-side command
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            dispatcher.register(ClientCommands.literal("easykeybinds")
                    .executes(context -> {
                        // Open the keybind list screen on the main thread
                        Minecraft.getInstance().execute(() -> {
                            // The screen change is handed to the client's main thread through
                            // execute, and the command returns 1 to report success.
                            Minecraft.getInstance().setScreen(new KeybindListScreen());
                        });
                        return 1;
                    }));
        });

        // Handle world/server join to load world-specific keybinds
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The world ID is computed only after a level exists, so the server or save
            // information is available at that point.
            if (client.level != null && !worldJoinHandled) {
                worldJoinHandled = true;
                String worldId = getCurrentWorldId(client);
                KeybindManager.onWorldJoin(worldId);
                KeyBindManager.registerAll();
            }

            // Clearing the flag when the level goes away lets the next join load and register
            // keybinds again.
            if (client.level == null) {
                worldJoinHandled = false;
            }

            // Runs every tick regardless of the join logic above.
            KeyBindManager.tick(client);
        });

        EasyKeybindsMod.LOGGER.info("Easy Keybinds client loaded.");
    }

    /**
     * Get a unique identifier for the current world/server.
     * Used to load per-world keybinds.
     */
    public static String getCurrentWorldId(Minecraft mc) {
        if (mc.getCurrentServer() != null) {
            // Every character outside letters, digits, dot, underscore and hyphen becomes an
            // underscore, so "host:25565" yields "host_25565".
            return mc.getCurrentServer().ip.replaceAll("[^a-zA-Z0-9._-]", "_");
        } else if (mc.getSingleplayerServer() != null) {
            // Singleplayer - use the save's folder name
            return mc.getSingleplayerServer().getWorldPath(LevelResource.ROOT).normalize().getFileName().toString();
        }
        // Fallback when there is neither a multiplayer server entry nor an integrated server.
        return "singleplayer";
    }
}
