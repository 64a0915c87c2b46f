// Stand-in for Forge's GenericEvent: an event carrying a generic type, matched by generic listeners.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Type;

public class GenericEvent<T> extends Event {
    private final Class<T> type;

    public GenericEvent() { this.type = null; }

    public Type getGenericType() { return type; }
}
