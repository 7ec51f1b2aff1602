// Stand-in of the game (stubs/): a plain replacement of Minecraft's own class, with only what Easy Keybinds and the launcher call.
package net.minecraft.world.level.storage;

public record LevelResource(String id) {

    public static final LevelResource ROOT = new LevelResource(".");
}
