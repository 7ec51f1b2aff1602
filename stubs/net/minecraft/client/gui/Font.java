// Stand-in of the game (stubs/): a plain replacement of Minecraft's own class, with only what Easy Keybinds and the launcher call.
// Every character is 6 pixels wide.
package net.minecraft.client.gui;

public class Font {

    public final int lineHeight = 9;

    /**
     * In the game, glyph widths vary by character.
     */
    public int width(String text) {
        return text.length() * 6;
    }
}
