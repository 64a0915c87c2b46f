/*
 * Hostile mob that melee-attacks players, plays GeckoLib animations chosen from three synchronised
 * boolean pose flags, and digs through blocks toward a target it cannot reach. The attack, damage
 * and defence-strike paths set the pose flags, and per-tick countdowns clear them. All writes
 * happen where m_9236_().m_5776_() is false, while the animation controller only reads the flags.
 * Each such tick also runs the digging routine: it picks a nearby block, breaks it if its hardness
 * fits a day-scaled limit, then sends nearby infected monsters toward the breach. The day value
 * from DayScalingManager shortens the dig cooldown and raises the hardness limit.
 */
package com.solnoren.entity;

import com.solnoren.registry.ModBlocks;
import com.solnoren.registry.ModSounds;
import com.solnoren.scaling.DayScalingManager;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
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
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class InfectedMinerEntity extends Monster implements GeoEntity {
    /**
     * Idle and walk clips loop; the four clips below use thenPlay and run once per pose.
     */
    private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin().thenLoop("animation.infected_miner.idle_mine_breathe");
    private static final RawAnimation WALK_ANIMATION = RawAnimation.begin().thenLoop("animation.infected_miner.walk_cave_drag");
    private static final RawAnimation PICKAXE_ANIMATION = RawAnimation.begin().thenPlay("animation.infected_miner.pickaxe_swing");
    private static final RawAnimation SCRAPE_ANIMATION = RawAnimation.begin().thenPlay("animation.infected_miner.ground_scrape");
    private static final RawAnimation HURT_ANIMATION = RawAnimation.begin().thenPlay("animation.infected_miner.hurt_stumble");
    private static final RawAnimation DEATH_ANIMATION = RawAnimation.begin().thenPlay("animation.infected_miner.death_drop_tool");

    /**
     * m_8097_ registers each flag with default false, and the flags are written with m_135381_.
     * After any trigger or clear method runs, at most one of the three is true.
     */
    private static final EntityDataAccessor<Boolean> PICKAXE_POSE = SynchedEntityData.m_135353_(
            InfectedMinerEntity.class,
            EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> SCRAPE_POSE = SynchedEntityData.m_135353_(
            InfectedMinerEntity.class,
            EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> HURT_POSE = SynchedEntityData.m_135353_(
            InfectedMinerEntity.class,
            EntityDataSerializers.f_135035_);

    /**
     * Each trigger resets its counter to the full value, so a new hit restarts the hold rather
     * than adding to it.
     */
    private static final int ATTACK_POSE_TICKS = 24;
    private static final int HURT_POSE_TICKS = 12;
    /**
     * f_20919_ must reach this value in m_6153_ before the entity is removed, which leaves time
     * for the death clip.
     */
    private static final int DEATH_ANIMATION_TICKS = 40;
    private static final int CONTROLLER_TRANSITION_TICKS = 4;
    /**
     * Applies before day 50; tunnelCooldownForDay lowers it to 26 and then 22.
     */
    private static final int TUNNEL_COOLDOWN_TICKS = 32;
    /**
     * Limits breach commands to one per 64 ticks, even when digs come faster.
     */
    private static final int COMMAND_COOLDOWN_TICKS = 64;
    /**
     * Squared range of 900, compared directly with m_20280_(target), so targets beyond 30 blocks
     * are never dug toward.
     */
    private static final double TUNNEL_TARGET_RANGE_SQR = 30.0 * 30.0;
    /**
     * Horizontal half-width of the ally search box around the breach; the vertical half-height is
     * a fixed 8.
     */
    private static final double COMMAND_RADIUS = 18.0;
    private static final double WALK_MOTION_THRESHOLD_SQR = 0.000015;

    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);
    private int attackPoseTicks;
    private int hurtPoseTicks;
    /**
     * Only its parity is read: odd selects the pickaxe swing, even the ground scrape.
     */
    private int attackCycle;
    /**
     * Both cooldowns drop every tick in tickUndergroundSiege, even while no digging happens.
     */
    private int tunnelCooldownTicks;
    private int commandCooldownTicks;

    public InfectedMinerEntity(EntityType<? extends InfectedMinerEntity> entityType, Level level) {
        super(entityType, level);
        this.f_21364_ = 13;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 44.0)
                .m_22268_(Attributes.f_22281_, 5.0)
                .m_22268_(Attributes.f_22279_, 0.24)
                .m_22268_(Attributes.f_22277_, 28.0)
                .m_22268_(Attributes.f_22278_, 0.2)
                .m_22268_(Attributes.f_22284_, 3.0);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // The true argument keeps the chase going without line of sight, which is also one of the
        // cases shouldTunnelTo treats as a blocked path.
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.08, true));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.82));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 12.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    protected void m_8097_() {
        // The three flags start false, so the controller falls through to walk or idle.
        super.m_8097_();
        this.f_19804_.m_135372_(PICKAXE_POSE, false);
        this.f_19804_.m_135372_(SCRAPE_POSE, false);
        this.f_19804_.m_135372_(HURT_POSE, false);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!this.m_9236_().m_5776_()) {
            // The countdown runs before digging, so a pose triggered by a dig on this tick keeps
            // its full 24 ticks instead of losing one at once.
            tickActionPoses();
            tickUndergroundSiege();
        }
    }

    @Override
    public boolean m_7327_(Entity target) {
        boolean hurt = super.m_7327_(target);
        // Pose, particles and sound follow only a hit that super.m_7327_ reports as landed.
        if (hurt && !this.m_9236_().m_5776_()) {
            triggerAttackPose();
            if (this.m_9236_() instanceof ServerLevel level) {
                level.m_8767_(ParticleTypes.f_123797_,
                        target.m_20185_(),
                        target.m_20186_() + 0.75,
                        target.m_20189_(),
                        6,
                        0.22,
                        0.14,
                        0.22,
                        0.02);
                // Passing null as the player excludes no listener from hearing the sound.
                level.m_5594_(null,
                        this.m_20183_(),
                        ModSounds.IDENTITY_MINER_ATTACK.get(),
                        SoundSource.HOSTILE,
                        0.68F,
                        0.72F);
            }
        }
        return hurt;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        boolean hurt = super.m_6469_(source, amount);
        // The m_21223_() > 0 check skips the stumble on a lethal hit.
        if (hurt && !this.m_9236_().m_5776_() && this.m_21223_() > 0.0F) {
            triggerHurtPose();
        }
        return hurt;
    }

    @Override
    public void m_6667_(DamageSource source) {
        if (!this.m_9236_().m_5776_()) {
            // Counters and flags are reset before super.m_6667_, so no pose countdown keeps
            // running into the death state.
            clearActionPoses();
        }
        super.m_6667_(source);
    }

    @Override
    protected void m_6153_() {
        // The parent logic is not called. f_20919_ rises by one per call and also drives the
        // controller's death branch.
        this.f_20919_++;
        if (!this.m_9236_().m_5776_() && this.m_9236_() instanceof ServerLevel level) {
            // Particles and sound fire twice, at counts 1 and 18.
            if (this.f_20919_ == 1 || this.f_20919_ == 18) {
                level.m_8767_(ParticleTypes.f_123762_,
                        this.m_20185_(),
                        this.m_20186_() + 0.7,
                        this.m_20189_(),
                        10,
                        0.3,
                        0.16,
                        0.3,
                        0.02);
                level.m_5594_(null,
                        this.m_20183_(),
                        ModSounds.IDENTITY_MINER_DEATH.get(),
                        SoundSource.HOSTILE,
                        0.78F,
                        0.7F);
            }
            // The m_213877_ guard keeps removal from repeating; entity event 60 is broadcast
            // before removal.
            if (this.f_20919_ >= DEATH_ANIMATION_TICKS && !this.m_213877_()) {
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
        // Branches are checked in a fixed order (death, hurt, scrape, pickaxe, then walk or idle),
        // and clips blend over 4 ticks.
        controllers.add(new AnimationController<>(this,
                "infected_miner_controller",
                CONTROLLER_TRANSITION_TICKS,
                state -> {
            if (this.f_20919_ > 0) {
                state.setAnimation(DEATH_ANIMATION);
                return PlayState.CONTINUE;
            }

            if (this.f_19804_.m_135370_(HURT_POSE)) {
                state.setAnimation(HURT_ANIMATION);
                return PlayState.CONTINUE;
            }

            if (this.f_19804_.m_135370_(SCRAPE_POSE)) {
                state.setAnimation(SCRAPE_ANIMATION);
                return PlayState.CONTINUE;
            }

            if (this.f_19804_.m_135370_(PICKAXE_POSE)) {
                state.setAnimation(PICKAXE_ANIMATION);
                return PlayState.CONTINUE;
            }

            state.setAnimation(isVisuallyWalking(state) ? WALK_ANIMATION : IDLE_ANIMATION);
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.geoCache;
    }

    /**
     * Forces the scrape pose whatever the parity, but still advances attackCycle. Example: at 1
     * after a pickaxe swing, this call makes it 2, and the next landed hit (3) swings the pickaxe
     * again.
     */
    public void triggerDefenseStrikePose() {
        if (this.m_9236_().m_5776_() || this.m_21224_()) return;

        this.attackCycle++;
        this.attackPoseTicks = ATTACK_POSE_TICKS;
        // An attack overrides a running stumble, so its countdown is dropped along with the flag.
        this.hurtPoseTicks = 0;
        this.f_19804_.m_135381_(HURT_POSE, false);
        this.f_19804_.m_135381_(PICKAXE_POSE, false);
        this.f_19804_.m_135381_(SCRAPE_POSE, true);
    }

    private void triggerAttackPose() {
        this.attackCycle++;
        this.attackPoseTicks = ATTACK_POSE_TICKS;
        this.hurtPoseTicks = 0;
        // Alternate between pickaxe swing and ground scrape on successive attacks
        this.f_19804_.m_135381_(HURT_POSE, false);
        // Example: the first hit makes attackCycle 1, setting PICKAXE_POSE true and SCRAPE_POSE
        // false; the second hit (2) flips both.
        this.f_19804_.m_135381_(SCRAPE_POSE, (this.attackCycle & 1) == 0);
        this.f_19804_.m_135381_(PICKAXE_POSE, (this.attackCycle & 1) != 0);
    }

    private void triggerHurtPose() {
        // A hit during an attack pose shows no stumble, so attack clips are never cut short by
        // damage.
        if (this.f_19804_.m_135370_(PICKAXE_POSE) || this.f_19804_.m_135370_(SCRAPE_POSE)) return;

        this.hurtPoseTicks = HURT_POSE_TICKS;
        this.f_19804_.m_135381_(HURT_POSE, true);
    }

    private void tickActionPoses() {
        // A flag is cleared on the tick its counter reaches zero, e.g. 24 ticks after
        // triggerAttackPose.
        if (this.attackPoseTicks > 0) {
            this.attackPoseTicks--;
            if (this.attackPoseTicks <= 0) {
                this.f_19804_.m_135381_(PICKAXE_POSE, false);
                this.f_19804_.m_135381_(SCRAPE_POSE, false);
            }
        }

        if (this.hurtPoseTicks > 0) {
            this.hurtPoseTicks--;
            if (this.hurtPoseTicks <= 0) {
                this.f_19804_.m_135381_(HURT_POSE, false);
            }
        }
    }

    private void tickUndergroundSiege() {
        // The cooldowns tick before the guards below, so they keep counting while there is no
        // target.
        if (this.tunnelCooldownTicks > 0) {
            this.tunnelCooldownTicks--;
        }
        if (this.commandCooldownTicks > 0) {
            this.commandCooldownTicks--;
        }
        if (!(this.m_9236_() instanceof ServerLevel level) || this.tunnelCooldownTicks > 0 || this.m_21224_()) return;

        LivingEntity target = this.m_5448_();
        // The method continues only if a target exists, m_6084_ is true for it, it is within 30
        // blocks, and shouldTunnelTo agrees.
        if (target == null || !target.m_6084_() || this.m_20280_(target) > TUNNEL_TARGET_RANGE_SQR || !shouldTunnelTo(level, target)) {
            return;
        }

        BlockPos tunnelBlock = findTunnelBlock(level, target);
        // Returning here leaves the dig cooldown at zero, so the search retries next tick.
        if (tunnelBlock == null) {
            return;
        }

        BlockState state = level.m_8055_(tunnelBlock);
        // Cooldown and pose are set before the break attempt, so a failed m_46953_ still costs a
        // full cooldown and still shows the swing.
        this.tunnelCooldownTicks = tunnelCooldownForDay(level);
        triggerAttackPose();
        // Level event 2001 plays the block-break particles and sound for the given state
        level.m_46796_(2001, tunnelBlock, Block.m_49956_(state));
        boolean removed = level.m_46953_(tunnelBlock, false, this);
        if (!removed) {
            return;
        }

        // Sounds, particles and the breach command follow only a successful removal.
        level.m_5594_(null, tunnelBlock, SoundEvents.f_12442_, SoundSource.HOSTILE, 1.0F, 0.55F);
        level.m_5594_(null,
                this.m_20183_(),
                ModSounds.IDENTITY_MINER_ATTACK.get(),
                SoundSource.HOSTILE,
                0.95F,
                0.62F);
        level.m_8767_(ParticleTypes.f_123762_,
                tunnelBlock.m_123341_() + 0.5,
                tunnelBlock.m_123342_() + 0.55,
                tunnelBlock.m_123343_() + 0.5,
                10,
                0.22,
                0.18,
                0.22,
                0.02);
        // This runs on every successful dig but acts at most once per 64 ticks. With digs every 22
        // ticks, only every third one issues commands.
        commandInfectedThroughBreach(level, target, tunnelBlock);
    }

    private boolean shouldTunnelTo(ServerLevel level, LivingEntity target) {
        boolean targetProtectedByBlocks = !level.m_45527_(target.m_20183_());
        boolean minerUnderground = isUnderground(level, this);
        boolean targetUnderground = isUnderground(level, target);
        // Any of these counts: f_19862_ set, m_142582_(target) false, or the target more than 1.15
        // above the miner.
        boolean pathBlocked = this.f_19862_
                || !this.m_142582_(target)
                || target.m_20186_() > this.m_20186_() + 1.15;
        // A blocked path alone is not enough. A target standing 2 blocks higher and in view, with
        // both positions passing m_45527_ and no deeper than 8 below m_5736_(), gives false.
        return pathBlocked && (targetProtectedByBlocks || minerUnderground || targetUnderground);
    }

    private BlockPos findTunnelBlock(ServerLevel level, LivingEntity target) {
        // Digging follows the horizontal axis toward the target; the vertical bias comes only from
        // the height checks below.
        Direction direction = horizontalDirectionToward(target);
        BlockPos base = this.m_20183_();
        BlockPos front = base.m_121945_(direction);
        // With thresholds of +1.4 and -0.7, both flags can never be true at once, so at most one
        // bias applies.
        boolean targetAbove = target.m_20186_() > this.m_20186_() + 1.4;
        boolean targetBelow = target.m_20186_() < this.m_20186_() - 0.7;

        // Candidates in priority order; the later ones bias toward digging up or down depending on the target's height
        BlockPos[] candidates = new BlockPos[]{
                front,
                front.m_7494_(),
                front.m_6630_(2),
                base.m_7494_(),
                targetAbove ? base.m_6630_(2) : front.m_7495_(),
                targetAbove ? front.m_6630_(3) : base.m_7495_(),
                targetBelow ? front.m_7495_() : front.m_7494_(),
                targetBelow ? base.m_7495_() : base.m_6630_(2)
        };

        // The first acceptable candidate wins, so the block straight ahead is always tried first;
        // null means none qualified.
        for (BlockPos candidate : candidates) {
            if (canTunnelBreak(level, candidate)) {
                return candidate;
            }
        }
        return null;
    }

    private boolean canTunnelBreak(ServerLevel level, BlockPos pos) {
        // Positions failing the m_6857_().m_61937_ test are never dug.
        if (!level.m_6857_().m_61937_(pos)) return false;

        BlockState state = level.m_8055_(pos);
        // Rejects states with m_60795_ true or m_155947_ true, and states whose fluid state is not
        // m_76178_.
        if (state.m_60795_() || !state.m_60819_().m_76178_() || state.m_155947_()) return false;
        // Four of the mod's own blocks and the thirteen vanilla blocks below are refused whatever
        // their hardness.
        if (state.m_60713_(ModBlocks.INFECTED_RESEARCH_TABLE.get())
                || state.m_60713_(ModBlocks.ARMAMENT_TABLE.get())
                || state.m_60713_(ModBlocks.MUTATED_REPAIR_TABLE.get())
                || state.m_60713_(ModBlocks.QUARANTINE_SUPER_DOOR.get())) return false;
        if (state.m_60713_(Blocks.f_50752_)
                || state.m_60713_(Blocks.f_50375_)
                || state.m_60713_(Blocks.f_50272_)
                || state.m_60713_(Blocks.f_50448_)
                || state.m_60713_(Blocks.f_50447_)
                || state.m_60713_(Blocks.f_50677_)
                || state.m_60713_(Blocks.f_50454_)
                || state.m_60713_(Blocks.f_50258_)
                || state.m_60713_(Blocks.f_50257_)
                || state.m_60713_(Blocks.f_50142_)
                || state.m_60713_(Blocks.f_50080_)
                || state.m_60713_(Blocks.f_50723_)
                || state.m_60713_(Blocks.f_220863_)) return false;

        // Negative hardness is refused. A block of hardness 9 is refused before day 50 (limit 7)
        // and accepted from day 50 (limit 10).
        float hardness = state.m_60800_(level, pos);
        return hardness >= 0.0F && hardness <= maxTunnelHardness(level);
    }

    private void commandInfectedThroughBreach(ServerLevel level, LivingEntity target, BlockPos breachPos) {
        if (this.commandCooldownTicks > 0) return;
        // The cooldown is set before searching, so it applies even if no ally is found.
        this.commandCooldownTicks = COMMAND_COOLDOWN_TICKS;
        AABB commandBox = new AABB(breachPos).m_82377_(COMMAND_RADIUS, 8.0, COMMAND_RADIUS);
        // Excludes this miner, entities with m_6084_ false, and anything
        // ModEntityPredicates.isInfectedHostile rejects.
        for (Monster infected : level.m_6443_(
                Monster.class,
                commandBox,
                entity -> entity != this && entity.m_6084_() && ModEntityPredicates.isInfectedHostile(entity))) {
            infected.m_6710_(target);
            // Each ally is sent to the breach block's x and z centre at its base y, with factor
            // 1.12.
            infected.m_21573_().m_26519_(
                    breachPos.m_123341_() + 0.5,
                    breachPos.m_123342_(),
                    breachPos.m_123343_() + 0.5,
                    1.12);
            // Lasts 100 ticks at amplifier 0; the flags follow the constructor's ambient, visible,
            // showIcon order.
            infected.m_7292_(new MobEffectInstance(
                    MobEffects.f_19596_,
                    100,
                    0,
                    true,
                    false,
                    true));
        }
    }

    /**
     * Thresholds are checked from the highest down: day 90 gives 22, day 60 gives 26, day 10 gives
     * 32.
     */
    private int tunnelCooldownForDay(ServerLevel level) {
        long day = DayScalingManager.getCurrentDay(level);
        if (day >= 80L) return 22;
        if (day >= 50L) return 26;
        return TUNNEL_COOLDOWN_TICKS;
    }

    /**
     * Uses the same day thresholds as tunnelCooldownForDay: 7.0, then 10.0 from day 50, then 12.0
     * from day 80.
     */
    private double maxTunnelHardness(ServerLevel level) {
        long day = DayScalingManager.getCurrentDay(level);
        if (day >= 80L) return 12.0;
        if (day >= 50L) return 10.0;
        return 7.0;
    }

    private boolean isUnderground(ServerLevel level, LivingEntity entity) {
        BlockPos pos = entity.m_20183_();
        // Either test suffices. With m_5736_() at 63, Y 54 counts even where m_45527_ is true, but
        // Y 55 does not.
        return !level.m_45527_(pos) || pos.m_123342_() < level.m_5736_() - 8;
    }

    private net.minecraft.core.Direction horizontalDirectionToward(LivingEntity target) {
        double dx = target.m_20185_() - this.m_20185_();
        double dz = target.m_20189_() - this.m_20189_();
        // If the target is within 0.001 on both axes, the direction falls back to
        // Direction.m_122364_ of m_146908_().
        if (Math.abs(dx) < 0.001 && Math.abs(dz) < 0.001) {
            return net.minecraft.core.Direction.m_122364_(this.m_146908_());
        }
        // The larger axis difference wins and ties go to z. Example: dx 3, dz -5 gives NORTH; dx
        // 4, dz 4 gives SOUTH.
        if (Math.abs(dx) > Math.abs(dz)) {
            return dx > 0.0 ? net.minecraft.core.Direction.EAST : net.minecraft.core.Direction.WEST;
        }
        return dz > 0.0 ? net.minecraft.core.Direction.SOUTH : net.minecraft.core.Direction.NORTH;
    }

    private void clearActionPoses() {
        this.attackPoseTicks = 0;
        this.hurtPoseTicks = 0;
        this.f_19804_.m_135381_(PICKAXE_POSE, false);
        this.f_19804_.m_135381_(SCRAPE_POSE, false);
        this.f_19804_.m_135381_(HURT_POSE, false);
    }

    private boolean isVisuallyWalking(AnimationState<InfectedMinerEntity> state) {
        // Either GeckoLib's movement flag or an m_165925_ motion value above 0.000015 selects the
        // walk clip.
        return state.isMoving()
                || this.m_20184_().m_165925_() > WALK_MOTION_THRESHOLD_SQR;
    }
}
