package com.melbevo.easykeybinds.client.network;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;

/**
 * Sends a keybind's command to the server through the game's connection.
 */
public class CommandExecutor {

    public static void execute(String command) {
        ClientPacketListener connection = Minecraft.getInstance().getConnection();
        if (connection == null) return;
        connection.sendCommand(command.startsWith("/") ? command.substring(1) : command);
    }
}
