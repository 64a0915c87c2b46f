// Stand-in for Forge's ModLoader: posts lifecycle events to the mod buses.
package net.minecraftforge.fml;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class ModLoader {
    private static final ModLoader INSTANCE = new ModLoader();

    public static ModLoader get() { return INSTANCE; }

    /** Posts the event on the mod's bus (one mod here). */
    public <T extends Event & IModBusEvent> void postEvent(T e) {
        FMLJavaModLoadingContext.get().getModEventBus().post(e);
    }
}
