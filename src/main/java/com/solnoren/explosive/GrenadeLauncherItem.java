/*
 * Defines a launcher item whose server-side m_7203_ handling spends one LAUNCHER_GRENADE from the
 * player's ammo through PlayerBackpackData. It then spawns an ExplosiveProjectileEntity aimed from
 * the player's rotation, using the LAUNCHER_GRENADE profile's velocity and inaccuracy, wears the
 * launcher by two points and hands a 55-tick value to m_41524_. The config switch and the client
 * side both return before any of this happens. The tooltip override reads the same profile for its
 * damage and radius figures.
 */
package com.solnoren.explosive;

import com.solnoren.config.CommonConfig;
import com.solnoren.item.WeaponTooltipHelper;
import com.solnoren.registry.ModEntities;
import com.solnoren.registry.ModItems;
import com.solnoren.survival.PlayerBackpackData;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class GrenadeLauncherItem extends Item {
    /**
     * Handed to m_41524_ after a successful shot; the empty-ammo branch passes 12 instead, so a
     * failed click records a shorter tick count than a shot.
     */
    private static final int COOLDOWN_TICKS = 55;
    /**
     * Amount passed to m_41622_ on every shot by damageLauncher.
     */
    private static final int DURABILITY_DAMAGE = 2;

    public GrenadeLauncherItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack launcherStack = player.m_21120_(hand);
        // With ENABLE_FIREARMS off, the stack goes back through m_19098_ before the side check, so
        // neither side does any further work.
        if (!CommonConfig.ENABLE_FIREARMS.get()) return InteractionResultHolder.m_19098_(launcherStack);

        // Only a ServerLevel with a ServerPlayer may spawn entities or touch ammo; otherwise
        // m_19092_ receives level.m_5776_() as its flag.
        if (!(level instanceof ServerLevel serverLevel) || !(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResultHolder.m_19092_(launcherStack, level.m_5776_());
        }
        if (serverPlayer.m_36335_().m_41519_(this)) return InteractionResultHolder.m_19100_(launcherStack);

        // Without ammo, the player gets a message key through m_5661_ with true, a low-pitched
        // sound plays, and a 12-tick m_41524_ entry is set; nothing is fired and no durability is
        // lost.
        if (!hasAmmo(serverPlayer)) {
            serverPlayer.m_5661_(Component.m_237115_("message.noches_muertas.launcher_no_ammo"), true);
            serverLevel.m_5594_(null, serverPlayer.m_20183_(), SoundEvents.f_11797_, SoundSource.PLAYERS, 0.7F, 0.65F);
            serverPlayer.m_36335_().m_41524_(this, 12);
            return InteractionResultHolder.m_19100_(launcherStack);
        }

        // consumeAmmo is not guarded itself and relies on the hasAmmo check above; ammo is removed
        // before the projectile exists, and the wear and 55-tick entry follow only after launch.
        consumeAmmo(serverPlayer);
        launch(serverLevel, serverPlayer);
        damageLauncher(launcherStack, serverPlayer, hand);
        serverPlayer.m_36335_().m_41524_(this, COOLDOWN_TICKS);
        return InteractionResultHolder.m_19096_(launcherStack);
    }

    /**
     * The projectile carries a fresh LAUNCHER_GRENADE stack through m_37446_, not the launcher
     * stack. m_37251_ gets the player's two rotation values, 0.0F, then the profile's velocity and
     * inaccuracy. Two sounds play at the player's position after the entity is added.
     */
    private void launch(ServerLevel level, ServerPlayer player) {
        ExplosiveWeaponProfile profile = ExplosiveWeaponProfile.LAUNCHER_GRENADE;
        ExplosiveProjectileEntity projectile = new ExplosiveProjectileEntity(ModEntities.LAUNCHER_GRENADE_PROJECTILE.get(), player, level);
        projectile.m_37446_(new ItemStack(ModItems.LAUNCHER_GRENADE.get()));
        projectile.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, profile.getVelocity(), profile.getInaccuracy());
        level.m_7967_(projectile);
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11847_, SoundSource.PLAYERS, 1.55F, 0.62F);
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11874_, SoundSource.PLAYERS, 0.75F, 0.48F);
    }

    private static boolean hasAmmo(Player player) {
        return PlayerBackpackData.hasAmmo(player, ModItems.LAUNCHER_GRENADE.get());
    }

    private static void consumeAmmo(Player player) {
        PlayerBackpackData.consumeAmmo(player, ModItems.LAUNCHER_GRENADE.get());
    }

    /**
     * The callback given to m_41622_ maps the hand to MAINHAND or OFFHAND for m_21166_, so a
     * launcher held in the off hand reports its own slot.
     */
    private static void damageLauncher(ItemStack launcherStack, Player player, InteractionHand hand) {
        launcherStack.m_41622_(DURABILITY_DAMAGE, player, entity -> entity.m_21166_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND));
    }

    /**
     * Adds lines in this order: description, profile damage and radius (each at one decimal), the
     * ammo item's m_41466_ plus a fixed 2.75 value, durability from WeaponTooltipHelper, then a
     * warning.
     */
    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        ExplosiveWeaponProfile profile = ExplosiveWeaponProfile.LAUNCHER_GRENADE;
        tooltip.add(Component.m_237115_("tooltip.noches_muertas.pipe_grenade_launcher").m_130940_(ChatFormatting.DARK_RED));
        tooltip.add(Component.m_237110_("tooltip.noches_muertas.explosive_stats",
                WeaponTooltipHelper.formatOneDecimal(profile.getCenterDamage()),
                WeaponTooltipHelper.formatOneDecimal(profile.getRadius())).m_130940_(ChatFormatting.RED));
        tooltip.add(Component.m_237110_("tooltip.noches_muertas.grenade_launcher_stats",
                ModItems.LAUNCHER_GRENADE.get().m_41466_(),
                WeaponTooltipHelper.formatOneDecimal(2.75D)).m_130940_(ChatFormatting.AQUA));
        WeaponTooltipHelper.appendDurabilityTooltip(stack, tooltip);
        tooltip.add(Component.m_237115_("tooltip.noches_muertas.explosive_warning").m_130940_(ChatFormatting.GOLD));
    }
}
