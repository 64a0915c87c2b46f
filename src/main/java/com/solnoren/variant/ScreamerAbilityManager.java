/*
 * Lets zombies whose stored variant is SCREAMER or WINGED_SCREAMER call groups of zombies around a
 * player, checked on every living tick. The persistent key screamer_next_shout_tick holds the
 * earliest game tick for the next call. It moves 100 ticks ahead when too many tracked zombies are
 * nearby, or by the variant's cooldown after any spawn attempt. findTargetPlayer picks the player,
 * and spawnScreamerMinions places zombies at positions from SpawnSafetyHelper. Pose, sound,
 * particles and the debug log follow only when at least one minion spawned.
 */
package com.solnoren.variant;

import com.solnoren.config.CommonConfig;
import com.solnoren.entity.ModEntityPredicates;
import com.solnoren.entity.ScreamerZombieEntity;
import com.solnoren.entity.WingedScreamerEntity;
import com.solnoren.entity.ZombieEntityFactory;
import com.solnoren.loot.LootContextHelper;
import com.solnoren.loot.ZombieSpawnSource;
import com.solnoren.night.BloodMoonEvent;
import com.solnoren.night.NightEventManager;
import com.solnoren.scaling.DayScalingManager;
import com.solnoren.scaling.ZombieScalingManager;
import com.solnoren.world.SpawnSafetyHelper;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class ScreamerAbilityManager {
    /**
     * Delay used when the nearby-zombie cap blocks a call, instead of the cooldown from
     * getCooldownTicks.
     */
    private static final int FAILED_CALL_RETRY_TICKS = 100;

    private ScreamerAbilityManager() {
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (event.getEntity().m_9236_().m_5776_() || !(event.getEntity() instanceof Zombie zombie)) {
            return;
        }

        // Zombies without a stored variant count as COMMON_INFECTED, which isScreamerCaller
        // rejects.
        ZombieVariantType callerVariant = ZombieVariantManager.getStoredVariant(zombie).orElse(ZombieVariantType.COMMON_INFECTED);
        if (!CommonConfig.ENABLE_SCREAMER_ABILITY.get() || !isScreamerCaller(callerVariant)) {
            return;
        }

        if (!(zombie.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        long currentTick = level.m_46467_();
        CompoundTag data = zombie.getPersistentData();
        if (currentTick < data.m_128454_("noches_muertas.screamer_next_shout_tick")) {
            return;
        }

        boolean bloodMoon = NightEventManager.isBloodMoonActive(level);
        ServerPlayer target = findTargetPlayer(level, zombie, bloodMoon);
        // No next tick is written here, so the search repeats on every tick until a player is
        // found.
        if (target == null) {
            return;
        }

        // Too many zombies around: retry the call shortly instead of adding more
        if (countNearbyZombies(level, zombie) >= CommonConfig.MAX_NEARBY_ZOMBIES_BEFORE_BLOCKING_HORDE.get()) {
            data.m_128356_("noches_muertas.screamer_next_shout_tick", currentTick + FAILED_CALL_RETRY_TICKS);
            return;
        }

        int spawned = spawnScreamerMinions(level, target, bloodMoon, callerVariant);
        // Set after every attempt, even when zero minions spawned, so failing to find spawn
        // positions still costs a full cooldown.
        data.m_128356_("noches_muertas.screamer_next_shout_tick", currentTick + getCooldownTicks(callerVariant));

        if (spawned > 0) {
            // Two separate instanceof checks, because each entity class has its own
            // triggerScreamPose.
            if (CommonConfig.ENABLE_SCREAMER_CUSTOM_ANIMATIONS.get() && zombie instanceof ScreamerZombieEntity screamer) {
                screamer.triggerScreamPose();
            }
            if (CommonConfig.ENABLE_SCREAMER_CUSTOM_ANIMATIONS.get() && zombie instanceof WingedScreamerEntity winged) {
                winged.triggerScreamPose();
            }
            ZombieVariantAudioManager.playScreamerScream(level, zombie);
            ZombieVariantParticleManager.emitScreamerScreamParticles(level, zombie);
            ZombieVariantDebugHelper.logScreamerCall(zombie, spawned);
        }
    }

    /**
     * Prefers the current target when it is a ServerPlayer passing m_6084_ and not m_5833_.
     * Otherwise it takes the nearest player within 30 blocks, or the radius from BloodMoonEvent
     * during a blood moon.
     */
    private static ServerPlayer findTargetPlayer(ServerLevel level, Zombie zombie, boolean bloodMoon) {
        LivingEntity currentTarget = zombie.m_5448_();
        if (currentTarget instanceof ServerPlayer player && player.m_6084_() && !player.m_5833_()) {
            return player;
        }

        double detectionRange = bloodMoon ? BloodMoonEvent.modifyScreamerSearchRadius(30.0D) : 30.0D;
        Player nearest = level.m_45930_(zombie, detectionRange);
        return nearest instanceof ServerPlayer player && player.m_6084_() && !player.m_5833_() ? player : null;
    }

    private static int countNearbyZombies(ServerLevel level, Zombie zombie) {
        // Counts only zombies passing isTrackedZombie inside the caller's box grown by
        // MAX_SPAWN_DISTANCE.
        AABB box = zombie.m_20191_().m_82400_(CommonConfig.MAX_SPAWN_DISTANCE.get());
        return level.m_6443_(Zombie.class, box, nearby -> nearby.m_6084_() && ModEntityPredicates.isTrackedZombie(nearby)).size();
    }

    private static int spawnScreamerMinions(ServerLevel level, ServerPlayer target, boolean bloodMoon, ZombieVariantType callerVariant) {
        int minCount = getMinionCountMin(callerVariant);
        // A configured max below min is raised to min: min 3 and max 1 always want 3. If both are
        // 0 or less, nothing spawns.
        int maxCount = Math.max(minCount, getMinionCountMax(callerVariant));
        if (maxCount <= 0) {
            return 0;
        }

        // Adds a random offset to min with bound (max - min) + 1; min 2 and max 4 pass bound 3.
        int wanted = minCount + level.f_46441_.m_188503_((maxCount - minCount) + 1);
        if (bloodMoon) {
            wanted = BloodMoonEvent.modifyScreamerMinionCount(wanted);
        }

        int spawned = 0;
        // Allows eight tries per wanted minion, so 3 wanted allow 24 tries. Tries with no safe
        // position or a null zombie use up the budget, and the loop stops once the wanted count is
        // reached.
        int attempts = wanted * 8;
        long day = DayScalingManager.getCurrentDay(level);
        for (int i = 0; i < attempts && spawned < wanted; i++) {
            Optional<BlockPos> spawnPos = SpawnSafetyHelper.findSafeHordeSpawnPosition(level, target, level.f_46441_);
            if (spawnPos.isEmpty()) {
                continue;
            }

            // The variant is drawn separately for each minion from the current day and the
            // SCREAMER_MINION context.
            ZombieVariantType variant = ZombieVariantSelector.selectVariant(day, level.f_46441_, ZombieVariantSpawnContext.SCREAMER_MINION);
            Zombie zombie = ZombieEntityFactory.createForVariant(level, variant);
            if (zombie == null) {
                continue;
            }

            BlockPos pos = spawnPos.get();
            // Centres the zombie on the block with a random yaw and zero pitch.
            zombie.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, level.f_46441_.m_188501_() * 360.0F, 0.0F);
            zombie.m_6518_(level, level.m_6436_(pos), MobSpawnType.EVENT, null, null);
            // Source mark and scaling are applied before m_47205_ adds the zombie.
            LootContextHelper.markSpawnSource(zombie, ZombieSpawnSource.SCREAMER_MINION);
            ZombieScalingManager.scaleZombieIfNeeded(zombie, level, ZombieVariantSpawnContext.SCREAMER_MINION, variant);
            level.m_47205_(zombie);
            spawned++;
        }
        return spawned;
    }

    private static boolean isScreamerCaller(ZombieVariantType callerVariant) {
        return callerVariant == ZombieVariantType.SCREAMER || callerVariant == ZombieVariantType.WINGED_SCREAMER;
    }

    /**
     * WINGED_SCREAMER reads its own config values; the other caller that reaches here, SCREAMER,
     * reads the screamer values.
     */
    private static int getCooldownTicks(ZombieVariantType callerVariant) {
        return callerVariant == ZombieVariantType.WINGED_SCREAMER
                ? CommonConfig.WINGED_SCREAMER_COOLDOWN_TICKS.get()
                : CommonConfig.SCREAMER_COOLDOWN_TICKS.get();
    }

    private static int getMinionCountMin(ZombieVariantType callerVariant) {
        return callerVariant == ZombieVariantType.WINGED_SCREAMER
                ? CommonConfig.WINGED_SCREAMER_MINION_COUNT_MIN.get()
                : CommonConfig.SCREAMER_MINION_COUNT_MIN.get();
    }

    private static int getMinionCountMax(ZombieVariantType callerVariant) {
        return callerVariant == ZombieVariantType.WINGED_SCREAMER
                ? CommonConfig.WINGED_SCREAMER_MINION_COUNT_MAX.get()
                : CommonConfig.SCREAMER_MINION_COUNT_MAX.get();
    }
}
