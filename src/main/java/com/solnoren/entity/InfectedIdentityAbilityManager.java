/*
 * Gives the mod's infected creatures per-species combat behaviour through three Forge event
 * handlers. A living-tick handler fires at most one periodic area pulse per tick for support and
 * hazard creatures. A hurt handler first applies the victim's damage reductions and then at most
 * one on-hit effect chosen by the attacker's class. A death handler releases at most one death
 * burst per creature. All three share private helpers for area queries, stand-position searches,
 * teleports and particles. Cooldowns and a one-shot flag live in each entity's persistent data
 * under the NBT_* keys, as absolute m_46467_ times read by cooldownReady and written by
 * setCooldown.
 */
package com.solnoren.entity;

import com.solnoren.entity.fauna.ZombieChickenEntity;
import com.solnoren.entity.fauna.ZombieCowEntity;
import com.solnoren.entity.fauna.ZombiePigEntity;
import com.solnoren.entity.fauna.ZombieSheepEntity;
import com.solnoren.evolution.InfectionEvolutionStage;
import com.solnoren.registry.ModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Keeps no state of its own between calls apart from the values stored in each entity's persistent
 * data. All fields and methods are static and the constructor is private.
 */
public final class InfectedIdentityAbilityManager {
    /**
     * Pulse periods used by onLivingTick. A creature pulses when f_19797_ modulo its period equals
     * its m_19879_ modulo the same period. For example, a paramedic whose m_19879_ is 1234 pulses
     * whenever f_19797_ % 100 is 34.
     */
    private static final int SUPPORT_PULSE_TICKS = 100;
    private static final int FIREFIGHTER_PULSE_TICKS = 80;
    private static final int QUARANTINE_PULSE_TICKS = 110;
    private static final int CORPSE_STENCH_TICKS = 140;
    private static final int FARMER_ROOT_TICKS = 125;
    private static final int BURROWER_SURGE_TICKS = 70;
    private static final int WITCH_HEX_TICKS = 45;

    /**
     * Horizontal reach added around the caster's bounding box by m_82377_. The vertical reach is
     * passed at each call site: 2.0 for support, firefighter and quarantine, 1.6 for stench, 1.0
     * for farmer roots, and 4.0 when alertNearbyInfected uses the chicken radius.
     */
    private static final double SUPPORT_RADIUS = 5.5D;
    private static final double FIREFIGHTER_RADIUS = 5.0D;
    private static final double QUARANTINE_RADIUS = 5.0D;
    private static final double CORPSE_STENCH_RADIUS = 4.25D;
    private static final double FARMER_ROOT_RADIUS = 4.0D;
    private static final double CHICKEN_ALARM_RADIUS = 10.0D;

    /**
     * Shared cap for the paramedic, firefighter and quarantine pulses. Each of those loops returns
     * once this many allies have been affected, so later matches in the query list are ignored for
     * that pulse.
     */
    private static final int MAX_ALLIES_PER_PULSE = 5;
    /**
     * Cap on how many Mob allies one alertNearbyInfected call retargets. Allies that already have
     * an m_5448_ target are skipped and do not count toward it.
     */
    private static final int MAX_ALARMED_INFECTED = 6;

    /**
     * Persistent-data keys. The corpse key holds a boolean one-shot flag. The other keys hold the
     * m_46467_ time from which the matching ability may fire again.
     */
    private static final String NBT_CORPSE_SPILL_DONE = "noches_muertas.corpse_spill_done";
    private static final String NBT_ENDERMAN_RIFT_NEXT_TICK = "noches_muertas.enderman_rift_next_tick";
    private static final String NBT_ENDERMAN_DODGE_NEXT_TICK = "noches_muertas.enderman_dodge_next_tick";
    private static final String NBT_WITCH_HEX_NEXT_TICK = "noches_muertas.witch_hex_next_tick";
    private static final String NBT_BURROWER_AMBUSH_NEXT_TICK = "noches_muertas.burrower_ambush_next_tick";

    private InfectedIdentityAbilityManager() {
    }

    /**
     * Runs for every living entity tick but acts only on Monster instances. The if-chain is
     * first-match and each branch returns. A creature that matches several listed classes
     * therefore only gets the earliest pulse whose slot falls on this tick. If its slot does not
     * fall on this tick, it falls through to the later checks.
     */
    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Monster monster)) {
            return;
        }
        // Returns when m_5776_() is true or f_19797_ is below 20. The pulse helpers still check
        // separately for a ServerLevel before sending particles.
        if (monster.m_9236_().m_5776_() || monster.f_19797_ < 20) {
            return;
        }

        // floorMod keeps the slot in 0..99 even for a negative m_19879_; plain % would give a
        // negative slot that a non-negative f_19797_ % 100 never equals. Spreading slots by
        // m_19879_ keeps many paramedics from pulsing on the same tick.
        if (monster instanceof InfectedParamedicEntity paramedic
            && paramedic.f_19797_ % SUPPORT_PULSE_TICKS == Math.floorMod(paramedic.m_19879_(), SUPPORT_PULSE_TICKS)) {
            pulseParamedicSupport(paramedic);
            return;
        }

        if (monster instanceof InfectedFirefighterEntity firefighter
            && firefighter.f_19797_ % FIREFIGHTER_PULSE_TICKS == Math.floorMod(firefighter.m_19879_(), FIREFIGHTER_PULSE_TICKS)) {
            pulseFirefighterControl(firefighter);
            return;
        }

        if (monster instanceof InfectedQuarantineGuardEntity guard
            && guard.f_19797_ % QUARANTINE_PULSE_TICKS == Math.floorMod(guard.m_19879_(), QUARANTINE_PULSE_TICKS)) {
            pulseQuarantineFormation(guard);
            return;
        }

        if (monster instanceof CorpseCarrierEntity carrier
            && carrier.f_19797_ % CORPSE_STENCH_TICKS == Math.floorMod(carrier.m_19879_(), CORPSE_STENCH_TICKS)) {
            pulseCorpseStench(carrier);
            return;
        }

        if (monster instanceof InfectedFarmerEntity farmer
            && farmer.f_19797_ % FARMER_ROOT_TICKS == Math.floorMod(farmer.m_19879_(), FARMER_ROOT_TICKS)) {
            pulseFarmerRoots(farmer);
            return;
        }

        if (monster instanceof InfectedWitchEntity witch
            && witch.f_19797_ % WITCH_HEX_TICKS == Math.floorMod(witch.m_19879_(), WITCH_HEX_TICKS)) {
            pulseWitchHex(witch);
            return;
        }

        if (monster instanceof InfectedBurrowerEntity burrower
            && burrower.f_19797_ % BURROWER_SURGE_TICKS == Math.floorMod(burrower.m_19879_(), BURROWER_SURGE_TICKS)) {
            pulseBurrowerSurge(burrower);
        }
    }

    /**
     * Works in three phases. First, the firefighter fire-tag cancel ends handling. Second,
     * target-side reductions for the quarantine guard, the evolved entity and the enderman scale
     * the amount and do not return. Third, if m_7639_ is a LivingEntity, one attacker effect is
     * chosen by the first matching class. Because reductions run first, additive attacker bonuses
     * are not reduced: a 10-point hit into a shielding guard becomes 6.2, and an attacking
     * firefighter then makes it 7.7.
     */
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity target = event.getEntity();
        DamageSource source = event.getSource();

        // A source carrying DamageTypeTags.f_268745_ is cancelled entirely for the firefighter,
        // and m_20095_ is called on it. The return also skips any attacker-side effect for that
        // hit.
        if (target instanceof InfectedFirefighterEntity && source.m_269533_(DamageTypeTags.f_268745_)) {
            event.setCanceled(true);
            target.m_20095_();
            return;
        }

        if (target instanceof InfectedQuarantineGuardEntity guard) {
            tryBlockWithQuarantineShield(event, guard, source.m_7639_());
        }

        // The m_6095_ equality limits this to entities registered as EVOLVED_INFECTED. A subclass
        // registered under another type matches instanceof but is not mitigated here.
        if (target instanceof EvolvedInfectedEntity evolved && target.m_6095_() == ModEntities.EVOLVED_INFECTED.get()) {
            tryPlatedStageMitigation(event, evolved, source.m_7639_());
        }

        if (target instanceof InfectedEndermanEntity enderman) {
            tryEndermanRiftDodge(event, enderman, source.m_7639_());
        }

        // Attacker effects need m_7639_ to be a LivingEntity, and instanceof fails on null. Any
        // other source ends handling here, after the reductions above.
        if (!(source.m_7639_() instanceof LivingEntity attacker)) {
            return;
        }

        // Same registered-type check as for the target. An evolved attacker gets only its stage
        // strike and none of the class checks below.
        if (attacker instanceof EvolvedInfectedEntity attackerEvolved && attacker.m_6095_() == ModEntities.EVOLVED_INFECTED.get()) {
            applyEvolvedStageStrike(event, attackerEvolved, target);
            return;
        }

        if (attacker instanceof InfectedParamedicEntity) {
            applyParamedicStrike(target);
            return;
        }
        if (attacker instanceof InfectedFirefighterEntity) {
            applyFirefighterStrike(event, target);
            return;
        }
        if (attacker instanceof InfectedMinerEntity) {
            applyMinerStrike(event, attacker, target);
            return;
        }
        if (attacker instanceof InfectedLumberjackEntity) {
            applyLumberjackStrike(event, attacker, target);
            return;
        }
        if (attacker instanceof FungalHeadInfectedEntity) {
            applyFungalStrike(target);
            return;
        }
        if (attacker instanceof StrongArmedInfectedEntity) {
            applyStrongArmSlam(event, attacker, target);
            return;
        }
        if (attacker instanceof InfectedSkeletonEntity) {
            applyBoneSplinterStrike(target);
            return;
        }
        if (attacker instanceof InfectedTrackerEntity) {
            applyTrackerMark(target);
            return;
        }
        if (attacker instanceof InfectedLooterEntity) {
            applyLooterDisrupt(event, target);
            return;
        }
        if (attacker instanceof InfectedFarmerEntity) {
            applyFarmerSnare(target);
            return;
        }
        if (attacker instanceof DraggingInfectedEntity) {
            applyDraggingHook(attacker, target);
            return;
        }
        if (attacker instanceof CorpseCarrierEntity) {
            applyCorpseMassStrike(event, attacker, target);
            return;
        }
        if (attacker instanceof ZombieBeastEntity) {
            applyBeastRend(event, attacker, target);
            return;
        }
        if (attacker instanceof InfectedVindicatorEntity) {
            applyVindicatorExecution(event, target);
            return;
        }
        if (attacker instanceof InfectedEndermanEntity attackerEnderman) {
            applyEndermanRiftStrike(attackerEnderman, target);
            return;
        }
        if (attacker instanceof InfectedWitchEntity) {
            applyWitchContamination(target);
            return;
        }
        if (attacker instanceof InfectedBurrowerEntity) {
            applyBurrowerAmbush(event, attacker, target);
            return;
        }
        if (attacker instanceof ZombieCowEntity) {
            applyZombieCowGore(event, attacker, target);
            return;
        }
        if (attacker instanceof ZombieSheepEntity) {
            applyZombieSheepSpore(target);
            return;
        }
        if (attacker instanceof ZombiePigEntity pig) {
            applyZombiePigPackCharge(event, pig, target);
            return;
        }
        if (attacker instanceof ZombieChickenEntity chicken) {
            applyZombieChickenAlarm(chicken, target);
        }
    }

    /**
     * Handles one death effect per entity, and the first class match wins. It returns unless
     * m_5776_() is false and the level is a ServerLevel, so every burst helper can take that
     * ServerLevel directly.
     */
    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().m_5776_() || !(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        if (entity instanceof CorpseCarrierEntity carrier) {
            spillCorpseCarrier(level, carrier);
            return;
        }

        if (entity instanceof InfectedCreeperEntity creeper) {
            burstInfectedCreeper(level, creeper);
            return;
        }

        if (entity instanceof FungalHeadInfectedEntity fungal) {
            burstFungalSpores(level, fungal);
            return;
        }

        if (entity instanceof ZombieSheepEntity sheep) {
            burstZombieSheepSpores(level, sheep);
            return;
        }

        if (entity instanceof ZombieChickenEntity chicken) {
            burstZombieChickenAlarm(level, chicken);
        }
    }

    /**
     * Heals up to MAX_ALLIES_PER_PULSE allies by 3.0 each through m_5634_ and gives each a 70-tick
     * amplifier-0 f_19606_ effect. When more than five qualify, the order returned by m_6443_
     * decides which ones are served.
     */
    private static void pulseParamedicSupport(InfectedParamedicEntity paramedic) {
        AABB area = paramedic.m_20191_().m_82377_(SUPPORT_RADIUS, 2.0D, SUPPORT_RADIUS);
        int healed = 0;
        for (LivingEntity ally : paramedic.m_9236_().m_6443_(LivingEntity.class, area, InfectedIdentityAbilityManager::canReceiveParamedicSupport)) {
            // Skips the paramedic itself and any ally whose m_21223_ is at or above m_21233_.
            // Full-health allies get neither the heal nor the effect, and they do not use up one
            // of the five slots.
            if (ally == paramedic || ally.m_21223_() >= ally.m_21233_()) {
                continue;
            }
            ally.m_5634_(3.0F);
            ally.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 70, 0, true, false, true));
            healed++;
            if (paramedic.m_9236_() instanceof ServerLevel level) {
                level.m_8767_(ParticleTypes.f_123750_, ally.m_20185_(), ally.m_20186_() + 1.0D, ally.m_20189_(), 2, 0.22D, 0.16D, 0.22D, 0.01D);
            }
            if (healed >= MAX_ALLIES_PER_PULSE) {
                return;
            }
        }
    }

    /**
     * The firefighter gets its own 100-tick effect at every pulse, even when no ally needs
     * clearing. The query does not exclude the firefighter, so if its m_6060_ is true it can count
     * as one of the five cleared entities.
     */
    private static void pulseFirefighterControl(InfectedFirefighterEntity firefighter) {
        firefighter.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 100, 0, true, false, true));

        AABB area = firefighter.m_20191_().m_82377_(FIREFIGHTER_RADIUS, 2.0D, FIREFIGHTER_RADIUS);
        int cleared = 0;
        for (LivingEntity ally : firefighter.m_9236_().m_6443_(LivingEntity.class, area, ModEntityPredicates::isInfectedHostile)) {
            if (!ally.m_6060_()) {
                continue;
            }
            ally.m_20095_();
            cleared++;
            if (firefighter.m_9236_() instanceof ServerLevel level) {
                level.m_8767_(ParticleTypes.f_123762_, ally.m_20185_(), ally.m_20186_() + 0.8D, ally.m_20189_(), 6, 0.25D, 0.18D, 0.25D, 0.02D);
            }
            if (cleared >= MAX_ALLIES_PER_PULSE) {
                return;
            }
        }
    }

    /**
     * Gives a 70-tick f_19606_ effect to up to five other living infected-hostile entities. Unlike
     * the paramedic pulse, there is no health condition, so unhurt allies also use up slots.
     */
    private static void pulseQuarantineFormation(InfectedQuarantineGuardEntity guard) {
        AABB area = guard.m_20191_().m_82377_(QUARANTINE_RADIUS, 2.0D, QUARANTINE_RADIUS);
        int protectedAllies = 0;
        for (LivingEntity ally : guard.m_9236_().m_6443_(LivingEntity.class, area, ModEntityPredicates::isInfectedHostile)) {
            if (ally == guard || !ally.m_6084_()) {
                continue;
            }
            ally.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 70, 0, true, false, true));
            protectedAllies++;
            if (guard.m_9236_() instanceof ServerLevel level) {
                level.m_8767_(ParticleTypes.f_123797_, ally.m_20185_(), ally.m_20186_() + 0.8D, ally.m_20189_(), 2, 0.18D, 0.12D, 0.18D, 0.01D);
            }
            if (protectedAllies >= MAX_ALLIES_PER_PULSE) {
                return;
            }
        }
    }

    /**
     * Applies two effects to every living non-infected entity in the box, with no cap. Particles
     * are emitted on every pulse whether or not anyone was hit.
     */
    private static void pulseCorpseStench(CorpseCarrierEntity carrier) {
        AABB area = carrier.m_20191_().m_82377_(CORPSE_STENCH_RADIUS, 1.6D, CORPSE_STENCH_RADIUS);
        for (LivingEntity victim : carrier.m_9236_().m_6443_(LivingEntity.class, area, InfectedIdentityAbilityManager::isValidLivingTarget)) {
            victim.m_7292_(new MobEffectInstance(MobEffects.f_19612_, 120, 0, true, true, true));
            victim.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 70, 0, true, true, true));
        }

        if (carrier.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(ParticleTypes.f_123762_, carrier.m_20185_(), carrier.m_20186_() + 0.9D, carrier.m_20189_(), 8, 0.38D, 0.16D, 0.38D, 0.02D);
        }
    }

    /**
     * The ground check runs first, on the block under the farmer's own m_20183_. On any other
     * ground the whole pulse is skipped, particles included.
     */
    private static void pulseFarmerRoots(InfectedFarmerEntity farmer) {
        if (!isRootFriendlyGround(farmer.m_20183_(), farmer)) {
            return;
        }

        AABB area = farmer.m_20191_().m_82377_(FARMER_ROOT_RADIUS, 1.0D, FARMER_ROOT_RADIUS);
        for (LivingEntity victim : farmer.m_9236_().m_6443_(LivingEntity.class, area, InfectedIdentityAbilityManager::isValidLivingTarget)) {
            victim.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 70, 0, true, true, true));
        }

        if (farmer.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(ParticleTypes.f_123749_, farmer.m_20185_(), farmer.m_20186_() + 0.15D, farmer.m_20189_(), 10, 0.55D, 0.06D, 0.55D, 0.01D);
        }
    }

    /**
     * Acts only on the witch's m_5448_ target, and only when it is alive, within m_20280_ 256 and
     * the hex cooldown has expired. The hex then hits every living non-infected entity in a box
     * around the target, not around the witch.
     */
    private static void pulseWitchHex(InfectedWitchEntity witch) {
        LivingEntity target = witch.m_5448_();
        if (target == null || !target.m_6084_() || witch.m_20280_(target) > 256.0D || !cooldownReady(witch, NBT_WITCH_HEX_NEXT_TICK)) {
            return;
        }
        // The cooldown is 170 plus m_188503_(60) ticks and is set before any effect is applied. At
        // m_46467_ 1000 with a draw of 20, the next hex is allowed from 1190. The 45-tick pulse
        // only sets how often this check runs.
        setCooldown(witch, NBT_WITCH_HEX_NEXT_TICK, 170 + witch.m_217043_().m_188503_(60));

        AABB area = target.m_20191_().m_82377_(2.4D, 1.0D, 2.4D);
        for (LivingEntity victim : witch.m_9236_().m_6443_(LivingEntity.class, area, InfectedIdentityAbilityManager::isValidLivingTarget)) {
            victim.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 90, 0, true, true, true));
            victim.m_7292_(new MobEffectInstance(MobEffects.f_19612_, 150, 0, true, true, true));
            victim.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 110, 0, true, true, true));
            // Rolled separately for each victim on the witch's random, so with three victims
            // anywhere from none to all three get the extra 45-tick effect.
            if (witch.m_217043_().m_188501_() < 0.35F) {
                victim.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 45, 0, true, true, true));
            }
        }

        if (witch.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(ParticleTypes.f_123771_, target.m_20185_(), target.m_20186_() + 0.9D, target.m_20189_(), 18, 0.65D, 0.35D, 0.65D, 0.05D);
            level.m_8767_(ParticleTypes.f_175833_, target.m_20185_(), target.m_20186_() + 0.15D, target.m_20189_(), 12, 0.75D, 0.05D, 0.75D, 0.01D);
            level.m_5594_(null, witch.m_20183_(), SoundEvents.f_12553_, SoundSource.HOSTILE, 0.75F, 0.68F);
        }
    }

    /**
     * Needs a live m_5448_ target and isUnderground to hold for the burrower. The teleport ambush
     * is tried first, and when it succeeds it replaces the surge for this pulse.
     */
    private static void pulseBurrowerSurge(InfectedBurrowerEntity burrower) {
        LivingEntity target = burrower.m_5448_();
        if (target == null || !target.m_6084_() || !isUnderground(burrower)) {
            return;
        }

        if (tryBurrowerTunnelAmbush(burrower, target)) {
            return;
        }

        // The surge fires only when m_165925_ of the offset to the target lies between 1.0 and
        // 144.0 inclusive. The lower bound also keeps m_82541_ below from normalizing a
        // zero-length vector.
        Vec3 direction = target.m_20182_().m_82546_(burrower.m_20182_());
        if (direction.m_165925_() < 1.0D || direction.m_165925_() > 144.0D) {
            return;
        }

        // The y component is dropped before m_82541_, so the push is horizontal plus a fixed 0.05
        // lift. An offset of (3, y, 4) becomes (0.6, 0, 0.8) and adds (0.228, 0.05, 0.304) to
        // m_20184_().
        Vec3 horizontal = new Vec3(direction.f_82479_, 0.0D, direction.f_82481_).m_82541_();
        burrower.m_20256_(burrower.m_20184_().m_82520_(horizontal.f_82479_ * 0.38D, 0.05D, horizontal.f_82481_ * 0.38D));
        burrower.f_19864_ = true;

        if (burrower.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(ParticleTypes.f_123759_, burrower.m_20185_(), burrower.m_20186_() + 0.2D, burrower.m_20189_(), 12, 0.35D, 0.08D, 0.35D, 0.02D);
            level.m_5594_(null, burrower.m_20183_(), SoundEvents.f_11993_, SoundSource.HOSTILE, 0.8F, 0.65F);
        }
    }

    private static void applyParamedicStrike(LivingEntity target) {
        target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 120, 0, true, true, true));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 80, 0, true, true, true));
    }

    /**
     * Picks the on-hit effect from getEvolutionStage. Stages 0 to 2 only add effects, with stage 0
     * acting only when m_188501_() is below 0.18. Stages 3, 4 and 5 add 1.0, 1.25 and 1.75 to the
     * amount, so a 6-point hit from a terminal-stage attacker becomes 7.75. Any unlisted stage
     * falls into the empty default.
     */
    private static void applyEvolvedStageStrike(LivingHurtEvent event, EvolvedInfectedEntity attacker, LivingEntity target) {
        InfectionEvolutionStage stage = attacker.getEvolutionStage();
        switch (stage) {
            case STAGE_0_CLEAN -> {
                if (attacker.m_217043_().m_188501_() < 0.18F) {
                    target.m_7292_(new MobEffectInstance(MobEffects.f_19612_, 70, 0, true, true, true));
                }
            }
            case STAGE_1_MILD -> target.m_7292_(new MobEffectInstance(MobEffects.f_19612_, 90, 0, true, true, true));
            case STAGE_2_FUNGAL -> {
                target.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 70, 0, true, true, true));
                target.m_7292_(new MobEffectInstance(MobEffects.f_19612_, 100, 0, true, true, true));
                emitStageHitParticles(attacker, ParticleTypes.f_175833_, 8);
            }
            // m_147240_ gets strength 0.48 and the attacker-minus-target x and z offsets. The
            // other knockback strikes in this class use the same call shape.
            case STAGE_3_MUTATED_ARMS -> {
                event.setAmount(event.getAmount() + 1.0F);
                target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 65, 0, true, true, true));
                target.m_147240_(0.48D, attacker.m_20185_() - target.m_20185_(), attacker.m_20189_() - target.m_20189_());
            }
            case STAGE_4_PLATED -> {
                event.setAmount(event.getAmount() + 1.25F);
                target.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 110, 0, true, true, true));
                // Stage 4 also gives the attacker itself a 45-tick f_19606_ effect on each hit.
                attacker.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 45, 0, true, false, true));
            }
            case STAGE_5_TERMINAL -> {
                event.setAmount(event.getAmount() + 1.75F);
                target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 35, 0, true, true, true));
                target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 85, 0, true, true, true));
                // Amplifier 1 makes this f_19612_ one level stronger than the amplifier-0 uses in
                // the lower stages.
                target.m_7292_(new MobEffectInstance(MobEffects.f_19612_, 130, 1, true, true, true));
                emitStageHitParticles(attacker, ParticleTypes.f_123792_, 6);
            }
            default -> {
            }
        }
    }

    /**
     * Only stages 4 and 5 reduce damage: stage 5 keeps 82% and stage 4 keeps 88%, so 10 incoming
     * becomes 8.2 or 8.8. The scaling happens before any attacker-side bonus is added.
     */
    private static void tryPlatedStageMitigation(LivingHurtEvent event, EvolvedInfectedEntity evolved, Entity sourceEntity) {
        InfectionEvolutionStage stage = evolved.getEvolutionStage();
        if (stage != InfectionEvolutionStage.STAGE_4_PLATED && stage != InfectionEvolutionStage.STAGE_5_TERMINAL) {
            return;
        }

        float multiplier = stage == InfectionEvolutionStage.STAGE_5_TERMINAL ? 0.82F : 0.88F;
        event.setAmount(event.getAmount() * multiplier);
        // The retaliation roll uses the defender's random and only reaches living sources. Sources
        // whose m_7639_ is not a LivingEntity never trigger it.
        if (sourceEntity instanceof LivingEntity attacker && evolved.m_217043_().m_188501_() < 0.16F) {
            attacker.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 0, true, true, true));
        }
    }

    /**
     * Adds a flat 1.5 to every firefighter hit and calls m_20254_(4) on the target.
     */
    private static void applyFirefighterStrike(LivingHurtEvent event, LivingEntity target) {
        event.setAmount(event.getAmount() + 1.5F);
        target.m_20254_(4);
    }

    /**
     * The 150-tick effect applies on every miner hit. The +1.75 bonus and the extra effect apply
     * only when isUnderground holds for the miner, not for the target.
     */
    private static void applyMinerStrike(LivingHurtEvent event, LivingEntity attacker, LivingEntity target) {
        target.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 150, 0, true, true, true));
        if (isUnderground(attacker)) {
            event.setAmount(event.getAmount() + 1.75F);
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 0, true, true, true));
        }
    }

    /**
     * Knockback and the effect always apply. isNearWood checks around the attacker and reads up to
     * 100 block positions on each hit, adding 1.5 when any of them matches.
     */
    private static void applyLumberjackStrike(LivingHurtEvent event, LivingEntity attacker, LivingEntity target) {
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 80, 0, true, true, true));
        target.m_147240_(0.65D, attacker.m_20185_() - target.m_20185_(), attacker.m_20189_() - target.m_20189_());
        if (isNearWood(attacker)) {
            event.setAmount(event.getAmount() + 1.5F);
        }
    }

    private static void applyFungalStrike(LivingEntity target) {
        target.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 90, 0, true, true, true));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19612_, 120, 0, true, true, true));
    }

    /**
     * At 0.9, this is the strongest fixed knockback among the strike helpers. It comes with an
     * amplifier-1 f_19597_ effect and a flat +1.25.
     */
    private static void applyStrongArmSlam(LivingHurtEvent event, LivingEntity attacker, LivingEntity target) {
        event.setAmount(event.getAmount() + 1.25F);
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 70, 1, true, true, true));
        target.m_147240_(0.9D, attacker.m_20185_() - target.m_20185_(), attacker.m_20189_() - target.m_20189_());
    }

    private static void applyBoneSplinterStrike(LivingEntity target) {
        target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 90, 0, true, true, true));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 100, 0, true, true, true));
    }

    /**
     * Marks the target with a 140-tick effect whose visible flag is false and sends particles
     * above it. The damage amount is unchanged.
     */
    private static void applyTrackerMark(LivingEntity target) {
        target.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 140, 0, true, false, true));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 50, 0, true, true, true));
        if (target.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(ParticleTypes.f_123792_, target.m_20185_(), target.m_20186_() + 1.1D, target.m_20189_(), 5, 0.18D, 0.14D, 0.18D, 0.01D);
        }
    }

    /**
     * Adds 0.75 and two 80-tick effects. For players only, a roll below 0.22 on the player's own
     * random calls m_41524_ on m_36335_(), passing the m_41720_ of the m_21205_ stack and 35.
     */
    private static void applyLooterDisrupt(LivingHurtEvent event, LivingEntity target) {
        event.setAmount(event.getAmount() + 0.75F);
        target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 80, 0, true, true, true));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 80, 0, true, true, true));
        if (target instanceof Player player && player.m_217043_().m_188501_() < 0.22F) {
            player.m_36335_().m_41524_(player.m_21205_().m_41720_(), 35);
        }
    }

    private static void applyFarmerSnare(LivingEntity target) {
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 110, 1, true, true, true));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19612_, 130, 0, true, true, true));
    }

    /**
     * Pulls the target toward the attacker. The offset is taken as attacker minus target,
     * flattened, normalized, scaled to 0.42 and added to m_20184_ with a 0.04 lift.
     */
    private static void applyDraggingHook(LivingEntity attacker, LivingEntity target) {
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 90, 1, true, true, true));
        Vec3 direction = attacker.m_20182_().m_82546_(target.m_20182_());
        // The pull is skipped when m_165925_ is at most 0.0001, because normalizing a near-zero
        // vector gives no usable direction; the slow effect still applies. A 3-by-4 offset gives a
        // pull of (0.252, 0.336).
        if (direction.m_165925_() > 0.0001D) {
            Vec3 pull = new Vec3(direction.f_82479_, 0.0D, direction.f_82481_).m_82541_().m_82490_(0.42D);
            target.m_20256_(target.m_20184_().m_82520_(pull.f_82479_, 0.04D, pull.f_82481_));
            target.f_19864_ = true;
        }
    }

    private static void applyCorpseMassStrike(LivingHurtEvent event, LivingEntity attacker, LivingEntity target) {
        event.setAmount(event.getAmount() + 1.0F);
        target.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 90, 0, true, true, true));
        target.m_147240_(0.55D, attacker.m_20185_() - target.m_20185_(), attacker.m_20189_() - target.m_20189_());
    }

    /**
     * Adds 1.5 and two effects. When m_188501_() is below 0.25, the beast heals by at most 3 but
     * never past m_21233_: at 18 of 20 it regains 2, and at full health the heal is 0.
     */
    private static void applyBeastRend(LivingHurtEvent event, LivingEntity attacker, LivingEntity target) {
        event.setAmount(event.getAmount() + 1.5F);
        target.m_7292_(new MobEffectInstance(MobEffects.f_19612_, 120, 1, true, true, true));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 55, 0, true, true, true));
        if (attacker.m_217043_().m_188501_() < 0.25F) {
            attacker.m_5634_(Math.min(3.0F, attacker.m_21233_() - attacker.m_21223_()));
        }
    }

    private static void applyVindicatorExecution(LivingHurtEvent event, LivingEntity target) {
        // The hit gains 2.0 and an effect when the target's m_21223_ is at or below 45% of
        // m_21233_. With a maximum of 20 the threshold is 9, so a target at 9 qualifies and one at
        // 9.5 does not. The health read is the value before this hit lands.
        if (target.m_21223_() <= target.m_21233_() * 0.45F) {
            event.setAmount(event.getAmount() + 2.0F);
            target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 100, 0, true, true, true));
        }
    }

    /**
     * Every hit applies three effects. The teleport also needs an expired rift cooldown and
     * m_188501_() below 0.55. The cooldown of 130 plus m_188503_(45) is set before
     * teleportNearTarget runs, so a search that finds no spot still uses it up. The boolean result
     * of the teleport is not read.
     */
    private static void applyEndermanRiftStrike(InfectedEndermanEntity enderman, LivingEntity target) {
        target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 45, 0, true, true, true));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 90, 0, true, true, true));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 90, 0, true, false, true));
        if (cooldownReady(enderman, NBT_ENDERMAN_RIFT_NEXT_TICK) && enderman.m_217043_().m_188501_() < 0.55F) {
            setCooldown(enderman, NBT_ENDERMAN_RIFT_NEXT_TICK, 130 + enderman.m_217043_().m_188503_(45));
            teleportNearTarget(enderman, target, 2, 4);
        }
    }

    /**
     * Fires only when the dodge cooldown has expired and m_21223_ is above 0. Hits of 4.0 or more
     * always dodge, while smaller hits dodge only when m_188501_() is at most 0.22. A dodge keeps
     * 72% of the damage, so 5.0 becomes 3.6.
     */
    private static void tryEndermanRiftDodge(LivingHurtEvent event, InfectedEndermanEntity enderman, Entity sourceEntity) {
        if (!cooldownReady(enderman, NBT_ENDERMAN_DODGE_NEXT_TICK) || enderman.m_21223_() <= 0.0F) {
            return;
        }
        if (event.getAmount() < 4.0F && enderman.m_217043_().m_188501_() > 0.22F) {
            return;
        }

        setCooldown(enderman, NBT_ENDERMAN_DODGE_NEXT_TICK, 105 + enderman.m_217043_().m_188503_(45));
        event.setAmount(event.getAmount() * 0.72F);

        // Teleports around the living attacker if there is one, otherwise around m_5448_. When
        // neither is alive the enderman stays put and only shows rift particles, but the cooldown
        // set above still applies.
        LivingEntity anchor = sourceEntity instanceof LivingEntity living ? living : enderman.m_5448_();
        if (anchor != null && anchor.m_6084_()) {
            anchor.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 80, 0, true, false, true));
            teleportNearTarget(enderman, anchor, 4, 7);
        } else if (enderman.m_9236_() instanceof ServerLevel level) {
            emitRiftParticles(level, enderman.m_20185_(), enderman.m_20186_() + 1.0D, enderman.m_20189_());
        }
    }

    private static void applyWitchContamination(LivingEntity target) {
        target.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 100, 0, true, true, true));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 45, 0, true, true, true));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19612_, 120, 0, true, true, true));
    }

    /**
     * Underground hits add 1.85, an amplifier-1 f_19597_ effect and a second effect. Above ground
     * only a 60-tick amplifier-0 f_19597_ applies, with no change to damage.
     */
    private static void applyBurrowerAmbush(LivingHurtEvent event, LivingEntity attacker, LivingEntity target) {
        if (isUnderground(attacker)) {
            event.setAmount(event.getAmount() + 1.85F);
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 1, true, true, true));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 90, 0, true, true, true));
        } else {
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 0, true, true, true));
        }
    }

    /**
     * Adds 1.25, a 70-tick effect and 0.85 knockback. Particles at the target and a sound at the
     * cow follow only when the level is a ServerLevel.
     */
    private static void applyZombieCowGore(LivingHurtEvent event, LivingEntity attacker, LivingEntity target) {
        event.setAmount(event.getAmount() + 1.25F);
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 70, 0, true, true, true));
        target.m_147240_(0.85D, attacker.m_20185_() - target.m_20185_(), attacker.m_20189_() - target.m_20189_());

        if (attacker.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(ParticleTypes.f_123797_, target.m_20185_(), target.m_20186_() + 0.75D, target.m_20189_(), 8, 0.24D, 0.12D, 0.24D, 0.02D);
            level.m_5594_(null, attacker.m_20183_(), SoundEvents.f_11832_, SoundSource.HOSTILE, 0.7F, 0.55F);
        }
    }

    private static void applyZombieSheepSpore(LivingEntity target) {
        target.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 55, 0, true, true, true));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 55, 0, true, true, true));
    }

    private static void applyZombiePigPackCharge(LivingHurtEvent event, ZombiePigEntity pig, LivingEntity target) {
        // countNearby counts other living ZombiePigEntity within 7.0 horizontally and 2.0
        // vertically of this pig's box. This pig is excluded from the count.
        int nearby = countNearby(pig, ZombiePigEntity.class, 7.0D);
        // The bonus is 0.45 per nearby pig, capped at 2.0. Three pigs give 1.35, four give 1.8,
        // and five or more give 2.0.
        event.setAmount(event.getAmount() + Math.min(2.0F, nearby * 0.45F));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 50, 0, true, true, true));
        // Knockback is 0.38 plus 0.08 per nearby pig, with the extra capped at 0.35. Three pigs
        // give 0.62, four give 0.70, and five or more give 0.73.
        target.m_147240_(0.38D + Math.min(0.35D, nearby * 0.08D), pig.m_20185_() - target.m_20185_(), pig.m_20189_() - target.m_20189_());
        // The charge particles appear only when at least one other pig was counted.
        if (pig.m_9236_() instanceof ServerLevel level && nearby > 0) {
            level.m_8767_(ParticleTypes.f_123759_, pig.m_20185_(), pig.m_20186_() + 0.35D, pig.m_20189_(), 6, 0.25D, 0.08D, 0.25D, 0.02D);
        }
    }

    /**
     * Each chicken hit marks the target. It then retargets up to six idle infected within 10.0
     * horizontally and 4.0 vertically onto that target.
     */
    private static void applyZombieChickenAlarm(ZombieChickenEntity chicken, LivingEntity target) {
        target.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 95, 0, true, false, true));
        alertNearbyInfected(chicken, target, CHICKEN_ALARM_RADIUS);
        if (chicken.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(ParticleTypes.f_123758_, chicken.m_20185_(), chicken.m_20186_() + 0.6D, chicken.m_20189_(), 5, 0.18D, 0.12D, 0.18D, 0.01D);
            level.m_5594_(null, chicken.m_20183_(), SoundEvents.f_11753_, SoundSource.HOSTILE, 0.9F, 0.65F);
        }
    }

    /**
     * The shield works only against a living m_7639_ other than the guard that isAttackerInFront
     * accepts. It keeps 62% of the damage, so 8 becomes 4.96, and knocks the attacker back with
     * strength 0.45.
     */
    private static void tryBlockWithQuarantineShield(LivingHurtEvent event, InfectedQuarantineGuardEntity guard, Entity sourceEntity) {
        if (!(sourceEntity instanceof LivingEntity attacker) || attacker == guard || !isAttackerInFront(guard, attacker)) {
            return;
        }

        event.setAmount(event.getAmount() * 0.62F);
        attacker.m_147240_(0.45D, guard.m_20185_() - attacker.m_20185_(), guard.m_20189_() - attacker.m_20189_());
        if (guard.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(ParticleTypes.f_123797_, guard.m_20185_(), guard.m_20186_() + 1.0D, guard.m_20189_(), 6, 0.2D, 0.18D, 0.2D, 0.02D);
            level.m_5594_(null, guard.m_20183_(), SoundEvents.f_12346_, SoundSource.HOSTILE, 0.8F, 0.75F);
        }
    }

    /**
     * Spawns DRAGGING_INFECTED when a carrier dies. The persistent flag is read and set before
     * spawning, so a second death event for the same carrier does nothing.
     */
    private static void spillCorpseCarrier(ServerLevel level, CorpseCarrierEntity carrier) {
        if (carrier.getPersistentData().m_128471_(NBT_CORPSE_SPILL_DONE)) {
            return;
        }
        carrier.getPersistentData().m_128379_(NBT_CORPSE_SPILL_DONE, true);

        // The spawn count is 1 plus m_188503_(2). Any spawn whose m_20615_ returns null is
        // skipped, so fewer creatures may appear.
        int count = 1 + level.f_46441_.m_188503_(2);
        for (int i = 0; i < count; i++) {
            Monster spawned = ModEntities.DRAGGING_INFECTED.get().m_20615_(level);
            if (spawned == null) {
                continue;
            }
            // Each spawn is offset by (m_188500_() - 0.5) * 1.6 on x and z: a draw of 0.75 gives
            // +0.4 and a draw of 0.25 gives -0.4. The y comes from the carrier, and the yaw is
            // m_188501_() * 360.
            double x = carrier.m_20185_() + (level.f_46441_.m_188500_() - 0.5D) * 1.6D;
            double z = carrier.m_20189_() + (level.f_46441_.m_188500_() - 0.5D) * 1.6D;
            spawned.m_7678_(x, carrier.m_20186_(), z, level.f_46441_.m_188501_() * 360.0F, 0.0F);
            // Spawns take over the carrier's m_5448_ target when it has one, before m_7967_ adds
            // them to the level.
            if (carrier.m_5448_() != null) {
                spawned.m_6710_(carrier.m_5448_());
            }
            level.m_7967_(spawned);
        }

        level.m_8767_(ParticleTypes.f_123762_, carrier.m_20185_(), carrier.m_20186_() + 0.7D, carrier.m_20189_(), 24, 0.5D, 0.25D, 0.5D, 0.03D);
        level.m_5594_(null, carrier.m_20183_(), SoundEvents.f_12389_, SoundSource.HOSTILE, 0.85F, 0.55F);
    }

    /**
     * Applies two effects to every living non-infected entity within 4.0 horizontally and 2.0
     * vertically of the creeper's box, then sends 32 particles.
     */
    private static void burstInfectedCreeper(ServerLevel level, InfectedCreeperEntity creeper) {
        AABB area = creeper.m_20191_().m_82377_(4.0D, 2.0D, 4.0D);
        for (LivingEntity victim : level.m_6443_(LivingEntity.class, area, InfectedIdentityAbilityManager::isValidLivingTarget)) {
            victim.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 90, 0, true, true, true));
            victim.m_7292_(new MobEffectInstance(MobEffects.f_19612_, 140, 0, true, true, true));
        }
        level.m_8767_(ParticleTypes.f_175833_, creeper.m_20185_(), creeper.m_20186_() + 0.7D, creeper.m_20189_(), 32, 1.0D, 0.45D, 1.0D, 0.04D);
    }

    /**
     * A smaller burst than the creeper's: one 70-tick effect within 3.25 horizontally and 1.5
     * vertically.
     */
    private static void burstFungalSpores(ServerLevel level, FungalHeadInfectedEntity fungal) {
        AABB area = fungal.m_20191_().m_82377_(3.25D, 1.5D, 3.25D);
        for (LivingEntity victim : level.m_6443_(LivingEntity.class, area, InfectedIdentityAbilityManager::isValidLivingTarget)) {
            victim.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 70, 0, true, true, true));
        }
        level.m_8767_(ParticleTypes.f_175833_, fungal.m_20185_(), fungal.m_20186_() + 1.0D, fungal.m_20189_(), 22, 0.75D, 0.25D, 0.75D, 0.035D);
    }

    /**
     * Two short effects within 2.75 horizontally and 1.2 vertically, followed by 16 particles.
     */
    private static void burstZombieSheepSpores(ServerLevel level, ZombieSheepEntity sheep) {
        AABB area = sheep.m_20191_().m_82377_(2.75D, 1.2D, 2.75D);
        for (LivingEntity victim : level.m_6443_(LivingEntity.class, area, InfectedIdentityAbilityManager::isValidLivingTarget)) {
            victim.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 60, 0, true, true, true));
            victim.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 50, 0, true, true, true));
        }
        level.m_8767_(ParticleTypes.f_175833_, sheep.m_20185_(), sheep.m_20186_() + 0.55D, sheep.m_20189_(), 16, 0.6D, 0.18D, 0.6D, 0.025D);
    }

    /**
     * Uses m_21188_ first and falls back to m_5448_. If the chosen entity is not alive, no allies
     * are alerted, but the particles and sound still play. The death alarm reaches 14.0, wider
     * than the 10.0 on-hit alarm.
     */
    private static void burstZombieChickenAlarm(ServerLevel level, ZombieChickenEntity chicken) {
        LivingEntity target = chicken.m_21188_();
        if (target == null) {
            target = chicken.m_5448_();
        }
        if (target != null && target.m_6084_()) {
            alertNearbyInfected(chicken, target, 14.0D);
        }
        level.m_8767_(ParticleTypes.f_123758_, chicken.m_20185_(), chicken.m_20186_() + 0.55D, chicken.m_20189_(), 10, 0.35D, 0.16D, 0.35D, 0.01D);
        level.m_5594_(null, chicken.m_20183_(), SoundEvents.f_11751_, SoundSource.HOSTILE, 0.85F, 0.6F);
    }

    /**
     * Predicate for paramedic support: the entity must pass m_6084_ and be matched by
     * ModEntityPredicates.isInfectedHostile.
     */
    private static boolean canReceiveParamedicSupport(LivingEntity entity) {
        return entity.m_6084_() && ModEntityPredicates.isInfectedHostile(entity);
    }

    /**
     * The opposite filter, used by every area query in this class that picks victims. It keeps
     * living entities that are not infected-hostile, which includes players and any other living
     * entity.
     */
    private static boolean isValidLivingTarget(LivingEntity entity) {
        return entity.m_6084_() && !ModEntityPredicates.isInfectedHostile(entity);
    }

    /**
     * Works on the block at m_20183_. When m_45527_ holds, y must be below m_5736_() minus 8;
     * otherwise it must be below m_5736_() plus 8. With m_5736_() at 60, y 55 counts only when
     * m_45527_ is false, and y 50 counts either way.
     */
    private static boolean isUnderground(LivingEntity entity) {
        return (entity.m_9236_().m_45527_(entity.m_20183_()) && entity.m_20183_().m_123342_() < entity.m_9236_().m_5736_() - 8)
            || (!entity.m_9236_().m_45527_(entity.m_20183_()) && entity.m_20183_().m_123342_() < entity.m_9236_().m_5736_() + 8);
    }

    private static boolean isNearWood(LivingEntity entity) {
        BlockPos origin = entity.m_20183_();
        // Scans x and z from -2 to +2 and y from -1 to +2 around m_20183_, which is 100 positions.
        // It returns at the first block in BlockTags.f_13106_ or BlockTags.f_13090_, reading each
        // position's state twice.
        for (BlockPos pos : BlockPos.m_121940_(origin.m_7918_(-2, -1, -2), origin.m_7918_(2, 2, 2))) {
            if (entity.m_9236_().m_8055_(pos).m_204336_(BlockTags.f_13106_) || entity.m_9236_().m_8055_(pos).m_204336_(BlockTags.f_13090_)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks the block directly below origin against five specific blocks and one block tag. It
     * also accepts a fluid at origin itself that is in FluidTags.f_13131_.
     */
    private static boolean isRootFriendlyGround(BlockPos origin, LivingEntity entity) {
        BlockState below = entity.m_9236_().m_8055_(origin.m_7495_());
        return below.m_60713_(Blocks.f_50440_)
            || below.m_60713_(Blocks.f_50493_)
            || below.m_60713_(Blocks.f_50546_)
            || below.m_60713_(Blocks.f_50599_)
            || below.m_60713_(Blocks.f_50093_)
            || below.m_204336_(BlockTags.f_144274_)
            || entity.m_9236_().m_6425_(origin).m_205070_(FluidTags.f_13131_);
    }

    /**
     * Returns false with no side effects unless the level is a ServerLevel, the cooldown has
     * expired, m_20280_ lies within 36..324 and a spot is found. Only then is the cooldown of 190
     * plus m_188503_(70) set, so a failed search can retry at the next pulse.
     */
    private static boolean tryBurrowerTunnelAmbush(InfectedBurrowerEntity burrower, LivingEntity target) {
        if (!(burrower.m_9236_() instanceof ServerLevel level)
            || !cooldownReady(burrower, NBT_BURROWER_AMBUSH_NEXT_TICK)
            || burrower.m_20280_(target) < 36.0D
            || burrower.m_20280_(target) > 324.0D) {
            return false;
        }

        BlockPos ambushPos = findSafeAmbushPosition(level, target.m_20183_(), burrower);
        if (ambushPos == null) {
            return false;
        }

        setCooldown(burrower, NBT_BURROWER_AMBUSH_NEXT_TICK, 190 + burrower.m_217043_().m_188503_(70));
        emitBurrowParticles(level, burrower.m_20185_(), burrower.m_20186_() + 0.2D, burrower.m_20189_());
        // m_6021_ is given ambushPos with 0.5 added on x and z. Burrow particles are sent at both
        // the old position and the new one.
        burrower.m_6021_(ambushPos.m_123341_() + 0.5D, ambushPos.m_123342_(), ambushPos.m_123343_() + 0.5D);
        burrower.m_6710_(target);
        burrower.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 80, 0, true, false, true));
        burrower.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 55, 0, true, false, true));
        emitBurrowParticles(level, ambushPos.m_123341_() + 0.5D, ambushPos.m_123342_() + 0.2D, ambushPos.m_123343_() + 0.5D);
        level.m_5594_(null, ambushPos, SoundEvents.f_11993_, SoundSource.HOSTILE, 1.0F, 0.48F);
        return true;
    }

    /**
     * Searches eight directions around the target at rings 2, 3 and 4, trying y offsets from +1
     * down to -3 for each. It returns the first spot canStandAt accepts, or null after at most 120
     * checks.
     */
    private static BlockPos findSafeAmbushPosition(ServerLevel level, BlockPos targetPos, LivingEntity burrower) {
        // The seed from m_19879_ rotates the starting direction for each burrower. With seed 3,
        // the first probe at ring 2 is at dx -2, dz +2.
        int seed = Math.floorMod(burrower.m_19879_(), 8);
        for (int ring = 2; ring <= 4; ring++) {
            for (int i = 0; i < 8; i++) {
                int offsetIndex = (i + seed) % 8;
                // The index maps to an offset as follows: 0 is (+r, 0), 1 is (+r, +r), 2 is (0,
                // +r), 3 is (-r, +r), 4 is (-r, 0), 5 is (-r, -r), 6 is (0, -r) and 7 is (+r, -r).
                // This walks around the square of half-width r.
                int dx = switch (offsetIndex) {
                    case 0, 1, 7 -> ring;
                    case 3, 4, 5 -> -ring;
                    default -> 0;
                };
                int dz = switch (offsetIndex) {
                    case 1, 2, 3 -> ring;
                    case 5, 6, 7 -> -ring;
                    default -> 0;
                };
                // Heights are tried from high to low, so when several heights work, the highest
                // one in +1..-3 is chosen.
                for (int dy = 1; dy >= -3; dy--) {
                    BlockPos feet = targetPos.m_7918_(dx, dy, dz);
                    if (canStandAt(level, feet)) {
                        return feet;
                    }
                }
            }
        }
        return null;
    }

    /**
     * A spot is usable when m_6857_().m_61937_ accepts the feet position, the feet and head blocks
     * both pass m_46859_, both fluid states pass m_76178_, and the block below passes m_60804_.
     * Both the burrower ambush and the enderman teleport use this check.
     */
    private static boolean canStandAt(ServerLevel level, BlockPos feet) {
        return level.m_6857_().m_61937_(feet)
            && level.m_46859_(feet)
            && level.m_46859_(feet.m_7494_())
            && level.m_6425_(feet).m_76178_()
            && level.m_6425_(feet.m_7494_()).m_76178_()
            && level.m_8055_(feet.m_7495_()).m_60804_(level, feet.m_7495_());
    }

    /**
     * Uses the full 3D offset from guard to attacker together with m_20154_. The dot product of
     * the two normalized vectors must exceed 0.2, which admits attackers within about 78 degrees
     * of that direction. Coincident positions return false before a zero vector would be
     * normalized.
     */
    private static boolean isAttackerInFront(LivingEntity guard, LivingEntity attacker) {
        Vec3 toAttacker = attacker.m_20182_().m_82546_(guard.m_20182_());
        if (toAttacker.m_82556_() < 0.0001D) {
            return false;
        }
        Vec3 lookVector = guard.m_20154_().m_82541_();
        return lookVector.m_82526_(toAttacker.m_82541_()) > 0.2D;
    }

    private static void emitStageHitParticles(EvolvedInfectedEntity entity, ParticleOptions particle, int count) {
        if (entity.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(particle, entity.m_20185_(), entity.m_20186_() + 1.0D, entity.m_20189_(), count, 0.28D, 0.18D, 0.28D, 0.02D);
        }
    }

    /**
     * Tries radii from minRadius to maxRadius, with 10 random offsets per radius and y from +2
     * down to -3. It teleports at the first spot canStandAt accepts and returns true; for radii
     * 2..4 that is at most 180 checks. Rift particles are sent at both ends, and the enderman is
     * set to target the anchor.
     */
    private static boolean teleportNearTarget(InfectedEndermanEntity enderman, LivingEntity target, int minRadius, int maxRadius) {
        if (!(enderman.m_9236_() instanceof ServerLevel level)) {
            return false;
        }
        BlockPos targetPos = target.m_20183_();
        for (int radius = minRadius; radius <= maxRadius; radius++) {
            for (int attempt = 0; attempt < 10; attempt++) {
                // Each axis offset is m_188503_(2r+1) - r. When both |dx| and |dz| are below
                // minRadius the pair is discarded and that attempt is used up. So with minRadius
                // 2, (1, -1) is rejected, while (1, 3) at radius 3 is kept.
                int dx = enderman.m_217043_().m_188503_(radius * 2 + 1) - radius;
                int dz = enderman.m_217043_().m_188503_(radius * 2 + 1) - radius;
                if (Math.abs(dx) < minRadius && Math.abs(dz) < minRadius) {
                    continue;
                }
                for (int dy = 2; dy >= -3; dy--) {
                    BlockPos feet = targetPos.m_7918_(dx, dy, dz);
                    if (canStandAt(level, feet)) {
                        emitRiftParticles(level, enderman.m_20185_(), enderman.m_20186_() + 1.0D, enderman.m_20189_());
                        enderman.m_6021_(feet.m_123341_() + 0.5D, feet.m_123342_(), feet.m_123343_() + 0.5D);
                        enderman.m_6710_(target);
                        emitRiftParticles(level, feet.m_123341_() + 0.5D, feet.m_123342_() + 1.0D, feet.m_123343_() + 0.5D);
                        level.m_5594_(null, feet, SoundEvents.f_11852_, SoundSource.HOSTILE, 0.72F, 0.64F);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Ready once the current m_46467_ has reached the stored long. When the level is not a
     * ServerLevel, it is never ready.
     */
    private static boolean cooldownReady(LivingEntity entity, String key) {
        return entity.m_9236_() instanceof ServerLevel level && level.m_46467_() >= entity.getPersistentData().m_128454_(key);
    }

    /**
     * Stores the absolute due time m_46467_ + ticks. Does nothing when the level is not a
     * ServerLevel.
     */
    private static void setCooldown(LivingEntity entity, String key, int ticks) {
        if (entity.m_9236_() instanceof ServerLevel level) {
            entity.getPersistentData().m_128356_(key, level.m_46467_() + ticks);
        }
    }

    private static void emitRiftParticles(ServerLevel level, double x, double y, double z) {
        level.m_8767_(ParticleTypes.f_123760_, x, y, z, 24, 0.42D, 0.72D, 0.42D, 0.08D);
        level.m_8767_(ParticleTypes.f_123789_, x, y, z, 10, 0.22D, 0.32D, 0.22D, 0.03D);
    }

    private static void emitBurrowParticles(ServerLevel level, double x, double y, double z) {
        level.m_8767_(ParticleTypes.f_123759_, x, y, z, 14, 0.45D, 0.08D, 0.45D, 0.02D);
        level.m_8767_(ParticleTypes.f_123777_, x, y + 0.1D, z, 5, 0.18D, 0.05D, 0.18D, 0.01D);
    }

    /**
     * Counts living entities of the given type, other than center, within radius horizontally and
     * 2.0 vertically of center's box. The count is the size of the filtered list.
     */
    private static <T extends LivingEntity> int countNearby(LivingEntity center, Class<T> type, double radius) {
        AABB area = center.m_20191_().m_82377_(radius, 2.0D, radius);
        return center.m_9236_().m_6443_(type, area, entity -> entity != center && entity.m_6084_()).size();
    }

    /**
     * Points idle infected Mob allies near source at target. Entities that are not a Mob or
     * already have an m_5448_ are left alone and not counted, and the loop stops after
     * MAX_ALARMED_INFECTED retargets.
     */
    private static void alertNearbyInfected(LivingEntity source, LivingEntity target, double radius) {
        AABB area = source.m_20191_().m_82377_(radius, 4.0D, radius);
        int alerted = 0;
        for (LivingEntity infected : source.m_9236_().m_6443_(LivingEntity.class, area, ModEntityPredicates::isInfectedHostile)) {
            if (infected == source || !infected.m_6084_()) {
                continue;
            }
            if (infected instanceof Mob mob && mob.m_5448_() == null) {
                mob.m_6710_(target);
                alerted++;
                if (alerted >= MAX_ALARMED_INFECTED) {
                    return;
                }
            }
        }
    }
}
