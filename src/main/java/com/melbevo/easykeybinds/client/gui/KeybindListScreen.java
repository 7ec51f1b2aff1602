/*
 * Lists the stored keybinds as a scrollable column of rows, each with Edit, Del and ON/OFF
 * buttons. The renderer and the click handler use the same pixel rectangles for these buttons, so
 * both must change together. displayedKeybinds is a local snapshot of KeybindManager.getAll(),
 * rebuilt in init and after every delete or toggle. Each change is applied both to KeybindManager
 * (stored data) and to KeyBindManager (key registration). scrollOffset counts pixels and is kept
 * between 0 and maxScroll.
 */
package com.melbevo.easykeybinds.client.gui;

import com.melbevo.easykeybinds.client.keybind.KeyBindManager;
import com.melbevo.easykeybinds.keybind.Keybind;
import com.melbevo.easykeybinds.keybind.KeybindManager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/**
 * The main GUI screen showing all configured keybinds.
 * Open with /easykeybinds command.
 */
public class KeybindListScreen extends Screen {

    /**
     * Row i on screen is displayedKeybinds.get(i), so click hit-testing and drawing both depend on
     * this order.
     */
    private final List<Keybind> displayedKeybinds = new ArrayList<>();
    /**
     * When non-null, init immediately forwards to the edit screen for this keybind.
     */
    private final Keybind editTarget;
    /**
     * Pixel distance the list is shifted upward, clamped to the range 0 to maxScroll.
     */
    private int scrollOffset = 0;
    private static final int ENTRY_HEIGHT = 28;
    /**
     * Y coordinate where the list starts; the Add button at y 30 with height 20 ends at 50, just
     * above it.
     */
    private static final int HEADER_HEIGHT = 52;
    private static final int BUTTON_HEIGHT = 20;

    private int maxScroll = 0;

    public KeybindListScreen() {
        super(Component.literal("Easy Keybinds"));
        this.editTarget = null;
    }

    public KeybindListScreen(Keybind editTarget) {
        super(Component.literal("Easy Keybinds"));
        this.editTarget = editTarget;
    }

    @Override
    protected void init() {
        // Refreshing in init, where this.height is already known, makes maxScroll match the
        // current screen size.
        refreshList();

        // Passing null to KeybindEditScreen requests a new keybind rather than editing one.
        this.addRenderableWidget(Button.builder(Component.literal("+ Add Keybind"),
                button -> Minecraft.getInstance().setScreen(new KeybindEditScreen(null)))
                .bounds(this.width / 2 - 75, 30, 150, BUTTON_HEIGHT)
                .build());

        // If there's a keybind to edit, open edit screen directly
        if (editTarget != null) {
            // The list screen has just been set, so this immediately replaces it with the edit
            // screen for the given keybind.
            Minecraft.getInstance().setScreen(new KeybindEditScreen(editTarget));
        }
    }

    private void refreshList() {
        displayedKeybinds.clear();
        displayedKeybinds.addAll(KeybindManager.getAll());
        recalcMaxScroll();
    }

    private void recalcMaxScroll() {
        // The 36 pixels below the list hold the footer. Example: 10 entries give 280 px of rows;
        // at height 240 the visible height is 152, so maxScroll is 128. An empty or short list
        // yields maxScroll 0.
        int listHeight = displayedKeybinds.size() * ENTRY_HEIGHT;
        int visibleHeight = this.height - HEADER_HEIGHT - 36;
        maxScroll = Math.max(0, listHeight - visibleHeight);
        scrollOffset = Math.min(scrollOffset, maxScroll);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Each unit of vertical scroll moves the list 12 pixels; a positive amount scrolls toward
        // the top. The result is clamped to 0..maxScroll.
        scrollOffset = Math.max(0, Math.min(maxScroll, scrollOffset - (int) (verticalAmount * 12)));
        return true;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        double mouseX = event.x();
        double mouseY = event.y();
        int button = event.button();

        // Only left clicks are hit-tested against rows; other buttons go straight to super.
        if (button == 0) {
            int listTop = HEADER_HEIGHT;
            int listBottom = this.height - 36;

            if (mouseY >= listTop && mouseY <= listBottom && displayedKeybinds.size() > 0) {
                // Example: mouseY 100 with scrollOffset 20 gives (100 - 52 + 20) / 28 = 2, the
                // third row. Its entryY is 52 + 56 - 20 = 88, so its buttons span y 92 to 110.
                int clickedIndex = (int) ((mouseY - listTop + scrollOffset) / ENTRY_HEIGHT);
                if (clickedIndex >= 0 && clickedIndex < displayedKeybinds.size()) {
                    Keybind clicked = displayedKeybinds.get(clickedIndex);
                    int entryY = listTop + clickedIndex * ENTRY_HEIGHT - scrollOffset;

                    // Delete button
                    if (mouseX >= this.width - 90 && mouseX <= this.width - 70 &&
                            mouseY >= entryY + 4 && mouseY <= entryY + ENTRY_HEIGHT - 6) {
                        // The keybind is dropped from key registration and from storage, then the
                        // snapshot is rebuilt, which also re-clamps scrollOffset.
                        KeyBindManager.unregisterByKeybindId(clicked.getId());
                        KeybindManager.removeById(clicked.getId());
                        refreshList();
                        return true;
                    }

                    // Edit button
                    if (mouseX >= this.width - 115 && mouseX <= this.width - 95 &&
                            mouseY >= entryY + 4 && mouseY <= entryY + ENTRY_HEIGHT - 6) {
                        // Hands the row's Keybind object itself to the edit screen.
                        Minecraft.getInstance().setScreen(new KeybindEditScreen(clicked));
                        return true;
                    }

                    // Toggle enable/disable
                    if (mouseX >= this.width - 65 && mouseX <= this.width - 45 &&
                            mouseY >= entryY + 4 && mouseY <= entryY + ENTRY_HEIGHT - 6) {
                        // Flips the flag, stores the change with update, then registers or
                        // unregisters the key to match the new state before rebuilding the list.
                        clicked.setEnabled(!clicked.isEnabled());
                        KeybindManager.update(clicked);
                        if (clicked.isEnabled()) {
                            KeyBindManager.registerKeybind(clicked);
                        } else {
                            KeyBindManager.unregisterByKeybindId(clicked.getId());
                        }
                        refreshList();
                        return true;
                    }
                }
            }
        }

        // Clicks outside the row buttons fall through so the Add button still receives them.
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        // The base class draws its background and widgets first; the title and rows are drawn
        // after it, on top.
        super.extractRenderState(graphics, mouseX, mouseY, delta);

        int centerX = this.width / 2;

        graphics.text(this.font, "Easy Keybinds", centerX - this.font.width("Easy Keybinds") / 2, 14, 0xFFFFFFFF,
                true);

        int listTop = HEADER_HEIGHT;
        int listBottom = this.height - 36;

        // Clip rendering to list area
        graphics.enableScissor(0, listTop, this.width, listBottom);

        // Drawing is clipped between listTop and listBottom, so rows partly scrolled past the
        // edges are cut off.
        if (displayedKeybinds.isEmpty()) {
            String msg = "No keybinds yet. Click '+ Add Keybind' to create one!";
            graphics.text(this.font, msg,
                    centerX - this.font.width(msg) / 2, (listTop + listBottom) / 2 - this.font.lineHeight / 2,
                    0xFF888888, true);
        } else {
            for (int i = 0; i < displayedKeybinds.size(); i++) {
                Keybind keybind = displayedKeybinds.get(i);
                int entryY = listTop + i * ENTRY_HEIGHT - scrollOffset;

                // Skip if off-screen
                if (entryY + ENTRY_HEIGHT < listTop - ENTRY_HEIGHT || entryY > listBottom + ENTRY_HEIGHT) {
                    // Rows more than one entry height beyond either edge are skipped. Rows nearer
                    // than that are still drawn and cut off by the clipping.
                    continue;
                }

                // Hover detection
                boolean hover = mouseY >= entryY && mouseY <= entryY + ENTRY_HEIGHT && mouseX >= 10
                        && mouseX <= this.width - 10;

                // Row background on hover
                if (hover) {
                    graphics.fill(10, entryY, this.width - 10, entryY + ENTRY_HEIGHT, 0x44FFFFFF); // Subtle semi-transparent white
                }

                // Name (left side)
                int textColor = keybind.isEnabled() ? 0xFFFFFFFF : 0xFF888888;
                graphics.text(this.font, keybind.getName(), 14, entryY + 5, textColor, true);

                // Command preview
                String cmdPreview = keybind.getCommand();
                // Long commands are cut to 37 characters plus "...", giving 40 characters in
                // total.
                if (cmdPreview.length() > 40)
                    cmdPreview = cmdPreview.substring(0, 37) + "...";
                graphics.text(this.font, cmdPreview, 14, entryY + 15, 0xFFAAAAAA, true);

                // Key binding display (center-right)
                String keyText = keybind.getKeyBindDisplay();
                // A negative key code is shown in gray. Otherwise the key is green when isKeyFree
                // reports it free, checked with this keybind's own ID passed in, and red when it
                // is not.
                int keyColor = keybind.getKeyBinding() >= 0
                        ? (KeyBindManager.isKeyFree(keybind.getKeyBinding(), keybind.getId()) ? 0xFF55FF55 : 0xFFFF5555)
                        : 0xFF666666;
                graphics.text(this.font, keyText, this.width - 160, entryY + 9, keyColor, true);

                // Enable/Disable toggle button
                boolean hoverToggle = mouseX >= this.width - 65 && mouseX <= this.width - 45 &&
                        mouseY >= entryY + 4 && mouseY <= entryY + ENTRY_HEIGHT - 6;
                int toggleColor = keybind.isEnabled()
                        ? (hoverToggle ? 0xFF55FF55 : 0xFF44CC44)
                        : (hoverToggle ? 0xFFFF5555 : 0xFFCC4444);
                // Same rectangle the click handler tests for the toggle; Edit and Del below also
                // mirror their hit boxes.
                graphics.fill(this.width - 65, entryY + 4, this.width - 45, entryY + ENTRY_HEIGHT - 6, toggleColor);
                String toggleText = keybind.isEnabled() ? "ON" : "OFF";
                graphics.text(this.font, toggleText, this.width - 63, entryY + 9, 0xFFFFFFFF, true);

                // Edit button
                boolean hoverEdit = mouseX >= this.width - 115 && mouseX <= this.width - 95 &&
                        mouseY >= entryY + 4 && mouseY <= entryY + ENTRY_HEIGHT - 6;
                graphics.fill(this.width - 115, entryY + 4, this.width - 95, entryY + ENTRY_HEIGHT - 6,
                        hoverEdit ? 0xFF5555AA : 0xFF444488);
                graphics.text(this.font, "Edit", this.width - 113, entryY + 9, 0xFFFFFFFF, true);

                // Delete button
                boolean hoverDel = mouseX >= this.width - 90 && mouseX <= this.width - 70 &&
                        mouseY >= entryY + 4 && mouseY <= entryY + ENTRY_HEIGHT - 6;
                graphics.fill(this.width - 90, entryY + 4, this.width - 70, entryY + ENTRY_HEIGHT - 6,
                        hoverDel ? 0xFFAA5555 : 0xFF884444);
                graphics.text(this.font, "Del", this.width - 88, entryY + 9, 0xFFFFFFFF, true);
            }
        }

        // Clipping ends here so the footer line and scrollbar can be drawn outside the list area.
        graphics.disableScissor();

        // 1px footer line
        graphics.fill(0, listBottom, this.width, listBottom + 1, 0xFF888888);

        // Draw a tiny scrollbar if necessary
        if (maxScroll > 0 && !displayedKeybinds.isEmpty()) {
            // Thumb height is the visible fraction of the list, with a minimum of 20 px. Example:
            // 152 px visible over 280 px of rows gives 152 × 152 / 280 = 82.
            int scrollbarHeight = Math.max(20,
                    (int) ((listBottom - listTop) * ((double) (listBottom - listTop) / (displayedKeybinds.size() * ENTRY_HEIGHT))));
            // The thumb moves in proportion to scrollOffset / maxScroll. With offset 64 of 128, it
            // sits half of (152 - 82) = 35 px below listTop.
            int scrollbarY = listTop + (int) (((double) scrollOffset / maxScroll) * (listBottom - listTop - scrollbarHeight));
            graphics.fill(this.width - 6, scrollbarY, this.width - 2, scrollbarY + scrollbarHeight, 0xFF888888);
        }
    }

    @Override
    public void onClose() {
        // Closing sets no screen at all, returning straight to the game rather than to any earlier
        // screen.
        Minecraft.getInstance().setScreen(null);
    }
}
