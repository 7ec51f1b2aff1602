// Stand-in of the game (stubs/): a plain replacement of Fabric's own class, with only what Easy Keybinds and the launcher call.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no invoker(), unlike Fabric's Event.
 */
public class Event<T> {

    private final List<T> listeners = new ArrayList<>();

    public void register(T listener) {
        listeners.add(listener);
    }

    /** What the launcher fires. */
    public List<T> listeners() {
        return listeners;
    }
}
