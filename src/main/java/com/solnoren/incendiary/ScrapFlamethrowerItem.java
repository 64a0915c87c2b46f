/*
 * Spends one fuel tank per use and spawns up to four FLAMETHROWER_AREA fire patches along the
 * player's line of sight, then makes noise and sound, takes durability and starts a cooldown.
 * m_7203_ checks, in order, the firearms config flag, the server side, an active cooldown and then
 * fuel, and each failure returns before anything is spent. hasFuel and consumeFuel scan the
 * inventory with the same test, so the tank that was found is the one drained.
 */
package com.solnoren.incendiary;

import com.solnoren.config.CommonConfig;
import com.solnoren.firearm.FirearmNoiseManager;
import com.solnoren.item.WeaponTooltipHelper;
import com.solnoren.progression.CellularSkillTree;
import com.solnoren.registry.ModEntities;
import com.solnoren.registry.ModItems;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class ScrapFlamethrowerItem extends Item {
    /**
     * This is both the raycast length and the cut-off used when the ray hits nothing.
     */
    private static final double RANGE = 6.5D;
    private static final int DURABILITY_DAMAGE = 3;
    // Distances along the look direction where fire patches are placed.
    private static final double[] PATCH_DISTANCES = {1.8D, 3.35D, 4.9D, 6.25D};

    public ScrapFlamethrowerItem(Properties properties) {
        super(properties);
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

        IncendiaryWeaponProfile profile = IncendiaryWeaponProfile.SCRAP_FLAMETHROWER;
        // An item already on cooldown fails here, before fuel is checked or spent.
        if (serverPlayer.m_36335_().m_41519_(this)) {
            return InteractionResultHolder.m_19100_(stack);
        }

        if (!hasFuel(serverPlayer)) {
            serverPlayer.m_5661_(Component.m_237115_("message.noches_muertas.flamethrower_no_fuel"), true);
            serverLevel.m_5594_(null, serverPlayer.m_20183_(), SoundEvents.f_11797_, SoundSource.PLAYERS, 0.7F, 0.65F);
            // The empty case also gets a short cooldown of 14, so the message and sound cannot
            // repeat on every use.
            serverPlayer.m_36335_().m_41524_(this, 14);
            return InteractionResultHolder.m_19100_(stack);
        }

        // Fuel is drained before any flames exist, and the durability cost and cooldown follow.
        consumeFuel(serverPlayer);
        spawnFlameLine(serverLevel, serverPlayer);
        // Noise is 2.10 scaled by the player's multiplier, for example 1.05 at a multiplier of
        // 0.5.
        FirearmNoiseManager.emitGunshot(
                serverLevel,
                serverPlayer,
                serverPlayer.m_20183_(),
                profile.getNoiseIntensity() * CellularSkillTree.getNoiseIntensityMultiplier(serverPlayer)
        );
        serverLevel.m_5594_(null, serverPlayer.m_20183_(), SoundEvents.f_11874_, SoundSource.PLAYERS, 1.55F, 0.55F);
        // Costs 3 durability, and the callback receives the slot that matches the hand used.
        stack.m_41622_(DURABILITY_DAMAGE, serverPlayer, entity -> entity.m_21166_(
                hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND
        ));
        serverPlayer.m_36335_().m_41524_(this, profile.getCooldownTicks());
        return InteractionResultHolder.m_19096_(stack);
    }

    private void spawnFlameLine(ServerLevel level, ServerPlayer player) {
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_();
        Vec3 end = eye.m_82549_(look.m_82490_(RANGE));
        // Casts a ray from the eye out to 6.5 against block colliders only, ignoring fluids. On a
        // hit the cut-off becomes that distance minus 0.35, but never less than 1.4. A hit at 4.0
        // gives 3.65, so only the patches at 1.8 and 3.35 spawn, while a wall closer than about
        // 1.75 gives 1.4 and no patch at all.
        HitResult hit = level.m_45547_(new ClipContext(
                eye,
                end,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                player
        ));

        // Stop the flames a little short of any block hit.
        double maxDistance = hit.m_6662_() == HitResult.Type.MISS
                ? RANGE
                : Math.max(1.4D, hit.m_82450_().m_82554_(eye) - 0.35D);

        for (double distance : PATCH_DISTANCES) {
            if (distance > maxDistance) {
                continue;
            }
            // Each patch sits 0.45 below the eye line. Patches are 1.35 to 1.55 apart with a
            // radius of 1.45, so neighbours overlap and a target between two is hit by both.
            Vec3 position = eye.m_82549_(look.m_82490_(distance)).m_82492_(0.0D, 0.45D, 0.0D);
            IncendiaryAreaEntity area = new IncendiaryAreaEntity(
                    ModEntities.FLAMETHROWER_AREA.get(),
                    level
            );
            // With the player as owner, each patch spares the player and anyone m_7307_ accepts.
            area.setOwner(player);
            area.m_7678_(position.f_82479_, position.f_82480_, position.f_82481_, player.m_146908_(), 0.0F);
            level.m_7967_(area);
        }
    }

    private static boolean hasFuel(Player player) {
        // When f_35937_ is set, no fuel is needed, and consumeFuel skips on the same flag.
        if (player.m_150110_().f_35937_) {
            return true;
        }
        // Slots are scanned from 0, and the first FUEL_TANK stack that is not m_41619_ counts.
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (stack.m_41720_() == ModItems.FUEL_TANK.get() && !stack.m_41619_()) {
                return true;
            }
        }
        return false;
    }

    private static void consumeFuel(Player player) {
        if (player.m_150110_().f_35937_) {
            return;
        }
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (stack.m_41720_() == ModItems.FUEL_TANK.get() && !stack.m_41619_()) {
                stack.m_41774_(1);
                return;
            }
        }
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        IncendiaryWeaponProfile profile = IncendiaryWeaponProfile.SCRAP_FLAMETHROWER;
        tooltip.add(Component.m_237115_(profile.getTooltipKey()).m_130940_(ChatFormatting.GOLD));
        // The cooldown is shown in seconds, 34 / 20 = 1.7, next to the range of 6.5.
        tooltip.add(Component.m_237110_(
                "tooltip.noches_muertas.flamethrower_stats",
                ModItems.FUEL_TANK.get().m_41466_(),
                WeaponTooltipHelper.formatOneDecimal(RANGE),
                WeaponTooltipHelper.formatOneDecimal(profile.getCooldownTicks() / 20.0D)
        ).m_130940_(ChatFormatting.AQUA));
        tooltip.add(Component.m_237110_(
                "tooltip.noches_muertas.incendiary_stats",
                WeaponTooltipHelper.formatOneDecimal(profile.getTickDamage()),
                WeaponTooltipHelper.formatOneDecimal(profile.getRadius())
        ).m_130940_(ChatFormatting.RED));
        WeaponTooltipHelper.appendDurabilityTooltip(stack, tooltip);
        tooltip.add(Component.m_237115_("tooltip.noches_muertas.incendiary_warning").m_130940_(ChatFormatting.DARK_RED));
    }
}
