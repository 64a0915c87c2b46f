// Stand-in for Minecraft's MobEffectInstance: an effect with duration and amplifier, counted down each tick.
package net.minecraft.world.effect;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance implements Comparable<MobEffectInstance> {
    public static final int INFINITE_DURATION = -1;
    private final MobEffect effect;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean visible;
    private boolean showIcon;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true); }
    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) { this(effect, duration, amplifier, ambient, visible, visible); }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }

    public MobEffectInstance(MobEffectInstance other) {
        this(other.effect, other.duration, other.amplifier, other.ambient, other.visible, other.showIcon);
    }

    public MobEffect m_19544_() { return effect; }       // getEffect
    public int m_19557_() { return duration; }           // getDuration
    public int m_19564_() { return amplifier; }          // getAmplifier
    public boolean m_19571_() { return ambient; }        // isAmbient
    public boolean m_19572_() { return visible; }        // isVisible
    public boolean m_19575_() { return showIcon; }       // showIcon
    public boolean m_267633_() { return duration == INFINITE_DURATION; }                  // isInfiniteDuration
    public String m_19576_() { return effect.m_19481_(); }                                // getDescriptionId

    // update: a stronger or longer instance of the same effect replaces this one's values
    public boolean m_19558_(MobEffectInstance other) {
        // Minecraft keeps a weaker but longer instance as a hidden effect that resumes after this
        // one ends; this stub has none and drops it.
        boolean changed = false;
        if (other.amplifier > amplifier) {
            amplifier = other.amplifier;
            duration = other.duration;
            changed = true;
        } else if (other.amplifier == amplifier && (other.m_267633_() || (!m_267633_() && other.duration > duration))) {
            duration = other.duration;
            changed = true;
        }
        if (other.ambient != ambient) { ambient = other.ambient; changed = true; }
        if (other.visible != visible) { visible = other.visible; changed = true; }
        if (other.showIcon != showIcon) { showIcon = other.showIcon; changed = true; }
        return changed;
    }

    // tick: applies the effect when due and counts down; false once it has run out
    public boolean m_19552_(LivingEntity entity, Runnable onExpirationChange) {
        if (m_267633_() || duration > 0) {
            // Minecraft passes the entity's tick count for an infinite effect; this stub passes 1,
            // so a period above 1 (1 % 50 = 1) never applies it.
            if (effect.m_6584_(m_267633_() ? 1 : duration, amplifier)) effect.m_6742_(entity, amplifier);
            if (!m_267633_()) --duration;
        }
        return m_267633_() || duration > 0;
    }

    // save
    public CompoundTag m_19555_(CompoundTag tag) {
        ResourceLocation id = BuiltInRegistries.MOB_EFFECT.getKey(effect);
        tag.m_128359_("forge:id", String.valueOf(id));
        tag.m_128344_("Amplifier", (byte) amplifier);
        tag.m_128405_("Duration", duration);
        tag.m_128379_("Ambient", ambient);
        tag.m_128379_("ShowParticles", visible);
        tag.m_128379_("ShowIcon", showIcon);
        return tag;
    }

    // load
    public static MobEffectInstance m_19560_(CompoundTag tag) {
        MobEffect effect = BuiltInRegistries.MOB_EFFECT.get(ResourceLocation.m_135820_(tag.m_128461_("forge:id")));
        if (effect == null) return null;
        boolean visible = !tag.m_128441_("ShowParticles") || tag.m_128471_("ShowParticles");
        boolean icon = tag.m_128441_("ShowIcon") ? tag.m_128471_("ShowIcon") : visible;
        return new MobEffectInstance(effect, tag.m_128451_("Duration"), tag.m_128445_("Amplifier"), tag.m_128471_("Ambient"), visible, icon);
    }

    @Override
    public int compareTo(MobEffectInstance o) {
        return Integer.compare(o.amplifier, amplifier) != 0 ? Integer.compare(o.amplifier, amplifier) : Integer.compare(duration, o.duration);
    }

    @Override public boolean equals(Object o) {
        return o instanceof MobEffectInstance i && i.effect == effect && i.duration == duration && i.amplifier == amplifier && i.ambient == ambient;
    }
    @Override public int hashCode() { return 31 * (31 * effect.hashCode() + duration) + amplifier; }
    /**
     * Minecraft prints "infinite" for an infinite duration and adds the particle and icon flags
     * when false; this stub prints "Duration: -1".
     */
    @Override public String toString() { return m_19576_() + (amplifier > 0 ? " x " + (amplifier + 1) : "") + ", Duration: " + duration; }
}
