// Stand-in of the game (stubs/): a plain replacement of Brigadier's own class, with only what Easy Keybinds and the launcher call.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;

@FunctionalInterface
public interface Command<S> {

    /**
     * Declares no CommandSyntaxException, unlike Brigadier's run, which throws it.
     */
    int run(CommandContext<S> context);
}
