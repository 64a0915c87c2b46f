/*
 * Marks improvised weapons and firearms as Nether-heated through a boolean in the stack's tag, and
 * applies the upgrade's effects. A heated copy is the input rebuilt as a single item with that
 * flag set. Heated weapons deal damage multiplied by one plus the configured bonus, never less
 * than 0.35. Their hits set targets on fire for the configured seconds, at least 6, and emit two
 * particle bursts on the server. Both effect methods do nothing while the upgrade switch is off,
 * but the tooltip line still appears for any flagged stack.
 */
package com.solnoren.combat;

import com.solnoren.config.CommonConfig;
import com.solnoren.firearm.FirearmItem;
import com.solnoren.item.ImprovisedWeaponItem;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public final class NetherWeaponUpgradeManager {
    /**
     * Lower bounds laid over the config values: a configured bonus or fire time below these is
     * raised to them.
     */
    private static final double MIN_HEATED_DAMAGE_BONUS = 0.35D;
    private static final int MIN_HEATED_FIRE_SECONDS = 6;

    private NetherWeaponUpgradeManager() {
    }

    /**
     * Only these two item classes and their subclasses can take the upgrade.
     */
    public static boolean isCompatibleWeapon(ItemStack stack) {
        return !stack.m_41619_()
                && (stack.m_41720_() instanceof ImprovisedWeaponItem || stack.m_41720_() instanceof FirearmItem);
    }

    /**
     * Reads the same key that createHeatedCopy writes, so only stacks produced there report as
     * heated.
     */
    public static boolean isHeatedWeapon(ItemStack stack) {
        return !stack.m_41619_()
                && stack.m_41782_()
                && stack.m_41784_().m_128471_("noches_muertas.nether_heated_weapon");
    }

    /**
     * The result is built from m_41777_ of the input with m_41764_ given 1, so a heated copy is
     * always a single item, whatever the input count.
     */
    public static ItemStack createHeatedCopy(ItemStack weaponStack) {
        ItemStack result = weaponStack.m_41777_();
        result.m_41764_(1);
        result.m_41784_().m_128379_("noches_muertas.nether_heated_weapon", true);
        return result;
    }

    public static float applyHeatedDamage(ItemStack weaponStack, LivingEntity target, float amount) {
        if (!CommonConfig.ENABLE_NETHER_HEATED_WEAPON_UPGRADES.get() || !isHeatedWeapon(weaponStack)) {
            return amount;
        }

        // E.g. a configured bonus of 0.2 is raised to 0.35, turning 10 damage into 13.5; a bonus
        // of 0.5 gives 15.
        return (float) (amount * (1.0D + Math.max(CommonConfig.NETHER_HEATED_WEAPON_DAMAGE_BONUS.get(), MIN_HEATED_DAMAGE_BONUS)));
    }

    public static void applyHeatedHitEffects(ItemStack weaponStack, LivingEntity target) {
        if (!CommonConfig.ENABLE_NETHER_HEATED_WEAPON_UPGRADES.get()
                || !isHeatedWeapon(weaponStack)
                || target.m_9236_().m_5776_()) {
            return;
        }

        // The result is at least 6, e.g. a configured 3 becomes 6; ignition is skipped when
        // m_5825_ is true for the target.
        int fireSeconds = Math.max(CommonConfig.NETHER_HEATED_WEAPON_FIRE_SECONDS.get(), MIN_HEATED_FIRE_SECONDS);
        if (fireSeconds > 0 && !target.m_5825_()) {
            target.m_20254_(fireSeconds);
        }

        // Particles are spawned only through a ServerLevel: 4 of the first kind at 55% of m_20206_
        // above the target's base and 5 of the second kind at 62%.
        if (target.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(
                    ParticleTypes.f_123756_,
                    target.m_20185_(),
                    target.m_20186_() + target.m_20206_() * 0.55D,
                    target.m_20189_(),
                    4,
                    0.22D,
                    0.18D,
                    0.22D,
                    0.018D
            );
            level.m_8767_(
                    ParticleTypes.f_123762_,
                    target.m_20185_(),
                    target.m_20186_() + target.m_20206_() * 0.62D,
                    target.m_20189_(),
                    5,
                    0.25D,
                    0.2D,
                    0.25D,
                    0.012D
            );
        }
    }

    /**
     * Adds a gold line that wraps the nether_heated label in the weapon-effect entry; unlike the
     * effect methods, it ignores the upgrade switch.
     */
    public static void appendHeatedTooltip(ItemStack stack, List<Component> tooltip) {
        if (!isHeatedWeapon(stack)) {
            return;
        }

        tooltip.add(Component.m_237110_(
                "tooltip.noches_muertas.weapon_effect",
                Component.m_237115_("tooltip.noches_muertas.weapon_effect.nether_heated")
        ).m_130940_(ChatFormatting.GOLD));
    }
}
