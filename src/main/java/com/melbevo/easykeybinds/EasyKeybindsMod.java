package com.melbevo.easykeybinds;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Easy Keybinds - Main Mod Entry Point
 * 
 * Allows players to create custom keybinds that execute commands
 * with a single keypress.
 */
public class EasyKeybindsMod implements ModInitializer {

    public static final String MOD_ID = "easykeybinds";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("Easy Keybinds initializing...");
    }
}
