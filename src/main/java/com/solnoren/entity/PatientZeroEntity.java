/*
 * Implements a boss zombie that tracks its health as one of three synced phases, runs a
 * server-side ability schedule against absolute server-tick deadlines, and mirrors its health into
 * a boss bar. Each server tick re-applies marker flags, recomputes the phase, counts down the
 * outbreak pose, refreshes the bar, then runs abilities anchored on the nearest qualifying player.
 * The abilities spawn variant zombies through spawnVariants or drop contamination clouds, and each
 * one triggers the outbreak pose that the animation controller reads from synced data.
 * configureForSpawn sets scaled stats and the first deadlines, and saving and loading rebase those
 * deadlines so the remaining wait carries over when the server tick counter changes.
 */
package com.solnoren.entity;

import com.solnoren.config.CommonConfig;
import com.solnoren.infection.ContaminationCloudManager;
import com.solnoren.loot.LootContextHelper;
import com.solnoren.loot.ZombieSpawnSource;
import com.solnoren.night.NightEventManager;
import com.solnoren.registry.ModSounds;
import com.solnoren.scaling.ZombieScalingManager;
import com.solnoren.variant.ZombieVariantSpawnContext;
import com.solnoren.variant.ZombieVariantType;
import com.solnoren.visual.ModVisualParticles;
import com.solnoren.world.SpawnSafetyHelper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * GeckoLib drives the model animation through registerControllers and the instance cache held in
 * geoCache.
 */
public class PatientZeroEntity extends Zombie implements GeoEntity {
    private static final String BOSS_NAME_KEY = "entity.noches_muertas.patient_zero";
    private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin()
        .thenLoop("animation.patient_zero.idle");
    private static final RawAnimation WALK_ANIMATION = RawAnimation.begin()
        .thenLoop("animation.patient_zero.walk");
    private static final RawAnimation OUTBREAK_ANIMATION = RawAnimation.begin()
        .thenPlay("animation.patient_zero.outbreak");

    /**
     * Synced phase id, read through getPatientZeroPhase; it holds PatientZeroPhase ids 1 to 3 and
     * starts at PORTADOR.
     */
    private static final EntityDataAccessor<Integer> PHASE = SynchedEntityData.m_135353_(
            PatientZeroEntity.class,
            EntityDataSerializers.f_135028_
    );
    /**
     * Synced flag that the animation controller checks; triggerOutbreakPose sets it and
     * tickOutbreakPose clears it after OUTBREAK_POSE_TICKS server ticks.
     */
    private static final EntityDataAccessor<Boolean> OUTBREAK_POSE = SynchedEntityData.m_135353_(
            PatientZeroEntity.class,
            EntityDataSerializers.f_135035_
    );
    private static final int OUTBREAK_POSE_TICKS = 48;
    /**
     * Crowd cap: the call, reinforcement and total outbreak are each skipped when this many other
     * living zombies are within 48 blocks.
     */
    private static final int MAX_ABILITY_ZOMBIES_NEARBY = 28;
    /**
     * Half-width added around the boss box when searching for the anchor player; with no player in
     * it, no ability runs.
     */
    private static final double ABILITY_ANCHOR_RADIUS = 64.0D;

    /**
     * Built with the default title; resolveBossBarName swaps in a custom name later.
     */
    private final ServerBossEvent bossEvent = new ServerBossEvent(
            defaultBossBarName(),
            BossEvent.BossBarColor.RED,
            BossEvent.BossBarOverlay.PROGRESS
    );

    /**
     * Absolute server-tick deadlines, not countdowns. They stay zero unless configureForSpawn or
     * loading sets them, so an unconfigured boss fires its first call on the first tick that has
     * an anchor.
     */
    private int nextCallTick;
    private int nextPulseTick;
    private int nextReinforcementTick;
    /**
     * Counts successful reinforcement attempts; performMutationReinforcement stops at 4, and the
     * count is saved with the entity.
     */
    private int reinforcementUses;
    /**
     * Server-side countdown for the pose; only the flag is synced, not this counter.
     */
    private int outbreakPoseTicks;
    /**
     * Set once the COLAPSO outbreak has been attempted, so it runs at most once per boss, and the
     * flag survives reloads.
     */
    private boolean totalOutbreakUsed;

    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);

    public PatientZeroEntity(EntityType<? extends PatientZeroEntity> entityType, Level level) {
        super(entityType, level);
        markAsPatientZero();
    }

    /**
     * Starts from the base zombie attributes and overrides six of them; configureForSpawn later
     * overwrites four with config values and leaves the last two as set here.
     */
    public static AttributeSupplier.Builder m_34328_() {
        return Zombie.m_34328_()
                .m_22268_(Attributes.f_22276_, 460.0D)
                .m_22268_(Attributes.f_22281_, 12.0D)
                .m_22268_(Attributes.f_22279_, 0.215D)
                .m_22268_(Attributes.f_22278_, 0.88D)
                .m_22268_(Attributes.f_22284_, 12.0D)
                .m_22268_(Attributes.f_22285_, 6.0D);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Defaults are phase PORTADOR and pose off; updatePhase corrects the phase on the first
        // server tick.
        this.f_19804_.m_135372_(PHASE, PatientZeroPhase.PORTADOR.id);
        this.f_19804_.m_135372_(OUTBREAK_POSE, false);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Everything after this runs on the server only; the client just renders from the synced
        // phase and pose.
        if (this.m_9236_().m_5776_()) {
            return;
        }

        // Order matters: the phase is recomputed before abilities read it, and the pose countdown
        // runs before abilities, so a pose started this tick keeps its full 48 ticks.
        markAsPatientZero();
        updatePhase();
        tickOutbreakPose();
        updateBossBar();
        tickAbilities();
    }

    @Override
    public boolean m_7327_(Entity target) {
        // Blood mist appears only when the hit landed.
        boolean hurt = super.m_7327_(target);
        if (hurt && !this.m_9236_().m_5776_() && this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(
                    ModVisualParticles.bloodMist(),
                    target.m_20185_(),
                    target.m_20186_() + 1.0D,
                    target.m_20189_(),
                    6,
                    0.3D,
                    0.2D,
                    0.3D,
                    0.02D
            );
        }
        return hurt;
    }

    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        // The bar is refreshed before the player is added, so they first see the current name and
        // progress.
        if (CommonConfig.PATIENT_ZERO_ENABLE_BOSS_BAR.get()) {
            updateBossBar();
            this.bossEvent.m_8321_(true);
            this.bossEvent.m_6543_(player);
        }
    }

    @Override
    public void m_6593_(@Nullable Component name) {
        super.m_6593_(name);
        // Keeps the bar title in step with renames; a null or blank name falls back to the default
        // red title.
        this.bossEvent.m_6456_(resolveBossBarName());
    }

    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        this.bossEvent.m_6539_(player);
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        super.m_142687_(reason);
        // Drops every viewer so the bar does not linger after the entity is removed.
        this.bossEvent.m_7706_();
    }

    @Override
    public void m_6667_(DamageSource source) {
        // Feedback and the cloud come before the superclass death handling; this cloud uses radius
        // 4.5 and 240 ticks, larger than the pulse cloud.
        if (!this.m_9236_().m_5776_() && this.m_9236_() instanceof ServerLevel serverLevel) {
            emitDeathFeedback(serverLevel);
            if (CommonConfig.PATIENT_ZERO_ENABLE_CONTAMINATION.get()) {
                ContaminationCloudManager.trySpawnCloud(
                        serverLevel,
                        this.m_20185_(),
                        this.m_20186_() + 0.1D,
                        this.m_20189_(),
                        4.5D,
                        240,
                        true
                );
            }
        }
        super.m_6667_(source);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("PatientZeroNextCallTick", this.nextCallTick);
        tag.m_128405_("PatientZeroNextPulseTick", this.nextPulseTick);
        tag.m_128405_("PatientZeroNextReinforcementTick", this.nextReinforcementTick);
        tag.m_128405_("PatientZeroReinforcementUses", this.reinforcementUses);
        tag.m_128379_("PatientZeroTotalOutbreakUsed", this.totalOutbreakUsed);
        // The saved tick lets loading measure how far the tick counter moved; without a server it
        // is omitted, and the deadlines load unshifted.
        MinecraftServer server = this.m_9236_().m_7654_();
        if (server != null) {
            tag.m_128405_("PatientZeroSavedTick", server.m_129921_());
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.nextCallTick = tag.m_128451_("PatientZeroNextCallTick");
        this.nextPulseTick = tag.m_128451_("PatientZeroNextPulseTick");
        this.nextReinforcementTick = tag.m_128451_("PatientZeroNextReinforcementTick");
        MinecraftServer server = this.m_9236_().m_7654_();
        if (server != null && tag.m_128441_("PatientZeroSavedTick")) {
            // Rebase the deadlines onto the current server tick counter, keeping the remaining time.
            int shift = server.m_129921_() - tag.m_128451_("PatientZeroSavedTick");
            // Example: saved at tick 10000 with a call due at 10100, then loaded when the counter
            // reads 300, gives a shift of -9700, so the call is due at 400, still 100 ticks away.
            this.nextCallTick += shift;
            this.nextPulseTick += shift;
            this.nextReinforcementTick += shift;
        }
        this.reinforcementUses = tag.m_128451_("PatientZeroReinforcementUses");
        this.totalOutbreakUsed = tag.m_128471_("PatientZeroTotalOutbreakUsed");
        // Flags and bar are refreshed at once, so a loaded boss is marked and shows correct
        // progress before its next tick.
        markAsPatientZero();
        updateBossBar();
    }

    /**
     * Spawning code calls this after construction; it scales health by day, applies config stats,
     * fills health, and schedules the first call, pulse and reinforcement 120, 260 and 420 ticks
     * ahead.
     */
    public void configureForSpawn(ServerLevel level, long currentDay, boolean bloodMoonActive) {
        markAsPatientZero();
        this.getPersistentData().m_128405_(
                "noches_muertas.level",
                currentDay > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) currentDay
        );
        this.getPersistentData().m_128379_("noches_muertas.blood_moon_spawned", bloodMoonActive);

        // Example with base 300, 20 per day, minimum day 10 and cap 600: day 14 gives 300 + 4*20 =
        // 380, day 40 gives 900 capped to 600, and any day before the minimum gives the base.
        long daysAfterMinimum = Math.max(0L, currentDay - CommonConfig.PATIENT_ZERO_MIN_DAY.get());
        double health = Math.min(
                CommonConfig.PATIENT_ZERO_MAX_HEALTH.get(),
                CommonConfig.PATIENT_ZERO_BASE_HEALTH.get()
                        + daysAfterMinimum * CommonConfig.PATIENT_ZERO_HEALTH_PER_DAY.get()
        );
        // Applied after the cap, so a blood-moon boss can exceed the configured maximum: 600 with
        // a multiplier of 1.5 gives 900.
        if (bloodMoonActive) {
            health *= CommonConfig.PATIENT_ZERO_BLOOD_MOON_HEALTH_MULTIPLIER.get();
        }

        setAttribute(Attributes.f_22276_, health);
        setAttribute(Attributes.f_22281_, CommonConfig.PATIENT_ZERO_DAMAGE.get());
        setAttribute(Attributes.f_22279_, CommonConfig.PATIENT_ZERO_SPEED.get());
        setAttribute(Attributes.f_22278_, CommonConfig.PATIENT_ZERO_KNOCKBACK_RESISTANCE.get());
        // Current health is set after the attribute, so the boss starts full at the new value.
        this.m_21153_((float) health);

        int serverTick = level.m_7654_().m_129921_();
        this.nextCallTick = serverTick + 120;
        this.nextPulseTick = serverTick + 260;
        this.nextReinforcementTick = serverTick + 420;
        // At full health this resolves to PORTADOR.
        updatePhase();
        updateBossBar();
    }

    public boolean isOutbreakPoseActive() {
        return this.f_19804_.m_135370_(OUTBREAK_POSE);
    }

    public PatientZeroPhase getPatientZeroPhase() {
        return PatientZeroPhase.byId(this.f_19804_.m_135370_(PHASE));
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Transitions blend over 7 ticks, and the outbreak pose overrides walk and idle while its
        // flag is set.
        controllers.add(new AnimationController<>(this, "patient_zero_controller", 7, state -> {
            if (isOutbreakPoseActive()) {
                state.setAnimation(OUTBREAK_ANIMATION);
                return PlayState.CONTINUE;
            }
            state.setAnimation(state.isMoving() ? WALK_ANIMATION : IDLE_ANIMATION);
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.geoCache;
    }

    private void tickAbilities() {
        // Abilities need a server level and a living boss.
        if (!(this.m_9236_() instanceof ServerLevel serverLevel) || !this.m_6084_()) {
            return;
        }

        ServerPlayer anchor = findNearestValidPlayer(serverLevel);
        if (anchor == null) {
            return;
        }

        int serverTick = serverLevel.m_7654_().m_129921_();
        PatientZeroPhase phase = getPatientZeroPhase();

        // Each cooldown restarts from the current tick after every attempt, even when the ability
        // bails out on the crowd cap, so a crowded area waits a full cooldown before the next try
        // instead of retrying every tick.
        if (serverTick >= this.nextCallTick) {
            performInfectiousCall(serverLevel, anchor, phase);
            this.nextCallTick = serverTick + CommonConfig.PATIENT_ZERO_CALL_COOLDOWN_TICKS.get();
        }

        // Pulse and reinforcement unlock at BROTE_ACTIVO and stay on in COLAPSO, because the check
        // compares ids.
        if (phase.id >= PatientZeroPhase.BROTE_ACTIVO.id && serverTick >= this.nextPulseTick) {
            performContaminationPulse(serverLevel);
            this.nextPulseTick = serverTick + CommonConfig.PATIENT_ZERO_PULSE_COOLDOWN_TICKS.get();
        }

        if (phase.id >= PatientZeroPhase.BROTE_ACTIVO.id && serverTick >= this.nextReinforcementTick) {
            performMutationReinforcement(serverLevel, anchor, phase);
            this.nextReinforcementTick = serverTick + CommonConfig.PATIENT_ZERO_REINFORCEMENT_COOLDOWN_TICKS.get();
        }

        // Marked used even if the crowd cap skipped the outbreak, so it is never retried.
        if (phase == PatientZeroPhase.COLAPSO && !this.totalOutbreakUsed) {
            performTotalOutbreak(serverLevel, anchor);
            this.totalOutbreakUsed = true;
        }
    }

    private void performInfectiousCall(ServerLevel level, ServerPlayer anchor, PatientZeroPhase phase) {
        if (countAbilityZombiesNearby(level) >= MAX_ABILITY_ZOMBIES_NEARBY) {
            return;
        }

        // A random bound of 3 adds 0 to 2, so PORTADOR calls 3 to 5 minions and later phases call
        // 4 to 6.
        int minions = phase == PatientZeroPhase.PORTADOR
                ? 3 + level.f_46441_.m_188503_(3)
                : 4 + level.f_46441_.m_188503_(3);
        List<ZombieVariantType> variants = new ArrayList<>();
        for (int index = 0; index < minions; index++) {
            // Each minion is a RUNNER with a 28% chance, otherwise COMMON_INFECTED.
            variants.add(level.f_46441_.m_188500_() < 0.28D
                    ? ZombieVariantType.RUNNER
                    : ZombieVariantType.COMMON_INFECTED);
        }

        spawnVariants(level, anchor, variants);
        // Pose, particles and roar fire even if no minion found a safe position.
        triggerOutbreakPose(level, ModVisualParticles.bloodMoonMote(), 12);
        if (CommonConfig.PATIENT_ZERO_ENABLE_SOUNDS.get()) {
            level.m_5594_(null, this.m_20183_(), ModSounds.PATIENT_ZERO_ROAR.get(), SoundSource.HOSTILE, 1.1F, 0.95F);
        }
    }

    private void performContaminationPulse(ServerLevel level) {
        if (!CommonConfig.PATIENT_ZERO_ENABLE_CONTAMINATION.get()) {
            return;
        }

        // The cloud lasts 260 ticks under a blood moon and 220 otherwise.
        ContaminationCloudManager.trySpawnCloud(
                level,
                this.m_20185_(),
                this.m_20186_() + 0.1D,
                this.m_20189_(),
                4.25D,
                NightEventManager.isBloodMoonActive(level) ? 260 : 220,
                true
        );
        triggerOutbreakPose(level, ModVisualParticles.toxicMist(), 24);
        if (CommonConfig.PATIENT_ZERO_ENABLE_SOUNDS.get()) {
            level.m_5594_(null, this.m_20183_(), ModSounds.PATIENT_ZERO_PHASE.get(), SoundSource.HOSTILE, 1.0F, 1.0F);
        }
    }

    private void performMutationReinforcement(ServerLevel level, ServerPlayer anchor, PatientZeroPhase phase) {
        if (this.reinforcementUses >= 4 || countAbilityZombiesNearby(level) >= MAX_ABILITY_ZOMBIES_NEARBY) {
            return;
        }

        ZombieVariantType variant;
        // In COLAPSO the bloater takes 45%, then a second roll splits the rest, giving screamer
        // and tank about 27.5% each; in BROTE_ACTIVO screamer and tank are 50% each.
        if (phase == PatientZeroPhase.COLAPSO && level.f_46441_.m_188500_() < 0.45D) {
            variant = ZombieVariantType.INFECTIOUS_BLOATER;
        } else if (level.f_46441_.m_188500_() < 0.50D) {
            variant = ZombieVariantType.SCREAMER;
        } else {
            variant = ZombieVariantType.TANK;
        }

        spawnVariants(level, anchor, List.of(variant));
        // Counted even when the single spawn found no safe position or no entity.
        this.reinforcementUses++;
        triggerOutbreakPose(level, ModVisualParticles.mutationSpark(), 10);
    }

    private void performTotalOutbreak(ServerLevel level, ServerPlayer anchor) {
        if (countAbilityZombiesNearby(level) >= MAX_ABILITY_ZOMBIES_NEARBY) {
            return;
        }

        // Two to four common infected.
        int commonCount = Math.min(4, 2 + level.f_46441_.m_188503_(3));
        List<ZombieVariantType> variants = new ArrayList<>();
        for (int index = 0; index < commonCount; index++) {
            variants.add(ZombieVariantType.COMMON_INFECTED);
        }
        // The list holds 4 to 7 entries: the commons, one runner, a bloater or screamer, and a
        // tank 45% of the time.
        variants.add(ZombieVariantType.RUNNER);
        variants.add(level.f_46441_.m_188499_() ? ZombieVariantType.INFECTIOUS_BLOATER : ZombieVariantType.SCREAMER);
        if (level.f_46441_.m_188500_() < 0.45D) {
            variants.add(ZombieVariantType.TANK);
        }

        int maxMinions = CommonConfig.PATIENT_ZERO_TOTAL_OUTBREAK_MINIONS_MAX.get();
        // Truncation keeps the head of the list, so the tank, then the bloater or screamer, then
        // the runner are dropped first; a maximum of 3 leaves only commons.
        if (variants.size() > maxMinions) {
            variants = variants.subList(0, maxMinions);
        }

        spawnVariants(level, anchor, variants);
        triggerOutbreakPose(level, ModVisualParticles.toxicMist(), 32);
        triggerOutbreakPose(level, ModVisualParticles.mutationSpark(), 14);

        if (CommonConfig.PATIENT_ZERO_ENABLE_MESSAGES.get()) {
            // Action-bar message to players within 64 blocks of the boss box.
            for (ServerPlayer player : level.m_45976_(ServerPlayer.class, this.m_20191_().m_82400_(64.0D))) {
                player.m_5661_(Component.m_237115_("message.noches_muertas.patient_zero_total_outbreak"), true);
            }
        }
        if (CommonConfig.PATIENT_ZERO_ENABLE_SOUNDS.get()) {
            level.m_5594_(null, this.m_20183_(), ModSounds.PATIENT_ZERO_PHASE.get(), SoundSource.HOSTILE, 0.95F, 0.85F);
        }
    }

    /**
     * Each variant gets its own safe-position search around the anchor; a variant with no position
     * or no entity from the factory is skipped, so the returned count can be lower than the list
     * size.
     */
    private int spawnVariants(ServerLevel level, ServerPlayer anchor, List<ZombieVariantType> variants) {
        int spawned = 0;
        // One scaling context serves the whole batch, chosen by whether a blood moon is active at
        // spawn time.
        ZombieVariantSpawnContext context = NightEventManager.isBloodMoonActive(level)
                ? ZombieVariantSpawnContext.BLOOD_MOON_HORDE
                : ZombieVariantSpawnContext.HORDE;

        for (ZombieVariantType variant : variants) {
            Optional<BlockPos> safePos = SpawnSafetyHelper.findSafeHordeSpawnPosition(level, anchor, level.f_46441_);
            if (safePos.isEmpty()) {
                continue;
            }

            Zombie zombie = ZombieEntityFactory.createForVariant(level, variant);
            if (zombie == null) {
                continue;
            }

            BlockPos pos = safePos.get();
            // Centred on the block, with a random yaw.
            zombie.m_7678_(
                    pos.m_123341_() + 0.5D,
                    pos.m_123342_(),
                    pos.m_123343_() + 0.5D,
                    level.f_46441_.m_188501_() * 360.0F,
                    0.0F
            );
            // Spawn finalization runs before the source marker and scaling, and the zombie joins
            // the world only after all three.
            zombie.m_6518_(
                    level,
                    level.m_6436_(pos),
                    MobSpawnType.EVENT,
                    null,
                    null
            );
            LootContextHelper.markSpawnSource(zombie, ZombieSpawnSource.BOSS_MINION);
            ZombieScalingManager.scaleZombieIfNeeded(zombie, level, context, variant);
            level.m_47205_(zombie);
            spawned++;
        }
        return spawned;
    }

    private void triggerOutbreakPose(ServerLevel level, ParticleOptions particle, int count) {
        // Every trigger restarts the full 48-tick window, so back-to-back effects extend one pose
        // rather than stacking.
        this.outbreakPoseTicks = OUTBREAK_POSE_TICKS;
        this.f_19804_.m_135381_(OUTBREAK_POSE, true);
        level.m_8767_(particle, this.m_20185_(), this.m_20186_() + 1.3D, this.m_20189_(), count, 0.65D, 0.55D, 0.65D, 0.025D);
    }

    private void tickOutbreakPose() {
        // The counter is decremented only while positive, and the flag is cleared on the tick it
        // reaches zero.
        if (this.outbreakPoseTicks > 0 && --this.outbreakPoseTicks <= 0) {
            this.f_19804_.m_135381_(OUTBREAK_POSE, false);
        }
    }

    private void updatePhase() {
        float maxHealth = this.m_21233_();
        // Zero max health counts as full. Example: with 460 max, 300 current gives about 0.65,
        // which is BROTE_ACTIVO, and 161 gives 0.35, which is COLAPSO because the bounds are
        // inclusive.
        float healthPercent = maxHealth <= 0.0F ? 1.0F : this.m_21223_() / maxHealth;
        PatientZeroPhase nextPhase;

        if (healthPercent <= 0.35F) {
            nextPhase = PatientZeroPhase.COLAPSO;
        } else if (healthPercent <= 0.70F) {
            nextPhase = PatientZeroPhase.BROTE_ACTIVO;
        } else {
            nextPhase = PatientZeroPhase.PORTADOR;
        }

        // Effects fire only on a change, and healing above a threshold moves back to an earlier
        // phase. The sound pitch rises with the phase id: 0.89, 0.93 and 0.97.
        if (this.f_19804_.m_135370_(PHASE) != nextPhase.id) {
            this.f_19804_.m_135381_(PHASE, nextPhase.id);
            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                triggerOutbreakPose(serverLevel, ParticleTypes.f_123784_, 16);
                triggerOutbreakPose(serverLevel, ModVisualParticles.mutationSpark(), 10);
                if (CommonConfig.PATIENT_ZERO_ENABLE_SOUNDS.get()) {
                    serverLevel.m_5594_(
                            null,
                            this.m_20183_(),
                            ModSounds.PATIENT_ZERO_PHASE.get(),
                            SoundSource.HOSTILE,
                            1.0F,
                            0.85F + nextPhase.id * 0.04F
                    );
                }
            }
        }
    }

    private void updateBossBar() {
        // When the config disables the bar, it is hidden and emptied on every tick, so the setting
        // takes effect on a live boss.
        if (!CommonConfig.PATIENT_ZERO_ENABLE_BOSS_BAR.get()) {
            this.bossEvent.m_8321_(false);
            this.bossEvent.m_7706_();
            return;
        }

        float maxHealth = this.m_21233_();
        // Zero max health shows an empty bar, unlike updatePhase, which treats it as full;
        // progress is clamped to 0..1.
        float progress = maxHealth <= 0.0F ? 0.0F : this.m_21223_() / maxHealth;
        this.bossEvent.m_8321_(true);
        this.bossEvent.m_6456_(resolveBossBarName());
        this.bossEvent.m_142711_(Math.max(0.0F, Math.min(1.0F, progress)));
    }

    private Component resolveBossBarName() {
        Component customName = this.m_7770_();
        // A blank custom name counts as none, and a real one is copied before use.
        if (customName != null && !customName.getString().isBlank()) {
            return customName.m_6881_();
        }
        return defaultBossBarName();
    }

    private static Component defaultBossBarName() {
        return Component.m_237115_(BOSS_NAME_KEY)
                .m_130944_(ChatFormatting.RED, ChatFormatting.BOLD);
    }

    private ServerPlayer findNearestValidPlayer(ServerLevel level) {
        // Only players inside the inflated box that pass the filter count; the nearest wins, and
        // null pauses all abilities while the deadlines keep aging, so overdue abilities fire when
        // a player returns.
        return level.m_6443_(
                        ServerPlayer.class,
                        this.m_20191_().m_82400_(ABILITY_ANCHOR_RADIUS),
                        player -> player.m_6084_() && !player.m_5833_()
                ).stream()
                .min(Comparator.comparingDouble(player -> player.m_20280_(this)))
                .orElse(null);
    }

    /**
     * Counts every living Zombie subtype within a 48-block inflated box, not only this boss's
     * minions, and excludes the boss itself.
     */
    private int countAbilityZombiesNearby(ServerLevel level) {
        return level.m_6443_(
                Zombie.class,
                this.m_20191_().m_82400_(48.0D),
                zombie -> zombie.m_6084_() && zombie != this
        ).size();
    }

    private void emitDeathFeedback(ServerLevel level) {
        this.bossEvent.m_7706_();
        if (CommonConfig.PATIENT_ZERO_ENABLE_MESSAGES.get()) {
            // Broadcast to every player on the server, not only nearby ones.
            level.m_7654_().m_6846_().m_240416_(
                    Component.m_237115_("message.noches_muertas.patient_zero_defeated"),
                    false
            );
        }
        if (CommonConfig.PATIENT_ZERO_ENABLE_SOUNDS.get()) {
            level.m_5594_(null, this.m_20183_(), ModSounds.PATIENT_ZERO_DEATH.get(), SoundSource.HOSTILE, 1.0F, 0.9F);
        }

        level.m_8767_(ModVisualParticles.toxicMist(), this.m_20185_(), this.m_20186_() + 1.1D, this.m_20189_(), 34, 0.8D, 0.65D, 0.8D, 0.035D);
        level.m_8767_(ModVisualParticles.mutationSpark(), this.m_20185_(), this.m_20186_() + 1.25D, this.m_20189_(), 22, 0.75D, 0.55D, 0.75D, 0.045D);
    }

    private void markAsPatientZero() {
        // Rewritten in the constructor, every server tick, on load and in configureForSpawn, so
        // the flags are present whichever path created the entity.
        this.getPersistentData().m_128379_("noches_muertas.patient_zero_boss", true);
        this.getPersistentData().m_128379_("noches_muertas.scaled", true);
    }

    private void setAttribute(Attribute attribute, double value) {
        AttributeInstance instance = this.m_21051_(attribute);
        // A missing attribute is skipped without error.
        if (instance != null) {
            instance.m_22100_(value);
        }
    }

    /**
     * Ordered by severity; the ids 1 to 3 are what PHASE stores and what ability checks compare.
     */
    public enum PatientZeroPhase {
        PORTADOR(1),
        BROTE_ACTIVO(2),
        COLAPSO(3);

        private final int id;

        PatientZeroPhase(int id) {
            this.id = id;
        }

        private static PatientZeroPhase byId(int id) {
            for (PatientZeroPhase phase : values()) {
                if (phase.id == id) {
                    return phase;
                }
            }
            // Unknown ids fall back to PORTADOR.
            return PORTADOR;
        }
    }
}
