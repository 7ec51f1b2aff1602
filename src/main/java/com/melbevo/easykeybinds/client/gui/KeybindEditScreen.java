/*
 * Builds a form that fills in a Keybind's name, command, category and key code, then saves it
 * through two managers: KeybindManager stores the entries and KeyBindManager handles key
 * registration. A null constructor argument means a new entry. Editing instead unregisters by id,
 * updates, then re-registers. A successful save or a cancel returns to KeybindListScreen, while
 * failed validation keeps the screen open and shows errorMessage. Widget positions in init and
 * label positions in extractRenderState come from the same centerX, fieldX and startY values, so
 * both must change together.
 */
package com.melbevo.easykeybinds.client.gui;

import com.melbevo.easykeybinds.client.gui.widgets.KeyBindButton;
import com.melbevo.easykeybinds.client.keybind.KeyBindManager;
import com.melbevo.easykeybinds.keybind.Keybind;
import com.melbevo.easykeybinds.keybind.KeybindManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Screen for creating or editing a keybind.
 * Provides text fields for name, command and category, plus key assignment.
 */
public class KeybindEditScreen extends Screen {

    private final Keybind keybind;
    private final boolean isNew;

    private EditBox nameField;
    private EditBox commandField;
    private EditBox categoryField;
    private KeyBindButton keyBindButton;

    private String errorMessage = null;

    public KeybindEditScreen(Keybind keybind) {
        super(Component.literal("Edit Keybind"));
        // A blank Keybind stands in for a new entry so init can read its fields without null
        // checks, while isNew records whether the argument was null.
        this.keybind = keybind != null ? keybind : new Keybind("", "");
        this.isNew = (keybind == null);
    }

    @Override
    protected void init() {
        int centerX = this.width / 2;
        int fieldWidth = 240;
        int fieldX = centerX - fieldWidth / 2;
        int startY = 40;

        // Name field
        nameField = new EditBox(this.font, fieldX, startY, fieldWidth, 20, Component.literal("Name"));
        nameField.setMaxLength(32);
        nameField.setValue(keybind.getName());
        nameField.setFocused(true);
        this.addRenderableWidget(nameField);

        // Command field
        commandField = new EditBox(this.font, fieldX, startY + 30, fieldWidth, 20, Component.literal("Command"));
        commandField.setMaxLength(256);
        String cmd = keybind.getCommand();
        // Only new entries get the slash prefilled, so a blank command shows as "/". Edited
        // entries show their stored text unchanged.
        if (isNew && !cmd.startsWith("/")) {
            cmd = "/" + cmd;
        }
        commandField.setValue(cmd);
        this.addRenderableWidget(commandField);

        // Category field
        categoryField = new EditBox(this.font, fieldX, startY + 60, fieldWidth, 20, Component.literal("Category"));
        categoryField.setMaxLength(32);
        categoryField.setValue(keybind.getCategory());
        this.addRenderableWidget(categoryField);

        // Key binding button
        keyBindButton = new KeyBindButton(centerX - 60, startY + 95, 120, 20,
                keybind.getKeyBinding(), keybind.getId());
        this.addRenderableWidget(keyBindButton);

        // Save button
        int buttonY = startY + 130;
        // Save spans centerX-125 to centerX-45 and Cancel spans centerX+45 to centerX+125,
        // mirroring each other around the center.
        this.addRenderableWidget(Button.builder(Component.literal(isNew ? "Create" : "Save"), button -> saveKeybind())
                .bounds(centerX - 125, buttonY, 80, 20)
                .build());

        // Cancel button
        this.addRenderableWidget(
                Button.builder(Component.literal("Cancel"), button -> close())
                        .bounds(centerX + 45, buttonY, 80, 20)
                        .build());
    }

    private void saveKeybind() {
        // Values are trimmed first, so a name of only spaces fails the empty check.
        String name = nameField.getValue().trim();
        String command = commandField.getValue().trim();
        String category = categoryField.getValue().trim();

        // Validate
        if (name.isEmpty()) {
            errorMessage = "Name cannot be empty!";
            return;
        }
        if (command.isEmpty()) {
            errorMessage = "Command cannot be empty!";
            return;
        }
        // The slash is added after validation, so typing "say hi" saves "/say hi".
        if (!command.startsWith("/")) {
            command = "/" + command;
        }

        // Update keybind
        keybind.setName(name);
        keybind.setCommand(command);
        keybind.setCategory(category);
        keybind.setKeyBinding(keyBindButton.getKeyCode());

        if (isNew) {
            // A false result is reported as a duplicate name, and nothing is registered.
            if (KeybindManager.add(keybind)) {
                // Register with KeyBinding system
                if (keybind.isEnabled() && keybind.getKeyBinding() >= 0) {
                    KeyBindManager.registerKeybind(keybind);
                }
                close();
            } else {
                errorMessage = "Keybind name already exists!";
            }
        } else {
            // Unregister old key binding
            KeyBindManager.unregisterByKeybindId(keybind.getId());
            KeybindManager.update(keybind);
            // Re-register
            if (keybind.isEnabled() && keybind.getKeyBinding() >= 0) {
                KeyBindManager.registerKeybind(keybind);
            }
            close();
        }
    }

    private void close() {
        Minecraft.getInstance().setScreen(new KeybindListScreen());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        super.extractRenderState(graphics, mouseX, mouseY, delta);

        int centerX = this.width / 2;
        int fieldWidth = 240;
        int fieldX = centerX - fieldWidth / 2;
        int startY = 40;

        // Title
        String title = isNew ? "New Keybind" : "Edit Keybind";
        // Centered by subtracting half the title's pixel width, drawn at y 14 above the first
        // field.
        graphics.text(this.font, title, centerX - this.font.width(title) / 2, 14, 0xFFFFFFFF, true);

        // Labels
        graphics.text(this.font, "Name:", fieldX, startY - 10, 0xFFCCCCCC, true);
        graphics.text(this.font, "Command:", fieldX, startY + 20, 0xFFCCCCCC, true);
        graphics.text(this.font, "Category:", fieldX, startY + 50, 0xFFCCCCCC, true);
        graphics.text(this.font, "Keybind:", fieldX, startY + 80, 0xFFCCCCCC, true);

        // Error message
        if (errorMessage != null) {
            // Drawn at startY+160, 10 pixels below the buttons, which end at startY+150.
            graphics.text(this.font, errorMessage,
                    centerX - this.font.width(errorMessage) / 2, startY + 160, 0xFFFF5555, true);
        }
    }

    @Override
    public void onClose() {
        // Closing this screen always goes back to the list screen, with no save.
        close();
    }
}
