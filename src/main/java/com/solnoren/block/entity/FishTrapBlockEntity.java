/*
 * Simulates a passive fish trap that fills over time while enough water surrounds it, and can draw
 * an aquatic infected zombie toward a nearby player. The server tick runs its logic once per 20
 * ticks and advances a per-second progress counter. A catch comes after 110 seconds, or after 55
 * while bait is loaded, and each catch uses one bait. After a catch, the nearest player may
 * trigger a threat roll, which is gated by a cooldown tick stored in the same saved state. Players
 * empty the trap through collectFish. createStoredDrops turns the stored count into random fish
 * stacks without clearing it.
 */
package com.solnoren.block.entity;

import com.solnoren.loot.LootContextHelper;
import com.solnoren.loot.ZombieSpawnSource;
import com.solnoren.registry.ModBlockEntities;
import com.solnoren.registry.ModEntities;
import com.solnoren.scaling.DayScalingManager;
import com.solnoren.scaling.ZombieScalingManager;
import com.solnoren.variant.ZombieVariantSpawnContext;
import com.solnoren.variant.ZombieVariantType;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;

public class FishTrapBlockEntity extends BlockEntity {
    private static final int MAX_STORED_FISH = 6;
    private static final int MAX_BAIT = 6;
    private static final int BASE_SECONDS_PER_CATCH = 110;
    private static final int BAITED_SECONDS_PER_CATCH = 55;
    /**
     * 1500 ticks of cooldown after a successful spawn, against the 500 ticks set after a failed
     * roll.
     */
    private static final int DANGER_COOLDOWN_TICKS = 75 * 20;

    private int tickCounter;
    private int progressSeconds;
    private int storedFish;
    private int bait;
    private long nextDangerTick;

    public FishTrapBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.FISH_TRAP.get(), pos, state);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, FishTrapBlockEntity trap) {
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }

        trap.tickCounter++;
        if (trap.tickCounter < 20) {
            return;
        }
        trap.tickCounter = 0;

        // A full trap, or one short of water, stops counting but keeps its current progress, so it
        // resumes where it left off.
        if (trap.storedFish >= MAX_STORED_FISH || !trap.hasFishingWater(serverLevel, pos)) {
            return;
        }

        trap.progressSeconds++;
        // The target is re-read every second, so adding bait mid-cycle shortens the current cycle.
        // With 60 seconds already counted, the next second reaches 61 ≥ 55 and completes a catch.
        int targetSeconds = trap.bait > 0 ? BAITED_SECONDS_PER_CATCH : BASE_SECONDS_PER_CATCH;
        if (trap.progressSeconds < targetSeconds) {
            return;
        }

        trap.progressSeconds = 0;
        trap.storedFish = Math.min(MAX_STORED_FISH, trap.storedFish + 1);
        if (trap.bait > 0) {
            trap.bait--;
        }
        trap.m_6596_();
        // Bait is checked after the decrement. With 1 bait left and 2 fish before the catch, the
        // trap ends with bait 0 and 3 fish, so the roll still happens, but unbaited. The search
        // covers 24 blocks from the trap center and skips creative/spectator players.
        if ((trap.bait > 0 || trap.storedFish >= 3) && serverLevel.m_45924_(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D, 24.0D, false) instanceof ServerPlayer player) {
            trap.tryAttractAquaticThreat(player, trap.bait > 0);
        }
    }

    public int addBait(int amount) {
        // Accepts at most the free room up to MAX_BAIT and returns how much went in. With bait at
        // 4, offering 5 inserts 2.
        int inserted = Math.min(amount, MAX_BAIT - bait);
        if (inserted > 0) {
            bait += inserted;
            m_6596_();
        }
        return inserted;
    }

    public int getBait() {
        return bait;
    }

    public int getProgressPercent() {
        int target = bait > 0 ? BAITED_SECONDS_PER_CATCH : BASE_SECONDS_PER_CATCH;
        // Uses the target for the current bait state and stops at 99, so the display never shows
        // 100. Example: 30 seconds of a baited 55-second cycle gives round(54.5) = 55.
        return Math.min(99, Math.max(0, (int) Math.round((progressSeconds * 100.0D) / target)));
    }

    public int collectFish(ServerPlayer player) {
        if (storedFish <= 0) {
            return 0;
        }
        // Each stored fish is rolled on its own. Any stack the inventory does not take is dropped
        // at the player, so nothing is lost when the inventory is full.
        int collected = storedFish;
        for (int i = 0; i < collected; i++) {
            ItemStack stack = randomFish(player.m_9236_());
            if (!player.m_150109_().m_36054_(stack)) {
                player.m_36176_(stack, false);
            }
        }
        storedFish = 0;
        m_6596_();
        return collected;
    }

    public Container createStoredDrops() {
        // Builds one random single-item stack per stored fish. storedFish is left unchanged, so
        // the caller must handle clearing or removal itself.
        NonNullList<ItemStack> drops = NonNullList.m_122780_(storedFish, ItemStack.f_41583_);
        for (int i = 0; i < storedFish; i++) {
            drops.set(i, randomFish(f_58857_));
        }
        return new SimpleContainer(drops.toArray(ItemStack[]::new));
    }

    public void tryAttractAquaticThreat(ServerPlayer player, boolean baited) {
        if (!(f_58857_ instanceof ServerLevel serverLevel)) {
            return;
        }
        long tick = serverLevel.m_46467_();
        // The cooldown and the water check both apply here too, because this method is public and
        // may be called outside the catch path.
        if (tick < nextDangerTick || !hasFishingWater(serverLevel, f_58858_)) {
            return;
        }
        long currentDay = DayScalingManager.getCurrentDay(serverLevel);
        // The base chance is 0.16, or 0.32 when baited, plus up to three bonuses. Baited, with 4
        // or more fish, at night, on day 70 or later: 0.32 + 0.08 + 0.08 + 0.10 = 0.58.
        double chance = baited ? 0.32D : 0.16D;
        if (storedFish >= 4) {
            chance += 0.08D;
        }
        if (isNight(serverLevel)) {
            chance += 0.08D;
        }
        if (currentDay >= 70L) {
            chance += 0.10D;
        }
        if (serverLevel.f_46441_.m_188500_() > chance) {
            // A failed roll still imposes a short cooldown before the next attempt.
            nextDangerTick = tick + (20L * 25L);
            m_6596_();
            return;
        }
        // When the roll succeeds but no spot is found, no cooldown is set, so the next catch may
        // roll again right away.
        if (spawnAquaticThreat(serverLevel, player, currentDay)) {
            nextDangerTick = tick + DANGER_COOLDOWN_TICKS;
            serverLevel.m_5594_(null, f_58858_, SoundEvents.f_11816_, SoundSource.HOSTILE, 1.0F, 0.65F);
            player.m_5661_(Component.m_237115_("message.noches_muertas.fish_trap_threat"), true);
            m_6596_();
        }
    }

    private boolean spawnAquaticThreat(ServerLevel level, ServerPlayer player, long currentDay) {
        for (int attempt = 0; attempt < 18; attempt++) {
            // Each attempt offsets -8..8 on X and Z and -2..2 on Y from the trap. Up to 18 random
            // positions are tried.
            BlockPos spawnPos = f_58858_.m_7918_(level.f_46441_.m_188503_(17) - 8, level.f_46441_.m_188503_(5) - 2, level.f_46441_.m_188503_(17) - 8);
            // The spot must be water, and a box 0.8 wide and 1.9 tall centered on the block must
            // pass the level's collision check.
            if (!level.m_6425_(spawnPos).m_192917_(Fluids.f_76193_)
                    || !level.m_45772_(AABB.m_165882_(spawnPos.m_252807_(), 0.8D, 1.9D, 0.8D))) {
                continue;
            }
            // The advanced variant is possible only from day 70 on, and then on 38% of spawns.
            boolean advanced = currentDay >= 70L && level.f_46441_.m_188500_() < 0.38D;
            Zombie zombie = advanced
                    ? ModEntities.ADVANCED_AQUATIC_INFECTED.get().m_20615_(level)
                    : ModEntities.INFECTED_DROWNED.get().m_20615_(level);
            // A failed entity creation gives up on the whole spawn instead of trying another
            // position.
            if (zombie == null) {
                return false;
            }
            ZombieVariantType variantType = advanced
                    ? ZombieVariantType.ADVANCED_AQUATIC_INFECTED
                    : ZombieVariantType.INFECTED_DROWNED;
            zombie.m_7678_(spawnPos.m_123341_() + 0.5D, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5D, level.f_46441_.m_188501_() * 360.0F, 0.0F);
            // Spawn finalization, spawn-source marking and scaling all run before the zombie is
            // added to the level, so it enters the world already configured and targeting the
            // player.
            zombie.m_6518_(level, level.m_6436_(spawnPos), MobSpawnType.EVENT, null, null);
            LootContextHelper.markSpawnSource(zombie, ZombieSpawnSource.BAIT);
            ZombieScalingManager.scaleZombieIfNeeded(zombie, level, ZombieVariantSpawnContext.NATURAL, variantType);
            zombie.m_6710_(player);
            level.m_47205_(zombie);
            return true;
        }
        return false;
    }

    private boolean hasFishingWater(ServerLevel level, BlockPos pos) {
        int nearbyWater = 0;
        // Checks the 27 blocks of the 3×3×3 cube, the trap's own block included, and at least 5 of
        // them must be water.
        for (BlockPos candidate : BlockPos.m_121940_(pos.m_7918_(-1, -1, -1), pos.m_7918_(1, 1, 1))) {
            if (level.m_6425_(candidate).m_192917_(Fluids.f_76193_)) {
                nearbyWater++;
            }
        }
        return nearbyWater >= 5;
    }

    private static boolean isNight(ServerLevel level) {
        long dayTime = level.m_46468_() % 24000L;
        // Both bounds are inclusive, so time of day from 13000 through 23000 counts as night.
        return dayTime >= 13000L && dayTime <= 23000L;
    }

    private static ItemStack randomFish(Level level) {
        // A null level always rolls 0 and yields the first item. Otherwise the split is 58%, 26%,
        // 12% and 4% across the four outcomes.
        int roll = level == null ? 0 : level.f_46441_.m_188503_(100);
        if (roll < 58) {
            return new ItemStack(Items.f_42526_);
        }
        if (roll < 84) {
            return new ItemStack(Items.f_42527_);
        }
        if (roll < 96) {
            return new ItemStack(Items.f_42528_);
        }
        return new ItemStack(Items.f_42529_);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("ProgressSeconds", progressSeconds);
        tag.m_128405_("StoredFish", storedFish);
        tag.m_128405_("Bait", bait);
        tag.m_128356_("NextDangerTick", nextDangerTick);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        progressSeconds = Math.max(0, tag.m_128451_("ProgressSeconds"));
        // Loaded values are clamped to their valid ranges, so an edited tag cannot push stored
        // fish or bait past their caps.
        storedFish = Math.max(0, Math.min(MAX_STORED_FISH, tag.m_128451_("StoredFish")));
        bait = Math.max(0, Math.min(MAX_BAIT, tag.m_128451_("Bait")));
        nextDangerTick = Math.max(0L, tag.m_128454_("NextDangerTick"));
    }
}
