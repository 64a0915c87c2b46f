/*
 * Handles using a compass that cycles through the user's online teammates. Each server-side use
 * picks the next teammate in name order and stores that teammate's UUID in the stack's tag. If the
 * teammate is in the user's dimension, vanilla lodestone tags point the needle at their block;
 * otherwise the needle is cleared and their dimension and coordinates go to chat. A 20-tick
 * cooldown starts before any lookup, and a sound plays after each successful pick.
 */
package com.solnoren.item;

import com.solnoren.survival.PlayerTeamManager;

import java.util.Comparator;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CompassItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class CompanionCompassItem extends CompassItem {
    /**
     * Tag key holding the tracked teammate's UUID as a string; selectTargetIndex reads it to
     * choose the next teammate, and clearLodestone removes it.
     */
    private static final String NBT_ACTIVE_TARGET = "SolnoRenActiveCompanion";
    private static final int USE_COOLDOWN_TICKS = 20;

    public CompanionCompassItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        // The client side stops here; all lookups and tag writes below run on the server only.
        if (level.m_5776_()) {
            return InteractionResultHolder.m_19090_(stack);
        }

        if (!(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResultHolder.m_19100_(stack);
        }

        if (serverPlayer.m_36335_().m_41519_(this)) {
            return InteractionResultHolder.m_19100_(stack);
        }

        // The cooldown starts before the teammate lookup, so a use that finds nobody still blocks
        // another try for 20 ticks.
        serverPlayer.m_36335_().m_41524_(this, USE_COOLDOWN_TICKS);

        List<ServerPlayer> companions = PlayerTeamManager.onlineTeammates(serverPlayer);
        // The message tells having no team apart from having a team with nobody online. Wiping the
        // stored target makes the next use start again at the first teammate.
        if (companions.isEmpty()) {
            serverPlayer.m_5661_(Component.m_237115_(PlayerTeamManager.hasTeam(serverPlayer)
                    ? "message.noches_muertas.companion_compass.no_online"
                    : "message.noches_muertas.companion_compass.no_team").m_130940_(ChatFormatting.GRAY), false);
            clearLodestone(stack);
            return InteractionResultHolder.m_19096_(stack);
        }

        // Sorting by name, ignoring case, keeps the order stable between uses so the stored UUID
        // can be advanced to the next entry; e.g. Bea, alex, Carl becomes alex, Bea, Carl.
        companions = companions.stream()
                .sorted(Comparator.comparing(otherPlayer -> otherPlayer.m_36316_().getName(), String.CASE_INSENSITIVE_ORDER))
                .toList();

        int index = selectTargetIndex(stack, companions);
        ServerPlayer target = companions.get(index);

        CompoundTag tag = stack.m_41784_();
        tag.m_128359_(NBT_ACTIVE_TARGET, target.m_20148_().toString());

        // Lodestone data is written only when the target's dimension key equals the user's, since
        // the needle can only point within the user's own dimension.
        if (target.m_9236_().m_46472_().equals(serverPlayer.m_9236_().m_46472_())) {
            setLodestone(stack, target);
            describeSameDimension(serverPlayer, target, index + 1, companions.size());
        } else {
            clearLodestone(stack);
            // clearLodestone also deletes the target UUID written above, so it is put back here;
            // without it the next use would restart at the first teammate instead of moving past
            // this one.
            tag.m_128359_(NBT_ACTIVE_TARGET, target.m_20148_().toString());
            // Positions are shown 1-based, so index 1 of 3 teammates reads as 2 of 3.
            serverPlayer.m_5661_(
                    Component.m_237110_(
                            "message.noches_muertas.companion_compass.other_dimension",
                            index + 1,
                            companions.size(),
                            target.m_36316_().getName(),
                            target.m_9236_().m_46472_().m_135782_().toString(),
                            target.m_20183_().m_123341_(),
                            target.m_20183_().m_123342_(),
                            target.m_20183_().m_123343_()
                    ).m_130940_(ChatFormatting.YELLOW),
                    false
            );
        }

        serverPlayer.m_9236_().m_5594_(null, serverPlayer.m_20183_(), SoundEvents.f_11871_, SoundSource.PLAYERS, 0.7F, 1.1F);
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        tooltipComponents.add(Component.m_237115_("tooltip.noches_muertas.companion_compass").m_130940_(ChatFormatting.GRAY));
        tooltipComponents.add(Component.m_237115_("tooltip.noches_muertas.companion_compass.use").m_130940_(ChatFormatting.DARK_GRAY));
    }

    // Cycles to the companion after the one currently tracked, or starts at the first.
    private static int selectTargetIndex(ItemStack stack, List<ServerPlayer> companions) {
        CompoundTag tag = stack.m_41784_();
        String activeTarget = tag.m_128461_(NBT_ACTIVE_TARGET);
        // A missing or blank stored target starts at the first teammate.
        if (activeTarget.isBlank()) {
            return 0;
        }

        for (int i = 0; i < companions.size(); i++) {
            if (companions.get(i).m_20148_().toString().equals(activeTarget)) {
                // The modulo wraps after the last teammate: with 3 teammates and the stored one at
                // index 2, the result is (2 + 1) % 3 = 0.
                return (i + 1) % companions.size();
            }
        }
        // A stored teammate who is no longer in the list, for example after logging off, also
        // restarts the cycle at index 0.
        return 0;
    }

    /**
     * Writes the vanilla lodestone tags with the target's block position at this moment, so this
     * class moves the needle only on use, not as the target walks. LodestoneTracked false means no
     * lodestone block is needed at that spot.
     */
    private static void setLodestone(ItemStack stack, ServerPlayer target) {
        CompoundTag tag = stack.m_41784_();
        tag.m_128365_("LodestonePos", NbtUtils.m_129224_(target.m_20183_()));
        tag.m_128359_("LodestoneDimension", target.m_9236_().m_46472_().m_135782_().toString());
        tag.m_128379_("LodestoneTracked", false);
    }

    /**
     * Removes the lodestone tags and the stored target together, so a caller that wants to keep
     * cycling must write the target again afterwards.
     */
    private static void clearLodestone(ItemStack stack) {
        CompoundTag tag = stack.m_41784_();
        tag.m_128473_("LodestonePos");
        tag.m_128473_("LodestoneDimension");
        tag.m_128473_("LodestoneTracked");
        tag.m_128473_(NBT_ACTIVE_TARGET);
    }

    private static void describeSameDimension(ServerPlayer player, ServerPlayer target, int index, int total) {
        BlockPos targetPos = target.m_20183_();
        double dx = target.m_20185_() - player.m_20185_();
        double dz = target.m_20189_() - player.m_20189_();
        // The distance is horizontal only and rounded: dx 3 and dz 4 give 5 blocks, whatever the
        // height difference.
        int distance = (int) Math.round(Math.sqrt(dx * dx + dz * dz));
        Component direction = Component.m_237115_("direction.noches_muertas." + getDirectionKey(dx, dz));

        player.m_5661_(
                Component.m_237110_(
                        "message.noches_muertas.companion_compass.active",
                        index,
                        total,
                        target.m_36316_().getName(),
                        distance,
                        direction,
                        targetPos.m_123341_(),
                        targetPos.m_123342_(),
                        targetPos.m_123343_()
                ).m_130940_(ChatFormatting.GREEN),
                false
        );
    }

    // Maps the horizontal offset to one of eight compass directions (+X east, +Z south).
    private static String getDirectionKey(double dx, double dz) {
        // Within one block on both axes the target counts as here and no angle is computed.
        if (Math.abs(dx) < 1.0D && Math.abs(dz) < 1.0D) {
            return "here";
        }

        double yaw = Math.atan2(dz, dx);
        // Each sector spans 45 degrees and is shifted by 22.5 so east is centred on angle 0; e.g.
        // dx 0, dz 10 gives yaw pi/2, then (pi/2 + pi/8) / (pi/4) = 2.5, floor 2, south.
        int sector = (int) Math.floor((yaw + (Math.PI / 8.0D)) / (Math.PI / 4.0D));

        // floorMod folds the negative sectors that come from negative yaw: dx 0, dz -10 gives
        // sector -2, which maps to 6, north.
        return switch (Math.floorMod(sector, 8)) {
            case 0 -> "east";
            case 1 -> "southeast";
            case 2 -> "south";
            case 3 -> "southwest";
            case 4 -> "west";
            case 5 -> "northwest";
            case 6 -> "north";
            default -> "northeast";
        };
    }
}
