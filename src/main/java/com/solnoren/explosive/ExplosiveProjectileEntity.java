/*
 * A thrown or launched grenade whose behaviour comes from the ExplosiveWeaponProfile picked by its
 * entity type. On the server each tick leaves a trail particle and checks the fuse. Both fuse
 * expiry and any hit call detonate. Detonation finds living entities within a sphere and damages
 * each one with distance falloff, reducing the damage when blocks are in the way. It then pushes
 * them away, plays sound and particles, reports noise for a player thrower, and removes the
 * projectile.
 */
package com.solnoren.explosive;

import com.solnoren.defense.PlacedDefenseEntity;
import com.solnoren.entity.FleshGolemEntity;
import com.solnoren.firearm.FirearmNoiseManager;
import com.solnoren.progression.CellularSkillTree;
import com.solnoren.registry.ModEntities;
import com.solnoren.registry.ModItems;
import com.solnoren.survivor.SurvivorEntity;
import com.solnoren.survivor.SurvivorTraderEntity;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class ExplosiveProjectileEntity extends ThrowableItemProjectile {
    public ExplosiveProjectileEntity(EntityType<? extends ExplosiveProjectileEntity> entityType, Level level) {
        super(entityType, level);
    }

    public ExplosiveProjectileEntity(EntityType<? extends ExplosiveProjectileEntity> entityType, LivingEntity owner, Level level) {
        super(entityType, owner, level);
    }

    /**
     * Picks the projectile's default item from its profile, with the improvised grenade item as
     * the fallback.
     */
    @Override
    protected Item m_7881_() {
        ExplosiveWeaponProfile profile = getProfile();
        if (profile == ExplosiveWeaponProfile.NAIL_GRENADE) {
            return ModItems.NAIL_GRENADE.get();
        }
        if (profile == ExplosiveWeaponProfile.LAUNCHER_GRENADE) {
            return ModItems.LAUNCHER_GRENADE.get();
        }
        return ModItems.IMPROVISED_GRENADE.get();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().m_5776_()) {
            return;
        }

        // A trail particle is sent every 8 ticks, at tick counts 0, 8 and 16.
        if (this.f_19797_ % 8 == 0 && this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123762_, this.m_20185_(), this.m_20186_() + 0.05D, this.m_20189_(), 1, 0.02D, 0.02D, 0.02D, 0.01D);
        }

        // The fuse counts the projectile's ticks alive. With a fuse of 60, tick 60 detonates if
        // nothing was hit first.
        if (this.f_19797_ >= getProfile().getFuseTicks()) {
            detonate();
        }
    }

    /**
     * Any block or entity hit detonates on the server, no matter how much fuse is left.
     */
    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        if (!this.m_9236_().m_5776_()) {
            detonate();
        }
    }

    /**
     * Gravity comes from the profile, so the launcher grenade at 0.035 drops more slowly than the
     * improvised one at 0.05.
     */
    @Override
    protected float m_7139_() {
        return getProfile().getGravity();
    }

    /**
     * The profile depends only on the entity type. Any type other than the two named ones counts
     * as the improvised grenade.
     */
    private ExplosiveWeaponProfile getProfile() {
        EntityType<?> type = this.m_6095_();
        if (type == ModEntities.NAIL_GRENADE_PROJECTILE.get()) {
            return ExplosiveWeaponProfile.NAIL_GRENADE;
        }
        if (type == ModEntities.LAUNCHER_GRENADE_PROJECTILE.get()) {
            return ExplosiveWeaponProfile.LAUNCHER_GRENADE;
        }
        return ExplosiveWeaponProfile.IMPROVISED_GRENADE;
    }

    private void detonate() {
        // Since both a hit and the fuse can call detonate in one tick, an already removed
        // projectile only discards again here and deals no second blast.
        if (this.m_213877_() || !(this.m_9236_() instanceof ServerLevel serverLevel)) {
            this.m_146870_();
            return;
        }

        ExplosiveWeaponProfile profile = getProfile();
        Vec3 center = this.m_20182_();
        DamageSource damageSource = createDamageSource();
        double radius = profile.getRadius();
        // The box is a cube that only gathers candidates. The distance check below trims them to a
        // true sphere of the given radius.
        AABB area = new AABB(
                center.f_82479_ - radius, center.f_82480_ - radius, center.f_82481_ - radius,
                center.f_82479_ + radius, center.f_82480_ + radius, center.f_82481_ + radius
        );

        for (LivingEntity target : this.m_9236_().m_6443_(LivingEntity.class, area, LivingEntity::m_6084_)) {
            double distance = Math.sqrt(target.m_20238_(center));
            // Targets outside the radius are skipped, and so are allies spared when a placed
            // defense owns the projectile.
            if (distance > radius || isProtectedDefenseAlly(target)) {
                continue;
            }

            // Daño interpolado entre borde y centro, reducido si hay bloques de por medio
            double falloff = Math.max(0.0D, 1.0D - (distance / radius));
            double visibility = hasClearBlastPath(center, target) ? 1.0D : 0.35D;
            // For the improvised grenade (center 42, edge 10, radius 3), a target 1.5 blocks away
            // gets falloff 0.5 and 10 + 32 × 0.5 = 26 damage, or 26 × 0.35 = 9.1 if a block is in
            // the way. At exactly 3 blocks it takes the edge value of 10.
            float damage = (float) ((profile.getEdgeDamage() + (profile.getCenterDamage() - profile.getEdgeDamage()) * falloff) * visibility);
            // Damage at or below 0.1 skips both the hit and the push.
            if (damage <= 0.1F) {
                continue;
            }

            target.m_6469_(damageSource, damage);
            // The nail grenade pushes with strength 0.42, and the other profiles push with 0.72.
            pushTarget(center, target, falloff, profile == ExplosiveWeaponProfile.NAIL_GRENADE ? 0.42D : 0.72D);
        }

        spawnDetonationFeedback(serverLevel, profile);
        emitNoise(serverLevel, profile);
        this.m_146870_();
    }

    /**
     * With an owner, the damage source is built from both the projectile and the owner. Without
     * one, a source that takes no entities is used.
     */
    private DamageSource createDamageSource() {
        Entity owner = this.m_19749_();
        if (owner != null) {
            return this.m_9236_().m_269111_().m_269390_(this, owner);
        }
        return this.m_9236_().m_269111_().m_269264_();
    }

    /**
     * Spares only blasts from projectiles owned by a placed defense. Players, survivors, traders,
     * flesh golems and tamed animals are not hurt by them. Grenades thrown by anyone else hit
     * everything in range, including the thrower.
     */
    private boolean isProtectedDefenseAlly(LivingEntity target) {
        Entity owner = this.m_19749_();
        if (!(owner instanceof PlacedDefenseEntity)) {
            return false;
        }

        if (target instanceof Player || target instanceof SurvivorEntity || target instanceof SurvivorTraderEntity || target instanceof FleshGolemEntity) {
            return true;
        }
        return target instanceof TamableAnimal tamable && tamable.m_21824_();
    }

    /**
     * Casts from the blast centre to the middle of the target's height against block colliders,
     * ignoring fluids. Only a miss counts as a clear path.
     */
    private boolean hasClearBlastPath(Vec3 center, LivingEntity target) {
        Vec3 targetCenter = target.m_20182_().m_82520_(0.0D, target.m_20206_() * 0.5D, 0.0D);
        HitResult hitResult = this.m_9236_().m_45547_(new ClipContext(
                center,
                targetCenter,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                this
        ));
        return hitResult.m_6662_() == HitResult.Type.MISS;
    }

    private static void pushTarget(Vec3 center, LivingEntity target, double falloff, double strength) {
        Vec3 direction = target.m_20182_().m_82546_(center);
        // A target at the exact centre has no direction to push along, so it gets a small upward
        // vector instead to avoid normalizing a zero vector.
        if (direction.m_82556_() < 0.0001D) {
            direction = new Vec3(0.0D, 0.10D, 0.0D);
        }
        // Falloff is floored at 0.15, so even edge targets get pushed. With 0.72 strength and
        // falloff 0.5, the push is 0.36 blocks per tick.
        Vec3 push = direction.m_82541_().m_82490_(strength * Math.max(0.15D, falloff));
        // The upward part gets 0.10 added and is at least 0.08, so every pushed target is lifted a
        // little.
        target.m_20256_(target.m_20184_().m_82520_(push.f_82479_, Math.max(0.08D, push.f_82480_ + 0.10D), push.f_82481_));
        target.f_19864_ = true;
    }

    private void spawnDetonationFeedback(ServerLevel serverLevel, ExplosiveWeaponProfile profile) {
        serverLevel.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.65F, 0.72F);
        serverLevel.m_8767_(ParticleTypes.f_123813_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 1, 0.0D, 0.0D, 0.0D, 0.0D);
        serverLevel.m_8767_(ParticleTypes.f_123755_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 16, 0.75D, 0.35D, 0.75D, 0.04D);
        serverLevel.m_8767_(ParticleTypes.f_123759_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 18, 0.85D, 0.45D, 0.85D, 0.08D);
        // Only the nail grenade adds the extra 28-particle burst.
        if (profile == ExplosiveWeaponProfile.NAIL_GRENADE) {
            serverLevel.m_8767_(ParticleTypes.f_123797_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 28, 1.1D, 0.55D, 1.1D, 0.16D);
        }
    }

    /**
     * Noise is reported only when the owner is a server player. Its intensity is the profile value
     * times the player's skill multiplier, for example 1.65 × multiplier for the improvised
     * grenade.
     */
    private void emitNoise(ServerLevel serverLevel, ExplosiveWeaponProfile profile) {
        if (this.m_19749_() instanceof ServerPlayer player) {
            FirearmNoiseManager.emitGunshot(serverLevel, player, this.m_20183_(), profile.getNoiseIntensity() * CellularSkillTree.getNoiseIntensityMultiplier(player));
        }
    }
}
