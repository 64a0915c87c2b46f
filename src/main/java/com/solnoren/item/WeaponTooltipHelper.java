/*
 * Builds the tooltip lines for the improvised weapon chain from an ImprovisedWeaponType, the stack
 * and CommonConfig settings. appendImprovisedWeaponTooltip is the entry point. It adds, in this
 * order, a name line, a damage and speed line, the per-type bonus lines chosen by a switch,
 * whatever NetherWeaponUpgradeManager appends for the stack, and the durability lines. Every line
 * is a translation key with formatted arguments and a colour, so the wording itself lives in the
 * language files.
 */
package com.solnoren.item;

import com.solnoren.combat.NetherWeaponUpgradeManager;
import com.solnoren.config.CommonConfig;

import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * Construye tooltips reutilizables para la cadena de armas improvisadas.
 */
public final class WeaponTooltipHelper {
    /**
     * Holds only static helpers, so the private constructor keeps it from being instantiated.
     */
    private WeaponTooltipHelper() {
    }

    public static void appendImprovisedWeaponTooltip(
            ItemStack stack,
            List<Component> tooltip,
            ImprovisedWeaponType weaponType
    ) {
        // When weapon tooltips are switched off in config the list is left untouched, including
        // the durability lines that would otherwise follow.
        if (!CommonConfig.ENABLE_WEAPON_TOOLTIPS.get()) {
            return;
        }

        tooltip.add(Component.m_237115_(weaponType.getTooltipKey()).m_130940_(ChatFormatting.DARK_RED));
        // Damage is shown as stored on the type, while speed goes through getEffectiveAttackSpeed;
        // both get one decimal, so 7 becomes "7.0".
        tooltip.add(
                Component.m_237110_(
                        "tooltip.noches_muertas.weapon_stats",
                        formatOneDecimal(weaponType.getAttackDamage()),
                        formatOneDecimal(getEffectiveAttackSpeed(weaponType))
                ).m_130940_(ChatFormatting.RED)
        );
        appendImprovisedWeaponBonusTooltip(tooltip, weaponType);
        // The heated-upgrade lines sit between the bonus and durability lines, so moving this call
        // changes the order players see.
        NetherWeaponUpgradeManager.appendHeatedTooltip(stack, tooltip);
        appendDurabilityTooltip(stack, tooltip);
    }

    public static void appendDurabilityTooltip(ItemStack stack, List<Component> tooltip) {
        // Stacks that report no durability get no uses or wear lines.
        if (!stack.m_41763_()) {
            return;
        }

        int maxDamage = stack.m_41776_();
        // Remaining uses is the maximum minus the m_41773_ value, floored at 0 so it never shows
        // negative; with a maximum of 250 and a value of 40, the arguments are 210 and 250.
        int remainingUses = Math.max(0, maxDamage - stack.m_41773_());
        tooltip.add(
                Component.m_237110_(
                        "tooltip.noches_muertas.weapon_uses",
                        remainingUses,
                        maxDamage
                ).m_130940_(ChatFormatting.GRAY)
        );
        // The wear line passes the m_41773_ value unclamped, which gives 40 and 250 in the case
        // above.
        tooltip.add(
                Component.m_237110_(
                        "tooltip.noches_muertas.weapon_wear",
                        stack.m_41773_(),
                        maxDamage
                ).m_130940_(ChatFormatting.DARK_GRAY)
        );
    }

    /**
     * Locale.ROOT keeps a dot as the decimal separator whatever the system locale, so 1.6 always
     * prints as "1.6".
     */
    public static String formatOneDecimal(double value) {
        return String.format(Locale.ROOT, "%.1f", value);
    }

    /**
     * Takes a fraction and prints it as a whole-number percent with no sign, so 0.15 becomes "15";
     * any percent mark comes from the translation.
     */
    public static String formatPercent(double value) {
        return String.format(Locale.ROOT, "%.0f", value * 100.0D);
    }

    private static void appendImprovisedWeaponBonusTooltip(List<Component> tooltip, ImprovisedWeaponType weaponType) {
        // With anti-zombie bonuses disabled, a single notice line replaces all bonus and effect
        // lines.
        if (!CommonConfig.ENABLE_ANTI_ZOMBIE_WEAPON_BONUSES.get()) {
            tooltip.add(Component.m_237115_("tooltip.noches_muertas.weapon_bonus_disabled")
                    .m_130940_(ChatFormatting.DARK_GRAY));
            return;
        }

        // Types not listed fall to the empty default and add nothing; each listed type adds one or
        // two bonus lines and, for some, a fixed effect line.
        switch (weaponType) {
            case RUSTED_MACHETE -> appendBonusAgainst(tooltip, "tooltip.noches_muertas.weapon_target.zombies", CommonConfig.RUSTED_MACHETE_ZOMBIE_BONUS.get());
            case REINFORCED_SPEAR -> {
                appendBonusAgainst(tooltip, "tooltip.noches_muertas.weapon_target.runners", CommonConfig.REINFORCED_SPEAR_RUNNER_BONUS.get());
                appendEffect(tooltip, "tooltip.noches_muertas.weapon_effect.runner_knockback");
            }
            case SKULLBREAKER_AXE -> {
                appendBonusAgainst(tooltip, "tooltip.noches_muertas.weapon_target.tanks", CommonConfig.SKULLBREAKER_TANK_BONUS.get());
                appendBonusAgainst(tooltip, "tooltip.noches_muertas.weapon_target.devourer_marked", CommonConfig.SKULLBREAKER_DEVOURER_BONUS.get());
            }
            case BLOODIED_BLADE -> {
                appendBonusAgainst(tooltip, "tooltip.noches_muertas.weapon_target.special_variants", CommonConfig.BLOODIED_BLADE_SPECIAL_BONUS.get());
                appendBonusWhen(tooltip, "tooltip.noches_muertas.weapon_condition.blood_moon", CommonConfig.BLOODIED_BLADE_BLOOD_MOON_BONUS.get());
            }
            case RUNNER_HUNTER_SPEAR -> {
                appendBonusAgainst(tooltip, "tooltip.noches_muertas.weapon_target.runners", CommonConfig.RUNNER_HUNTER_SPEAR_BONUS.get());
                appendBonusAgainst(tooltip, "tooltip.noches_muertas.weapon_target.common_infected", CommonConfig.RUNNER_HUNTER_SPEAR_COMMON_BONUS.get());
                appendEffect(tooltip, "tooltip.noches_muertas.weapon_effect.runner_hunter_knockback");
            }
            case TANK_BREAKER_AXE -> {
                appendBonusAgainst(tooltip, "tooltip.noches_muertas.weapon_target.tanks", CommonConfig.TANK_BREAKER_AXE_BONUS.get());
                appendBonusAgainst(tooltip, "tooltip.noches_muertas.weapon_target.devourer_marked", CommonConfig.TANK_BREAKER_DEVOURER_BONUS.get());
            }
            case SCREAMER_SILENCER_MACHETE -> {
                appendBonusAgainst(tooltip, "tooltip.noches_muertas.weapon_target.screamers", CommonConfig.SCREAMER_SILENCER_BONUS.get());
                appendBonusAgainst(tooltip, "tooltip.noches_muertas.weapon_target.common_infected", CommonConfig.SCREAMER_SILENCER_COMMON_BONUS.get());
                appendEffect(tooltip, "tooltip.noches_muertas.weapon_effect.screamer_delay");
            }
            case BLOOD_MOON_BLADE -> {
                appendBonusAgainst(tooltip, "tooltip.noches_muertas.weapon_target.special_variants", CommonConfig.BLOOD_MOON_BLADE_SPECIAL_BONUS.get());
                appendBonusWhen(tooltip, "tooltip.noches_muertas.weapon_condition.blood_moon", CommonConfig.BLOOD_MOON_BLADE_EVENT_BONUS.get());
            }
            case INFECTED_BONE_KNIFE -> appendBonusAgainst(tooltip, "tooltip.noches_muertas.weapon_target.zombies", CommonConfig.INFECTED_BONE_KNIFE_ZOMBIE_BONUS.get());
            case SCRAP_HAMMER -> appendBonusAgainst(tooltip, "tooltip.noches_muertas.weapon_target.tanks", CommonConfig.SCRAP_HAMMER_TANK_BONUS.get());
            case BLOATER_SAW -> appendBonusAgainst(tooltip, "tooltip.noches_muertas.weapon_target.bloaters", CommonConfig.BLOATER_SAW_BLOATER_BONUS.get());
            default -> {
            }
        }
    }

    /**
     * A configured bonus of zero or less hides its line, so one weapon's bonus can be switched off
     * without touching the switch.
     */
    private static void appendBonusAgainst(List<Component> tooltip, String targetKey, double bonus) {
        if (bonus <= 0.0D) {
            return;
        }

        tooltip.add(Component.m_237110_(
                "tooltip.noches_muertas.weapon_bonus_against",
                formatPercent(bonus),
                Component.m_237115_(targetKey)
        ).m_130940_(ChatFormatting.GOLD));
    }

    private static void appendBonusWhen(List<Component> tooltip, String conditionKey, double bonus) {
        if (bonus <= 0.0D) {
            return;
        }

        tooltip.add(Component.m_237110_(
                "tooltip.noches_muertas.weapon_bonus_when",
                formatPercent(bonus),
                Component.m_237115_(conditionKey)
        ).m_130940_(ChatFormatting.GOLD));
    }

    /**
     * Effect lines carry no number and are added whenever their case is reached, independent of
     * any bonus value.
     */
    private static void appendEffect(List<Component> tooltip, String effectKey) {
        tooltip.add(Component.m_237110_(
                "tooltip.noches_muertas.weapon_effect",
                Component.m_237115_(effectKey)
        ).m_130940_(ChatFormatting.YELLOW));
    }

    /**
     * Adds the type's speed to 4.0 and keeps at least 0.1, so -2.4 shows 1.6, while -4.0 or lower
     * shows 0.1 instead of zero or a negative.
     */
    private static double getEffectiveAttackSpeed(ImprovisedWeaponType weaponType) {
        return Math.max(0.1D, 4.0D + weaponType.getAttackSpeed());
    }
}
