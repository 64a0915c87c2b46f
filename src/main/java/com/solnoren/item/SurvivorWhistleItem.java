/*
 * A whistle that spawns a survivor near the user on the server, recruits it to that player and
 * starts a cooldown. It first checks two config switches, one fixed dimension, the cooldown, a
 * per-player count of owned survivors, and a random search for room. Each refusal sends a message
 * except the cooldown and the internal failures. findSpawnPosition samples columns on a ring
 * between two configured distances, and isValidSpawnPosition judges each block.
 */
package com.solnoren.item;

import com.solnoren.config.CommonConfig;
import com.solnoren.registry.ModEntities;
import com.solnoren.survivor.ScavengerCollectorEntity;
import com.solnoren.survivor.SurvivorClass;
import com.solnoren.survivor.SurvivorEntity;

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
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class SurvivorWhistleItem extends Item {
    public SurvivorWhistleItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // On the client side nothing is spawned; the work below needs server-only types.
        if (level.m_5776_()) {
            return InteractionResultHolder.m_19090_(stack);
        }

        if (!(level instanceof ServerLevel serverLevel) || !(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResultHolder.m_19100_(stack);
        }

        if (!CommonConfig.ENABLE_SURVIVORS.get() || !CommonConfig.ENABLE_SURVIVOR_RECRUITMENT.get()) {
            serverPlayer.m_5661_(Component.m_237115_("message.noches_muertas.survivor_whistle.disabled"), true);
            return InteractionResultHolder.m_19100_(stack);
        }

        if (serverLevel.m_46472_() != Level.f_46428_) {
            serverPlayer.m_5661_(Component.m_237115_("message.noches_muertas.survivor_whistle.overworld_only"), true);
            return InteractionResultHolder.m_19100_(stack);
        }

        // Silent refusal while the cooldown runs.
        if (serverPlayer.m_36335_().m_41519_(this)) {
            return InteractionResultHolder.m_19100_(stack);
        }

        int maxSurvivors = CommonConfig.MAX_SURVIVORS_PER_PLAYER.get();
        // The limit counts only survivors found by countNearbyOwnedSurvivors, so owned survivors
        // outside its box don't count.
        if (countNearbyOwnedSurvivors(serverLevel, serverPlayer) >= maxSurvivors) {
            serverPlayer.m_5661_(Component.m_237115_("message.noches_muertas.survivor_limit"), true);
            return InteractionResultHolder.m_19096_(stack);
        }

        Optional<BlockPos> spawnPosition = findSpawnPosition(serverLevel, serverPlayer.m_20183_());
        if (spawnPosition.isEmpty()) {
            serverPlayer.m_5661_(Component.m_237115_("message.noches_muertas.survivor_whistle.no_space"), true);
            return InteractionResultHolder.m_19096_(stack);
        }

        // If m_20615_ returns null, nothing is spawned and no cooldown starts.
        SurvivorEntity survivor = ModEntities.SURVIVOR.get().m_20615_(serverLevel);
        if (survivor == null) {
            return InteractionResultHolder.m_19100_(stack);
        }

        BlockPos pos = spawnPosition.get();
        // The survivor is centred on the block, with a random yaw up to 360 degrees and zero
        // pitch.
        survivor.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, serverLevel.f_46441_.m_188501_() * 360.0F, 0.0F);

        DifficultyInstance difficulty = serverLevel.m_6436_(pos);
        // setSurvivorClass and recruitFromWhistle run after m_6518_, so they act on the
        // initialised entity.
        survivor.m_6518_(serverLevel, difficulty, MobSpawnType.EVENT, null, null);
        survivor.setSurvivorClass(SurvivorClass.randomWhistle(serverLevel.f_46441_));
        survivor.recruitFromWhistle(serverPlayer);
        // Health is set from m_21233_ only after class and recruitment are applied, and before the
        // entity is added.
        survivor.m_21153_(survivor.m_21233_());
        serverLevel.m_47205_(survivor);

        // The cooldown starts only after a successful spawn; every earlier refusal leaves it
        // unset.
        serverPlayer.m_36335_().m_41524_(this, CommonConfig.SURVIVOR_WHISTLE_COOLDOWN_TICKS.get());

        // Durability is spent only when f_35937_ is unset. The callback passes the hand to
        // m_21190_.
        if (!serverPlayer.m_150110_().f_35937_) {
            stack.m_41622_(1, serverPlayer, owner -> owner.m_21190_(hand));
        }

        // One sound plays at the player and another at the spawn spot.
        serverLevel.m_5594_(null, serverPlayer.m_20183_(), SoundEvents.f_215702_.get(0).get(), SoundSource.PLAYERS, 0.9F, 1.45F);
        serverLevel.m_5594_(null, pos, SoundEvents.f_12642_, SoundSource.NEUTRAL, 0.7F, 0.85F);

        // The message names the class picked by randomWhistle.
        serverPlayer.m_5661_(Component.m_237110_(
            "message.noches_muertas.survivor_whistle.called_type",
            Component.m_237115_(survivor.getSurvivorClass().getTranslationKey())
        ), true);
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        tooltipComponents.add(Component.m_237115_("tooltip.noches_muertas.survivor_whistle").m_130940_(ChatFormatting.GRAY));
        tooltipComponents.add(Component.m_237115_("tooltip.noches_muertas.survivor_whistle.limit").m_130940_(ChatFormatting.DARK_GRAY));
    }

    private static int countNearbyOwnedSurvivors(ServerLevel level, ServerPlayer player) {
        // Searches the player's box inflated by 192 on every axis. It keeps survivors that are not
        // ScavengerCollectorEntity, pass m_21824_, and whose m_21805_ equals the player's
        // m_20148_.
        return level.m_6443_(
            SurvivorEntity.class,
            player.m_20191_().m_82400_(192.0D),
            survivor -> !(survivor instanceof ScavengerCollectorEntity)
                && survivor.m_21824_()
                && player.m_20148_().equals(survivor.m_21805_())
        ).size();
    }

    private static Optional<BlockPos> findSpawnPosition(ServerLevel level, BlockPos center) {
        int min = CommonConfig.SURVIVOR_WHISTLE_MIN_DISTANCE.get();
        // max is forced to at least min + 1 so the ring has width. With min 24 and a configured
        // max of 10, max becomes 25.
        int max = Math.max(min + 1, CommonConfig.SURVIVOR_WHISTLE_MAX_DISTANCE.get());

        // Up to 48 random columns are tried, each with a fresh angle and radius.
        for (int attempt = 0; attempt < 48; attempt++) {
            double angle = level.f_46441_.m_188500_() * Math.PI * 2.0D;
            double radius = min + level.f_46441_.m_188500_() * (max - min);
            // Offsets are rounded to whole blocks. At angle 0 with radius 30.4, x moves by 30 and
            // z by 0.
            int x = center.m_123341_() + (int)Math.round(Math.cos(angle) * radius);
            int z = center.m_123343_() + (int)Math.round(Math.sin(angle) * radius);
            // baseY is the player's y shifted by m_188503_(9) - 4.
            int baseY = center.m_123342_() + level.f_46441_.m_188503_(9) - 4;
            int minY = Math.max(level.m_141937_() + 1, baseY - 9);
            // The scan runs from baseY + 5 down to baseY - 9, clamped to the level's height
            // bounds. At y 64 with a draw of 2, baseY is 62 and rows 67 down to 53 are tried.
            int maxY = Math.min(level.m_151558_() - 2, baseY + 5);

            // The top-down scan returns the highest valid spot in the window.
            for (int y = maxY; y >= minY; y--) {
                BlockPos candidate = new BlockPos(x, y, z);
                if (isValidSpawnPosition(level, candidate)) {
                    return Optional.of(candidate);
                }
            }
        }

        return Optional.empty();
    }

    private static boolean isValidSpawnPosition(ServerLevel level, BlockPos pos) {
        // Rejects early when m_46749_ fails, before any block state is read.
        if (!level.m_46749_(pos)) {
            return false;
        }

        BlockPos below = pos.m_7495_();
        // The block below must pass m_60783_ on its UP face, and pos and the block above must pass
        // m_60795_. The survivor type's box centred on pos must also pass m_45772_.
        return level.m_8055_(below).m_60783_(level, below, Direction.UP)
            && level.m_8055_(pos).m_60795_()
            && level.m_8055_(pos.m_7494_()).m_60795_()
            && level.m_45772_(ModEntities.SURVIVOR.get().m_20680_().m_20384_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D));
    }
}
