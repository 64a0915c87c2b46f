/*
 * Spawns a flesh golem of the type given at construction when the item is used on a block face,
 * after checking that the golem fits there. The entity type supplier is read each time it is
 * needed, both for the size check and for creating the entity. On the server the golem is centred
 * in the block, turned to face the player and prepared as an event spawn. It is healed to full and
 * added to the level, and one item is consumed unless the player has the instant-build ability.
 */
package com.solnoren.item;

import com.solnoren.entity.FleshGolemEntity;

import java.util.List;
import java.util.function.Supplier;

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
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class FleshGolemCoreItem extends Item {
    /**
     * Read through get() at use time rather than stored as a resolved type.
     */
    private final Supplier<? extends EntityType<? extends FleshGolemEntity>> entityType;
    private final String tooltipKey;

    public FleshGolemCoreItem(Supplier<? extends EntityType<? extends FleshGolemEntity>> entityType, String tooltipKey, Item.Properties properties) {
        super(properties);
        this.entityType = entityType;
        this.tooltipKey = tooltipKey;
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        if (level.m_5776_()) {
            return InteractionResult.SUCCESS;
        }

        if (!(level instanceof ServerLevel serverLevel) || !(context.m_43723_() instanceof ServerPlayer player)) {
            return InteractionResult.FAIL;
        }

        // By default the golem stands in the block next to the clicked face, e.g. clicking the top
        // of a block at y 64 gives y 65.
        BlockPos spawnPos = context.m_8083_().m_121945_(context.m_43719_());
        // Clicking the underside of a block places the golem three blocks lower, so its
        // three-block height fits under the clicked block.
        if (context.m_43719_() == Direction.DOWN) {
            spawnPos = context.m_8083_().m_6625_(3);
        }

        if (!isValidSpawnPosition(serverLevel, spawnPos)) {
            player.m_5661_(Component.m_237115_("message.noches_muertas.flesh_golem.no_space"), true);
            // A blocked spot still returns CONSUME so the click counts as handled, but no item is
            // used.
            return InteractionResult.CONSUME;
        }

        FleshGolemEntity golem = entityType.get().m_20615_(serverLevel);
        // If the type yields no entity, the use ends with FAIL and nothing is consumed.
        if (golem == null) {
            return InteractionResult.FAIL;
        }

        // Adding 180 to the player's yaw turns the golem toward the player who placed it; X and Z
        // are offset by 0.5 to the block centre.
        golem.m_7678_(spawnPos.m_123341_() + 0.5D, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5D, player.m_146908_() + 180.0F, 0.0F);
        DifficultyInstance difficulty = serverLevel.m_6436_(spawnPos);
        golem.m_6518_(serverLevel, difficulty, MobSpawnType.EVENT, null, null);
        golem.m_28887_(true);
        golem.m_21530_();
        // Full health is set only after the spawn preparation above has run.
        golem.m_21153_(golem.m_21233_());
        serverLevel.m_47205_(golem);

        ItemStack itemStack = context.m_43722_();
        if (!player.m_150110_().f_35937_) {
            itemStack.m_41774_(1);
        }

        serverLevel.m_5594_(null, spawnPos, SoundEvents.f_12009_, SoundSource.NEUTRAL, 1.0F, 0.62F);
        player.m_5661_(Component.m_237115_("message.noches_muertas.flesh_golem.spawned"), true);
        return InteractionResult.CONSUME;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        tooltipComponents.add(Component.m_237115_(tooltipKey).m_130940_(ChatFormatting.GRAY));
        tooltipComponents.add(Component.m_237115_("tooltip.noches_muertas.flesh_golem_core.repair").m_130940_(ChatFormatting.DARK_GRAY));
    }

    // Needs a loaded chunk, a sturdy floor, three free blocks of height and no colliding geometry.
    private boolean isValidSpawnPosition(ServerLevel level, BlockPos pos) {
        // Checking the chunk first means the block reads below run only on a loaded chunk.
        if (!level.m_46749_(pos)) {
            return false;
        }

        BlockPos below = pos.m_7495_();
        EntityDimensions dimensions = entityType.get().m_20680_();
        // Three air blocks are required whatever the entity size; the collision check then uses
        // the real entity dimensions at the centred position, so a wide golem also needs clear
        // sides.
        return level.m_8055_(below).m_60783_(level, below, Direction.UP)
                && level.m_8055_(pos).m_60795_()
                && level.m_8055_(pos.m_7494_()).m_60795_()
                && level.m_8055_(pos.m_6630_(2)).m_60795_()
                && level.m_45772_(dimensions.m_20384_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D));
    }
}
