/*
 * Draws a textured particle whose colour, size, lifetime, motion and glow all come from one
 * Profile constant. provider turns a sprite set and Profile into a factory; each new particle
 * randomises its lifetime, size, drift and starting alpha from that profile. Each m_5989_ call
 * then fades alpha over the lifetime and scales size by sizeDecay.
 */
package com.solnoren.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

public class NochesSpriteParticle extends TextureSheetParticle {

    private final SpriteSet sprites;
    private final Profile profile;
    /**
     * Starting alpha after random variation, kept so each fade step is computed from it rather
     * than from the already faded f_107230_.
     */
    private final float baseAlpha;

    private NochesSpriteParticle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed,
                                 SpriteSet sprites, Profile profile) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed);
        this.sprites = sprites;
        this.profile = profile;

        // Adds to minLifetime a draw from f_107223_ bounded by the span plus one; BLOOD_MIST gives
        // 18 - 10 + 1 = 9.
        this.f_107225_ = profile.minLifetime + this.f_107223_.m_188503_(profile.maxLifetime - profile.minLifetime + 1);
        this.f_107226_ = profile.gravity;
        this.f_172258_ = profile.friction;
        this.f_107219_ = profile.hasPhysics;
        // Size is baseSize times 0.82 plus 0.36 times m_188501_(); a draw of 0 gives BLOOD_MIST
        // 0.13 * 0.82 ≈ 0.107.
        this.f_107663_ = profile.baseSize * (0.82F + this.f_107223_.m_188501_() * 0.36F);
        this.f_107215_ = xSpeed * profile.speedScale + randomDrift(profile.drift);
        // Vertical speed adds the profile's lift and only 0.6 of the sideways drift, so
        // BLOOD_DROP's lift of -0.012 lowers its vertical speed from the start.
        this.f_107216_ = ySpeed * profile.speedScale + profile.lift + randomDrift(profile.drift * 0.6D);
        this.f_107217_ = zSpeed * profile.speedScale + randomDrift(profile.drift);
        this.f_107227_ = profile.red;
        this.f_107228_ = profile.green;
        this.f_107229_ = profile.blue;
        this.baseAlpha = profile.alpha * (0.86F + this.f_107223_.m_188501_() * 0.14F);
        this.f_107230_ = this.baseAlpha;

        this.m_108339_(sprites);
    }

    /**
     * The returned factory ignores the particle type and shares one sprite set and Profile among
     * all particles it creates.
     */
    public static ParticleProvider<SimpleParticleType> provider(SpriteSet sprites, Profile profile) {
        return (type, level, x, y, z, xSpeed, ySpeed, zSpeed) ->
                new NochesSpriteParticle(level, x, y, z, xSpeed, ySpeed, zSpeed, sprites, profile);
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        this.m_108339_(this.sprites);
        // life is the fraction of f_107225_ used so far; at 5 of 10 with fadeStrength 1.0 alpha
        // falls to half of baseAlpha, while FLESH_CHUNK's 0.95 still leaves 0.05 of it at the end.
        float life = (float) this.f_107224_ / (float) this.f_107225_;
        this.f_107230_ = this.baseAlpha * Math.max(0.0F, 1.0F - life * profile.fadeStrength);
        // Compounds each call: MUTATION_SPARK's 0.97 leaves about 0.74 of the size after ten
        // calls, while values above 1 such as TOXIC_MIST's 1.006 make it grow.
        this.f_107663_ *= profile.sizeDecay;
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    @Override
    protected int m_6355_(float partialTick) {
        // Profiles flagged fullBright return the fixed 240 whatever partialTick is; the others
        // keep the inherited value.
        return profile.fullBright ? 240 : super.m_6355_(partialTick);
    }

    private double randomDrift(double spread) {
        // A draw of 0.5 gives zero drift; draws below or above it push in opposite directions,
        // scaled by spread.
        return (this.f_107223_.m_188500_() - 0.5D) * spread;
    }

    /**
     * Constants pass values positionally in constructor order, so BLOOD_DROP means red 0.36, alpha
     * 0.95, gravity 0.84, lifetimes 16 to 28 and lift -0.012; every constant keeps maxLifetime at
     * or above minLifetime so the lifetime span stays at least 1.
     */
    public enum Profile {
        BLOOD_MIST(0.52F, 0.02F, 0.02F, 0.82F, 0.13F, 0.88F, 0.92F, true, false, 10, 18, 0.014D, 0.0D, 1.2D, 0.992F, 1.0F),
        BLOOD_DROP(0.36F, 0.01F, 0.01F, 0.95F, 0.78F, 0.72F, 0.84F, true, false, 16, 28, 0.006D, -0.012D, 1.0D, 0.99F, 1.0F),
        FLESH_CHUNK(0.40F, 0.06F, 0.05F, 0.92F, 0.36F, 0.84F, 0.86F, true, false, 18, 34, 0.012D, 0.0D, 1.0D, 0.988F, 0.95F),
        BONE_SPLINTER(0.78F, 0.70F, 0.56F, 0.90F, 0.42F, 0.86F, 0.90F, true, false, 18, 32, 0.010D, 0.006D, 1.05D, 0.99F, 0.95F),
        INFECTED_SPORE(0.46F, 0.88F, 0.24F, 0.72F, 0.24F, 0.97F, 0.18F, false, true, 30, 54, 0.020D, 0.010D, 0.70D, 1.004F, 1.0F),
        TOXIC_MIST(0.38F, 0.72F, 0.34F, 0.42F, 0.42F, 0.98F, 0.08F, false, false, 34, 62, 0.018D, 0.006D, 0.45D, 1.006F, 1.0F),
        BLACK_ASH(0.12F, 0.11F, 0.10F, 0.56F, 0.20F, 0.96F, 0.05F, false, false, 24, 48, 0.012D, 0.012D, 0.35D, 0.998F, 1.0F),
        NETHER_EMBER(1.0F, 0.28F, 0.04F, 0.86F, 0.18F, 0.92F, 0.0F, false, true, 18, 34, 0.010D, 0.012D, 0.65D, 0.996F, 1.0F),
        MUTATION_SPARK(0.12F, 0.92F, 0.78F, 0.90F, 0.14F, 0.90F, 0.0F, false, true, 12, 24, 0.024D, 0.018D, 1.35D, 0.97F, 1.0F),
        BLOOD_MOON_MOTE(0.94F, 0.04F, 0.06F, 0.76F, 0.24F, 0.98F, 0.02F, false, true, 26, 48, 0.012D, 0.008D, 0.55D, 1.002F, 1.0F);

        private final float red;
        private final float green;
        private final float blue;
        private final float alpha;
        private final float baseSize;
        private final float friction;
        private final float gravity;
        private final boolean hasPhysics;
        private final boolean fullBright;
        private final int minLifetime;
        private final int maxLifetime;
        private final double drift;
        private final double lift;
        private final double speedScale;
        private final float sizeDecay;
        private final float fadeStrength;

        Profile(float red, float green, float blue, float alpha, float baseSize, float friction, float gravity,
                boolean hasPhysics, boolean fullBright, int minLifetime, int maxLifetime, double drift, double lift,
                double speedScale, float sizeDecay, float fadeStrength) {
            this.red = red;
            this.green = green;
            this.blue = blue;
            this.alpha = alpha;
            this.baseSize = baseSize;
            this.friction = friction;
            this.gravity = gravity;
            this.hasPhysics = hasPhysics;
            this.fullBright = fullBright;
            this.minLifetime = minLifetime;
            this.maxLifetime = maxLifetime;
            this.drift = drift;
            this.lift = lift;
            this.speedScale = speedScale;
            this.sizeDecay = sizeDecay;
            this.fadeStrength = fadeStrength;
        }
    }
}
