/*
 * Lets one item class serve any ExplosiveWeaponProfile by choosing the projectile entity type from
 * the profile at construction. On server-side use it throws a single-count copy of the held stack
 * with the profile's velocity, inaccuracy and tick count for m_41524_. It then takes one from the
 * held stack unless the player's m_150110_().f_35937_ flag is set. The tooltip reads the
 * description key, damage, radius and noise from the same profile.
 */
package com.solnoren.explosive;

import com.solnoren.config.CommonConfig;
import com.solnoren.item.WeaponTooltipHelper;
import com.solnoren.registry.ModEntities;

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

public class ThrowableExplosiveItem extends Item {
    private final ExplosiveWeaponProfile profile;
    /**
     * Holds the registry supplier rather than a resolved EntityType; get() is deferred until a
     * throw happens.
     */
    private final Supplier<EntityType<ExplosiveProjectileEntity>> projectileType;

    public ThrowableExplosiveItem(ExplosiveWeaponProfile profile, Properties properties) {
        super(properties);
        this.profile = profile;
        // Maps each listed profile to its registered projectile; a hand-thrown LAUNCHER_GRENADE
        // item uses the same entity type that GrenadeLauncherItem fires.
        this.projectileType = switch (profile) {
            case NAIL_GRENADE -> ModEntities.NAIL_GRENADE_PROJECTILE;
            case LAUNCHER_GRENADE -> ModEntities.LAUNCHER_GRENADE_PROJECTILE;
            case IMPROVISED_GRENADE -> ModEntities.IMPROVISED_GRENADE_PROJECTILE;
        };
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // The config switch is checked before the side check, so both sides stop here when
        // firearms are disabled.
        if (!CommonConfig.ENABLE_FIREARMS.get()) return InteractionResultHolder.m_19098_(stack);
        if (!(level instanceof ServerLevel serverLevel) || !(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResultHolder.m_19092_(stack, level.m_5776_());
        }

        ExplosiveProjectileEntity projectile = new ExplosiveProjectileEntity(projectileType.get(), serverPlayer, level);
        // The copy is cut to count 1 so the projectile carries one item whatever the stack size;
        // for example, a held stack of 16 gives a projectile item of 1 and drops to 15 below.
        ItemStack projectileItem = stack.m_41777_();
        projectileItem.m_41764_(1);
        projectile.m_37446_(projectileItem);
        projectile.m_37251_(
                serverPlayer,
                serverPlayer.m_146909_(),
                serverPlayer.m_146908_(),
                0.0F,
                profile.getVelocity(),
                profile.getInaccuracy());
        serverLevel.m_7967_(projectile);
        serverLevel.m_6263_(null, serverPlayer.m_20185_(), serverPlayer.m_20186_(), serverPlayer.m_20189_(),
                SoundEvents.f_12473_, SoundSource.PLAYERS, 0.95F, 0.65F);
        // The tick count comes from profile.getCooldownTicks(), unlike the launcher's fixed 55.
        serverPlayer.m_36335_().m_41524_(this, profile.getCooldownTicks());
        // Shrinking happens after the copy was taken, so the projectile's item is unaffected; with
        // f_35937_ set, the held count stays the same.
        if (!serverPlayer.m_150110_().f_35937_) stack.m_41774_(1);
        return InteractionResultHolder.m_19096_(stack);
    }

    /**
     * Four lines: the profile's own description key, damage and radius at one decimal, noise
     * intensity at one decimal, and a shared warning.
     */
    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_(profile.getTooltipKey()).m_130940_(ChatFormatting.DARK_RED));
        tooltip.add(Component.m_237110_("tooltip.noches_muertas.explosive_stats",
                WeaponTooltipHelper.formatOneDecimal(profile.getCenterDamage()),
                WeaponTooltipHelper.formatOneDecimal(profile.getRadius())).m_130940_(ChatFormatting.RED));
        tooltip.add(Component.m_237110_("tooltip.noches_muertas.explosive_noise",
                WeaponTooltipHelper.formatOneDecimal(profile.getNoiseIntensity())).m_130940_(ChatFormatting.AQUA));
        tooltip.add(Component.m_237115_("tooltip.noches_muertas.explosive_warning").m_130940_(ChatFormatting.GOLD));
    }
}
