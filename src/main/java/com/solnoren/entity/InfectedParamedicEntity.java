/*
 * Drives an infected paramedic monster whose GeckoLib animations are chosen from three synced
 * boolean pose flags. Only server-side code sets these flags: a landed hit raises the grab pose, a
 * survived hit raises the hurt pose, and an idle countdown raises a bag twitch. tickActionPoses
 * clears each flag when its counter runs out. The animation controller reads the flags and plays
 * death, hurt, grab, bag, then walk or idle, in that order of priority. A death counter holds off
 * removal until the death animation has run, and particles and sound fire at fixed counts along
 * the way.
 */
package com.solnoren.entity;

import com.solnoren.registry.ModSounds;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class InfectedParamedicEntity extends Monster implements GeoEntity {
    private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin()
            .thenLoop("animation.infected_paramedic.idle_support");
    private static final RawAnimation WALK_ANIMATION = RawAnimation.begin()
            .thenLoop("animation.infected_paramedic.walk_limp");
    private static final RawAnimation BAG_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.infected_paramedic.bag_twitch");
    private static final RawAnimation GRAB_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.infected_paramedic.grab_support");
    private static final RawAnimation HURT_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.infected_paramedic.hurt");
    private static final RawAnimation DEATH_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.infected_paramedic.death");
    /**
     * Each flag is written only from code that runs when m_5776_() is false, and the animation
     * controller reads it. Each one is paired with a countdown field below that decides when it
     * turns false.
     */
    private static final EntityDataAccessor<Boolean> ATTACK_POSE = SynchedEntityData.m_135353_(
            InfectedParamedicEntity.class,
            EntityDataSerializers.f_135035_
    );
    private static final EntityDataAccessor<Boolean> HURT_POSE = SynchedEntityData.m_135353_(
            InfectedParamedicEntity.class,
            EntityDataSerializers.f_135035_
    );
    private static final EntityDataAccessor<Boolean> BAG_POSE = SynchedEntityData.m_135353_(
            InfectedParamedicEntity.class,
            EntityDataSerializers.f_135035_
    );
    /**
     * These are counts of tickActionPoses calls for which each pose flag stays true.
     * DEATH_ANIMATION_TICKS is different: it is the f_20919_ count at which the body is removed.
     */
    private static final int ATTACK_POSE_TICKS = 20;
    private static final int HURT_POSE_TICKS = 11;
    private static final int BAG_POSE_TICKS = 24;
    private static final int DEATH_ANIMATION_TICKS = 34;
    private static final int CONTROLLER_TRANSITION_TICKS = 4;
    /**
     * This is compared against m_20184_().m_165925_(). A value above it counts as moving, both
     * when choosing walk over idle and when holding back the bag twitch.
     */
    private static final double WALK_MOTION_THRESHOLD_SQR = 1.4E-5D;

    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);
    /**
     * These countdowns back the pose flags, and zero means inactive. bagPoseCooldown works
     * differently: it counts the idle calls left before the next twitch and drops only on calls
     * that pass every idle check.
     */
    private int attackPoseTicks;
    private int hurtPoseTicks;
    private int bagPoseTicks;
    private int bagPoseCooldown;

    public InfectedParamedicEntity(EntityType<? extends InfectedParamedicEntity> entityType, Level level) {
        super(entityType, level);
        this.f_21364_ = 14;
        // The first cooldown is 55 plus a random offset from m_188503_(70), so separately spawned
        // paramedics need not twitch in step. Later cooldowns are re-rolled from 95 in
        // triggerBagPose.
        this.bagPoseCooldown = 55 + this.f_19796_.m_188503_(70);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Six attribute base values are layered onto the builder from Monster.m_33035_(), and each
        // m_22268_ call sets one attribute.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 46.0D)
                .m_22268_(Attributes.f_22281_, 4.5D)
                .m_22268_(Attributes.f_22279_, 0.27D)
                .m_22268_(Attributes.f_22277_, 32.0D)
                .m_22268_(Attributes.f_22278_, 0.18D)
                .m_22268_(Attributes.f_22284_, 2.0D);
    }

    @Override
    protected void m_8099_() {
        // Movement and look goals go into f_21345_ and the two target goals into f_21346_, each at
        // the priority number given.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.14D, true));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.9D));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 14.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));

        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(this, Player.class, true));
    }

    @Override
    protected void m_8097_() {
        // All three flags must be defined here, after super, before any m_135381_ or m_135370_
        // call uses them. Each starts false, so the controller falls through to walk or idle.
        super.m_8097_();
        this.f_19804_.m_135372_(ATTACK_POSE, false);
        this.f_19804_.m_135372_(HURT_POSE, false);
        this.f_19804_.m_135372_(BAG_POSE, false);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Pose counters advance only when m_5776_() is false, so flags change in one place and the
        // controller only observes them.
        if (!this.m_9236_().m_5776_()) {
            this.tickActionPoses();
        }
    }

    @Override
    public boolean m_7327_(Entity target) {
        boolean hurt = super.m_7327_(target);
        // The grab pose and the effects follow only when super reports the hit landed, and that
        // result is returned unchanged.
        if (hurt && !this.m_9236_().m_5776_()) {
            // This also cancels any hurt or bag pose, so the grab shows at once even though hurt
            // outranks it in the controller.
            this.triggerAttackPose();
            if (this.m_9236_() instanceof ServerLevel level) {
                // Five particles burst at the target, 0.72 above its m_20186_() value. The sound
                // plays at this entity's m_20183_().
                level.m_8767_(
                        ParticleTypes.f_123797_,
                        target.m_20185_(),
                        target.m_20186_() + 0.72D,
                        target.m_20189_(),
                        5,
                        0.2D,
                        0.14D,
                        0.2D,
                        0.018D
                );
                level.m_5594_(
                        null,
                        this.m_20183_(),
                        ModSounds.IDENTITY_MEDICAL_ATTACK.get(),
                        SoundSource.HOSTILE,
                        0.50F,
                        1.05F
                );
            }
        }
        return hurt;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        boolean hurt = super.m_6469_(source, amount);
        // The m_21223_() > 0 test keeps a lethal hit from raising the hurt pose, which leaves that
        // case to the death path.
        if (hurt && !this.m_9236_().m_5776_() && this.m_21223_() > 0.0F) {
            this.triggerHurtPose();
        }
        return hurt;
    }

    @Override
    public void m_6667_(DamageSource source) {
        if (!this.m_9236_().m_5776_()) {
            // Every pose flag and counter is dropped before super runs, so none stays live while
            // the death counter runs.
            this.clearActionPoses();
        }
        super.m_6667_(source);
    }

    @Override
    protected void m_6153_() {
        // The counter advances before the side check, so it rises whatever m_5776_() returns, and
        // the first call already sees 1.
        this.f_20919_++;
        if (!this.m_9236_().m_5776_() && this.m_9236_() instanceof ServerLevel level) {
            // Effects fire twice: on the first call (count 1) and again at count 16.
            if (this.f_20919_ == 1 || this.f_20919_ == 16) {
                level.m_8767_(
                        ParticleTypes.f_123762_,
                        this.m_20185_(),
                        this.m_20186_() + 0.70D,
                        this.m_20189_(),
                        10,
                        0.32D,
                        0.18D,
                        0.32D,
                        0.022D
                );
                level.m_5594_(
                        null,
                        this.m_20183_(),
                        ModSounds.IDENTITY_MEDICAL_DEATH.get(),
                        SoundSource.HOSTILE,
                        0.72F,
                        1.02F
                );
            }
            // Remove only once the death animation has had time to play out.
            if (this.f_20919_ >= DEATH_ANIMATION_TICKS && !this.m_213877_()) {
                // The entity event goes out just before m_142687_ with KILLED, and the
                // !m_213877_() check stops both from repeating on later calls.
                this.m_9236_().m_7605_(this, (byte) 60);
                this.m_142687_(RemovalReason.KILLED);
            }
        }
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21641_;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The controller blends changes over CONTROLLER_TRANSITION_TICKS, and every branch returns
        // CONTINUE, so some animation is always set.
        controllers.add(new AnimationController<>(
                this,
                "infected_paramedic_controller",
                CONTROLLER_TRANSITION_TICKS,
                state -> {
                    // Branches are tried in priority order, and any nonzero f_20919_ wins
                    // outright. For example, a grab landing mid-twitch clears BAG_POSE in
                    // triggerAttackPose, so GRAB_ANIMATION is picked below even though the bag
                    // counter had steps left.
                    if (this.f_20919_ > 0) {
                        state.setAnimation(DEATH_ANIMATION);
                        return PlayState.CONTINUE;
                    }
                    if (this.f_19804_.m_135370_(HURT_POSE)) {
                        state.setAnimation(HURT_ANIMATION);
                        return PlayState.CONTINUE;
                    }
                    if (this.f_19804_.m_135370_(ATTACK_POSE)) {
                        state.setAnimation(GRAB_ANIMATION);
                        return PlayState.CONTINUE;
                    }
                    if (this.f_19804_.m_135370_(BAG_POSE)) {
                        state.setAnimation(BAG_ANIMATION);
                        return PlayState.CONTINUE;
                    }
                    state.setAnimation(isVisuallyWalking(state) ? WALK_ANIMATION : IDLE_ANIMATION);
                    return PlayState.CONTINUE;
                }
        ));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.geoCache;
    }

    private void triggerAttackPose() {
        // This restarts the grab at 20 steps even if one is running. Zeroing bagPoseTicks matters
        // because tickActionPoses would otherwise keep returning early inside the bag branch.
        this.attackPoseTicks = ATTACK_POSE_TICKS;
        this.hurtPoseTicks = 0;
        this.bagPoseTicks = 0;
        this.f_19804_.m_135381_(HURT_POSE, false);
        this.f_19804_.m_135381_(BAG_POSE, false);
        this.f_19804_.m_135381_(ATTACK_POSE, true);
    }

    private void triggerHurtPose() {
        // A hit taken during the grab is ignored so the grab plays out. Otherwise the hurt pose
        // runs 11 steps and cancels any bag twitch.
        if (this.f_19804_.m_135370_(ATTACK_POSE)) {
            return;
        }
        this.hurtPoseTicks = HURT_POSE_TICKS;
        this.bagPoseTicks = 0;
        this.f_19804_.m_135381_(BAG_POSE, false);
        this.f_19804_.m_135381_(HURT_POSE, true);
    }

    private void triggerBagPose() {
        // This starts a 24-step twitch and re-rolls the cooldown to 95 plus m_188503_(90). The new
        // cooldown only starts counting after this twitch ends and the idle checks pass.
        this.bagPoseTicks = BAG_POSE_TICKS;
        this.bagPoseCooldown = 95 + this.f_19796_.m_188503_(90);
        this.f_19804_.m_135381_(BAG_POSE, true);
    }

    private void tickActionPoses() {
        // The three countdowns run independently, and each turns its flag off on the call where it
        // reaches zero. For example, a grab set to 20 clears ATTACK_POSE on the 20th call.
        if (this.attackPoseTicks > 0) {
            this.attackPoseTicks--;
            if (this.attackPoseTicks <= 0) {
                this.f_19804_.m_135381_(ATTACK_POSE, false);
            }
        }
        if (this.hurtPoseTicks > 0) {
            this.hurtPoseTicks--;
            if (this.hurtPoseTicks <= 0) {
                this.f_19804_.m_135381_(HURT_POSE, false);
            }
        }
        if (this.bagPoseTicks > 0) {
            this.bagPoseTicks--;
            if (this.bagPoseTicks <= 0) {
                this.f_19804_.m_135381_(BAG_POSE, false);
            }
            // While a twitch runs, the method stops here, so the idle checks and the cooldown are
            // skipped. Only a hit given, a hit taken or death cuts the twitch short.
            return;
        }
        // The idle bag twitch only plays while standing still without a target.
        if (this.f_19804_.m_135370_(ATTACK_POSE) || this.f_19804_.m_135370_(HURT_POSE) || this.m_5448_() != null || this.m_20184_().m_165925_() > WALK_MOTION_THRESHOLD_SQR) {
            // When any of these conditions holds, the cooldown is paused rather than reset, and
            // counting resumes where it stopped once the paramedic is idle again.
            this.f_19804_.m_135381_(BAG_POSE, false);
            return;
        }
        // For example, a cooldown of 55 needs 55 fully idle calls to reach zero, and the 56th such
        // call starts the twitch.
        if (this.bagPoseCooldown > 0) {
            this.bagPoseCooldown--;
            return;
        }
        this.triggerBagPose();
    }

    private void clearActionPoses() {
        // Every counter and flag is zeroed, but bagPoseCooldown is left as it is.
        this.attackPoseTicks = 0;
        this.hurtPoseTicks = 0;
        this.bagPoseTicks = 0;
        this.f_19804_.m_135381_(ATTACK_POSE, false);
        this.f_19804_.m_135381_(HURT_POSE, false);
        this.f_19804_.m_135381_(BAG_POSE, false);
    }

    private boolean isVisuallyWalking(AnimationState<InfectedParamedicEntity> state) {
        // Either signal is enough: the controller's isMoving() or motion above
        // WALK_MOTION_THRESHOLD_SQR.
        return state.isMoving() || this.m_20184_().m_165925_() > WALK_MOTION_THRESHOLD_SQR;
    }
}
