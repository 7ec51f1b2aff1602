// Stand-in of the game (stubs/): a plain replacement of Minecraft's own class, with only what Easy Keybinds and the launcher call.
package com.mojang.blaze3d.platform;

public class InputConstants {

    public static final int KEY_ESCAPE = 256;

    /**
     * Only KEYSYM here; the game also has SCANCODE and MOUSE.
     */
    public enum Type {
        KEYSYM
    }
}
