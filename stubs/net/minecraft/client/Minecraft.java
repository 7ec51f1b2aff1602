// Stand-in of the game (stubs/): a plain replacement of Minecraft's own class, with only what Easy Keybinds and the launcher call.
package net.minecraft.client;

import java.io.File;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Minecraft {

    private static final Minecraft INSTANCE = new Minecraft();

    public File gameDirectory = new File("run");
    public final Options options = new Options();
    public final Font font = new Font();
    public ClientLevel level;
    public Screen screen;
    private ServerData currentServer;
    private ClientPacketListener connection;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public ServerData getCurrentServer() {
        return currentServer;
    }

    public ClientPacketListener getConnection() {
        return connection;
    }

    public void execute(Runnable task) {
        task.run();
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, 427, 240);
        }
    }

    /** Joins the server at that address, or with none a singleplayer world in the overworld. */
    public void join(String address) {
        currentServer = address == null ? null : new ServerData(address);
        level = new ClientLevel(new ResourceKey(Identifier.withDefaultNamespace("overworld")));
        connection = new ClientPacketListener();
    }

    public void leave() {
        currentServer = null;
        level = null;
        connection = null;
    }
}
