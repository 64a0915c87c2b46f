// Stand-in for Forge's RegisterKeyMappingsEvent: collects mod key mappings (kept in KEY_MAPPINGS for the client).
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public class RegisterKeyMappingsEvent extends Event implements IModBusEvent {
    /** Every mapping registered through this event, in order. */
    public static final List<KeyMapping> KEY_MAPPINGS = new ArrayList<>();

    public RegisterKeyMappingsEvent() {}

    public void register(KeyMapping key) {
        if (!KEY_MAPPINGS.contains(key)) KEY_MAPPINGS.add(key);
    }
}
