/*
 * Handles using infected bait on a block by spawning a random-sized group of common infected
 * zombies around the player. Before spawning, it checks config switches, the item cooldown, the
 * current day and the blood moon, and it refuses when too many tracked zombies are already near.
 * Only when at least one zombie actually spawns does the use cost anything: the item goes on
 * cooldown, one bait is taken, exposure applies, and sound and particles play. The two public
 * entry points differ only in the improved flag. That flag picks the config keys for cooldown and
 * spawn range and the exposure source, and it changes the sound pitch and particle count.
 */
package com.solnoren.survival;

import com.solnoren.SolnoRenMod;
import com.solnoren.config.CommonConfig;
import com.solnoren.entity.ModEntityPredicates;
import com.solnoren.entity.ZombieEntityFactory;
import com.solnoren.infection.ContaminationManager;
import com.solnoren.infection.ExposureSource;
import com.solnoren.loot.LootContextHelper;
import com.solnoren.loot.ZombieSpawnSource;
import com.solnoren.night.NightEventManager;
import com.solnoren.scaling.DayScalingManager;
import com.solnoren.scaling.ZombieScalingManager;
import com.solnoren.variant.ZombieVariantSpawnContext;
import com.solnoren.variant.ZombieVariantType;
import com.solnoren.world.SpawnSafetyHelper;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.AABB;

/**
 * Static-only holder; the private constructor keeps it from being instantiated.
 */
public final class BaitUseHandler {
    private BaitUseHandler() {
    }

    public static InteractionResult useInfectedBait(UseOnContext context) {
        return useBait(context, false);
    }

    public static InteractionResult useImprovedInfectedBait(UseOnContext context) {
        return useBait(context, true);
    }

    private static InteractionResult useBait(UseOnContext context, boolean improved) {
        // The non-server side returns SUCCESS with no effect, so all checks, spawning and
        // consumption happen only on the server.
        if (!(context.m_43725_() instanceof ServerLevel level)) {
            return InteractionResult.SUCCESS;
        }

        // Without a server player there is no one to message, cool down or expose, so the use
        // fails.
        if (!(context.m_43723_() instanceof ServerPlayer player)) {
            return InteractionResult.FAIL;
        }

        ItemStack stack = context.m_43722_();
        if (!canUseBait(level, player, stack, improved)) {
            return InteractionResult.FAIL;
        }

        // The limit is inclusive: with a limit of 6, six tracked zombies already in range block
        // the bait. This check runs before spawning, so a refusal here costs no bait and sets no
        // cooldown.
        int nearbyZombies = countNearbyZombies(level, player);
        if (nearbyZombies >= CommonConfig.MAX_NEARBY_ZOMBIES_BEFORE_BLOCKING_HORDE.get()) {
            player.m_5661_(Component.m_237113_("Demasiados infectados cercanos. El cebo no es seguro."), true);
            return InteractionResult.FAIL;
        }

        // If no safe position was found for any zombie, the bait fails the same way, with no
        // cooldown or consumption.
        int spawned = spawnBaitZombies(level, player, improved);
        if (spawned <= 0) {
            player.m_5661_(Component.m_237113_("El cebo no encontro rutas seguras para atraer infectados."), true);
            return InteractionResult.FAIL;
        }

        // The cooldown goes on the item before the stack shrinks, as the last bait leaves an empty
        // stack. The stack shrinks by one only when this ability flag is off. Exposure, cooldown,
        // sound and particles apply either way.
        player.m_36335_().m_41524_(stack.m_41720_(), getCooldownTicks(improved));
        if (!player.m_150110_().f_35937_) {
            stack.m_41774_(1);
        }
        ContaminationManager.tryApplyExposure(player, improved
                ? ExposureSource.IMPROVED_INFECTED_BAIT
                : ExposureSource.INFECTED_BAIT);
        level.m_5594_(null, context.m_8083_(), SoundEvents.f_12598_, SoundSource.HOSTILE, 1.0F, improved ? 0.55F : 0.65F);
        level.m_8767_(ParticleTypes.f_123762_, context.m_8083_().m_123341_() + 0.5D, context.m_8083_().m_123342_() + 1.0D, context.m_8083_().m_123343_() + 0.5D, improved ? 16 : 10, 0.35D, 0.25D, 0.35D, 0.02D);

        if (CommonConfig.SURVIVAL_PROGRESSION_DEBUG_LOGS.get()) {
            SolnoRenMod.LOGGER.info("{} bait used by {} on day {}. Spawned {} zombies.", improved ? "Improved infected" : "Infected", player.m_36316_().getName(), DayScalingManager.getCurrentDay(level), spawned);
        }
        return InteractionResult.CONSUME;
    }

    /**
     * Checks run in order and stop at the first failure, and each failure except the cooldown
     * sends the player a message. A bait still cooling down fails silently.
     */
    private static boolean canUseBait(ServerLevel level, ServerPlayer player, ItemStack stack, boolean improved) {
        if (!CommonConfig.ENABLE_SURVIVAL_PROGRESSION.get() || !CommonConfig.ENABLE_INFECTED_BAIT.get()) {
            player.m_5661_(Component.m_237113_("El cebo infectado esta desactivado."), true);
            return false;
        }
        if (improved && !CommonConfig.ENABLE_IMPROVED_BAIT.get()) {
            player.m_5661_(Component.m_237113_("El cebo infectado mejorado esta desactivado."), true);
            return false;
        }
        if (player.m_36335_().m_41519_(stack.m_41720_())) {
            return false;
        }
        // With a minimum day of 3, bait used on day 2 is refused.
        long currentDay = DayScalingManager.getCurrentDay(level);
        if (currentDay < CommonConfig.INFECTED_BAIT_MIN_DAY.get()) {
            player.m_5661_(Component.m_237113_("La infeccion aun no responde a este cebo."), true);
            return false;
        }
        if (NightEventManager.isBloodMoonActive(level) && !CommonConfig.INFECTED_BAIT_ALLOW_DURING_BLOOD_MOON.get()) {
            player.m_5661_(Component.m_237113_("La Luna Sangrienta vuelve el cebo demasiado peligroso."), true);
            return false;
        }
        return true;
    }

    /**
     * Counts live zombies accepted by ModEntityPredicates.isTrackedZombie inside the player's
     * bounding box expanded by MAX_SPAWN_DISTANCE.
     */
    private static int countNearbyZombies(ServerLevel level, ServerPlayer player) {
        AABB searchBox = player.m_20191_().m_82400_(CommonConfig.MAX_SPAWN_DISTANCE.get());
        return level.m_6443_(Zombie.class, searchBox, zombie -> zombie.m_6084_() && ModEntityPredicates.isTrackedZombie(zombie)).size();
    }

    /**
     * Returns how many zombies were actually added, which can fall below the rolled target when
     * positions or entities run out.
     */
    private static int spawnBaitZombies(ServerLevel level, ServerPlayer player, boolean improved) {
        int min = getMinSpawns(improved);
        // max is raised to min if it is configured lower, so the random bound below stays
        // positive; if both are 0, nothing spawns.
        int max = Math.max(min, getMaxSpawns(improved));
        if (max <= 0) {
            return 0;
        }
        // targetSize is uniform over min..max: with min 2 and max 5, nextInt(4) gives 0..3, so 2
        // to 5 zombies.
        int targetSize = min + level.f_46441_.m_188503_(max - min + 1);
        int spawned = 0;
        // Allow several failed position lookups per zombie before giving up
        int maxAttempts = targetSize * 8;
        // With a target of 4, the loop makes at most 32 attempts and stops early once 4 have
        // spawned.
        for (int attempt = 0; attempt < maxAttempts && spawned < targetSize; attempt++) {
            Optional<BlockPos> safePos = SpawnSafetyHelper.findSafeHordeSpawnPosition(level, player, level.f_46441_);
            if (safePos.isEmpty()) {
                continue;
            }

            // A null entity skips this attempt, and the attempt still counts against maxAttempts.
            Zombie zombie = ZombieEntityFactory.createForVariant(level, ZombieVariantType.COMMON_INFECTED);
            if (zombie == null) {
                continue;
            }
            BlockPos pos = safePos.get();
            // Centres the zombie on the block and gives it a random yaw from 0 to 360 degrees.
            zombie.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, level.f_46441_.m_188501_() * 360.0F, 0.0F);
            // The zombie is prepared, tagged as a bait spawn and scaled with the NATURAL variant
            // context before it joins the level.
            zombie.m_6518_(level, level.m_6436_(pos), MobSpawnType.EVENT, null, null);
            LootContextHelper.markSpawnSource(zombie, ZombieSpawnSource.BAIT);
            ZombieScalingManager.scaleZombieIfNeeded(zombie, level, ZombieVariantSpawnContext.NATURAL, ZombieVariantType.COMMON_INFECTED);
            level.m_47205_(zombie);
            spawned++;
        }
        return spawned;
    }

    /**
     * The improved flag picks between the two cooldown settings.
     */
    private static int getCooldownTicks(boolean improved) {
        return improved ? CommonConfig.IMPROVED_BAIT_COOLDOWN_TICKS.get() : CommonConfig.INFECTED_BAIT_COOLDOWN_TICKS.get();
    }

    /**
     * The improved flag picks the lower spawn bound; a value above the upper bound wins in
     * spawnBaitZombies.
     */
    private static int getMinSpawns(boolean improved) {
        return improved ? CommonConfig.IMPROVED_BAIT_MIN_SPAWNS.get() : CommonConfig.INFECTED_BAIT_MIN_SPAWNS.get();
    }

    private static int getMaxSpawns(boolean improved) {
        return improved ? CommonConfig.IMPROVED_BAIT_MAX_SPAWNS.get() : CommonConfig.INFECTED_BAIT_MAX_SPAWNS.get();
    }
}
