/*
 * When used on a collector depot block, spawns one ScavengerCollectorEntity next to it, ties it to
 * that depot and player, and uses up one item. The server checks, in order, that the player may
 * use the depot, that no living collector for this depot is nearby, and that a spawn spot exists.
 * Each refusal sends a message and keeps the item. The spot search tries the four horizontal
 * neighbours before random spots around the depot.
 */
package com.solnoren.item;

import com.solnoren.block.entity.CollectorDepotBlockEntity;
import com.solnoren.registry.ModEntities;
import com.solnoren.survivor.ScavengerCollectorEntity;

import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

public class ScavengerContractItem extends Item {
    public ScavengerContractItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        if (level.m_5776_()) {
            // The client only reports success; the depot checks and the spawning run on the
            // server.
            return InteractionResult.SUCCESS;
        }

        // Any other block, a non-server level or a user that is not a ServerPlayer gives FAIL.
        if (!(level instanceof ServerLevel serverLevel)
                || !(context.m_43723_() instanceof ServerPlayer player)
                || !(level.m_7702_(context.m_8083_()) instanceof CollectorDepotBlockEntity depot)) {
            return InteractionResult.FAIL;
        }

        if (!depot.canUse(player)) {
            player.m_5661_(Component.m_237115_("message.noches_muertas.collector_depot_not_owner"), true);
            return InteractionResult.CONSUME;
        }

        // An unowned depot is claimed for the first player who passes canUse here.
        if (depot.getOwner() == null) {
            depot.setOwner(player.m_20148_(), player.m_6302_());
        }

        // Only one living bound collector per depot is allowed, and only collectors inside the
        // search box are seen.
        if (hasCollectorForDepot(serverLevel, context.m_8083_())) {
            player.m_5661_(Component.m_237115_("message.noches_muertas.scavenger_contract.already_active"), true);
            return InteractionResult.CONSUME;
        }

        Optional<BlockPos> spawnPos = findSpawnPosition(serverLevel, context.m_8083_());
        if (spawnPos.isEmpty()) {
            player.m_5661_(Component.m_237115_("message.noches_muertas.scavenger_contract.no_space"), true);
            return InteractionResult.CONSUME;
        }

        // A null result from the entity type's create call gives FAIL even after every check
        // passed, and the item is kept.
        ScavengerCollectorEntity collector = ModEntities.SCAVENGER_COLLECTOR.get().m_20615_(serverLevel);
        if (collector == null) {
            return InteractionResult.FAIL;
        }

        BlockPos pos = spawnPos.get();
        // Centres the collector on the chosen block with a random yaw, then runs spawn setup,
        // binds it and sets m_21153_ to m_21233_() before adding it. It is therefore already bound
        // when it enters the level, where later hasCollectorForDepot calls find it.
        collector.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, serverLevel.f_46441_.m_188501_() * 360.0F, 0.0F);
        DifficultyInstance difficulty = serverLevel.m_6436_(pos);
        collector.m_6518_(serverLevel, difficulty, MobSpawnType.EVENT, null, null);
        collector.bindToDepot(context.m_8083_(), player);
        collector.m_21153_(collector.m_21233_());
        serverLevel.m_47205_(collector);

        ItemStack stack = context.m_43722_();
        // The stack shrinks by one unless the player's abilities flag f_35937_ is set.
        if (!player.m_150110_().f_35937_) {
            stack.m_41774_(1);
        }

        serverLevel.m_5594_(
                null,
                context.m_8083_(),
                SoundEvents.f_12509_,
                SoundSource.NEUTRAL,
                0.75F,
                0.92F
        );
        player.m_5661_(Component.m_237115_("message.noches_muertas.scavenger_contract.spawned"), true);
        return InteractionResult.CONSUME;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("tooltip.noches_muertas.scavenger_contract").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("tooltip.noches_muertas.scavenger_contract.risk").m_130940_(ChatFormatting.DARK_GRAY));
    }

    /**
     * Counts collectors that pass m_6084_() and are bound to this depot, within a 128 by 96 by 128
     * box centred on the depot.
     */
    private static boolean hasCollectorForDepot(ServerLevel level, BlockPos depotPos) {
        return !level.m_6443_(
                ScavengerCollectorEntity.class,
                AABB.m_165882_(depotPos.m_252807_(), 128.0D, 96.0D, 128.0D),
                collector -> collector.m_6084_() && collector.isBoundToDepot(depotPos)
        ).isEmpty();
    }

    private static Optional<BlockPos> findSpawnPosition(ServerLevel level, BlockPos depotPos) {
        // Neighbours are tried in Direction.Plane.HORIZONTAL order, and the first valid one wins.
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            BlockPos candidate = depotPos.m_121945_(direction);
            if (isValidSpawnPosition(level, candidate)) {
                return Optional.of(candidate);
            }
        }

        // Up to 32 random spots follow, offset around the depot by m_188503_(7) - 3 on X and Z and
        // by m_188503_(5) - 2 on Y. The same spot may be drawn more than once, and when every try
        // fails the result is empty.
        for (int attempt = 0; attempt < 32; attempt++) {
            int x = depotPos.m_123341_() + level.f_46441_.m_188503_(7) - 3;
            int z = depotPos.m_123343_() + level.f_46441_.m_188503_(7) - 3;
            int y = depotPos.m_123342_() + level.f_46441_.m_188503_(5) - 2;
            BlockPos candidate = new BlockPos(x, y, z);
            if (isValidSpawnPosition(level, candidate)) {
                return Optional.of(candidate);
            }
        }

        return Optional.empty();
    }

    /**
     * A spot must pass m_46749_, have a floor whose top face passes m_60783_, have both the spot
     * and the block above it pass m_60795_, and have the collector's box, placed at the block
     * centre, pass m_45772_.
     */
    private static boolean isValidSpawnPosition(ServerLevel level, BlockPos pos) {
        if (!level.m_46749_(pos)) {
            return false;
        }

        BlockPos floor = pos.m_7495_();
        return level.m_8055_(floor).m_60783_(level, floor, Direction.UP)
                && level.m_8055_(pos).m_60795_()
                && level.m_8055_(pos.m_7494_()).m_60795_()
                && level.m_45772_(ModEntities.SCAVENGER_COLLECTOR.get().m_20680_().m_20384_(
                pos.m_123341_() + 0.5D,
                pos.m_123342_(),
                pos.m_123343_() + 0.5D
        ));
    }
}
