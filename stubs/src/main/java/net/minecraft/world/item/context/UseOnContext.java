// Stand-in for Minecraft's UseOnContext: who used which held stack on which block face.
package net.minecraft.world.item.context;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

/**
 * This stub has no click-location, isInside, secondary-use (sneaking) or rotation getters, which
 * Minecraft's UseOnContext provides.
 */
public class UseOnContext {
    @Nullable private final Player player;
    private final InteractionHand hand;
    private final BlockHitResult hitResult;
    private final Level level;
    private final ItemStack itemStack;

    public UseOnContext(Player player, InteractionHand hand, BlockHitResult hitResult) {
        this(player.m_9236_(), player, hand, player.m_21120_(hand), hitResult);
    }

    public UseOnContext(Level level, @Nullable Player player, InteractionHand hand, ItemStack stack, BlockHitResult hitResult) {
        this.player = player;
        this.hand = hand;
        this.hitResult = hitResult;
        this.itemStack = stack;
        this.level = level;
    }

    // getHitResult
    protected final BlockHitResult m_43718_() { return this.hitResult; }

    // getClickedPos
    public BlockPos m_8083_() { return this.hitResult.m_82425_(); }

    // getClickedFace
    public Direction m_43719_() { return this.hitResult.m_82434_(); }

    // getItemInHand
    public ItemStack m_43722_() { return this.itemStack; }

    // getPlayer
    @Nullable
    public Player m_43723_() { return this.player; }

    // getHand
    public InteractionHand m_43724_() { return this.hand; }

    // getLevel
    public Level m_43725_() { return this.level; }

    // getHorizontalDirection
    public Direction m_8125_() { return this.player == null ? Direction.NORTH : this.player.m_6350_(); }
}
