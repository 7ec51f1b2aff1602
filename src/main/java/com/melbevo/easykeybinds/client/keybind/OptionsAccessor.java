/*
 * Declares a single setter through which an implementor receives a replacement KeyMapping array.
 */
package com.melbevo.easykeybinds.client.keybind;

import net.minecraft.client.KeyMapping;

public interface OptionsAccessor {

    void setKeyMappings(KeyMapping[] keyMappings);
}
