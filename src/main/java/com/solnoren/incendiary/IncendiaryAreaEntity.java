/*
 * Lingering fire zone that works only when m_5776_ is false: it plays a sound once, emits
 * particles on each update, and burns and damages living entities in a sphere every tenth count of
 * f_19797_ until that counter reaches its profile's duration. Its IncendiaryWeaponProfile is not
 * stored but is worked out from the entity type on each update. So the type given at construction
 * fixes the radius, damage, burn time and duration. The owner passed to setOwner by whatever
 * spawns it decides who is spared.
 */
package com.solnoren.incendiary;

import com.solnoren.defense.PlacedDefenseEntity;
import com.solnoren.entity.FleshGolemEntity;
import com.solnoren.registry.ModEntities;
import com.solnoren.survivor.SurvivorEntity;
import com.solnoren.survivor.SurvivorTraderEntity;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class IncendiaryAreaEntity extends Entity {
    /**
     * Damage lands when f_19797_ is a multiple of this. With CRUDE_FIRE_BOTTLE's duration of 70,
     * hits fall at 10, 20, ... 70, because the damage check runs before the duration check.
     */
    private static final int DAMAGE_INTERVAL_TICKS = 10;

    /**
     * No tag ever reads or writes this, since m_7378_ and m_7380_ are empty. While it is null,
     * isProtectedTarget spares nobody.
     */
    private Entity owner;

    public IncendiaryAreaEntity(EntityType<? extends IncendiaryAreaEntity> type, Level level) {
        super(type, level);
        this.m_20242_(true);
    }

    public void setOwner(Entity owner) {
        this.owner = owner;
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().m_5776_()) {
            return;
        }

        IncendiaryWeaponProfile profile = this.getProfile();
        // Testing for equality with 1 plays the sound once at the start rather than on every
        // update.
        if (this.f_19797_ == 1) {
            this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11874_, SoundSource.PLAYERS, 1.1F, 0.75F);
        }

        if (this.m_9236_() instanceof ServerLevel level) {
            this.spawnParticles(level, profile);
        }

        if (this.f_19797_ % DAMAGE_INTERVAL_TICKS == 0) {
            this.damageNearby(profile);
        }

        // The test is >=, so m_146870_ is called again on any later update where the counter is
        // still at or past the duration.
        if (this.f_19797_ >= profile.getDurationTicks()) {
            this.m_146870_();
        }
    }

    /**
     * Compares the entity type with the registry entries. Any type other than these two falls back
     * to CRUDE_FIRE_BOTTLE.
     */
    private IncendiaryWeaponProfile getProfile() {
        EntityType<?> type = this.m_6095_();
        if (type == ModEntities.INFECTED_FUEL_AREA.get()) {
            return IncendiaryWeaponProfile.INFECTED_FUEL_FLASK;
        }
        if (type == ModEntities.FLAMETHROWER_AREA.get()) {
            return IncendiaryWeaponProfile.SCRAP_FLAMETHROWER;
        }
        return IncendiaryWeaponProfile.CRUDE_FIRE_BOTTLE;
    }

    private void damageNearby(IncendiaryWeaponProfile profile) {
        double radius = profile.getRadius();
        Vec3 center = this.m_20182_();
        AABB area = new AABB(
                center.f_82479_ - radius,
                center.f_82480_ - radius,
                center.f_82481_ - radius,
                center.f_82479_ + radius,
                center.f_82480_ + radius,
                center.f_82481_ + radius
        );

        // The query box is a cube with sides of twice the radius, holding only entities that pass
        // m_6084_. The distance test below trims that cube to a sphere.
        for (LivingEntity target : this.m_9236_().m_6443_(LivingEntity.class, area, LivingEntity::m_6084_)) {
            double distance = Math.sqrt(target.m_20238_(center));
            if (distance > radius || target.m_5825_() || this.isProtectedTarget(target)) {
                continue;
            }

            // Damage weakens towards the edge, but never below 35%.
            double falloff = Math.max(0.35, 1.0D - distance / Math.max(0.1D, radius));
            target.m_20254_(profile.getFireSeconds());
            target.m_6469_(this.m_9236_().m_269111_().m_269387_(), (float) (profile.getTickDamage() * falloff));
        }
    }

    private boolean isProtectedTarget(LivingEntity target) {
        // This is checked first, so an area with no owner burns tamed animals too.
        if (this.owner == null) {
            return false;
        }
        if (target == this.owner || target.m_7307_(this.owner)) {
            return true;
        }
        if (target instanceof TamableAnimal tamable && tamable.m_21824_()) {
            return true;
        }
        // Only areas owned by a PlacedDefenseEntity also spare players, survivors, traders and
        // flesh golems. A player-owned area spares other players only when m_7307_ says so.
        return this.owner instanceof PlacedDefenseEntity
                && (target instanceof Player
                || target instanceof SurvivorEntity
                || target instanceof SurvivorTraderEntity
                || target instanceof FleshGolemEntity);
    }

    private void spawnParticles(ServerLevel level, IncendiaryWeaponProfile profile) {
        // The particle spread is 42% of the damage radius, for example 1.45 × 0.42 ≈ 0.61 for the
        // flamethrower.
        double radius = profile.getRadius() * 0.42D;
        int flameCount = profile == IncendiaryWeaponProfile.SCRAP_FLAMETHROWER ? 5 : 3;
        level.m_8767_(ParticleTypes.f_123744_, this.m_20185_(), this.m_20186_() + 0.12D, this.m_20189_(),
                flameCount, radius, 0.12D, radius, 0.025D);
        level.m_8767_(ParticleTypes.f_123762_, this.m_20185_(), this.m_20186_() + 0.16D, this.m_20189_(),
                2, radius, 0.10D, radius, 0.020D);
        if (profile == IncendiaryWeaponProfile.INFECTED_FUEL_FLASK) {
            level.m_8767_(ParticleTypes.f_123771_, this.m_20185_(), this.m_20186_() + 0.22D, this.m_20189_(),
                    2, radius, 0.08D, radius, 0.020D);
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }
}
