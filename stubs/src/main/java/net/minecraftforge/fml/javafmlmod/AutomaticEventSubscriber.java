// Stand-in for Forge's AutomaticEventSubscriber: registers @Mod.EventBusSubscriber classes on their bus for this side.
package net.minecraftforge.fml.javafmlmod;

import java.util.Arrays;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLEnvironment;

public class AutomaticEventSubscriber {
    /** Registers each annotated class on its bus when its sides include this one; returns how many were registered. */
    public static int inject(Class<?>... classes) {
        int count = 0;
        for (Class<?> cls : classes) {
            Mod.EventBusSubscriber sub = cls.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub == null || !Arrays.asList(sub.value()).contains(FMLEnvironment.dist)) continue;
            sub.bus().bus().get().register(cls);
            count++;
        }
        return count;
    }

    public static boolean appliesTo(Class<?> cls, Dist dist) {
        Mod.EventBusSubscriber sub = cls.getAnnotation(Mod.EventBusSubscriber.class);
        return sub != null && Arrays.asList(sub.value()).contains(dist);
    }
}
