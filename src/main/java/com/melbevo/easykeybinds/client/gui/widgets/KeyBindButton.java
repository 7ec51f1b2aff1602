/*
 * Lets the player bind one key by clicking the button and then pressing a key, and shows the
 * result with state-dependent colours. A click sets `capturing`; the next `keyPressed` stores the
 * key code (Escape stores -1 for unbound), asks `KeyBindManager.detectConflicts` for clashes while
 * excluding this widget's own keybind id, and rebuilds the label through `updateMessage`.
 * Rendering reads the same three fields, `capturing`, `keyCode` and `currentConflicts`, to pick
 * the background, text colour and hover tooltip. Callers read the chosen key and its conflicts
 * back through the getters.
 */
package com.melbevo.easykeybinds.client.gui.widgets;

import com.melbevo.easykeybinds.client.keybind.KeyBindManager;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public class KeyBindButton extends AbstractWidget {

    /**
     * A negative value means unbound. It is set only by the constructor or by a captured key
     * press, and Escape writes -1.
     */
    private int keyCode;
    /**
     * Passed to conflict detection so the keybind being edited is not reported as clashing with
     * itself.
     */
    private final String excludeKeybindId;
    /**
     * True from a click until the next key press; while true, every key press is taken by this
     * widget and the background flashes.
     */
    private boolean capturing = false;
    /**
     * Starts empty and is reset on click and on Escape, so a key passed to the constructor shows
     * no "(!)" marker until a key is captured again.
     */
    private List<String> currentConflicts = List.of();
    
    public KeyBindButton(int x, int y, int width, int height, int keyCode, String excludeKeybindId) {
        super(x, y, width, height, Component.empty());
        this.keyCode = keyCode;
        this.excludeKeybindId = excludeKeybindId;
        // The superclass was given an empty label, so the real label must be built here.
        updateMessage();
    }
    
    public int getKeyCode() {
        return keyCode;
    }
    
    /**
     * A second click during capture is ignored. Clearing the conflicts stops a stale tooltip or
     * marker from showing while waiting for the key.
     */
    public void onClick(MouseButtonEvent event, boolean doubleClick) {
        if (this.capturing) {
            // Already capturing, wait for key press
            return;
        }
        this.capturing = true;
        this.currentConflicts = List.of();
        this.setMessage(Component.literal("Press a key..."));
    }
    
    @Override
    public boolean keyPressed(KeyEvent event) {
        if (!this.capturing) {
            // Outside capture mode, key handling is left to the default widget behaviour.
            return super.keyPressed(event);
        }
        
        int key = event.key();
        
        // Escape cancels capture and clears the keybind
        if (key == InputConstants.KEY_ESCAPE) {
            // Storing -1 makes `updateMessage` show "Click to bind" and makes `getKeyCode` report
            // the key as unbound.
            this.keyCode = -1;
            this.capturing = false;
            this.currentConflicts = List.of();
            updateMessage();
            return true;
        }
        
        // Any other key code, modifiers included, is taken as is and ends capture.
        this.keyCode = key;
        this.capturing = false;
        
        // Detect conflicts
        this.currentConflicts = KeyBindManager.detectConflicts(key, this.excludeKeybindId);
        
        updateMessage();
        return true;
    }
    
    /**
     * Picks the label from the current state: a negative key gives the prompt, otherwise the key
     * name, with " (!)" appended when conflicts exist; for example, key A with one conflict gives
     * "A (!)".
     */
    private void updateMessage() {
        if (this.keyCode < 0) {
            this.setMessage(Component.literal("Click to bind"));
        } else {
            String keyName = getKeyDisplayName(this.keyCode);
            if (!this.currentConflicts.isEmpty()) {
                this.setMessage(Component.literal(keyName + " (!)"));
            } else {
                this.setMessage(Component.literal(keyName));
            }
        }
    }
    
    public List<String> getCurrentConflicts() {
        return this.currentConflicts;
    }
    
    public boolean hasConflicts() {
        return !this.currentConflicts.isEmpty();
    }
    
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        // Background color - red for conflict, flashing red for capturing, grey for unset
        if (this.capturing) {
            // Flashing between light red and dark red
            int flashColor = (System.currentTimeMillis() / 300L % 2 == 0) ? 0xFFFF5555 : 0xFFAA3333;
            graphics.fill(this.getX(), this.getY(),
                         this.getX() + this.getWidth(), this.getY() + this.getHeight(),
                         flashColor);
        } else if (this.keyCode >= 0 && !this.currentConflicts.isEmpty()) {
            // Conflict - red background
            graphics.fill(this.getX(), this.getY(),
                         this.getX() + this.getWidth(), this.getY() + this.getHeight(),
                         0xFF442222);
        } else if (this.keyCode >= 0) {
            // Set - dark green background
            graphics.fill(this.getX(), this.getY(),
                         this.getX() + this.getWidth(), this.getY() + this.getHeight(),
                         0xFF224422);
        } else {
            // Unbound - dark grey
            graphics.fill(this.getX(), this.getY(),
                         this.getX() + this.getWidth(), this.getY() + this.getHeight(),
                         0xFF3C3C3C);      
        }
        
        // Button text
        String msg = this.getMessage().getString();
        // The text is centred with integer division, and the vertical offset assumes a text row 8
        // pixels high; for example, a height of 20 puts the text 6 pixels down.
        Minecraft mc = Minecraft.getInstance();
        int textWidth = mc.font.width(msg);
        graphics.text(mc.font, msg,
                                  this.getX() + (this.getWidth() - textWidth) / 2,
                                  this.getY() + (this.getHeight() - 8) / 2,
                                  getTextColor(), true);
        
        // Conflict tooltip on hover
        if (this.isHovered && !this.capturing && !this.currentConflicts.isEmpty()) {
            StringBuilder tooltip = new StringBuilder("Conflict with:");
            for (String conflict : this.currentConflicts) {
                tooltip.append("\n  - ").append(conflict);
            }
            graphics.setTooltipForNextFrame(Component.literal(tooltip.toString()), mouseX, mouseY);
        }
    }
    
    /**
     * States are checked in priority order: capturing, then unbound, then conflicting, then bound.
     */
    private int getTextColor() {
        if (this.capturing) {
            return 0xFFFFFFFF;
        }
        if (this.keyCode < 0) {
            return 0xFF888888;
        }
        if (!this.currentConflicts.isEmpty()) {
            return 0xFFFF5555;
        }
        return 0xFF55FF55;
    }
    
    public void updateWidgetNarration(NarrationElementOutput narrationElementOutput) {
        // No narration
    }
    
    /**
     * GLFW gives the layout-dependent printable name for the key code (scancode 0 means the key
     * code drives the lookup), so "a" becomes "A". For non-printable keys it returns null and the
     * switch supplies a fixed name. Any code not listed falls back to "KEY " followed by the
     * number.
     */
    public static String getKeyDisplayName(int keyCode) {
        String name = GLFW.glfwGetKeyName(keyCode, 0);
        if (name != null) return name.toUpperCase();
        return switch (keyCode) {
            case GLFW.GLFW_KEY_ESCAPE -> "ESCAPE";
            case GLFW.GLFW_KEY_ENTER -> "ENTER";
            case GLFW.GLFW_KEY_TAB -> "TAB";
            case GLFW.GLFW_KEY_BACKSPACE -> "BACKSPACE";
            case GLFW.GLFW_KEY_INSERT -> "INSERT";
            case GLFW.GLFW_KEY_DELETE -> "DELETE";
            case GLFW.GLFW_KEY_RIGHT -> "RIGHT";
            case GLFW.GLFW_KEY_LEFT -> "LEFT";
            case GLFW.GLFW_KEY_DOWN -> "DOWN";
            case GLFW.GLFW_KEY_UP -> "UP";
            case GLFW.GLFW_KEY_PAGE_UP -> "PAGE UP";
            case GLFW.GLFW_KEY_PAGE_DOWN -> "PAGE DOWN";
            case GLFW.GLFW_KEY_HOME -> "HOME";
            case GLFW.GLFW_KEY_END -> "END";
            case GLFW.GLFW_KEY_F1 -> "F1";
            case GLFW.GLFW_KEY_F2 -> "F2";
            case GLFW.GLFW_KEY_F3 -> "F3";
            case GLFW.GLFW_KEY_F4 -> "F4";
            case GLFW.GLFW_KEY_F5 -> "F5";
            case GLFW.GLFW_KEY_F6 -> "F6";
            case GLFW.GLFW_KEY_F7 -> "F7";
            case GLFW.GLFW_KEY_F8 -> "F8";
            case GLFW.GLFW_KEY_F9 -> "F9";
            case GLFW.GLFW_KEY_F10 -> "F10";
            case GLFW.GLFW_KEY_F11 -> "F11";
            case GLFW.GLFW_KEY_F12 -> "F12";
            case GLFW.GLFW_KEY_KP_0 -> "NUM 0";
            case GLFW.GLFW_KEY_KP_1 -> "NUM 1";
            case GLFW.GLFW_KEY_KP_2 -> "NUM 2";
            case GLFW.GLFW_KEY_KP_3 -> "NUM 3";
            case GLFW.GLFW_KEY_KP_4 -> "NUM 4";
            case GLFW.GLFW_KEY_KP_5 -> "NUM 5";
            case GLFW.GLFW_KEY_KP_6 -> "NUM 6";
            case GLFW.GLFW_KEY_KP_7 -> "NUM 7";
            case GLFW.GLFW_KEY_KP_8 -> "NUM 8";
            case GLFW.GLFW_KEY_KP_9 -> "NUM 9";
            case GLFW.GLFW_KEY_SPACE -> "SPACE";
            default -> "KEY " + keyCode;
        };
    }
}
