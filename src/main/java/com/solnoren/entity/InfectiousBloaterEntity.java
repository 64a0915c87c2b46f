/*
 * Drives a zombie that swells up and then bursts, hurting everything nearby, with the timing and
 * strength scaled by the current infection day. Pressurizing can start in three ways: a living
 * target comes within range on the server tick, a melee hit lands, or damage leaves the entity at
 * low health. Once started, a fuse counts down each server tick until `detonatePressureBlast` runs
 * and the entity kills itself. The death tick sequence fires the same blast on its own, and the
 * `pressureBlastTriggered` flag makes sure only one blast ever happens. The synced `PRESSURIZED`
 * flag is what the client-side animation controller reads to pick the swelling loop.
 */
package com.solnoren.entity;

import com.solnoren.registry.ModSounds;
import com.solnoren.scaling.DayScalingManager;
import com.solnoren.variant.ZombieVariantManager;
import com.solnoren.variant.ZombieVariantType;
import com.solnoren.visual.ModVisualParticles;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class InfectiousBloaterEntity extends Zombie implements GeoEntity {
    private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin()
            .thenLoop("animation.infectious_bloater.idle");
    private static final RawAnimation WALK_ANIMATION = RawAnimation.begin()
            .thenLoop("animation.infectious_bloater.walk");
    private static final RawAnimation PRESSURIZE_ANIMATION = RawAnimation.begin()
            .thenLoop("animation.infectious_bloater.pressurize");
    private static final RawAnimation DEATH_EXPLODE_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.infectious_bloater.death_explode");
    /**
     * Synced entity data rather than a plain field, because the animation controller runs on the
     * client and must see whether the fuse is running.
     */
    private static final EntityDataAccessor<Boolean> PRESSURIZED = SynchedEntityData.m_135353_(InfectiousBloaterEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Length of the death sequence in death ticks. The blast fires 8 ticks before the end, at tick
     * 36, and the entity is removed at tick 44.
     */
    private static final int DEATH_ANIMATION_TICKS = 44;
    private static final int LOW_HEALTH_WARNING_INTERVAL_TICKS = 24;
    private static final float LOW_HEALTH_WARNING_THRESHOLD = 0.35F;
    /**
     * Base fuse length in ticks. From day 40 the shorter fuse is used, and from day 80 the
     * shortest.
     */
    private static final int PRESSURE_FUSE_TICKS = 50;
    private static final int PRESSURE_FUSE_TICKS_DAY_40 = 42;
    private static final int PRESSURE_FUSE_TICKS_DAY_80 = 34;
    /**
     * Squared distance, so the trigger range is 4.2 blocks (4.2 × 4.2 = 17.64).
     */
    private static final double PRESSURE_TRIGGER_RANGE_SQR = 17.64D;
    /**
     * Squared distance for a 10.5 block cancel range (10.5 × 10.5 = 110.25).
     */
    private static final double PRESSURE_CANCEL_RANGE_SQR = 110.25D;
    private static final double BLAST_RADIUS = 3.8D;
    private static final double BLAST_RADIUS_DAY_80 = 4.45D;
    private static final float BLAST_CENTER_DAMAGE = 11.0F;
    private static final float BLAST_CENTER_DAMAGE_DAY_40 = 14.0F;
    private static final float BLAST_CENTER_DAMAGE_DAY_80 = 17.0F;
    private static final float BLAST_EDGE_DAMAGE = 3.0F;
    /**
     * Squared horizontal speed, so the walk animation starts at about 0.0045 blocks per tick.
     */
    private static final double WALK_MOTION_THRESHOLD_SQR = 2.0E-5D;

    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Counts ticks spent at or below the low-health threshold and resets to 0 after each warning
     * burst.
     */
    private int lowHealthWarningTicks;
    /**
     * Remaining fuse ticks. It only has meaning while `PRESSURIZED` is true.
     */
    private int pressureFuseTicks;
    /**
     * Latches to true on the first blast so that a fuse detonation followed by the death sequence
     * cannot deal damage twice.
     */
    private boolean pressureBlastTriggered;

    public InfectiousBloaterEntity(EntityType<? extends InfectiousBloaterEntity> entityType, Level level) {
        super(entityType, level);
        ZombieVariantManager.storeVariant(this, ZombieVariantType.INFECTIOUS_BLOATER);
    }

    /**
     * Attribute builder that starts from the zombie defaults and overrides seven of them,
     * including 40 max health, so the low-health threshold is 14 health.
     */
    public static AttributeSupplier.Builder m_34328_() {
        return Zombie.m_34328_()
                .m_22268_(Attributes.f_22276_, 40.0D)
                .m_22268_(Attributes.f_22281_, 5.0D)
                .m_22268_(Attributes.f_22279_, 0.205D)
                .m_22268_(Attributes.f_22277_, 32.0D)
                .m_22268_(Attributes.f_22278_, 0.35D)
                .m_22268_(Attributes.f_22284_, 5.0D)
                .m_22268_(Attributes.f_22285_, 2.0D);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(PRESSURIZED, false);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The fuse, the blast and the particles only run on the server. Clients follow along
        // through the synced flag.
        if (!this.m_9236_().m_5776_()) {
            tickPressureState();
            emitLowHealthWarningParticles();
        }
    }

    @Override
    public boolean m_7327_(Entity target) {
        boolean hurt = super.m_7327_(target);
        if (hurt && !this.m_9236_().m_5776_()) {
            // A landed hit starts a short urgent fuse, or cuts an already running one down to 22
            // ticks.
            beginPressurizing(true);
        }
        return hurt;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        boolean hurt = super.m_6469_(source, amount);
        // The dead check matters here: the self-kill damage from the fuse comes back through this
        // method and must not start a new fuse.
        if (hurt && !this.m_9236_().m_5776_() && !this.m_21224_()
                && this.m_21223_() <= this.m_21233_() * LOW_HEALTH_WARNING_THRESHOLD) {
            beginPressurizing(false);
        }
        return hurt;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Priority is death first, then pressurizing, then walk or idle. The 7 is the controller's
        // transition length in ticks.
        controllers.add(new AnimationController<>(this, "infectious_bloater_controller", 7, state -> {
            if (this.f_20919_ > 0 || this.m_21224_()) {
                state.setAnimation(DEATH_EXPLODE_ANIMATION);
                return PlayState.CONTINUE;
            }

            if (this.isPressurized()) {
                state.setAnimation(PRESSURIZE_ANIMATION);
                return PlayState.CONTINUE;
            }

            state.setAnimation(this.isVisuallyWalking(state) ? WALK_ANIMATION : IDLE_ANIMATION);
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.geoCache;
    }

    @Override
    protected net.minecraft.sounds.SoundEvent m_7515_() {
        return ModSounds.BLOATER_IDLE.get();
    }

    @Override
    protected net.minecraft.sounds.SoundEvent m_7975_(DamageSource damageSource) {
        return ModSounds.BLOATER_HURT.get();
    }

    @Override
    protected net.minecraft.sounds.SoundEvent m_5592_() {
        return ModSounds.BLOATER_DEATH_CLOUD.get();
    }

    @Override
    protected void m_6153_() {
        // Death ticks 1, 12 and 24 emit small bursts. Tick 36 emits a final burst and also
        // triggers the blast, which is skipped if the fuse already exploded.
        this.f_20919_++;

        if (!this.m_9236_().m_5776_() && this.m_9236_() instanceof ServerLevel level) {
            if (this.f_20919_ == 1 || this.f_20919_ == 12 || this.f_20919_ == 24 || this.f_20919_ == 36) {
                emitDeathExplosionParticles(level, this.f_20919_ >= 36);
            }

            if (this.f_20919_ == DEATH_ANIMATION_TICKS - 8) {
                detonatePressureBlast(level, false);
            }

            // The `m_213877_` check keeps removal from repeating if the death tick keeps being
            // called after tick 44.
            if (this.f_20919_ >= DEATH_ANIMATION_TICKS && !this.m_213877_()) {
                this.m_9236_().m_7605_(this, (byte) 60);
                this.m_142687_(Entity.RemovalReason.KILLED);
            }
        }
    }

    private void tickPressureState() {
        if (this.m_21224_() || !(this.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        // A target within 4.2 blocks starts a normal-length fuse. The target's own attacks are not
        // needed.
        LivingEntity target = this.m_5448_();
        if (!this.isPressurized() && target != null && target.m_6084_()
                && this.m_20280_(target) <= PRESSURE_TRIGGER_RANGE_SQR) {
            beginPressurizing(false);
        }

        if (!this.isPressurized()) {
            return;
        }

        // While the fuse runs, the bloater chases the target at 1.18 times speed. It gives up only
        // if the target is beyond 10.5 blocks and more than 18 ticks remain, so a late fuse always
        // finishes. With no living target, the fuse just keeps counting down.
        if (target != null && target.m_6084_()) {
            this.m_21573_().m_5624_(target, 1.18D);
            if (this.m_20280_(target) > PRESSURE_CANCEL_RANGE_SQR && this.pressureFuseTicks > 18) {
                cancelPressurizing();
                return;
            }
        }

        // Decrementing before the sound check means an urgent fuse starting at 24 skips the first
        // warning sound and only plays the one at 12.
        this.pressureFuseTicks--;
        emitPressureParticles(level);

        if (this.pressureFuseTicks == 24 || this.pressureFuseTicks == 12) {
            level.m_5594_(null, this.m_20183_(), ModSounds.BLOATER_HURT.get(), SoundSource.HOSTILE, 0.85F, 0.65F);
        }

        // Blast first, then 4 × max health of damage to itself. `m_6074_` is a fallback in case
        // that damage did not kill it.
        if (this.pressureFuseTicks <= 0) {
            detonatePressureBlast(level, true);
            this.m_6469_(this.m_269291_().m_269264_(), this.m_21233_() * 4.0F);
            if (this.m_6084_()) {
                this.m_6074_();
            }
        }
    }

    /**
     * Re-entering while already pressurized only shortens the fuse, and only for urgent calls.
     */
    private void beginPressurizing(boolean urgent) {
        if (this.isPressurized() || this.m_21224_()) {
            if (urgent && this.pressureFuseTicks > 22) {
                this.pressureFuseTicks = 22;
            }
            return;
        }

        // On day 0 a normal start gives 50 ticks and an urgent start gives min(24, 50) = 24. On
        // day 80 these are 34 and 24.
        this.pressureFuseTicks = urgent
                ? Math.min(24, getFuseTicksForDay())
                : getFuseTicksForDay();
        this.f_19804_.m_135381_(PRESSURIZED, true);

        // The start sound and spore puff play only on a server level.
        if (this.m_9236_() instanceof ServerLevel level) {
            level.m_5594_(null, this.m_20183_(), ModSounds.BLOATER_HURT.get(), SoundSource.HOSTILE, 1.05F, 0.55F);
            level.m_8767_(ModVisualParticles.infectedSpore(), this.m_20185_(),
                    this.m_20186_() + 1.0D, this.m_20189_(), 16, 0.55D, 0.55D, 0.55D, 0.035D);
        }
    }

    /**
     * Clearing the flag stops the client swelling animation. A later trigger starts a fresh fuse.
     */
    private void cancelPressurizing() {
        this.pressureFuseTicks = 0;
        this.f_19804_.m_135381_(PRESSURIZED, false);
    }

    /**
     * The blast is one-shot and shared by the fuse and the death sequence. Its center is raised
     * 0.75 blocks from the entity's feet.
     */
    private void detonatePressureBlast(ServerLevel level, boolean lethalSelfDetonation) {
        if (this.pressureBlastTriggered) {
            return;
        }
        this.pressureBlastTriggered = true;

        Vec3 center = this.m_20182_().m_82520_(0.0D, 0.75D, 0.0D);
        double radius = getBlastRadiusForDay();
        float centerDamage = getBlastDamageForDay();
        DamageSource damageSource = this.m_269291_().m_269333_(this);
        // The cube only gathers candidates. The distance check below trims it to a sphere of
        // radius `radius`.
        AABB area = new AABB(
                center.f_82479_ - radius,
                center.f_82480_ - radius,
                center.f_82481_ - radius,
                center.f_82479_ + radius,
                center.f_82480_ + radius,
                center.f_82481_ + radius);

        for (LivingEntity target : level.m_6443_(LivingEntity.class, area, LivingEntity::m_6084_)) {
            if (target == this) {
                continue;
            }

            // Targets in the cube's corners are farther than `radius` and are skipped.
            double distance = Math.sqrt(target.m_20238_(center));
            if (distance > radius) {
                continue;
            }

            // Damage falls off linearly from the center value to 3 at the edge. For example, with
            // day-0 values (radius 3.8, center 11), a target 1.9 blocks away gets falloff 0.5 and
            // damage 3 + 8 × 0.5 = 7. An edge target still takes 3, so the 0.1 check never skips
            // anyone.
            double falloff = Math.max(0.0D, 1.0D - (distance / radius));
            float damage = (float) (BLAST_EDGE_DAMAGE + ((centerDamage - BLAST_EDGE_DAMAGE) * falloff));
            if (damage > 0.1F) {
                target.m_6469_(damageSource, damage);
                pushTarget(center, target, falloff);
            }
        }

        level.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                ModSounds.BLOATER_EXPLOSION.get(), SoundSource.HOSTILE, 1.35F, 0.74F);
        emitDeathExplosionParticles(level, true);
    }

    /**
     * Runs only on ticks whose count is a multiple of 5.
     */
    private void emitPressureParticles(ServerLevel level) {
        if (this.f_19797_ % 5 != 0) {
            return;
        }

        // Particles grow denser as the fuse runs out. For example, a fuse of 8 gives urgency 20,
        // which means 10 spores at speed 0.045. Mist is added once 18 or fewer ticks remain.
        int urgency = Math.max(0, 28 - this.pressureFuseTicks);
        level.m_8767_(ModVisualParticles.infectedSpore(), this.m_20185_(),
                this.m_20186_() + 1.05D, this.m_20189_(), 5 + (urgency / 4),
                0.50D, 0.50D, 0.50D, 0.025D + (urgency * 0.001D));

        if (this.pressureFuseTicks <= 18) {
            level.m_8767_(ModVisualParticles.toxicMist(), this.m_20185_(),
                    this.m_20186_() + 0.95D, this.m_20189_(), 4, 0.38D, 0.34D, 0.38D, 0.014D);
        }
    }

    private boolean isPressurized() {
        return this.f_19804_.m_135370_(PRESSURIZED);
    }

    /**
     * The thresholds are inclusive, so day 40 already uses the 42-tick fuse.
     */
    private int getFuseTicksForDay() {
        long day = currentInfectionDay();
        if (day >= 80L) {
            return PRESSURE_FUSE_TICKS_DAY_80;
        }
        if (day >= 40L) {
            return PRESSURE_FUSE_TICKS_DAY_40;
        }
        return PRESSURE_FUSE_TICKS;
    }

    private float getBlastDamageForDay() {
        long day = currentInfectionDay();
        if (day >= 80L) {
            return BLAST_CENTER_DAMAGE_DAY_80;
        }
        if (day >= 40L) {
            return BLAST_CENTER_DAMAGE_DAY_40;
        }
        return BLAST_CENTER_DAMAGE;
    }

    private double getBlastRadiusForDay() {
        return currentInfectionDay() >= 80L ? BLAST_RADIUS_DAY_80 : BLAST_RADIUS;
    }

    /**
     * Returns day 0 off the server, so any day-scaled value falls back to its base constant there.
     */
    private long currentInfectionDay() {
        if (this.m_9236_() instanceof ServerLevel level) {
            return DayScalingManager.getCurrentDay(level);
        }
        return 0L;
    }

    /**
     * Knocks the target away from the blast center with a speed of 0.62 × falloff, floored at 0.22
     * × 0.62 ≈ 0.136 for targets near the edge.
     */
    private static void pushTarget(Vec3 center, LivingEntity target, double falloff) {
        Vec3 direction = target.m_20182_().m_82546_(center);
        // A target sitting exactly on the center has no direction, so it is pushed straight up
        // instead.
        if (direction.m_82556_() < 0.0001D) {
            direction = new Vec3(0.0D, 0.1D, 0.0D);
        }

        Vec3 push = direction.m_82541_().m_82490_(0.62D * Math.max(0.22D, falloff));
        // Adds 0.12 of lift and guarantees at least 0.1 upward speed, even when the target is
        // above the center and the push points down.
        target.m_20256_(target.m_20184_().m_82520_(push.f_82479_, Math.max(0.1D, push.f_82480_ + 0.12D), push.f_82481_));
        // Marks the target so its changed velocity is sent to clients.
        target.f_19864_ = true;
    }

    private boolean isVisuallyWalking(AnimationState<InfectiousBloaterEntity> state) {
        // The speed check catches knockback and drifting that the animation state may not report
        // as moving.
        return state.isMoving() || this.m_20184_().m_165925_() > WALK_MOTION_THRESHOLD_SQR;
    }

    /**
     * Shows a spore and mist burst every 24 ticks while health stays at or below 35% of max,
     * independent of the fuse.
     */
    private void emitLowHealthWarningParticles() {
        if (this.m_21224_() || this.m_21233_() <= 0.0F) {
            return;
        }

        if (this.m_21223_() > this.m_21233_() * LOW_HEALTH_WARNING_THRESHOLD) {
            this.lowHealthWarningTicks = 0;
            return;
        }

        this.lowHealthWarningTicks++;
        if (this.lowHealthWarningTicks < LOW_HEALTH_WARNING_INTERVAL_TICKS) {
            return;
        }
        this.lowHealthWarningTicks = 0;

        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ModVisualParticles.infectedSpore(), this.m_20185_(),
                    this.m_20186_() + 1.05D, this.m_20189_(), 9, 0.48D, 0.55D, 0.48D, 0.025D);
            serverLevel.m_8767_(ModVisualParticles.toxicMist(), this.m_20185_(),
                    this.m_20186_() + 0.95D, this.m_20189_(), 4, 0.35D, 0.35D, 0.35D, 0.01D);
        }
    }

    /**
     * The final burst is bigger and adds two vanilla particle types. Death ticks 1, 12 and 24 use
     * the small version.
     */
    private void emitDeathExplosionParticles(ServerLevel level, boolean finalBurst) {
        level.m_8767_(ModVisualParticles.infectedSpore(), this.m_20185_(),
                this.m_20186_() + 1.0D, this.m_20189_(), finalBurst ? 34 : 14,
                finalBurst ? 0.95D : 0.55D, finalBurst ? 0.65D : 0.35D,
                finalBurst ? 0.95D : 0.55D, finalBurst ? 0.045D : 0.02D);

        level.m_8767_(ModVisualParticles.toxicMist(), this.m_20185_(),
                this.m_20186_() + 0.9D, this.m_20189_(), finalBurst ? 22 : 7,
                finalBurst ? 0.75D : 0.4D, finalBurst ? 0.45D : 0.25D,
                finalBurst ? 0.75D : 0.4D, finalBurst ? 0.025D : 0.01D);

        if (finalBurst) {
            level.m_8767_(ParticleTypes.f_123812_, this.m_20185_(),
                    this.m_20186_() + 0.9D, this.m_20189_(), 1, 0.0D, 0.0D, 0.0D, 0.0D);
            level.m_8767_(ParticleTypes.f_123759_, this.m_20185_(),
                    this.m_20186_() + 0.7D, this.m_20189_(), 24, 0.85D, 0.35D, 0.85D, 0.03D);
        }
    }
}
