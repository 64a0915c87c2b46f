// Stand-in glue: lets SimpleChannel ask which player the in-process client joined as; client classes load only on the client.
package net.minecraftforge.network;

import java.util.UUID;

import net.minecraftforge.fml.loading.FMLEnvironment;

public final class ChannelLink {
    /** The UUID of the player the local client joined as; null on a dedicated server or before joining. */
    public static UUID clientPlayerId() {
        return FMLEnvironment.dist.isClient() ? Client.joinedPlayerId() : null;
    }

    /** A level-particles packet to this player: the in-process client adds them, as the game's client does (count 0: one, moving at speed times the deltas). */
    public static void sendParticles(net.minecraft.server.level.ServerPlayer player, net.minecraft.core.particles.ParticleOptions particle,
                                     double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        UUID client = clientPlayerId();
        if (client == null || !client.equals(player.m_20148_())) return;
        net.minecraft.world.level.Level level = net.minecraft.client.Minecraft.m_91087_().f_91073_;
        if (count == 0) {
            level.m_7106_(particle, x, y, z, speed * dx, speed * dy, speed * dz);
            return;
        }
        net.minecraft.util.RandomSource random = net.minecraft.util.RandomSource.m_216327_();
        for (int i = 0; i < count; i++) {
            level.m_7106_(particle, x + random.m_188583_() * dx, y + random.m_188583_() * dy, z + random.m_188583_() * dz,
                    random.m_188583_() * speed, random.m_188583_() * speed, random.m_188583_() * speed);
        }
    }

    /** A sound packet to this player: the in-process client plays it where it was made (kept by its SoundManager). */
    public static void sendSound(net.minecraft.server.level.ServerPlayer player, net.minecraft.sounds.SoundEvent sound,
                                 net.minecraft.sounds.SoundSource source, double x, double y, double z, float volume, float pitch) {
        UUID client = clientPlayerId();
        if (client == null || !client.equals(player.m_20148_())) return;
        net.minecraft.client.Minecraft.m_91087_().f_91073_.m_7785_(x, y, z, sound, source, volume, pitch, false);
    }

    /** Separate class so Minecraft is only loaded when running as a client. */
    private static final class Client {
        static UUID joinedPlayerId() {
            net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.m_91087_();
            return mc == null || mc.f_91074_ == null ? null : mc.f_91074_.m_20148_();
        }
    }
}
