/*
 * Runs on every living tick on the server to fire detection, chase and defense poses for infected
 * hostile mobs that have a live target. onLivingTick filters out other mobs and, when the target
 * is missing or dead, clears the stored target id; otherwise it runs the three state checks in
 * order. The detect and defense checks keep their last target id and cooldown ticks in the mob's
 * persistent data, so timing carries across ticks. The chase check is gated only by distance,
 * motion and the tick counter.
 */
package com.solnoren.visual;

import com.solnoren.config.CommonConfig;
import com.solnoren.entity.DevourerEntity;
import com.solnoren.entity.EvolvedInfectedEntity;
import com.solnoren.entity.InfectedMinerEntity;
import com.solnoren.entity.ModEntityPredicates;
import com.solnoren.entity.TankZombieEntity;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Capa de estados visuales: decide cuándo un infectado con objetivo dispara
 * sus poses de detección, persecución y defensa.
 */
public final class InfectedStateAnimationManager {
    /**
     * The detect cooldown adds a random offset drawn with bound 40 to these 80 ticks, and the
     * defense cooldown adds one with bound 10 to its 18.
     */
    private static final int DETECT_COOLDOWN_TICKS = 80;
    private static final int DEFENSE_COOLDOWN_TICKS = 18;
    private static final double CHASE_MIN_DISTANCE_SQR = 9.0D;

    private InfectedStateAnimationManager() {
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (!CommonConfig.ENABLE_INFECTED_STATE_ANIMATIONS.get()) return;
        if (!(event.getEntity() instanceof Mob mob)) return;
        if (!(mob.m_9236_() instanceof ServerLevel level)) return;
        if (!mob.m_6084_() || mob.m_21525_() || !ModEntityPredicates.isInfectedHostile(mob)) return;

        // A missing or dead target clears the stored id, so reacquiring the same target later
        // counts as new and skips the detect cooldown.
        LivingEntity target = mob.m_5448_();
        if (target == null || !target.m_6084_()) {
            clearLastTarget(mob);
            return;
        }

        tickDetectState(level, mob, target);
        tickChaseState(mob, target);
        tickDefenseState(level, mob);
    }

    private static void tickDetectState(ServerLevel level, Mob mob, LivingEntity target) {
        CompoundTag data = mob.getPersistentData();
        int targetId = target.m_19879_();
        long gameTime = level.m_46467_();
        // A target id that differs from the stored one bypasses the cooldown, so switching targets
        // triggers detection at once. The id and the next tick are written before the pose, so
        // later ticks see the cooldown.
        boolean newTarget = data.m_128451_("noches_muertas.state_animation_last_target") != targetId;
        if (!newTarget && gameTime < data.m_128454_("noches_muertas.state_animation_next_detect_tick")) return;

        data.m_128405_("noches_muertas.state_animation_last_target", targetId);
        data.m_128356_("noches_muertas.state_animation_next_detect_tick",
                gameTime + DETECT_COOLDOWN_TICKS + level.f_46441_.m_188503_(40));

        triggerDetectPose(mob);
        level.m_5594_(null, mob.m_20183_(), SoundEvents.f_12598_, SoundSource.HOSTILE,
                0.45F, 0.62F + level.f_46441_.m_188501_() * 0.18F);
        level.m_8767_(ParticleTypes.f_123792_, mob.m_20185_(), mob.m_20186_() + mob.m_20206_() * 0.82D,
                mob.m_20189_(), 2, 0.16D, 0.08D, 0.16D, 0.010D);
    }

    /**
     * Needs the target at a squared distance of 9.0 or more, a motion value of at least 0.0025 and
     * an f_19797_ divisible by 8, so a moving mob fires at most every 8th tick. Only an
     * EvolvedInfectedEntity has a chase pose here.
     */
    private static void tickChaseState(Mob mob, LivingEntity target) {
        if (!CommonConfig.ENABLE_EXTRA_WALK_ANIMATIONS.get()) return;
        if (mob.m_20280_(target) < CHASE_MIN_DISTANCE_SQR) return;
        if (mob.m_20184_().m_165925_() < 0.0025D) return;
        if ((mob.f_19797_ % 8) != 0) return;

        if (mob instanceof EvolvedInfectedEntity evolved) {
            evolved.triggerChasePose();
        }
    }

    private static void tickDefenseState(ServerLevel level, Mob mob) {
        CompoundTag data = mob.getPersistentData();
        // Defense needs either pressure key in persistent data or the f_19862_ flag, and then
        // waits out its own cooldown before firing again.
        boolean hasPressureTarget = data.m_128441_("noches_muertas.block_pressure_target")
                || data.m_128441_("noches_muertas.defense_pressure_target")
                || mob.f_19862_;
        if (!hasPressureTarget) return;

        long gameTime = level.m_46467_();
        if (gameTime < data.m_128454_("noches_muertas.state_animation_next_defense_tick")) return;

        data.m_128356_("noches_muertas.state_animation_next_defense_tick",
                gameTime + DEFENSE_COOLDOWN_TICKS + level.f_46441_.m_188503_(10));
        triggerDefensePose(mob);
        level.m_8767_(ParticleTypes.f_123759_, mob.m_20185_(), mob.m_20186_() + mob.m_20206_() * 0.48D,
                mob.m_20189_(), 3, 0.20D, 0.10D, 0.20D, 0.020D);
    }

    /**
     * EvolvedInfectedEntity is checked first, and a DevourerEntity roars only if it is not
     * evolved. Any other mob gets no pose, though the sound and particles in tickDetectState still
     * play.
     */
    private static void triggerDetectPose(Mob mob) {
        if (mob instanceof EvolvedInfectedEntity evolved) {
            evolved.triggerDetectPose();
        } else if (mob instanceof DevourerEntity devourer) {
            devourer.triggerRoarPose();
        }
    }

    /**
     * Dispatch follows the same order as triggerDetectPose; the DevourerEntity has no separate
     * defense pose and reuses its roar.
     */
    private static void triggerDefensePose(Mob mob) {
        if (mob instanceof EvolvedInfectedEntity evolved) {
            evolved.triggerDefensePose();
        } else if (mob instanceof TankZombieEntity tank) {
            tank.triggerDefenseStrikePose();
        } else if (mob instanceof InfectedMinerEntity miner) {
            miner.triggerDefenseStrikePose();
        } else if (mob instanceof DevourerEntity devourer) {
            devourer.triggerRoarPose();
        }
    }

    private static void clearLastTarget(Mob mob) {
        mob.getPersistentData().m_128473_("noches_muertas.state_animation_last_target");
    }
}
