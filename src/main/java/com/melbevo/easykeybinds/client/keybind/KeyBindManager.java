/*
 * Turns enabled keybinds from `KeybindManager` into game `KeyMapping` objects and appends them to
 * the options' `keyMappings` array through `OptionsAccessor`. Each one is recorded in
 * `registeredKeyBindings` by keybind id so it can later be removed by identity. Each tick, `tick`
 * polls those mappings and runs the keybind's command through `CommandExecutor`. `detectConflicts`
 * reports the game mappings and other keybinds that use a given key. The category must exist
 * before any mapping is built, so registration calls `init` lazily.
 */
package com.melbevo.easykeybinds.client.keybind;

import com.melbevo.easykeybinds.client.network.CommandExecutor;
import com.melbevo.easykeybinds.keybind.Keybind;
import com.melbevo.easykeybinds.keybind.KeybindManager;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class KeyBindManager {

    /**
     * Maps a keybind id to the exact mapping instance this class added to the options. It is used
     * to remove that instance and to leave this class's own mappings out of the conflict check.
     */
    private static final Map<String, KeyMapping> registeredKeyBindings = new HashMap<>();
    private static KeyMapping.Category CATEGORY;
    
    public static void init() {
        CATEGORY = KeyMapping.Category.register(Identifier.fromNamespaceAndPath("easykeybinds", "aliases"));
    }
    
    public static void registerAll() {
        if (CATEGORY == null) {
            init();
        }
        
        // Dropping every earlier mapping first stops a full re-registration from leaving
        // duplicates in the options array.
        unregisterAll();
        
        for (Keybind keybind : KeybindManager.getAll()) {
            if (keybind.isEnabled() && keybind.getKeyBinding() >= 0) {
                registerKeybind(keybind);
            }
        }
    }
    
    public static void registerKeybind(Keybind keybind) {
        if (keybind.getKeyBinding() < 0) return;
        if (CATEGORY == null) init();
        
        // Any previous mapping for the same id is removed first, so changing a keybind's key
        // replaces its entry instead of adding a second one.
        unregisterByKeybindId(keybind.getId());
        
        KeyMapping km = new KeyMapping(
                "key.easykeybinds." + keybind.getId(),
                InputConstants.Type.KEYSYM,
                keybind.getKeyBinding(),
                CATEGORY
        );
        
        Minecraft mc = Minecraft.getInstance();
        // If the client or its options are not ready, the mapping is still recorded in the map but
        // is not added to the options array.
        if (mc != null && mc.options != null) {
            Options opts = mc.options;
            KeyMapping[] oldMappings = opts.keyMappings;
            // The array grows by one with the new mapping last; for example, 50 mappings become
            // 51.
            KeyMapping[] newMappings = new KeyMapping[oldMappings.length + 1];
            System.arraycopy(oldMappings, 0, newMappings, 0, oldMappings.length);
            newMappings[oldMappings.length] = km;
            ((OptionsAccessor) opts).setKeyMappings(newMappings);
        }
        
        registeredKeyBindings.put(keybind.getId(), km);
    }
    
    public static void unregisterByKeybindId(String id) {
        KeyMapping removed = registeredKeyBindings.remove(id);
        if (removed != null) {
            Minecraft mc = Minecraft.getInstance();
            if (mc != null && mc.options != null) {
                Options opts = mc.options;
                KeyMapping[] oldMappings = opts.keyMappings;
                // The array shrinks by one, and every entry except the removed instance, compared
                // by reference, is copied in order.
                KeyMapping[] newMappings = new KeyMapping[oldMappings.length - 1];
                int idx = 0;
                for (KeyMapping km : oldMappings) {
                    if (km != removed) {
                        newMappings[idx++] = km;
                    }
                }
                ((OptionsAccessor) opts).setKeyMappings(newMappings);
            }
        }
    }
    
    /**
     * Only the first keybind whose name matches, ignoring case, is unregistered.
     */
    public static void unregisterByKeybindName(String name) {
        for (Keybind k : KeybindManager.getAll()) {
            if (k.getName().equalsIgnoreCase(name)) {
                unregisterByKeybindId(k.getId());
                return;
            }
        }
    }
    
    public static void unregisterAll() {
        // The ids are copied first because `unregisterByKeybindId` removes entries from the map
        // while the loop runs.
        Set<String> ids = new HashSet<>(registeredKeyBindings.keySet());
        for (String id : ids) {
            unregisterByKeybindId(id);
        }
        registeredKeyBindings.clear();
    }
    
    /**
     * `consumeClick` is called once per keybind per tick, so each keybind runs its command at most
     * once per tick. Enabled keybinds with no registered mapping are skipped.
     */
    public static void tick(Minecraft client) {
        for (Keybind keybind : KeybindManager.getAll()) {
            if (!keybind.isEnabled() || keybind.getKeyBinding() < 0) continue;
            
            KeyMapping km = registeredKeyBindings.get(keybind.getId());
            if (km != null && km.consumeClick()) {
                CommandExecutor.execute(keybind.getCommand());
            }
        }
    }
    
    /**
     * Collects conflicts from two sources. Game mappings are reported as "Name (Category)", and
     * enabled keybinds from `KeybindManager` as "Keybind: name". Mappings created by this class
     * are skipped in the first loop, so a keybind appears only once, through the second loop. An
     * empty list is returned when the client or its options are not available.
     */
    public static List<String> detectConflicts(int keyCode, String excludeKeybindId) {
        List<String> conflicts = new ArrayList<>();
        Minecraft mc = Minecraft.getInstance();
        
        if (mc != null && mc.options != null) {
            // The test event uses the key code with scancode 0 and no modifiers, so only mappings
            // bound to that plain key match.
            KeyEvent testEvent = new KeyEvent(keyCode, 0, 0);
            for (KeyMapping km : mc.options.keyMappings) {
                if (km.matches(testEvent) && !registeredKeyBindings.containsValue(km)) {
                    String catLabel = "";
                    // If the category label cannot be read, the entry appears as "Name ()".
                    try {
                        catLabel = km.getCategory().label().getString();
                    } catch (Exception e) {}
                    conflicts.add(Component.translatable(km.getName()).getString() + " (" + catLabel + ")");
                }
            }
            
            for (Keybind k : KeybindManager.getAll()) {
                if (k.getKeyBinding() == keyCode && k.isEnabled()) {
                    if (!k.getId().equals(excludeKeybindId)) {
                        conflicts.add("Keybind: " + k.getName());
                    }
                }
            }
        }
        
        return conflicts;
    }
    
    /**
     * True only when neither the game mappings nor the other enabled keybinds use the key.
     */
    public static boolean isKeyFree(int keyCode, String excludeKeybindId) {
        return detectConflicts(keyCode, excludeKeybindId).isEmpty();
    }
}
