// Stand-in of the game (stubs/): a plain replacement of Minecraft's own class, with only what Easy Keybinds and the launcher call.
// It stands for Options as OptionsMixin weaves it, so it implements OptionsAccessor.
package net.minecraft.client;

import com.melbevo.easykeybinds.client.keybind.OptionsAccessor;
import com.mojang.blaze3d.platform.InputConstants;

public class Options implements OptionsAccessor {

    public KeyMapping[] keyMappings = {
        new KeyMapping("key.forward", InputConstants.Type.KEYSYM, 87, KeyMapping.Category.MOVEMENT),
        new KeyMapping("key.jump", InputConstants.Type.KEYSYM, 32, KeyMapping.Category.MOVEMENT),
        new KeyMapping("key.inventory", InputConstants.Type.KEYSYM, 69, KeyMapping.Category.INVENTORY),
        new KeyMapping("key.chat", InputConstants.Type.KEYSYM, 84, KeyMapping.Category.MULTIPLAYER)
    };

    @Override
    public void setKeyMappings(KeyMapping[] keyMappings) {
        this.keyMappings = keyMappings;
    }
}
