// Stand-in of the game (stubs/): a plain replacement of Minecraft's own class, with only what Easy Keybinds and the launcher call.
// The renderer's stand-in: it prints what is drawn as text, each string with its position and colour, and the tooltip.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class GuiGraphicsExtractor {

    private int scissorTop = Integer.MIN_VALUE;
    private int scissorBottom = Integer.MAX_VALUE;

    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        if (y >= scissorTop && y < scissorBottom) {
            System.out.printf("  \"%s\" at %d,%d #%08X%n", text, x, y, color);
        }
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
    }

    public void enableScissor(int x1, int y1, int x2, int y2) {
        scissorTop = y1;
        scissorBottom = y2;
    }

    public void disableScissor() {
        scissorTop = Integer.MIN_VALUE;
        scissorBottom = Integer.MAX_VALUE;
    }

    public void setTooltipForNextFrame(Component tooltip, int x, int y) {
        System.out.printf("  tooltip at %d,%d: %s%n", x, y, tooltip.getString());
    }
}
