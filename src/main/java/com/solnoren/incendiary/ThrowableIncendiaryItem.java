/*
 * Throws one IncendiaryProjectileEntity per use on the server, taking launch speed, spread,
 * cooldown and tooltip values from the profile it was built with. The projectile type comes from a
 * supplier read on each throw. The projectile then picks its fire area from that type, so the fire
 * itself does not depend on this item's profile. After the config and server-side checks, a throw
 * spawns the projectile, plays a sound, starts the cooldown and takes one item unless f_35937_ is
 * set.
 */
package com.solnoren.incendiary;

import com.solnoren.config.CommonConfig;
import com.solnoren.item.WeaponTooltipHelper;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class ThrowableIncendiaryItem extends Item {
    private final IncendiaryWeaponProfile profile;
    private final Supplier<EntityType<IncendiaryProjectileEntity>> projectileType;

    public ThrowableIncendiaryItem(
            IncendiaryWeaponProfile profile,
            Supplier<EntityType<IncendiaryProjectileEntity>> projectileType,
            Properties properties
    ) {
        super(properties);
        this.profile = profile;
        this.projectileType = projectileType;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!CommonConfig.ENABLE_FIREARMS.get()) {
            return InteractionResultHolder.m_19098_(stack);
        }

        if (!(level instanceof ServerLevel serverLevel) || !(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResultHolder.m_19092_(stack, level.m_5776_());
        }

        // serverPlayer is passed as owner, and the projectile later hands it on to its fire area,
        // which spares the thrower.
        IncendiaryProjectileEntity projectile = new IncendiaryProjectileEntity(this.projectileType.get(), serverPlayer, level);
        // The projectile is given a one-item stack built from the held one by m_41777_ and
        // m_41764_(1).
        ItemStack renderStack = stack.m_41777_();
        renderStack.m_41764_(1);
        projectile.m_37446_(renderStack);
        // CRUDE_FIRE_BOTTLE launches with velocity 0.78 and inaccuracy 1.15, and
        // INFECTED_FUEL_FLASK with 0.74 and 1.05. The third angle argument is 0.
        projectile.m_37251_(
                serverPlayer,
                serverPlayer.m_146909_(),
                serverPlayer.m_146908_(),
                0.0F,
                this.profile.getVelocity(),
                this.profile.getInaccuracy()
        );
        serverLevel.m_7967_(projectile);
        serverLevel.m_5594_(null, serverPlayer.m_20183_(), SoundEvents.f_12473_, SoundSource.PLAYERS, 0.95F, 0.60F);
        // The cooldown is set before the stack shrinks, and it applies even when f_35937_ spares
        // the item.
        serverPlayer.m_36335_().m_41524_(this, this.profile.getCooldownTicks());

        if (!serverPlayer.m_150110_().f_35937_) {
            stack.m_41774_(1);
        }

        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_(this.profile.getTooltipKey()).m_130940_(ChatFormatting.GOLD));
        tooltip.add(Component.m_237110_(
                "tooltip.noches_muertas.incendiary_stats",
                WeaponTooltipHelper.formatOneDecimal(this.profile.getTickDamage()),
                WeaponTooltipHelper.formatOneDecimal(this.profile.getRadius())
        ).m_130940_(ChatFormatting.RED));
        // Duration is shown in seconds, for example 70 / 20 = 3.5 for the crude bottle and 100 /
        // 20 = 5.0 for the infected flask. Burn time is shown as a whole number.
        tooltip.add(Component.m_237110_(
                "tooltip.noches_muertas.incendiary_duration",
                WeaponTooltipHelper.formatOneDecimal(this.profile.getDurationTicks() / 20.0D),
                this.profile.getFireSeconds()
        ).m_130940_(ChatFormatting.YELLOW));
        tooltip.add(Component.m_237115_("tooltip.noches_muertas.incendiary_warning").m_130940_(ChatFormatting.DARK_RED));
    }
}
