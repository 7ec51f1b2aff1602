/*
 * Keeps one in-memory list of keybinds and mirrors it to a pretty-printed JSON file. init must run
 * first to set the config directory; until then load and save do nothing. The storage mode picks
 * the file on each call: a shared aliases.json, or one under worlds/<id> for the world last passed
 * to onWorldJoin. Every successful add, remove or update rewrites the whole file from the list.
 */
package com.melbevo.easykeybinds.keybind;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.melbevo.easykeybinds.EasyKeybindsMod;
import com.melbevo.easykeybinds.config.ModConfig;

import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class KeybindManager {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Changed in place and never reassigned; callers get copies through getAll rather than this
     * list.
     */
    private static final List<Keybind> keybinds = new ArrayList<>();
    private static Path configDir;
    /**
     * Used only in per-world mode, so before any world join per-world saves go to worlds/default.
     */
    private static String currentWorldId = "default";

    public static void init(Path gameDir) {
        // The directory is <gameDir>/config/easykeybinds; if creating it fails the error is only
        // logged and configDir stays set.
        configDir = gameDir.resolve("config").resolve("easykeybinds");
        try {
            Files.createDirectories(configDir);
        } catch (Exception e) {
            EasyKeybindsMod.LOGGER.error("Failed to create config directory", e);
        }
    }

    public static void load() {
        if (configDir == null) return;
        keybinds.clear();
        // A missing, empty or unreadable file yields an empty list, so in those cases this wipes
        // the keybinds already held.
        keybinds.addAll(loadFromFile(getStoragePath()));
        EasyKeybindsMod.LOGGER.info("Loaded {} keybinds", keybinds.size());
    }

    public static void save() {
        if (configDir == null) return;
        try {
            // The parent is created on each save because a world's folder does not exist until
            // that world is first saved.
            Files.createDirectories(getStoragePath().getParent());
            try (Writer writer = Files.newBufferedWriter(getStoragePath())) {
                GSON.toJson(keybinds, writer);
            }
        } catch (Exception e) {
            EasyKeybindsMod.LOGGER.error("Failed to save keybinds", e);
        }
    }

    public static void onWorldJoin(String worldId) {
        currentWorldId = worldId;
        // In global mode only the id is recorded and the list is kept; a later switch to per-world
        // mode would read and write this world's file.
        if (ModConfig.getStorageMode() == KeybindStorageMode.PER_WORLD) {
            keybinds.clear();
            keybinds.addAll(loadFromFile(getWorldPath(worldId)));
            EasyKeybindsMod.LOGGER.info("Loaded {} keybinds for world: {}", keybinds.size(), worldId);
        }
    }

    public static List<Keybind> getAll() {
        return new ArrayList<>(keybinds);
    }

    public static Optional<Keybind> findByName(String name) {
        return keybinds.stream()
            .filter(k -> k.getName().equalsIgnoreCase(name))
            .findFirst();
    }

    public static Optional<Keybind> findById(String id) {
        return keybinds.stream()
            .filter(k -> k.getId().equals(id))
            .findFirst();
    }

    public static boolean add(Keybind keybind) {
        // Names are unique ignoring case, so adding "Home" fails when "home" already exists.
        if (findByName(keybind.getName()).isPresent()) {
            return false;
        }
        keybinds.add(keybind);
        save();
        return true;
    }

    public static boolean remove(String name) {
        // Drops every entry whose name matches ignoring case, then saves once.
        boolean removed = keybinds.removeIf(k -> k.getName().equalsIgnoreCase(name));
        if (removed) save();
        return removed;
    }

    public static boolean removeById(String id) {
        boolean removed = keybinds.removeIf(k -> k.getId().equals(id));
        if (removed) save();
        return removed;
    }

    public static boolean update(Keybind updated) {
        // Matches by id, so the name may change; only the first match is replaced, and an unknown
        // id saves nothing.
        for (int i = 0; i < keybinds.size(); i++) {
            if (keybinds.get(i).getId().equals(updated.getId())) {
                keybinds.set(i, updated);
                save();
                return true;
            }
        }
        return false;
    }

    private static Path getStoragePath() {
        if (ModConfig.getStorageMode() == KeybindStorageMode.PER_WORLD) {
            return getWorldPath(currentWorldId);
        }
        return configDir.resolve("aliases.json");
    }

    private static Path getWorldPath(String worldId) {
        return configDir.resolve("worlds").resolve(worldId).resolve("aliases.json");
    }

    private static List<Keybind> loadFromFile(Path path) {
        if (!Files.exists(path)) {
            return new ArrayList<>();
        }
        try (Reader reader = Files.newBufferedReader(path)) {
            Type listType = new TypeToken<List<Keybind>>(){}.getType();
            List<Keybind> loaded = GSON.fromJson(reader, listType);
            // Gson returns null for an empty file, which becomes an empty list here.
            return loaded != null ? loaded : new ArrayList<>();
        } catch (Exception e) {
            EasyKeybindsMod.LOGGER.error("Failed to load keybinds from {}", path, e);
            return new ArrayList<>();
        }
    }
}
