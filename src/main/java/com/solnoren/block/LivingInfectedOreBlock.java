package com.solnoren.block;

import com.solnoren.loot.LootContextHelper;
import com.solnoren.loot.ZombieSpawnSource;
import com.solnoren.registry.ModBlocks;
import com.solnoren.registry.ModEntities;
import com.solnoren.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * An ore that gives off ambient particles and sound and slowly spreads blocks around itself. When
 * a player breaks it, one of four outcomes is triggered.
 */
public class LivingInfectedOreBlock extends Block {
    public LivingInfectedOreBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // Fires 1 in 4 calls. The particle is placed within ±0.35 of the centre on x and z, and
        // 0.55 to 1.1 above the base on y.
        if (random.m_188503_(4) == 0) {
            double x = pos.m_123341_() + 0.5D + ((random.m_188500_() - 0.5D) * 0.7D);
            double y = pos.m_123342_() + 0.55D + (random.m_188500_() * 0.55D);
            double z = pos.m_123343_() + 0.5D + ((random.m_188500_() - 0.5D) * 0.7D);
            level.m_7106_(ParticleTypes.f_123745_, x, y, z, 0.0D, 0.012D, 0.0D);
        }

        // Fires 1 in 7 calls. This particle can appear anywhere across the block's x and z.
        if (random.m_188503_(7) == 0) {
            level.m_7106_(ParticleTypes.f_175833_, pos.m_123341_() + random.m_188500_(), pos.m_123342_() + 0.15D + (random.m_188500_() * 0.8D), pos.m_123343_() + random.m_188500_(), 0.0D, 0.01D, 0.0D);
        }

        if (random.m_188503_(46) == 0) {
            level.m_7785_(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D, SoundEvents.f_215762_, SoundSource.BLOCKS, 0.28F, 0.55F + (random.m_188501_() * 0.15F), false);
        }
    }

    @Override
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // On average 1 in 18 random ticks tries to spread a single block.
        if (random.m_188503_(18) == 0) {
            contaminateNearby(level, pos, random, 1);
        }
    }

    @Override
    public void m_6240_(Level level, Player player, BlockPos pos, BlockState state, BlockEntity blockEntity, ItemStack tool) {
        super.m_6240_(level, player, pos, state, blockEntity, tool);
        // Only a server level with a server player triggers the effects. Any other break gets just
        // the default behaviour from super.
        if (!(level instanceof ServerLevel serverLevel) || !(player instanceof ServerPlayer serverPlayer)) {
            return;
        }

        RandomSource random = serverLevel.f_46441_;
        serverLevel.m_8767_(ParticleTypes.f_123745_, pos.m_123341_() + 0.5D, pos.m_123342_() + 0.65D, pos.m_123343_() + 0.5D, 16, 0.35D, 0.35D, 0.35D, 0.03D);
        serverLevel.m_5594_(null, pos, SoundEvents.f_215750_, SoundSource.BLOCKS, 0.8F, 0.65F);

        // Breaking the ore triggers one random outcome
        double roll = random.m_188500_();
        // The thresholds are cumulative: 34% drop a fragment, 24% spread 4 times, 24% spawn a
        // defender, and 18% explode and spread twice.
        if (roll < 0.34D) {
            m_49840_(serverLevel, pos, new ItemStack(ModItems.HOT_INFECTION_FRAGMENT.get(), 1));
        } else if (roll < 0.58D) {
            contaminateNearby(serverLevel, pos, random, 4);
        } else if (roll < 0.82D) {
            spawnOreDefender(serverLevel, pos, serverPlayer, random);
        } else {
            // ExplosionInteraction.NONE makes the blast do damage without breaking blocks.
            serverLevel.m_254849_(null, pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D, 1.45F, Level.ExplosionInteraction.NONE);
            contaminateNearby(serverLevel, pos, random, 2);
        }
    }

    private static void spawnOreDefender(ServerLevel level, BlockPos pos, ServerPlayer target, RandomSource random) {
        // Tries the cell above first, then the cell to the north. Nothing spawns if the chosen
        // cell is unloaded or not air.
        BlockPos spawnPos = pos.m_7494_();
        if (!level.m_8055_(spawnPos).m_60795_()) {
            spawnPos = pos.m_121945_(Direction.NORTH);
        }
        if (!level.m_46749_(spawnPos) || !level.m_8055_(spawnPos).m_60795_()) {
            return;
        }

        // The rolls are nested, giving 45% LAVA_INFECTED, 35.75% SPORE_WHELP (0.55 × 0.65) and
        // 19.25% ASH_STALKER.
        EntityType<? extends Zombie> type = random.m_188500_() < 0.45D
                ? ModEntities.LAVA_INFECTED.get()
                : random.m_188500_() < 0.65D
                ? ModEntities.SPORE_WHELP.get()
                : ModEntities.ASH_STALKER.get();
        var mob = type.m_20615_(level);
        if (mob == null) {
            return;
        }

        mob.m_7678_(spawnPos.m_123341_() + 0.5D, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5D, random.m_188501_() * 360.0F, 0.0F);
        mob.m_6518_(level, level.m_6436_(spawnPos), MobSpawnType.TRIGGERED, null, null);
        mob.m_6710_(target);
        mob.m_21530_();
        // The mob is tagged with the HORDE source before it joins the level.
        LootContextHelper.markSpawnSource(mob, ZombieSpawnSource.HORDE);
        level.m_47205_(mob);
    }

    private static void contaminateNearby(ServerLevel level, BlockPos origin, RandomSource random, int attempts) {
        for (int i = 0; i < attempts; i++) {
            // The offset is -2..2 on x and z and -1..1 on y, a 5×3×5 box. Attempts that land on an
            // unloaded or non-air cell are lost, so fewer than `attempts` blocks may appear.
            BlockPos target = origin.m_7918_(random.m_188503_(5) - 2, random.m_188503_(3) - 1, random.m_188503_(5) - 2);
            if (!level.m_46749_(target) || !level.m_8055_(target).m_60795_()) {
                continue;
            }
            BlockPos below = target.m_7495_();
            // The block below must pass the face check toward UP.
            if (!level.m_8055_(below).m_60783_(level, below, Direction.UP)) {
                continue;
            }

            // Uses the same nested split as the mob choice: 45%, 35.75% and 19.25%.
            BlockState spreadState = random.m_188500_() < 0.45D
                    ? ModBlocks.SPORE_CRUST.get().m_49966_()
                    : random.m_188500_() < 0.65D
                    ? ModBlocks.ASH_PILE.get().m_49966_()
                    : ModBlocks.FLESH_PATCH.get().m_49966_();
            level.m_7731_(target, spreadState, 3);
        }
    }
}
