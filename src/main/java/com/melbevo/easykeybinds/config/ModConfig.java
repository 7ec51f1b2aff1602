/*
 * Keeps the keybind storage mode in a static field and persists it as pretty-printed JSON under
 * the game directory. init must run first to fix the file path; until then load and save return
 * without doing anything. load reads the file when it exists, then writes it back, so a first run
 * creates it holding the default mode. setStorageMode saves at once. Every failure is logged
 * rather than thrown, so the in-memory mode stays as it was.
 */
package com.melbevo.easykeybinds.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melbevo.easykeybinds.EasyKeybindsMod;
import com.melbevo.easykeybinds.keybind.KeybindStorageMode;

import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

public class ModConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static KeybindStorageMode storageMode = KeybindStorageMode.GLOBAL;
    private static Path configPath;
    
    public static void init(Path gameDir) {
        configPath = gameDir.resolve("config").resolve("easykeybinds").resolve("config.json");
        try {
            Files.createDirectories(configPath.getParent());
        } catch (Exception e) {
            EasyKeybindsMod.LOGGER.error("Failed to create config directory", e);
        }
    }
    
    public static void load() {
        if (configPath == null) return;
        
        try {
            if (Files.exists(configPath)) {
                try (Reader reader = Files.newBufferedReader(configPath)) {
                    ConfigData data = GSON.fromJson(reader, ConfigData.class);
                    if (data != null) {
                        // Only a parsed object changes the mode; an empty file makes Gson return
                        // null, which keeps the current value.
                        storageMode = KeybindStorageMode.fromString(data.storageMode);
                    }
                }
            }
            // Save to ensure the config file exists
            save();
        } catch (Exception e) {
            EasyKeybindsMod.LOGGER.error("Failed to load config", e);
        }
    }
    
    public static void save() {
        if (configPath == null) return;
        
        try {
            Files.createDirectories(configPath.getParent());
            try (Writer writer = Files.newBufferedWriter(configPath)) {
                ConfigData data = new ConfigData();
                data.storageMode = storageMode.getValue();
                GSON.toJson(data, writer);
            }
        } catch (Exception e) {
            EasyKeybindsMod.LOGGER.error("Failed to save config", e);
        }
    }
    
    public static KeybindStorageMode getStorageMode() {
        return storageMode;
    }
    
    public static void setStorageMode(KeybindStorageMode mode) {
        storageMode = mode;
        save();
    }
    
    private static class ConfigData {
        /**
         * This default applies when the JSON has no storageMode key, because Gson keeps field
         * initializers for classes that have a no-arg constructor.
         */
        String storageMode = "global";
    }
}
