// Stand-in of the game (stubs/): a plain replacement of Brigadier's own class, with only what Easy Keybinds and the launcher call.
package com.mojang.brigadier.context;

/**
 * A record with source(), unlike Brigadier's getSource().
 */
public record CommandContext<S>(S source) {
}
