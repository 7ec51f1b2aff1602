// Stand-in of the game (stubs/): a plain replacement of Fabric's own class, with only what Easy Keybinds and the launcher call.
package net.fabricmc.api;

public interface ModInitializer {

    void onInitialize();
}
