// Stand-in of the game (stubs/): a plain replacement of Minecraft's own class, with only what Easy Keybinds and the launcher call.
// The connection: the server's side of it is a stand-in too, that prints each command it receives.
package net.minecraft.client.multiplayer;

public class ClientPacketListener {

    public void sendCommand(String command) {
        System.out.println("[server] received command: /" + command);
    }
}
