/*
 * Runs a throttled server-side spawner that tries to place one aquatic infected mob in water near
 * each eligible player: a zombie piranha, an advanced aquatic infected or a base infected drowned.
 * onServerTick checks the config toggles and a shared next-check tick, then calls
 * trySpawnForPlayer for every player. For each player the steps are: target checks, a day
 * threshold and a Day 100 rule, per-type crowd caps, a chance roll, a water position search and a
 * choice of type. The chosen mob is then placed, initialised, tagged with a loot spawn source,
 * added to the level and announced with sound and particles. The only mutable state is
 * nextGlobalCheckTick, which is reset when the server starts.
 */
package com.solnoren.entity;

import com.solnoren.SolnoRenMod;
import com.solnoren.apocalypse.Day100EventManager;
import com.solnoren.config.CommonConfig;
import com.solnoren.entity.fauna.ZombiePiranhaEntity;
import com.solnoren.loot.LootContextHelper;
import com.solnoren.loot.ZombieSpawnSource;
import com.solnoren.night.NightEventManager;
import com.solnoren.registry.ModEntities;
import com.solnoren.registry.ModSounds;
import com.solnoren.scaling.DayScalingManager;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class InfectedDrownedSpawnManager {
    /**
     * Game time at which the next spawn pass may run; one value is shared by all players and
     * levels, so a pass handles everyone at once.
     */
    private static long nextGlobalCheckTick;

    private InfectedDrownedSpawnManager() {
    }

    @SubscribeEvent
    public static void onServerStarting(ServerStartingEvent event) {
        // Reset on each server start so the first tick passes the throttle; otherwise a large
        // value left by an earlier run in the same process could hold back checks.
        nextGlobalCheckTick = 0L;
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Work happens only in the END phase, and only while all three drowned toggles are on;
        // turning off any one of them stops every aquatic type, piranhas included.
        if (event.phase != TickEvent.Phase.END
                || !CommonConfig.ENABLE_INFECTED_DROWNED.get()
                || !CommonConfig.ENABLE_CUSTOM_DROWNED_ENTITY.get()
                || !CommonConfig.ENABLE_DROWNED_AQUATIC_SPAWNS.get()) {
            return;
        }

        MinecraftServer server = event.getServer();
        long gameTime = server.m_129921_();
        if (gameTime < nextGlobalCheckTick) {
            return;
        }

        // Example: with an interval of 200 and gameTime 1000, the next pass runs at 1200 and the
        // ticks in between return early; an interval of 0 makes every tick a pass.
        nextGlobalCheckTick = gameTime + CommonConfig.INFECTED_DROWNED_SPAWN_CHECK_INTERVAL_TICKS.get();
        // Each player gets at most one spawn attempt per pass, and the boolean result is not used.
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            trySpawnForPlayer(player);
        }
    }

    /**
     * Returns true only when a mob was actually added; each early return leaves the world
     * untouched.
     */
    private static boolean trySpawnForPlayer(ServerPlayer player) {
        if (!isValidTarget(player)) {
            return false;
        }

        ServerLevel level = player.m_284548_();
        long day = DayScalingManager.getCurrentDay(level);
        if (day < CommonConfig.INFECTED_DROWNED_MIN_DAY.get()) {
            return false;
        }

        boolean day100 = Day100EventManager.isActive(level);
        if (day100 && !CommonConfig.DAY100_ALLOW_AQUATIC_THREATS.get()) {
            return false;
        }

        // Counts are taken once and passed to createAquaticEntity, so the skip test here and the
        // per-type caps there use the same snapshot.
        int nearbyPiranhas = countNearbyPiranhas(level, player);
        int nearbyDrowned = countNearbyDrowned(level, player);
        int nearbyAdvanced = countNearbyAdvancedAquatic(level, player);
        // Only skip when every aquatic type has already reached its cap near the player.
        if (nearbyPiranhas >= CommonConfig.MAX_ZOMBIE_PIRANHAS_NEAR_PLAYER.get()
                && nearbyDrowned >= CommonConfig.MAX_INFECTED_DROWNED_NEAR_PLAYER.get()
                && nearbyAdvanced >= CommonConfig.MAX_ADVANCED_AQUATIC_NEAR_PLAYER.get()) {
            return false;
        }

        // Example of the roll: with chance 0.30, a draw of 0.42 is above it and skips the spawn,
        // while a draw of 0.12 goes on.
        double chance = calculateChance(level, day100);
        if (level.f_46441_.m_188500_() > chance) {
            return false;
        }

        // The position is found before the mob is created, so a failed search creates no entity.
        Optional<BlockPos> spawnPos = findWaterSpawnPosition(level, player);
        if (spawnPos.isEmpty()) {
            return false;
        }

        Mob aquatic = createAquaticEntity(level, day, day100, nearbyPiranhas, nearbyDrowned, nearbyAdvanced);
        if (aquatic == null) {
            return false;
        }

        BlockPos pos = spawnPos.get();
        // Centres the mob on the block horizontally, lifts it 0.05 above the block's base and
        // gives it a random yaw.
        aquatic.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.05D, pos.m_123343_() + 0.5D,
                level.f_46441_.m_188501_() * 360.0F, 0.0F);
        // Initialisation and spawn-source tagging both happen before the entity is added to the
        // level.
        aquatic.m_6518_(level, level.m_6436_(pos), MobSpawnType.NATURAL, null, null);
        if (aquatic instanceof Zombie zombie) {
            // Mobs spawned while Day 100 is active are tagged as blood moon horde spawns, whether
            // or not a blood moon is actually running.
            LootContextHelper.markSpawnSource(zombie, day100 ? ZombieSpawnSource.BLOOD_MOON_HORDE : ZombieSpawnSource.NATURAL);
        }
        level.m_47205_(aquatic);
        emitSpawnFeedback(level, pos, aquatic instanceof AdvancedAquaticInfectedEntity, aquatic instanceof ZombiePiranhaEntity);

        // Logging only; either debug flag enables the message for all three types.
        if (CommonConfig.DROWNED_CUSTOM_MODEL_DEBUG_LOGS.get()
                || CommonConfig.ADVANCED_AQUATIC_CUSTOM_MODEL_DEBUG_LOGS.get()) {
            SolnoRenMod.LOGGER.info(
                    "{} generado cerca de {} dia={} chance={} pos={}.",
                    aquatic instanceof ZombiePiranhaEntity
                            ? "Pirana zombie"
                            : aquatic instanceof AdvancedAquaticInfectedEntity ? "Acuatico avanzado" : "Ahogado infectado",
                    player.m_36316_().getName(),
                    day,
                    chance,
                    pos);
        }
        return true;
    }

    private static boolean isValidTarget(ServerPlayer player) {
        // Rejects the player when m_6084_() is false, when m_5833_() is true or when its level is
        // not a ServerLevel; after that, only levels whose m_46472_() equals Level.f_46428_
        // qualify.
        if (!player.m_6084_() || player.m_5833_() || !(player.m_9236_() instanceof ServerLevel level)) {
            return false;
        }
        return level.m_46472_() == Level.f_46428_;
    }

    /**
     * Starts from the configured base chance and applies multipliers in order, then clamps the
     * result. Example: base 0.10 with someone matching the playerInWater test gives 0.185; outside
     * night that is multiplied by 0.55 to 0.10175; with no blood moon and no Day 100 that value is
     * returned.
     */
    private static double calculateChance(ServerLevel level, boolean day100) {
        double chance = CommonConfig.INFECTED_DROWNED_SPAWN_CHANCE.get();
        // The playerInWater test scans every player in the level, not only the target, so one
        // matching player raises the chance for everyone's roll in that level.
        boolean playerInWater = level.m_6907_().stream()
                .anyMatch(player -> player.m_6084_() && !player.m_5833_() && player.m_20072_());
        if (playerInWater) {
            chance *= 1.85D;
        }
        if (!NightEventManager.isNight(level)) {
            chance *= playerInWater ? 0.55D : 0.35D;
        }
        if (NightEventManager.isBloodMoonActive(level) || day100) {
            chance *= CommonConfig.INFECTED_DROWNED_BLOOD_MOON_MULTIPLIER.get();
        }
        if (day100) {
            chance *= 1.35D;
        }
        // Clamps to [0, 1], so large multipliers cannot push the chance past a certain spawn.
        return Math.min(1.0D, Math.max(0.0D, chance));
    }

    private static int countNearbyPiranhas(ServerLevel level, ServerPlayer player) {
        // The counting box reaches 18 blocks beyond the farthest spawn distance, so mobs that
        // drifted past the spawn ring still count toward the cap.
        AABB box = player.m_20191_().m_82400_(CommonConfig.INFECTED_DROWNED_MAX_SPAWN_DISTANCE.get() + 18.0D);
        return level.m_6443_(ZombiePiranhaEntity.class, box, LivingEntity::m_6084_).size();
    }

    private static int countNearbyDrowned(ServerLevel level, ServerPlayer player) {
        AABB box = player.m_20191_().m_82400_(CommonConfig.INFECTED_DROWNED_MAX_SPAWN_DISTANCE.get() + 18.0D);
        return level.m_6443_(InfectedDrownedEntity.class, box, LivingEntity::m_6084_).size();
    }

    private static int countNearbyAdvancedAquatic(ServerLevel level, ServerPlayer player) {
        AABB box = player.m_20191_().m_82400_(CommonConfig.INFECTED_DROWNED_MAX_SPAWN_DISTANCE.get() + 18.0D);
        return level.m_6443_(AdvancedAquaticInfectedEntity.class, box, LivingEntity::m_6084_).size();
    }

    /**
     * Tries the types in a fixed order, piranha, then advanced, then base drowned, and returns
     * null when none is allowed. A null result from creating a piranha or an advanced mob falls
     * through to the next type.
     */
    private static Mob createAquaticEntity(ServerLevel level, long day, boolean day100,
            int nearbyPiranhas, int nearbyDrowned, int nearbyAdvanced) {
        boolean canPiranha = CommonConfig.ENABLE_ZOMBIE_PIRANHA.get()
                && day >= CommonConfig.ZOMBIE_PIRANHA_MIN_DAY.get()
                && nearbyPiranhas < CommonConfig.MAX_ZOMBIE_PIRANHAS_NEAR_PLAYER.get();
        boolean canDrowned = day >= CommonConfig.INFECTED_DROWNED_MIN_DAY.get()
                && nearbyDrowned < CommonConfig.MAX_INFECTED_DROWNED_NEAR_PLAYER.get();
        boolean canAdvanced = CommonConfig.ENABLE_ADVANCED_AQUATIC_INFECTED.get()
                && CommonConfig.ENABLE_CUSTOM_ADVANCED_AQUATIC_ENTITY.get()
                && day >= CommonConfig.ADVANCED_AQUATIC_MIN_DAY.get()
                && nearbyAdvanced < CommonConfig.MAX_ADVANCED_AQUATIC_NEAR_PLAYER.get();

        // When neither drowned nor advanced may spawn, shouldUsePiranha returns true without a
        // roll, so the piranha is picked outright.
        if (canPiranha && shouldUsePiranha(level, day, canDrowned || canAdvanced)) {
            ZombiePiranhaEntity piranha = ModEntities.ZOMBIE_PIRANHA.get().m_20615_(level);
            if (piranha != null) {
                return piranha;
            }
        }
        if (canAdvanced && shouldUseAdvancedAquatic(level, day100)) {
            AdvancedAquaticInfectedEntity advanced = ModEntities.ADVANCED_AQUATIC_INFECTED.get().m_20615_(level);
            if (advanced != null) {
                return advanced;
            }
            if (CommonConfig.ADVANCED_AQUATIC_CUSTOM_MODEL_DEBUG_LOGS.get()) {
                SolnoRenMod.LOGGER.warn("No se pudo crear Acuatico avanzado; intentando Ahogado infectado base.");
            }
        }
        // If the piranha lost its roll and the drowned cap is reached, nothing spawns for this
        // attempt even though a piranha was allowed.
        if (!canDrowned) {
            return null;
        }
        return ModEntities.INFECTED_DROWNED.get().m_20615_(level);
    }

    private static boolean shouldUsePiranha(ServerLevel level, long day, boolean biggerThreatAvailable) {
        // The day test repeats the minimum-day check that trySpawnForPlayer already passed, so in
        // practice only a missing bigger threat skips the roll.
        if (!biggerThreatAvailable || day < CommonConfig.INFECTED_DROWNED_MIN_DAY.get()) {
            return true;
        }
        double share = CommonConfig.ZOMBIE_PIRANHA_SPAWN_SHARE.get();
        // Example: a share of 0.40 during a blood moon or Day 100 becomes 0.472, then is clamped
        // to [0, 1] before the draw is compared.
        if (NightEventManager.isBloodMoonActive(level) || Day100EventManager.isActive(level)) {
            share *= 1.18D;
        }
        return level.f_46441_.m_188500_() < Math.min(1.0D, Math.max(0.0D, share));
    }

    private static boolean shouldUseAdvancedAquatic(ServerLevel level, boolean day100) {
        // Example: a share of 0.20 with a multiplier of 2.0 becomes 0.40 during a blood moon or
        // Day 100; values above 1 are clamped so the advanced type is then always chosen.
        double share = CommonConfig.ADVANCED_AQUATIC_SPAWN_SHARE.get();
        if (NightEventManager.isBloodMoonActive(level) || day100) {
            share *= CommonConfig.ADVANCED_AQUATIC_BLOOD_MOON_MULTIPLIER.get();
        }
        return level.f_46441_.m_188500_() < Math.min(1.0D, Math.max(0.0D, share));
    }

    private static Optional<BlockPos> findWaterSpawnPosition(ServerLevel level, ServerPlayer player) {
        int minDistance = CommonConfig.INFECTED_DROWNED_MIN_SPAWN_DISTANCE.get();
        // Keeps the range at least one block wide: a minimum of 12 with a configured maximum of 8
        // gives a maximum of 13.
        int maxDistance = Math.max(minDistance + 1, CommonConfig.INFECTED_DROWNED_MAX_SPAWN_DISTANCE.get());
        BlockPos center = player.m_20183_();

        // Up to 36 random samples are taken in the ring between minDistance and maxDistance around
        // the player's block; the first valid block found wins.
        for (int attempt = 0; attempt < 36; attempt++) {
            double angle = level.f_46441_.m_188500_() * Math.PI * 2.0D;
            double distance = minDistance + level.f_46441_.m_188500_() * (maxDistance - minDistance);
            int x = center.m_123341_() + (int) Math.round(Math.cos(angle) * distance);
            int z = center.m_123343_() + (int) Math.round(Math.sin(angle) * distance);
            int surfaceY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            // Scans from 2 above the heightmap surface down to 18 below it, clamped inside the
            // level's height range, so the highest matching block in the column is returned.
            int startY = Math.min(level.m_151558_() - 2, surfaceY + 2);
            int minY = Math.max(level.m_141937_() + 1, surfaceY - 18);

            for (int y = startY; y >= minY; y--) {
                BlockPos candidate = new BlockPos(x, y, z);
                if (isValidWaterSpawnBlock(level, candidate)) {
                    return Optional.of(candidate);
                }
            }
        }
        return Optional.empty();
    }

    private static boolean isValidWaterSpawnBlock(ServerLevel level, BlockPos pos) {
        // The block's fluid must be in the water tag, and the same state test must pass for both
        // this block and the one above it.
        if (!level.m_6425_(pos).m_205070_(FluidTags.f_13131_)) {
            return false;
        }
        BlockPos above = pos.m_7494_();
        return level.m_8055_(pos).m_60812_(level, pos).m_83281_()
                && level.m_8055_(above).m_60812_(level, above).m_83281_();
    }

    private static void emitSpawnFeedback(ServerLevel level, BlockPos pos, boolean advancedAquatic, boolean piranha) {
        // With variant sounds on, each type gets its own sound; with them off, all types share one
        // fallback sound. Volume and pitch are chosen per type in either case.
        level.m_5594_(null, pos,
                CommonConfig.ENABLE_VARIANT_SOUNDS.get()
                        ? advancedAquatic
                                ? ModSounds.ADVANCED_AQUATIC_IDLE.get()
                                : piranha ? SoundEvents.f_12329_ : ModSounds.INFECTED_DROWNED_IDLE.get()
                        : SoundEvents.f_11816_,
                SoundSource.HOSTILE, advancedAquatic ? 0.75F : piranha ? 0.45F : 0.65F,
                advancedAquatic ? 1.0F : piranha ? 0.65F : 0.95F);
        // Piranhas emit 8 particles and the other types 16, centred on the block and raised 0.8.
        level.m_8767_(ParticleTypes.f_123795_, pos.m_123341_() + 0.5D, pos.m_123342_() + 0.8D, pos.m_123343_() + 0.5D,
                piranha ? 8 : 16, 0.45D, 0.35D, 0.45D, 0.025D);
    }
}
