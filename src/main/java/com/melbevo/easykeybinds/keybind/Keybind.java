/*
 * Holds one keybind's name, command, category, key code and enabled flag as plain fields with
 * getters and setters; a key code below zero means no key is bound, which getKeyBindDisplay shows
 * as "None", while any other code goes to KeyBindButton for its name.
 */
package com.melbevo.easykeybinds.keybind;

import com.melbevo.easykeybinds.client.gui.widgets.KeyBindButton;

import java.util.UUID;

/**
 * A keybind: one key that sends one command. Saved and loaded by Gson in aliases.json.
 */
public class Keybind {

    /**
     * Each new Keybind gets a fresh random UUID string, and with no setter the id stays fixed for
     * that object.
     */
    private String id = UUID.randomUUID().toString();
    private String name;
    private String command;
    private String category = "";
    /**
     * -1 marks an unbound key; getKeyBindDisplay treats any negative value the same.
     */
    private int keyBinding = -1;
    private boolean enabled = true;

    public Keybind(String name, String command) {
        this.name = name;
        this.command = command;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getKeyBinding() {
        return keyBinding;
    }

    public void setKeyBinding(int keyBinding) {
        this.keyBinding = keyBinding;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getKeyBindDisplay() {
        return keyBinding < 0 ? "None" : KeyBindButton.getKeyDisplayName(keyBinding);
    }
}
