/*
 * Turns the ground around a player's arrival into an infected patch when the player enters the
 * dimension checked at the top, once the overworld unlock state allows it.
 * onPlayerChangedDimension filters the event and writes a per-player cooldown stamp in persistent
 * NBT, then calls createPortalBreach. That method may roll a reinforced variant, which widens the
 * radius and adds patches, reinforcements and nest chance. It then places surface patches, an
 * optional contamination cloud, an optional nest and reinforcements, plus effects and a message.
 * Placement uses findNestSurface on top of findSurface and isNetherSurface, and this findSurface
 * needs only one free position above the floor.
 */
package com.solnoren.world;

import com.solnoren.config.CommonConfig;
import com.solnoren.entity.LavaInfectedEntity;
import com.solnoren.entity.SporeNestEntity;
import com.solnoren.infection.ContaminationCloudManager;
import com.solnoren.loot.LootContextHelper;
import com.solnoren.loot.ZombieSpawnSource;
import com.solnoren.registry.ModBlocks;
import com.solnoren.registry.ModEntities;
import com.solnoren.survival.CharredNetherMissionManager;

import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class NetherPortalBreachManager {
    /**
     * Holds the level time of the player's last breach. An absent key reads as zero, which
     * isOnCooldown treats as no earlier breach.
     */
    private static final String LAST_BREACH_TICK_TAG = "noches_muertas.last_nether_portal_breach_tick";

    private NetherPortalBreachManager() {
    }

    @SubscribeEvent
    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        // Only arrivals whose target equals this key are handled, and the config flag switches the
        // event off.
        if (!CommonConfig.ENABLE_NETHER_PORTAL_BREACH.get() || event.getTo() != Level.f_46429_) {
            return;
        }

        // The pattern binding requires both a ServerPlayer and a ServerLevel, so the level can be
        // passed to the block and entity edits below.
        if (!(event.getEntity() instanceof ServerPlayer player) || !(player.m_9236_() instanceof ServerLevel netherLevel)) {
            return;
        }

        ServerLevel overworld = player.m_20194_().m_129880_(Level.f_46428_);
        if (overworld == null || !DimensionLockManager.isNetherUnlocked(overworld)) {
            return;
        }

        if (isOnCooldown(player)) {
            return;
        }

        // The stamp is written before the breach is built, so the cooldown starts even when the
        // patches, nest and reinforcements all find no ground.
        player.getPersistentData().m_128356_(LAST_BREACH_TICK_TAG, netherLevel.m_46467_());
        createPortalBreach(netherLevel, player);
    }

    private static boolean isOnCooldown(ServerPlayer player) {
        int cooldownTicks = CommonConfig.NETHER_PORTAL_BREACH_COOLDOWN_TICKS.get();
        // A cooldown of zero or less turns the cooldown off, so every arrival breaches.
        if (cooldownTicks <= 0) {
            return false;
        }

        long lastBreachTick = player.getPersistentData().m_128454_(LAST_BREACH_TICK_TAG);
        // For example, with a cooldown of 12000, a stamp of 4000 and a current time of 10000, the
        // gap of 6000 is under 12000, so the player is on cooldown. A current time below the stamp
        // gives a negative gap, which also counts as on cooldown.
        return lastBreachTick > 0
                && player.m_9236_().m_46467_() - lastBreachTick < cooldownTicks;
    }

    private static void createPortalBreach(ServerLevel level, ServerPlayer player) {
        BlockPos center = player.m_20183_();
        RandomSource random = level.f_46441_;
        // A reinforced breach needs both the flag and a roll against the per-player scaled chance.
        boolean reinforced = CommonConfig.ENABLE_NETHER_REINFORCED_BREACH.get()
                && random.m_188500_() < NetherV2CoreManager.scaleEventChance(player,
                CommonConfig.NETHER_REINFORCED_BREACH_CHANCE.get());
        // For example, a radius of 6 with a bonus of 4 gives 10, and 8 patch attempts with 6 extra
        // give 14.
        int radius = CommonConfig.NETHER_PORTAL_BREACH_RADIUS.get()
                + (reinforced ? CommonConfig.NETHER_REINFORCED_BREACH_RADIUS_BONUS.get() : 0);
        int patchAttempts = CommonConfig.NETHER_PORTAL_BREACH_PATCH_ATTEMPTS.get()
                + (reinforced ? CommonConfig.NETHER_REINFORCED_BREACH_EXTRA_PATCH_ATTEMPTS.get() : 0);

        for (int i = 0; i < patchAttempts; i++) {
            // The bound of radius*2+1 shifted by radius centres a square on the player, so a
            // radius of 10 gives X and Z offsets from -10 to 10. Y varies by a few blocks.
            BlockPos origin = center.m_7918_(
                    random.m_188503_(radius * 2 + 1) - radius,
                    random.m_188503_(9) - 4,
                    random.m_188503_(radius * 2 + 1) - radius
            );
            // Origins with no surface are dropped, so fewer patches than attempts may be placed.
            findSurface(level, origin).ifPresent(pos -> placeBreachPatch(level, pos, random));
        }

        // The cloud is spawned only when both duration and radius are positive. It is centred 0.1
        // above the arrival block.
        if (CommonConfig.NETHER_PORTAL_BREACH_CLOUD_DURATION_TICKS.get() > 0
                && CommonConfig.NETHER_PORTAL_BREACH_CLOUD_RADIUS.get() > 0.0D) {
            ContaminationCloudManager.trySpawnCloud(
                    level,
                    center.m_123341_() + 0.5D,
                    center.m_123342_() + 0.1D,
                    center.m_123343_() + 0.5D,
                    CommonConfig.NETHER_PORTAL_BREACH_CLOUD_RADIUS.get(),
                    CommonConfig.NETHER_PORTAL_BREACH_CLOUD_DURATION_TICKS.get(),
                    true
            );
        }

        // A reinforced breach adds 0.24, clamped at 1.0, so 0.30 becomes 0.54. The nest is
        // searched out to radius + 6, and this path has no spread check.
        double nestChance = reinforced
                ? Math.min(1.0D, CommonConfig.NETHER_PORTAL_BREACH_NEST_CHANCE.get() + 0.24D)
                : CommonConfig.NETHER_PORTAL_BREACH_NEST_CHANCE.get();
        if (random.m_188500_() < nestChance) {
            findNestSurface(level, center, radius + 6).ifPresent(pos -> spawnNest(level, pos));
        }

        // There is one attempt, plus the configured extras in a reinforced breach.
        int reinforcementAttempts = 1 + (reinforced ? CommonConfig.NETHER_REINFORCED_BREACH_EXTRA_REINFORCEMENTS.get() : 0);
        for (int i = 0; i < reinforcementAttempts; i++) {
            // The first attempt always rolls the reinforcement chance. In a reinforced breach each
            // later attempt spawns without a roll, so 2 extras give 3 attempts with attempts 1 and
            // 2 guaranteed. Each still needs a surface and a pass of the spread check.
            if (random.m_188500_() < CommonConfig.NETHER_PORTAL_BREACH_REINFORCEMENT_CHANCE.get() || (reinforced && i > 0)) {
                EntityType<? extends LavaInfectedEntity> type = selectBreachReinforcement(random, reinforced);
                findNestSurface(level, center, radius + 10).ifPresent(pos -> spawnPortalReinforcement(level, pos, player, type));
            }
        }

        level.m_8767_(ParticleTypes.f_123760_,
                center.m_123341_() + 0.5D,
                center.m_123342_() + 1.0D,
                center.m_123343_() + 0.5D,
                48, 1.4D, 1.2D, 1.4D, 0.08D);
        level.m_8767_(ParticleTypes.f_175833_,
                center.m_123341_() + 0.5D,
                center.m_123342_() + 0.35D,
                center.m_123343_() + 0.5D,
                34, 1.3D, 0.35D, 1.3D, 0.035D);
        // The sound plays only in a reinforced breach. The message below is sent whether or not
        // anything was placed.
        if (reinforced) {
            level.m_5594_(null, center, SoundEvents.f_12563_,
                    SoundSource.HOSTILE, 0.42F, 0.48F);
        }
        player.m_5661_(Component.m_237115_(reinforced
                        ? "message.noches_muertas.nether_reinforced_breach"
                        : "message.noches_muertas.nether_portal_breach")
                .m_130940_(ChatFormatting.DARK_RED), true);
        // The mission manager is told only about reinforced breaches.
        if (reinforced) {
            CharredNetherMissionManager.markReinforcedPortalBreachSeen(player);
        }
    }

    /**
     * A whelp is possible only in a reinforced breach and only on its own roll. Otherwise a
     * second, independent roll picks a brute over a stalker.
     */
    private static EntityType<? extends LavaInfectedEntity> selectBreachReinforcement(RandomSource random, boolean reinforced) {
        if (reinforced && random.m_188500_() < CommonConfig.NETHER_REINFORCED_BREACH_WHELP_CHANCE.get()) {
            return ModEntities.SPORE_WHELP.get();
        }
        return random.m_188500_() < CommonConfig.NETHER_PORTAL_BREACH_BRUTE_CHANCE.get()
                ? ModEntities.MAGMA_BRUTE.get()
                : ModEntities.ASH_STALKER.get();
    }

    /**
     * Makes up to 26 ring attempts with a fixed minimum of 5. Math.max(1, radius - 5) keeps the
     * ring's width positive, so a radius of 16 samples 5 to 16 blocks and a radius of 3 samples 5
     * to 6.
     */
    private static Optional<BlockPos> findNestSurface(ServerLevel level, BlockPos center, int radius) {
        RandomSource random = level.f_46441_;
        int minDistance = 5;
        for (int attempt = 0; attempt < 26; attempt++) {
            double angle = random.m_188500_() * Math.PI * 2.0D;
            double distance = minDistance + random.m_188500_() * Math.max(1, radius - minDistance);
            BlockPos origin = new BlockPos(
                    center.m_123341_() + (int) Math.round(Math.cos(angle) * distance),
                    center.m_123342_() + random.m_188503_(13) - 6,
                    center.m_123343_() + (int) Math.round(Math.sin(angle) * distance)
            );
            Optional<BlockPos> surface = findSurface(level, origin);
            // The hit is checked again against 25, because rounding and the vertical scan can pull
            // a spot inside the ring.
            if (surface.isPresent() && surface.get().m_123331_(center) >= minDistance * minDistance) {
                return surface;
            }
        }
        return Optional.empty();
    }

    /**
     * The window and order match the surge manager's search, but only the body position above the
     * floor is checked, with no head position.
     */
    private static Optional<BlockPos> findSurface(ServerLevel level, BlockPos origin) {
        int topY = Math.min(level.m_151558_() - 2, origin.m_123342_() + 8);
        int bottomY = Math.max(level.m_141937_() + 1, origin.m_123342_() - 14);
        for (int y = topY; y >= bottomY; y--) {
            BlockPos pos = new BlockPos(origin.m_123341_(), y, origin.m_123343_());
            if (!level.m_46749_(pos)) {
                continue;
            }
            BlockPos floorPos = pos.m_7495_();
            BlockState floorState = level.m_8055_(floorPos);
            BlockState bodyState = level.m_8055_(pos);
            if (bodyState.m_60795_() && floorState.m_60783_(level, floorPos, Direction.UP)
                    && isNetherSurface(floorState.m_60734_())) {
                return Optional.of(pos);
            }
        }
        return Optional.empty();
    }

    /**
     * Uses the same eleven-block floor set as the surge manager. Patches placed by
     * placeBreachPatch can replace a floor with a block outside this set.
     */
    private static boolean isNetherSurface(Block block) {
        return block == Blocks.f_50134_
                || block == Blocks.f_50699_
                || block == Blocks.f_50690_
                || block == Blocks.f_50135_
                || block == Blocks.f_50136_
                || block == Blocks.f_50137_
                || block == Blocks.f_152597_
                || block == Blocks.f_50730_
                || block == Blocks.f_50197_
                || block == Blocks.f_50452_
                || block == Blocks.f_50713_;
    }

    /**
     * With a 0.22 chance, the floor block is first replaced with fleshy growth. Then a draw
     * bounded by 5 picks one of five states, and the default branch covers the value 4. Both
     * writes use flag 3.
     */
    private static void placeBreachPatch(ServerLevel level, BlockPos pos, RandomSource random) {
        if (random.m_188500_() < 0.22D) {
            level.m_7731_(pos.m_7495_(), ModBlocks.FLESHY_GROWTH_BLOCK.get().m_49966_(), 3);
        }
        BlockState state = switch (random.m_188503_(5)) {
            case 0 -> ModBlocks.INFECTED_VEINS.get().m_49966_();
            case 1 -> ModBlocks.FLESH_PATCH.get().m_49966_();
            case 2 -> ModBlocks.SPORE_CRUST.get().m_49966_();
            case 3 -> ModBlocks.ASH_PILE.get().m_49966_();
            default -> ModBlocks.BONE_DEBRIS.get().m_49966_();
        };
        level.m_7731_(pos, state, 3);
    }

    /**
     * This matches the surge manager's nest spawn, except for a smaller burst of 22 particles with
     * a tighter spread.
     */
    private static void spawnNest(ServerLevel level, BlockPos pos) {
        SporeNestEntity nest = ModEntities.SPORE_NEST.get().m_20615_(level);
        if (nest == null) {
            return;
        }
        nest.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, level.f_46441_.m_188501_() * 360.0F, 0.0F);
        nest.m_6518_(level, level.m_6436_(pos), MobSpawnType.EVENT, null, null);
        level.m_7967_(nest);
        level.m_8767_(ParticleTypes.f_175833_, pos.m_123341_() + 0.5D, pos.m_123342_() + 0.35D, pos.m_123343_() + 0.5D,
                22, 0.72D, 0.22D, 0.72D, 0.028D);
    }

    /**
     * Skipped when NetherDefenseHelper reports that the spot blocks spread. Otherwise the mob is
     * placed and tagged like a surge threat, passed the arriving player, and marked by a burst of
     * 12 particles.
     */
    private static void spawnPortalReinforcement(ServerLevel level, BlockPos pos, ServerPlayer target,
                                                 EntityType<? extends LavaInfectedEntity> type) {
        if (NetherDefenseHelper.blocksNetherSpread(level, pos, level.f_46441_)) {
            return;
        }

        LavaInfectedEntity entity = type.m_20615_(level);
        if (entity == null) {
            return;
        }

        entity.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, level.f_46441_.m_188501_() * 360.0F, 0.0F);
        entity.m_6518_(level, level.m_6436_(pos), MobSpawnType.EVENT, null, null);
        entity.m_6710_(target);
        LootContextHelper.markSpawnSource(entity, ZombieSpawnSource.HORDE);
        level.m_47205_(entity);
        level.m_8767_(ParticleTypes.f_123756_, pos.m_123341_() + 0.5D, pos.m_123342_() + 0.35D, pos.m_123343_() + 0.5D,
                12, 0.45D, 0.22D, 0.45D, 0.025D);
    }
}
