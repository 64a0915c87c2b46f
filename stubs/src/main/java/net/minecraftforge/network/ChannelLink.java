// Stand-in glue: lets SimpleChannel ask which player the in-process client joined as; client classes load only on the client.
package net.minecraftforge.network;

import java.util.UUID;

import net.minecraftforge.fml.loading.FMLEnvironment;

public final class ChannelLink {
    private ChannelLink() {}

    /** The UUID of the player the local client joined as; null on a dedicated server or before joining. */
    public static UUID clientPlayerId() {
        return FMLEnvironment.dist.isClient() ? Client.joinedPlayerId() : null;
    }

    /** Separate class so Minecraft is only loaded when running as a client. */
    private static final class Client {
        static UUID joinedPlayerId() {
            net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.m_91087_();
            return mc == null || mc.f_91074_ == null ? null : mc.f_91074_.m_20148_();
        }
    }
}
