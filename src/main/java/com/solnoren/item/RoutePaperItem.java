/*
 * Keeps a short list of saved block positions on an item stack and reports where they lie relative
 * to the holder. On the server, using the item on a bed or banner either saves or refreshes that
 * block as a route point or opens the route screen. Using it in the air either shows the active
 * point or opens the screen. Points live in the stack tag as a list of compounds (name, dimension
 * id, X, Y, Z) plus the index of the active one. Nearly every reader goes through getPoints and
 * clampActiveIndex, which repair that tag as they read it. Distance and compass direction are
 * worked out from the player's current position each time, both for chat text and for the
 * snapshots sent to the client screen.
 */
package com.solnoren.item;

import com.solnoren.network.ModNetwork;
import com.solnoren.network.RoutePaperPointSnapshot;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BannerBlock;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.WallBannerBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class RoutePaperItem extends Item {
    private static final String NBT_POINTS = "SolnoRenRoutePoints";
    private static final String NBT_ACTIVE = "SolnoRenActiveRoutePoint";
    private static final String NBT_NAME = "Name";
    private static final String NBT_DIMENSION = "Dimension";
    private static final String NBT_X = "X";
    private static final String NBT_Y = "Y";
    private static final String NBT_Z = "Z";
    /**
     * Caps the list size: saveRoutePoint refuses a new position once eight are stored, but
     * refreshing an already saved position still works when full. The same number is shown in the
     * tooltip and sent to the client screen.
     */
    private static final int MAX_POINTS = 8;
    private static final int USE_COOLDOWN_TICKS = 10;

    public RoutePaperItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Player player = context.m_43723_();
        // A missing player or a block that is not an anchor returns PASS, so the use falls through
        // to normal block and item handling.
        if (player == null) {
            return InteractionResult.PASS;
        }

        Level level = context.m_43725_();
        BlockState state = level.m_8055_(context.m_8083_());
        if (!isRouteAnchor(state)) {
            return InteractionResult.PASS;
        }

        ItemStack stack = context.m_43722_();
        // The client reports success without touching the stack; all tag changes and messages
        // happen only in the server branch below.
        if (level.m_5776_()) {
            return InteractionResult.SUCCESS;
        }

        if (player instanceof ServerPlayer serverPlayer) {
            // When serverPlayer.m_6144_() is true the route screen opens and nothing is saved;
            // otherwise the clicked block is stored or refreshed. Unlike the use in the air, this
            // path neither checks nor sets the item timer.
            if (serverPlayer.m_6144_()) {
                openRouteGui(serverPlayer, stack, context.m_43724_());
                return InteractionResult.CONSUME;
            }

            saveRoutePoint(serverPlayer, stack, context.m_8083_(), state);
        }

        return InteractionResult.CONSUME;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (level.m_5776_()) {
            return InteractionResultHolder.m_19090_(stack);
        }

        if (player instanceof ServerPlayer serverPlayer) {
            // If this item's timer is already running for the player, the use fails. Otherwise the
            // timer is started with USE_COOLDOWN_TICKS before acting, so a second press while it
            // runs is refused.
            if (serverPlayer.m_36335_().m_41519_(this)) {
                return InteractionResultHolder.m_19100_(stack);
            }

            serverPlayer.m_36335_().m_41524_(this, USE_COOLDOWN_TICKS);
            if (serverPlayer.m_6144_()) {
                openRouteGui(serverPlayer, stack, hand);
            } else {
                showCurrentRoute(serverPlayer, stack);
            }
            return InteractionResultHolder.m_19096_(stack);
        }

        return InteractionResultHolder.m_19100_(stack);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // Reading the tooltip goes through getPoints and clampActiveIndex, which may create the
        // point list or rewrite an out-of-range active index on this stack.
        ListTag points = getPoints(stack);
        if (points.isEmpty()) {
            tooltip.add(Component.m_237115_("tooltip.noches_muertas.route_paper.empty").m_130940_(ChatFormatting.GRAY));
            tooltip.add(Component.m_237115_("tooltip.noches_muertas.route_paper.save").m_130940_(ChatFormatting.DARK_GRAY));
            return;
        }

        // Shows the count against MAX_POINTS, for example 3 of 8, and the name of the active
        // point. clampActiveIndex guarantees that point exists once the list is non-empty.
        int active = clampActiveIndex(stack, points);
        CompoundTag point = points.m_128728_(active);
        tooltip.add(Component.m_237110_("tooltip.noches_muertas.route_paper.points", points.size(), MAX_POINTS).m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237110_("tooltip.noches_muertas.route_paper.active", point.m_128461_(NBT_NAME)).m_130940_(ChatFormatting.GREEN));
        tooltip.add(Component.m_237115_("tooltip.noches_muertas.route_paper.use").m_130940_(ChatFormatting.DARK_GRAY));
    }

    /**
     * Beds, standing banners and wall banners are the only blocks that can be saved. Wall banners
     * are a separate block class, so both banner classes are tested.
     */
    private static boolean isRouteAnchor(BlockState state) {
        return state.m_60734_() instanceof BedBlock
                || state.m_60734_() instanceof BannerBlock
                || state.m_60734_() instanceof WallBannerBlock;
    }

    /**
     * Points match on dimension id plus exact block position, so the same coordinates in another
     * dimension count as a new point. The point tag is built before the full check, and its number
     * is the slot it will take: replacing slot 1 yields number 2, and appending to three points
     * yields number 4.
     */
    private static void saveRoutePoint(ServerPlayer player, ItemStack stack, BlockPos pos, BlockState state) {
        ListTag points = getPoints(stack);
        String dimension = player.m_9236_().m_46472_().m_135782_().toString();
        int existingIndex = findPoint(points, dimension, pos);
        CompoundTag point = createPoint(player, pos, state, points.size(), existingIndex);
        CompoundTag root = stack.m_41784_();
        // Read before the list changes. An active index that exists and is in range survives the
        // save; a missing or stale one is pointed at the point just saved or refreshed.
        boolean keepActiveRoute = hasValidActiveRoute(root, points);

        if (existingIndex >= 0) {
            points.set(existingIndex, point);
            if (!keepActiveRoute) {
                root.m_128405_(NBT_ACTIVE, existingIndex);
            }
            player.m_5661_(Component.m_237110_("message.noches_muertas.route_paper.updated", point.m_128461_(NBT_NAME))
                    .m_130940_(ChatFormatting.YELLOW), false);
        } else {
            // Only new positions hit the cap. The rejected point is never added, and the list is
            // not written back.
            if (points.size() >= MAX_POINTS) {
                player.m_5661_(Component.m_237110_("message.noches_muertas.route_paper.full", MAX_POINTS)
                        .m_130940_(ChatFormatting.RED), false);
                return;
            }

            points.add(point);
            if (!keepActiveRoute) {
                root.m_128405_(NBT_ACTIVE, points.size() - 1);
            }
            player.m_5661_(Component.m_237110_("message.noches_muertas.route_paper.saved", point.m_128461_(NBT_NAME))
                    .m_130940_(ChatFormatting.GREEN), false);
        }

        // Writes the list back under NBT_POINTS before the sound and message. showActiveRoute then
        // prints the active point, which may not be the one just saved.
        root.m_128365_(NBT_POINTS, points);
        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11713_, SoundSource.PLAYERS, 0.65F, 1.15F);
        showActiveRoute(player, stack, false);
    }

    private static CompoundTag createPoint(ServerPlayer player, BlockPos pos, BlockState state, int currentSize, int existingIndex) {
        CompoundTag point = new CompoundTag();
        // displayIndex is one-based: a refresh reuses its slot number, and a new point takes the
        // next slot. The name comes from the block clicked now, so refreshing a position that held
        // a bed but now holds a banner turns Base 2 into Marca 2.
        int displayIndex = existingIndex >= 0 ? existingIndex + 1 : currentSize + 1;
        point.m_128359_(NBT_NAME, getAnchorName(state, displayIndex));
        point.m_128359_(NBT_DIMENSION, player.m_9236_().m_46472_().m_135782_().toString());
        point.m_128405_(NBT_X, pos.m_123341_());
        point.m_128405_(NBT_Y, pos.m_123342_());
        point.m_128405_(NBT_Z, pos.m_123343_());
        return point;
    }

    /**
     * Any anchor that is not a bed is a banner here, because createPoint is reached only after
     * isRouteAnchor passed.
     */
    private static String getAnchorName(BlockState state, int index) {
        if (state.m_60734_() instanceof BedBlock) {
            return "Base " + index;
        }

        return "Marca " + index;
    }

    /**
     * An empty list gets a chat message. Otherwise the active index is repaired and the active
     * point is shown with actionBar set to true.
     */
    private static void showCurrentRoute(ServerPlayer player, ItemStack stack) {
        ListTag points = getPoints(stack);
        if (points.isEmpty()) {
            player.m_5661_(Component.m_237115_("message.noches_muertas.route_paper.empty").m_130940_(ChatFormatting.GRAY), false);
            return;
        }

        clampActiveIndex(stack, points);
        showActiveRoute(player, stack, true);
    }

    private static void showRouteList(ServerPlayer player, ItemStack stack) {
        ListTag points = getPoints(stack);
        if (points.isEmpty()) {
            player.m_5661_(Component.m_237115_("message.noches_muertas.route_paper.empty").m_130940_(ChatFormatting.GRAY), false);
            return;
        }

        int active = clampActiveIndex(stack, points);
        player.m_5661_(Component.m_237110_("message.noches_muertas.route_paper.header", points.size(), MAX_POINTS)
                .m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD), false);

        for (int i = 0; i < points.size(); i++) {
            CompoundTag point = points.m_128728_(i);
            MutableComponent marker = Component.m_237113_(i == active ? "> " : "  ")
                    .m_130940_(i == active ? ChatFormatting.GREEN : ChatFormatting.DARK_GRAY);
            player.m_5661_(marker.m_7220_(describePoint(player, point, i + 1, false)), false);
        }
    }

    /**
     * Sends this player the hand's ordinal, one snapshot per saved point and MAX_POINTS through
     * ModNetwork.
     */
    public static void openRouteGui(ServerPlayer player, ItemStack stack, InteractionHand hand) {
        ModNetwork.sendOpenRoutePaper(player, hand.ordinal(), createSnapshots(player, stack), MAX_POINTS);
    }

    /**
     * The index is zero-based. Any index outside 0 to size-1, including every index on an empty
     * list, changes nothing and returns false. With showFeedback set, the new active point is
     * printed and a sound plays at the player.
     */
    public static boolean setActiveRoutePoint(ServerPlayer player, ItemStack stack, int routeIndex, boolean showFeedback) {
        ListTag points = getPoints(stack);
        if (routeIndex < 0 || routeIndex >= points.size()) {
            return false;
        }

        stack.m_41784_().m_128405_(NBT_ACTIVE, routeIndex);
        if (showFeedback) {
            showActiveRoute(player, stack, true);
            player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12490_.m_203334_(), SoundSource.PLAYERS, 0.45F, 1.25F);
        }
        return true;
    }

    private static List<RoutePaperPointSnapshot> createSnapshots(ServerPlayer player, ItemStack stack) {
        ListTag points = getPoints(stack);
        // Clamping first means exactly one snapshot is flagged active whenever the list is
        // non-empty.
        int active = clampActiveIndex(stack, points);
        List<RoutePaperPointSnapshot> snapshots = new ArrayList<>(points.size());
        String playerDimension = player.m_9236_().m_46472_().m_135782_().toString();

        for (int i = 0; i < points.size(); i++) {
            CompoundTag point = points.m_128728_(i);
            String dimension = point.m_128461_(NBT_DIMENSION);
            int x = point.m_128451_(NBT_X);
            int y = point.m_128451_(NBT_Y);
            int z = point.m_128451_(NBT_Z);
            boolean sameDimension = dimension.equals(playerDimension);
            // Points in another dimension keep distance 0 and direction key here. The
            // sameDimension flag is what tells them apart from a point that really is at the
            // player.
            int distance = 0;
            String directionKey = "here";

            if (sameDimension) {
                // Horizontal distance to the block centre, ignoring Y. A point at X 10, Z 20 seen
                // from 6.5, 16.5 gives dx 4 and dz 4, so sqrt 32, about 5.66, rounded to 6.
                double dx = x + 0.5D - player.m_20185_();
                double dz = z + 0.5D - player.m_20189_();
                distance = (int) Math.round(Math.sqrt(dx * dx + dz * dz));
                directionKey = getDirectionKey(dx, dz);
            }

            snapshots.add(new RoutePaperPointSnapshot(
                    i,
                    point.m_128461_(NBT_NAME),
                    dimension,
                    x,
                    y,
                    z,
                    distance,
                    directionKey,
                    sameDimension,
                    i == active
            ));
        }

        return snapshots;
    }

    private static void showActiveRoute(ServerPlayer player, ItemStack stack, boolean actionBar) {
        ListTag points = getPoints(stack);
        if (points.isEmpty()) {
            return;
        }

        int active = clampActiveIndex(stack, points);
        // The number shown is one-based, so the first point appears as 1.
        player.m_5661_(describePoint(player, points.m_128728_(active), active + 1, true), actionBar);
    }

    private static Component describePoint(ServerPlayer player, CompoundTag point, int index, boolean activeText) {
        String name = point.m_128461_(NBT_NAME);
        String dimension = point.m_128461_(NBT_DIMENSION);
        int x = point.m_128451_(NBT_X);
        int y = point.m_128451_(NBT_Y);
        int z = point.m_128451_(NBT_Z);
        String playerDimension = player.m_9236_().m_46472_().m_135782_().toString();

        // For another dimension, the message gives the point's dimension id and coordinates
        // instead of a distance and direction.
        if (!dimension.equals(playerDimension)) {
            return Component.m_237110_(
                    activeText ? "message.noches_muertas.route_paper.active_other_dimension" : "message.noches_muertas.route_paper.entry_other_dimension",
                    index,
                    name,
                    dimension,
                    x,
                    y,
                    z
            ).m_130940_(activeText ? ChatFormatting.YELLOW : ChatFormatting.GRAY);
        }

        double dx = x + 0.5D - player.m_20185_();
        double dz = z + 0.5D - player.m_20189_();
        int distance = (int) Math.round(Math.sqrt(dx * dx + dz * dz));
        // The direction key picks a translation entry such as direction.noches_muertas.east.
        Component direction = Component.m_237115_("direction.noches_muertas." + getDirectionKey(dx, dz));

        return Component.m_237110_(
                activeText ? "message.noches_muertas.route_paper.active" : "message.noches_muertas.route_paper.entry",
                index,
                name,
                distance,
                direction,
                x,
                y,
                z
        ).m_130940_(activeText ? ChatFormatting.GREEN : ChatFormatting.GRAY);
    }

    private static String getDirectionKey(double dx, double dz) {
        // Within one block on both axes the point counts as here, so no direction is taken from a
        // near-zero vector.
        if (Math.abs(dx) < 1.0D && Math.abs(dz) < 1.0D) {
            return "here";
        }

        // Positive dx maps to east and positive dz to south. Adding PI/8 and dividing by PI/4
        // centres each direction in a 45 degree slice. For dx 0, dz 5 the angle is PI/2,
        // (PI/2+PI/8)/(PI/4) = 2.5, floor 2, south. floorMod folds negative results: dx -5, dz
        // -0.1 gives about -3.47, floor -4, mod 8 is 4, west.
        double angle = Math.atan2(dz, dx);
        int octant = (int) Math.floor((angle + Math.PI / 8.0D) / (Math.PI / 4.0D));
        return switch (Math.floorMod(octant, 8)) {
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

    /**
     * Returns the first index whose dimension id and X, Y, Z all match, or -1 when none does.
     */
    private static int findPoint(ListTag points, String dimension, BlockPos pos) {
        for (int i = 0; i < points.size(); i++) {
            CompoundTag point = points.m_128728_(i);
            if (point.m_128461_(NBT_DIMENSION).equals(dimension)
                    && point.m_128451_(NBT_X) == pos.m_123341_()
                    && point.m_128451_(NBT_Y) == pos.m_123342_()
                    && point.m_128451_(NBT_Z) == pos.m_123343_()) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Unlike clampActiveIndex, this tells an absent key apart from a stored 0, so the very first
     * save makes its own point active.
     */
    private static boolean hasValidActiveRoute(CompoundTag root, ListTag points) {
        // 3 is the int tag type
        if (points.isEmpty() || !root.m_128425_(NBT_ACTIVE, 3)) {
            return false;
        }

        int active = root.m_128451_(NBT_ACTIVE);
        return active >= 0 && active < points.size();
    }

    /**
     * Repairs the stored index in place: an out-of-range value, such as 5 with three points, is
     * reset to 0 and written back. An empty list returns 0 without writing, so callers must check
     * for emptiness before using the result as an index.
     */
    private static int clampActiveIndex(ItemStack stack, ListTag points) {
        if (points.isEmpty()) {
            return 0;
        }

        CompoundTag root = stack.m_41784_();
        int active = root.m_128451_(NBT_ACTIVE);
        if (active < 0 || active >= points.size()) {
            active = 0;
            root.m_128405_(NBT_ACTIVE, active);
        }
        return active;
    }

    private static ListTag getPoints(ItemStack stack) {
        CompoundTag root = stack.m_41784_();
        // 9 is the list tag type, 10 the compound tag type
        if (!root.m_128425_(NBT_POINTS, 9)) {
            // A missing or non-list entry is replaced by a new empty list that is stored at once,
            // so even reading a blank stack adds this entry to its tag.
            ListTag points = new ListTag();
            root.m_128365_(NBT_POINTS, points);
            return points;
        }

        return root.m_128437_(NBT_POINTS, 10);
    }
}
