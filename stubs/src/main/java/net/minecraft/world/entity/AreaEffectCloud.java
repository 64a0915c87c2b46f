// Stand-in for Minecraft's AreaEffectCloud: a timed, growing or shrinking cloud that gives its effects to living entities inside it.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;

public class AreaEffectCloud extends Entity {
    private final List<MobEffectInstance> effects = new ArrayList<>();
    private final Map<Entity, Integer> victims = new HashMap<>();
    private float radius = 3.0F;
    private float radiusOnUse;
    private float radiusPerTick;
    private int duration = 600;
    private int durationOnUse;
    private int waitTime = 20;
    private int reapplicationDelay = 20;
    private ParticleOptions particle;

    public AreaEffectCloud(EntityType<? extends AreaEffectCloud> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    public AreaEffectCloud(Level level, double x, double y, double z) {
        this(EntityType.f_20476_, level);
        m_6034_(x, y, z);
    }

    @Override protected void m_8097_() {}

    public void m_19712_(float radius) { this.radius = radius; m_6210_(); }        // setRadius
    public void m_19740_(float r) { radiusPerTick = r; }                            // setRadiusPerTick
    public void m_19734_(int duration) { this.duration = duration; }                // setDuration
    public void m_19724_(ParticleOptions particle) { this.particle = particle; }    // setParticle
    public void m_19716_(MobEffectInstance effect) { effects.add(effect); }         // addEffect

    @Override
    public EntityDimensions m_6972_(Pose pose) { return EntityDimensions.m_20395_(radius * 2.0F, 0.5F); }

    // tick: waits, then every 5 ticks gives its effects (a quarter of their duration) to living entities within the radius
    @Override
    public void m_8119_() {
        super.m_8119_();
        // Vanilla draws the cloud's particles on the client here; this stub does nothing on the
        // client.
        if (m_9236_().m_5776_()) return;
        if (f_19797_ >= waitTime + duration) { m_146870_(); return; }
        if (f_19797_ < waitTime) return;
        if (radiusPerTick != 0.0F) {
            radius += radiusPerTick;
            if (radius < 0.5F) { m_146870_(); return; }
            m_19712_(radius);
        }
        if (f_19797_ % 5 != 0) return;
        victims.entrySet().removeIf(e -> f_19797_ >= e.getValue());
        if (effects.isEmpty()) { victims.clear(); return; }
        for (LivingEntity living : m_9236_().m_45976_(LivingEntity.class, m_20191_())) {
            if (victims.containsKey(living) || !living.m_5801_()) continue;
            double dx = living.m_20185_() - m_20185_(), dz = living.m_20189_() - m_20189_();
            if (dx * dx + dz * dz > (double) (radius * radius)) continue;
            victims.put(living, f_19797_ + reapplicationDelay);
            for (MobEffectInstance e : effects) {
                // Vanilla applies instant effects at once through applyInstantenousEffect; this
                // stub adds them like any other, with a quarter duration and at least 1 tick.
                living.m_147207_(new MobEffectInstance(e.m_19544_(), Math.max(1, e.m_19557_() / 4), e.m_19564_(), e.m_19571_(), e.m_19572_(), e.m_19575_()), this);
            }
            if (radiusOnUse != 0.0F) {
                radius += radiusOnUse;
                if (radius < 0.5F) { m_146870_(); return; }
                m_19712_(radius);
            }
            if (durationOnUse != 0) {
                duration += durationOnUse;
                if (duration <= 0) { m_146870_(); return; }
            }
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        f_19797_ = tag.m_128451_("Age");
        duration = tag.m_128451_("Duration");
        waitTime = tag.m_128451_("WaitTime");
        reapplicationDelay = tag.m_128451_("ReapplicationDelay");
        durationOnUse = tag.m_128451_("DurationOnUse");
        radiusOnUse = tag.m_128457_("RadiusOnUse");
        radiusPerTick = tag.m_128457_("RadiusPerTick");
        m_19712_(tag.m_128457_("Radius"));
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        // Vanilla also saves the potion, colour, particle, owner and effects list; this stub saves
        // none of them, so a cloud loaded from this tag starts with no effects.
        tag.m_128405_("Age", f_19797_);
        tag.m_128405_("Duration", duration);
        tag.m_128405_("WaitTime", waitTime);
        tag.m_128405_("ReapplicationDelay", reapplicationDelay);
        tag.m_128405_("DurationOnUse", durationOnUse);
        tag.m_128350_("RadiusOnUse", radiusOnUse);
        tag.m_128350_("RadiusPerTick", radiusPerTick);
        tag.m_128350_("Radius", radius);
    }
}
