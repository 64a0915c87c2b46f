/*
 * Scatters blood and gore blocks around infected hostiles that die in a server level, keeping the
 * total bounded by per-chunk and nearby caps. onLivingDeath uses the entity's random source for
 * two independent rolls, one for fresh blood puddles and one for mixed remains. Each roll is tuned
 * by the entity's size, its death visual and how much gore already lies around it. Every chance,
 * attempt count and cap passes through the configured VISUAL_GORE_LEVEL multipliers. Every single
 * placement goes back through tryPlaceAt, which recounts the chunk caps around the exact target
 * before writing a block.
 */
package com.solnoren.visual;

import com.solnoren.config.CommonConfig;
import com.solnoren.entity.CommonInfectedDeathVisualType;
import com.solnoren.entity.EvolvedInfectedEntity;
import com.solnoren.entity.ModEntityPredicates;
import com.solnoren.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class FreshBloodPuddleManager {
    /**
     * With radius 1 each offset is m_188503_(3) minus 1, giving -1, 0 or 1 on x and z. Targets
     * therefore fall in the 3×3 square around the death, at its height or one below.
     */
    private static final int PLACEMENT_RADIUS = 1;
    /**
     * Radius 5 gives an 11×11 box over three layers (y-1 to y+1), which is 363 positions. Both
     * nearby counters scan all of them with no early exit.
     */
    private static final int NEARBY_CHECK_RADIUS = 5;

    private FreshBloodPuddleManager() {
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity entity = event.getEntity();
        // Gore appears only for deaths in a ServerLevel of entities that
        // ModEntityPredicates.isInfectedHostile accepts. The pattern match also binds level for
        // the rest of the method.
        if (!(entity.m_9236_() instanceof ServerLevel level) || !ModEntityPredicates.isInfectedHostile(entity)) {
            return;
        }

        RandomSource random = entity.m_217043_();
        BlockPos origin = BlockPos.m_274561_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
        int chunkLimit = effectiveWorldGoreCap();
        // A scaled cap of 0 turns all gore off, and a chunk already at its cap skips both rolls
        // before any nearby scan runs.
        if (chunkLimit <= 0 || countChunkGore(level, origin) >= chunkLimit) {
            return;
        }

        // nearbyGore is counted once, before any placement, so puddles placed below do not raise
        // the remains chance or the attempt counts taken from it.
        int nearbyGore = countNearbyGore(level, origin);
        CommonInfectedDeathVisualType deathVisual = resolveDeathVisual(entity);

        // The puddle roll passes when the draw is at or below the scaled chance, so an effective
        // chance of 1.0 always passes. The nearby and chunk blood caps are checked only after the
        // roll succeeds.
        if (CommonConfig.ENABLE_FRESH_BLOOD_PUDDLES.get() && random.m_188500_() <= effectiveChance(CommonConfig.FRESH_BLOOD_PUDDLE_CHANCE.get())
                && canPlaceMoreNearbyBlood(level, origin)) {
            int attempts = resolveBloodAttempts(entity, nearbyGore, deathVisual);
            int maxPlacements = resolveBloodPlacements(entity, nearbyGore, deathVisual);
            placeDecor(level, origin, random, attempts, maxPlacements, ModBlocks.FRESH_BLOOD_PUDDLE.get());
        }

        // The chunk gore count is taken again here because the puddle step above may have filled
        // the chunk to its cap.
        if (CommonConfig.ENABLE_WORLD_GORE_REMAINS.get() && random.m_188500_() <= resolveRemainsChance(entity, nearbyGore, deathVisual)
                && countChunkGore(level, origin) < chunkLimit) {
            // Large bodies and heavy or explosive breaks get 5 attempts instead of 3. An explosive
            // break may leave up to 2 remains instead of 1. Both numbers are before scaling.
            int attempts = scalePlacements(isLargeInfected(entity) || isViolentDeath(deathVisual) ? 5 : 3);
            int maxPlacements = scalePlacements(deathVisual == CommonInfectedDeathVisualType.EXPLOSIVE_BREAK ? 2 : 1);
            placeRemains(level, origin, random, attempts, maxPlacements, deathVisual);
        }
    }

    private static void placeDecor(ServerLevel level, BlockPos origin, RandomSource random, int attempts, int maxPlacements, Block block) {
        int placed = 0;
        // The loop ends at whichever limit comes first, the attempt budget or the placement cap.
        // With gore level multipliers of 1, a normal death makes 2 attempts for at most 1 puddle,
        // so a miss on the first try still leaves one retry.
        for (int attempt = 0; attempt < attempts && placed < maxPlacements; attempt++) {
            BlockPos target = origin.m_7918_(random.m_188503_((PLACEMENT_RADIUS * 2) + 1) - PLACEMENT_RADIUS, 0,
                    random.m_188503_((PLACEMENT_RADIUS * 2) + 1) - PLACEMENT_RADIUS);
            // Each target is tried at its own height first and then at its m_7495_ position, so a
            // death on a step can still land decor one layer down.
            if (tryPlaceAt(level, target, block) || tryPlaceAt(level, target.m_7495_(), block)) {
                placed++;
            }
        }
    }

    private static void placeRemains(
        ServerLevel level,
        BlockPos origin,
        RandomSource random,
        int attempts,
        int maxPlacements,
        CommonInfectedDeathVisualType deathVisual) {
        int placed = 0;
        for (int attempt = 0; attempt < attempts && placed < maxPlacements; attempt++) {
            BlockPos target = origin.m_7918_(random.m_188503_((PLACEMENT_RADIUS * 2) + 1) - PLACEMENT_RADIUS, 0,
                    random.m_188503_((PLACEMENT_RADIUS * 2) + 1) - PLACEMENT_RADIUS);
            // The block is chosen on each attempt, so one death can mix several remains types.
            Block block = selectRemainsBlock(random, deathVisual);
            if (tryPlaceAt(level, target, block) || tryPlaceAt(level, target.m_7495_(), block)) {
                placed++;
            }
        }
    }

    private static boolean tryPlaceAt(ServerLevel level, BlockPos pos, Block block) {
        // The two level checks on pos come first, so the chunk scans below run only for positions
        // that pass them.
        if (!level.m_46749_(pos) || !level.m_46859_(pos)) {
            return false;
        }
        // Caps are recounted around pos rather than around the death origin, because a ±1 offset
        // can land in a neighbouring chunk with its own count. Recounting for each placement also
        // keeps several placements from one death from pushing a chunk past its cap.
        int chunkLimit = effectiveWorldGoreCap();
        if (chunkLimit <= 0 || countChunkGore(level, pos) >= chunkLimit) {
            return false;
        }
        // Fresh blood is also a gore block, so a puddle has to fit under both the gore cap and the
        // blood cap.
        if (block == ModBlocks.FRESH_BLOOD_PUDDLE.get()) {
            int bloodLimit = effectiveBloodChunkCap();
            if (bloodLimit <= 0 || countChunkBlood(level, pos) >= bloodLimit) {
                return false;
            }
        }

        BlockPos belowPos = pos.m_7495_();
        BlockState below = level.m_8055_(belowPos);
        // The state beneath must fail m_60795_, hold a fluid state that passes m_76178_, and pass
        // m_60783_ for its upward face. Only then is the block's default state written with flag 3
        // and the attempt counted as placed.
        if (!below.m_60795_() && below.m_60819_().m_76178_() && below.m_60783_(level, belowPos, Direction.UP)) {
            level.m_7731_(pos, block.m_49966_(), 3);
            return true;
        }
        return false;
    }

    private static boolean canPlaceMoreNearbyBlood(ServerLevel level, BlockPos origin) {
        // The nearby limit is read straight from config and is not scaled by gore level, unlike
        // the chunk blood cap. A non-positive value for either one turns puddles off.
        int nearbyLimit = CommonConfig.FRESH_BLOOD_PUDDLE_MAX_NEARBY.get();
        int chunkLimit = effectiveBloodChunkCap();
        return nearbyLimit > 0
            && chunkLimit > 0
            && countNearbyBlood(level, origin) < nearbyLimit
            && countChunkBlood(level, origin) < chunkLimit;
    }

    private static int countNearbyBlood(ServerLevel level, BlockPos origin) {
        int count = 0;
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int x = -NEARBY_CHECK_RADIUS; x <= NEARBY_CHECK_RADIUS; x++) {
            for (int y = -1; y <= 1; y++) {
                for (int z = -NEARBY_CHECK_RADIUS; z <= NEARBY_CHECK_RADIUS; z++) {
                    cursor.m_122178_(origin.m_123341_() + x, origin.m_123342_() + y, origin.m_123343_() + z);
                    if (level.m_8055_(cursor).m_60713_(ModBlocks.FRESH_BLOOD_PUDDLE.get())) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    private static int countNearbyGore(ServerLevel level, BlockPos origin) {
        int count = 0;
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int x = -NEARBY_CHECK_RADIUS; x <= NEARBY_CHECK_RADIUS; x++) {
            for (int y = -1; y <= 1; y++) {
                for (int z = -NEARBY_CHECK_RADIUS; z <= NEARBY_CHECK_RADIUS; z++) {
                    cursor.m_122178_(origin.m_123341_() + x, origin.m_123342_() + y, origin.m_123343_() + z);
                    if (isGoreBlock(level.m_8055_(cursor))) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    /**
     * Scans the full 16×16 chunk column but only five layers, origin y-2 to y+2. The layers are
     * clamped to m_141937_ and m_151558_ minus 1, so the scan reads at most 1280 states.
     */
    private static int countChunkGore(ServerLevel level, BlockPos origin) {
        int count = 0;
        ChunkPos chunk = new ChunkPos(origin);
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        int minY = Math.max(level.m_141937_(), origin.m_123342_() - 2);
        int maxY = Math.min(level.m_151558_() - 1, origin.m_123342_() + 2);
        for (int x = chunk.m_45604_(); x <= chunk.m_45608_(); x++) {
            for (int z = chunk.m_45605_(); z <= chunk.m_45609_(); z++) {
                for (int y = minY; y <= maxY; y++) {
                    cursor.m_122178_(x, y, z);
                    if (isGoreBlock(level.m_8055_(cursor))) {
                        count++;
                        // Stops as soon as the count reaches the scaled cap. Callers only compare
                        // the result with >= against that same cap, so any total beyond it is
                        // never needed. For example, with cap 12 this returns 12 on the twelfth
                        // gore block found.
                        if (count >= effectiveWorldGoreCap()) {
                            return count;
                        }
                    }
                }
            }
        }
        return count;
    }

    /**
     * Runs the same five-layer chunk scan as countChunkGore, but counts only fresh blood and stops
     * at the scaled blood cap.
     */
    private static int countChunkBlood(ServerLevel level, BlockPos origin) {
        int count = 0;
        ChunkPos chunk = new ChunkPos(origin);
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        int minY = Math.max(level.m_141937_(), origin.m_123342_() - 2);
        int maxY = Math.min(level.m_151558_() - 1, origin.m_123342_() + 2);
        for (int x = chunk.m_45604_(); x <= chunk.m_45608_(); x++) {
            for (int z = chunk.m_45605_(); z <= chunk.m_45609_(); z++) {
                for (int y = minY; y <= maxY; y++) {
                    cursor.m_122178_(x, y, z);
                    if (level.m_8055_(cursor).m_60713_(ModBlocks.FRESH_BLOOD_PUDDLE.get())) {
                        count++;
                        if (count >= effectiveBloodChunkCap()) {
                            return count;
                        }
                    }
                }
            }
        }
        return count;
    }

    /**
     * Six block types count as gore. Changing this set changes both the nearby count and every
     * chunk gore cap check.
     */
    private static boolean isGoreBlock(BlockState state) {
        return state.m_60713_(ModBlocks.FRESH_BLOOD_PUDDLE.get())
            || state.m_60713_(ModBlocks.DRY_BLOOD_SPLATTER.get())
            || state.m_60713_(ModBlocks.INFECTED_VEINS.get())
            || state.m_60713_(ModBlocks.SPORE_CRUST.get())
            || state.m_60713_(ModBlocks.BONE_DEBRIS.get())
            || state.m_60713_(ModBlocks.FLESH_PATCH.get());
    }

    private static int resolveBloodAttempts(
        LivingEntity entity,
        int nearbyGore,
        CommonInfectedDeathVisualType deathVisual) {
        // Explosive breaks take priority over the size and crowding rules, which applies to both
        // this method and resolveBloodPlacements. An explosive break gets 7 attempts for up to 3
        // puddles. Large bodies, heavy breaks or 8 or more nearby gore blocks get 5 attempts for
        // up to 2. Everything else gets 2 attempts for up to 1. All of these are before scaling.
        if (deathVisual == CommonInfectedDeathVisualType.EXPLOSIVE_BREAK) {
            return scalePlacements(7);
        }
        if (isLargeInfected(entity) || deathVisual == CommonInfectedDeathVisualType.HEAVY_BREAK || nearbyGore >= 8) {
            return scalePlacements(5);
        }
        return scalePlacements(2);
    }

    private static int resolveBloodPlacements(
        LivingEntity entity,
        int nearbyGore,
        CommonInfectedDeathVisualType deathVisual) {
        if (deathVisual == CommonInfectedDeathVisualType.EXPLOSIVE_BREAK) {
            return scalePlacements(3);
        }
        if (isLargeInfected(entity) || deathVisual == CommonInfectedDeathVisualType.HEAVY_BREAK || nearbyGore >= 8) {
            return scalePlacements(2);
        }
        return scalePlacements(1);
    }

    private static double resolveRemainsChance(
        LivingEntity entity,
        int nearbyGore,
        CommonInfectedDeathVisualType deathVisual) {
        // Bonuses add to the configured base before scaling. For example, base 0.20 plus a large
        // body (+0.12), an explosive break (+0.30) and 8+ nearby gore (+0.08) gives 0.70. With a
        // chance multiplier of 1.5 that becomes 1.05, which effectiveChance clamps to 1.0 and this
        // method then caps at 0.85.
        double chance = CommonConfig.WORLD_GORE_REMAINS_CHANCE.get();
        if (isLargeInfected(entity)) {
            chance += 0.12D;
        }
        if (deathVisual == CommonInfectedDeathVisualType.HEAVY_BREAK) {
            chance += 0.18D;
        } else if (deathVisual == CommonInfectedDeathVisualType.EXPLOSIVE_BREAK) {
            chance += 0.30D;
        } else if (deathVisual == CommonInfectedDeathVisualType.BURNED) {
            chance += 0.08D;
        }
        if (nearbyGore >= 8) {
            chance += 0.08D;
        }
        return Math.min(0.85D, effectiveChance(chance));
    }

    private static double effectiveChance(double baseChance) {
        // A negative product clamps to 0 and anything above 1 clamps to 1. For example, 0.4 × 2.0
        // = 0.8, while 0.7 × 2.0 = 1.4 becomes 1.0.
        return Math.min(1.0D, Math.max(0.0D, baseChance * CommonConfig.VISUAL_GORE_LEVEL.get().chanceMultiplier()));
    }

    private static int scalePlacements(int base) {
        // Rounds up and never goes below 1, so a low gore level never removes the last attempt or
        // placement. For example, 3 × 0.5 = 1.5 becomes 2, and 1 × 0.1 = 0.1 becomes 1.
        return Math.max(1, (int) Math.ceil(base * CommonConfig.VISUAL_GORE_LEVEL.get().placementMultiplier()));
    }

    private static int effectiveWorldGoreCap() {
        return scaleCap(CommonConfig.WORLD_GORE_MAX_PER_CHUNK.get());
    }

    private static int effectiveBloodChunkCap() {
        return scaleCap(CommonConfig.MAX_BLOOD_PUDDLES_PER_CHUNK.get());
    }

    private static int scaleCap(int base) {
        // A non-positive configured cap maps to 0, which every caller reads as gore or blood
        // turned off. A positive cap rounds to the nearest whole number but never drops below 1,
        // so 8 × 0.25 gives 2 and 3 × 0.1 = 0.3 gives 1.
        if (base <= 0) {
            return 0;
        }
        return Math.max(1, (int) Math.round(base * CommonConfig.VISUAL_GORE_LEVEL.get().capMultiplier()));
    }

    /**
     * Picks the remains block by death visual. Burned gives dry blood or spore crust at even odds,
     * and heavy gives flesh or bone at even odds. Explosive picks one of four, including fresh
     * blood, which then also faces the blood cap. Any other visual picks one of five types at 1/5
     * each.
     */
    private static Block selectRemainsBlock(RandomSource random, CommonInfectedDeathVisualType deathVisual) {
        if (deathVisual == CommonInfectedDeathVisualType.BURNED) {
            return random.m_188499_() ? ModBlocks.DRY_BLOOD_SPLATTER.get() : ModBlocks.SPORE_CRUST.get();
        }
        if (deathVisual == CommonInfectedDeathVisualType.EXPLOSIVE_BREAK) {
            return switch (random.m_188503_(4)) {
                case 0 -> ModBlocks.BONE_DEBRIS.get();
                case 1 -> ModBlocks.FLESH_PATCH.get();
                case 2 -> ModBlocks.INFECTED_VEINS.get();
                default -> ModBlocks.FRESH_BLOOD_PUDDLE.get();
            };
        }
        if (deathVisual == CommonInfectedDeathVisualType.HEAVY_BREAK) {
            return random.m_188499_() ? ModBlocks.FLESH_PATCH.get() : ModBlocks.BONE_DEBRIS.get();
        }
        return switch (random.m_188503_(5)) {
            case 0 -> ModBlocks.BONE_DEBRIS.get();
            case 1 -> ModBlocks.FLESH_PATCH.get();
            case 2 -> ModBlocks.INFECTED_VEINS.get();
            case 3 -> ModBlocks.SPORE_CRUST.get();
            default -> ModBlocks.DRY_BLOOD_SPLATTER.get();
        };
    }

    private static CommonInfectedDeathVisualType resolveDeathVisual(LivingEntity entity) {
        // Entities that are not EvolvedInfectedEntity count as NORMAL. That adds no remains bonus
        // and takes the smallest attempt and placement counts unless size or crowding raise them.
        if (entity instanceof EvolvedInfectedEntity evolved) {
            return evolved.getDeathVisualType();
        }
        return CommonInfectedDeathVisualType.NORMAL;
    }

    private static boolean isViolentDeath(CommonInfectedDeathVisualType deathVisual) {
        return deathVisual == CommonInfectedDeathVisualType.HEAVY_BREAK
            || deathVisual == CommonInfectedDeathVisualType.EXPLOSIVE_BREAK;
    }

    private static boolean isLargeInfected(LivingEntity entity) {
        // Any one of width 1.2, height 2.7 or an m_21233_ value of 70 is enough to count as large.
        return entity.m_20205_() >= 1.2F || entity.m_20206_() >= 2.7F || entity.m_21233_() >= 70.0F;
    }
}
