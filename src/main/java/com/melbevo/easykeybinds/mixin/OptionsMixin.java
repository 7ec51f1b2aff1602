/*
 * Makes Options implement OptionsAccessor, so callers can cast an Options instance and replace its
 * whole keyMappings array.
 */
package com.melbevo.easykeybinds.mixin;

import com.melbevo.easykeybinds.client.keybind.OptionsAccessor;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Options;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Options.class)
public abstract class OptionsMixin implements OptionsAccessor {

    @Override
    @Mutable
    @Accessor("keyMappings")
    public abstract void setKeyMappings(KeyMapping[] keyMappings);
}
