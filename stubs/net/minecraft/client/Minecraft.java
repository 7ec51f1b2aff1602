// Stand-in of the game (stubs/): a plain replacement of Minecraft's own class, with only what Easy Keybinds and the launcher call.
package net.minecraft.client;

import java.io.File;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.server.IntegratedServer;

public class Minecraft {

    private static final Minecraft INSTANCE = new Minecraft();

    public File gameDirectory = new File("run");
    public final Options options = new Options();
    public final Font font = new Font();
    public ClientLevel level;
    public Screen screen;
    private ServerData currentServer;
    private ClientPacketListener connection;
    private IntegratedServer singleplayerServer;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public ServerData getCurrentServer() {
        return currentServer;
    }

    public IntegratedServer getSingleplayerServer() {
        return singleplayerServer;
    }

    public ClientPacketListener getConnection() {
        return connection;
    }

    public void execute(Runnable task) {
        task.run();
    }

    /**
     * Every screen gets 427x240; the game uses the window's scaled size.
     */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, 427, 240);
        }
    }

    /** Joins the server at that address, or with none opens the singleplayer save of that folder in saves/. */
    public void join(String address, String save) {
        currentServer = address == null ? null : new ServerData(address);
        singleplayerServer = save == null ? null : new IntegratedServer(gameDirectory.toPath().resolve("saves").resolve(save));
        level = new ClientLevel();
        connection = new ClientPacketListener();
    }

    public void leave() {
        currentServer = null;
        singleplayerServer = null;
        level = null;
        connection = null;
    }
}
