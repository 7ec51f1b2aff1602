/*
 * Names the two places keybinds can be stored, each with a lowercase string form that fromString
 * matches ignoring case.
 */
package com.melbevo.easykeybinds.keybind;

public enum KeybindStorageMode {
    GLOBAL("global"),
    PER_WORLD("per_world");

    private final String value;

    KeybindStorageMode(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static KeybindStorageMode fromString(String str) {
        for (KeybindStorageMode mode : values()) {
            if (mode.value.equalsIgnoreCase(str)) {
                return mode;
            }
        }
        // Any string that matches no mode, null included, falls back to GLOBAL.
        return GLOBAL;
    }
}
