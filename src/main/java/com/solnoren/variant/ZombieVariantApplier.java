/*
 * Turns a chosen zombie variant into concrete stats and side effects on one zombie. apply is the
 * single public entry. It scales each base stat from ZombieVariantContext by the variant's
 * multiplier or bonus, then clamps the result with the per-variant floors and caps in the switch
 * tables below. Each result is written to the matching attribute, and any attribute the zombie
 * lacks is skipped. apply then hands the zombie to the visual, particle and audio managers, may
 * give it a debug name, and marks it as applied before logging.
 */
package com.solnoren.variant;

import com.solnoren.config.CommonConfig;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;

public final class ZombieVariantApplier {

    private ZombieVariantApplier() {
    }

    /**
     * Stats are written before the visual, particle and audio calls.
     * ZombieVariantManager.markVariantApplied runs only after every earlier step has returned, so
     * an exception in any of them leaves the zombie unmarked. scheduleInitialIdleSound stores the
     * first idle-sound tick, which ZombieVariantAudioManager.onLivingTick later reads.
     */
    public static void apply(final Zombie zombie, final ZombieVariantType variant, final ZombieVariantContext context) {

        applyHealth(zombie, variant, context);
        applyDamage(zombie, variant, context);
        applySpeed(zombie, variant, context);
        applyKnockbackResistance(zombie, variant, context);
        applyTankArmor(zombie, variant);

        ZombieVariantVisualManager.applyTemporaryVisuals(zombie, variant);
        ZombieVariantParticleManager.emitSpawnParticles(zombie, variant);
        ZombieVariantAudioManager.scheduleInitialIdleSound(zombie, variant);
        applyDebugName(zombie, variant, context);

        ZombieVariantManager.markVariantApplied(zombie);

        ZombieVariantDebugHelper.logVariantApplied(
                zombie,
                variant,
                context.currentDay(),
                context.zombieLevel()
        );
    }

    private static void applyHealth(
            final Zombie zombie,
            final ZombieVariantType variant,
            final ZombieVariantContext context
    ) {

        final AttributeInstance healthAttribute = zombie.m_21051_(Attributes.f_22276_);

        if (healthAttribute == null) {
            return;
        }

        // Example: a base of 20 with a multiplier of 5 gives 100, and for TANK the floor of 105
        // from getMinimumHealth then raises it to 105.
        double health = context.baseHealth() * variant.getHealthMultiplier();

        // Common infected get a small random spread so they don't all look identical.
        if (variant == ZombieVariantType.COMMON_INFECTED) {
            // With a draw of 0.5 the factor is 0.95 + 0.05 = 1.0, so a health of 20 stays at 20.
            health *= 0.95D + (zombie.m_217043_().m_188500_() * 0.1D);
        }
        // The floor is applied after the random spread, so the spread can never push a variant
        // below its minimum. COMMON_INFECTED has a floor of 0.0, so its randomized value stands as
        // computed.
        health = Math.max(health, getMinimumHealth(variant));

        // The attribute is updated first, and then the same value is passed as a float to
        // m_21153_.
        healthAttribute.m_22100_(health);
        zombie.m_21153_((float) health);
    }

    private static void applyDamage(
            final Zombie zombie,
            final ZombieVariantType variant,
            final ZombieVariantContext context
    ) {

        final AttributeInstance damageAttribute = zombie.m_21051_(Attributes.f_22281_);

        if (damageAttribute == null) {
            return;
        }

        double damage = context.baseDamage() * variant.getDamageMultiplier();
        // COMMON_INFECTED damage varies by a factor of 0.97 + draw × 0.06, which is a narrower
        // spread than health; a draw of 0.5 gives exactly 1.0.
        if (variant == ZombieVariantType.COMMON_INFECTED) {
            damage *= 0.97D + (zombie.m_217043_().m_188500_() * 0.06D);
        }
        // STRONG_ARMED_INFECTED is scaled twice, first by its variant multiplier and then by the
        // configured multiplier, before its floor of 7.0 is applied.
        if (variant == ZombieVariantType.STRONG_ARMED_INFECTED) {
            damage *= CommonConfig.STRONG_ARMED_DAMAGE_MULTIPLIER.get();
        }
        damage = Math.max(damage, getMinimumDamage(variant));

        damageAttribute.m_22100_(damage);
    }

    private static void applySpeed(
            final Zombie zombie,
            final ZombieVariantType variant,
            final ZombieVariantContext context
    ) {
        final AttributeInstance speedAttribute = zombie.m_21051_(Attributes.f_22279_);

        if (speedAttribute == null) {
            return;
        }

        double speed = context.baseSpeed() * variant.getSpeedMultiplier();
        if (variant == ZombieVariantType.STRONG_ARMED_INFECTED) {
            // The configured multiplier is applied before both speed caps, so a large config value
            // can never lift this variant above 0.25.
            speed *= CommonConfig.STRONG_ARMED_SPEED_MULTIPLIER.get();
        }
        // Two caps apply in turn: a global 0.38, then the per-variant maximum. Example: a TANK at
        // 0.23 stays at 0.23 after the first cap and drops to 0.215 after the second. Speed has no
        // lower bound.
        speed = Math.min(0.38D, speed);
        speed = Math.min(speed, getMaximumSpeed(variant));
        speedAttribute.m_22100_(speed);
    }

    private static void applyKnockbackResistance(
            final Zombie zombie,
            final ZombieVariantType variant,
            final ZombieVariantContext context
    ) {

        final AttributeInstance knockbackAttribute = zombie.m_21051_(Attributes.f_22278_);

        if (knockbackAttribute == null) {
            return;
        }

        // The sum of base resistance and variant bonus is capped at 0.95 first, then raised to the
        // variant floor. Every floor is at most 0.9, so the floor never exceeds the cap. Example:
        // 0.0 plus a bonus of 0.3 for TANK becomes 0.9.
        double resistance = Math.min(
                0.95D,
                context.baseKnockbackResistance()
                        + variant.getKnockbackResistanceBonus()
        );
        resistance = Math.max(resistance, getMinimumKnockbackResistance(variant));

        knockbackAttribute.m_22100_(resistance);
    }

    private static void applyTankArmor(final Zombie zombie, final ZombieVariantType variant) {

        // Only TANK gets armor. Both values go through Math.max with the current value from
        // m_22115_, so armor above 14.0 or toughness above 8.0 is kept rather than lowered.
        if (variant != ZombieVariantType.TANK) {
            return;
        }

        final AttributeInstance armorAttribute = zombie.m_21051_(Attributes.f_22284_);

        if (armorAttribute != null) {
            armorAttribute.m_22100_(Math.max(armorAttribute.m_22115_(), 14.0D));
        }

        final AttributeInstance toughnessAttribute = zombie.m_21051_(Attributes.f_22285_);

        if (toughnessAttribute != null) {
            toughnessAttribute.m_22100_(Math.max(toughnessAttribute.m_22115_(), 8.0D));
        }
    }

    /**
     * These switch expressions name every variant and have no default. A new ZombieVariantType
     * constant therefore fails to compile until it is given a value in each table.
     */
    private static double getMinimumHealth(final ZombieVariantType variant) {
        return switch (variant) {
            case TANK -> 105.0D;
            case SCREAMER -> 32.0D;
            case INFECTIOUS_BLOATER -> 56.0D;
            case STRONG_ARMED_INFECTED -> 62.0D;
            case INFECTED_DROWNED -> 38.0D;
            case FUNGAL_HEAD_INFECTED -> 36.0D;
            case INFECTED_HARPY -> 34.0D;
            case SPORE_CARRIER -> 40.0D;
            case ADVANCED_AQUATIC_INFECTED -> 46.0D;
            case WINGED_SCREAMER -> 36.0D;
            case RUNNER -> 24.0D;
            case COMMON_INFECTED -> 0.0D;
        };
    }

    private static double getMinimumDamage(final ZombieVariantType variant) {
        return switch (variant) {
            case TANK -> 9.0D;
            case SCREAMER -> 2.5D;
            case INFECTIOUS_BLOATER -> 5.0D;
            case STRONG_ARMED_INFECTED -> 7.0D;
            case INFECTED_DROWNED -> 4.5D;
            case FUNGAL_HEAD_INFECTED -> 4.0D;
            case INFECTED_HARPY -> 5.0D;
            case SPORE_CARRIER -> 3.5D;
            case ADVANCED_AQUATIC_INFECTED -> 5.5D;
            case WINGED_SCREAMER -> 3.0D;
            case RUNNER -> 3.5D;
            case COMMON_INFECTED -> 0.0D;
        };
    }

    /**
     * These caps are applied after the global 0.38 cap, so the three variants listed at 0.38 are
     * bounded only by that global value.
     */
    private static double getMaximumSpeed(final ZombieVariantType variant) {
        return switch (variant) {
            case TANK -> 0.215D;
            case INFECTIOUS_BLOATER -> 0.22D;
            case STRONG_ARMED_INFECTED -> 0.25D;
            case SCREAMER -> 0.30D;
            case INFECTED_DROWNED -> 0.26D;
            case FUNGAL_HEAD_INFECTED -> 0.29D;
            case SPORE_CARRIER -> 0.24D;
            case WINGED_SCREAMER -> 0.29D;
            case ADVANCED_AQUATIC_INFECTED -> 0.28D;
            case INFECTED_HARPY, COMMON_INFECTED, RUNNER -> 0.38D;
        };
    }

    private static double getMinimumKnockbackResistance(final ZombieVariantType variant) {
        return switch (variant) {
            case TANK -> 0.9D;
            case STRONG_ARMED_INFECTED -> 0.55D;
            case INFECTIOUS_BLOATER -> 0.45D;
            case SCREAMER -> 0.08D;
            case INFECTED_DROWNED -> 0.2D;
            case FUNGAL_HEAD_INFECTED -> 0.15D;
            case SPORE_CARRIER -> 0.2D;
            case INFECTED_HARPY -> 0.1D;
            case ADVANCED_AQUATIC_INFECTED -> 0.25D;
            case WINGED_SCREAMER -> 0.15D;
            case RUNNER, COMMON_INFECTED -> 0.0D;
        };
    }

    /**
     * Runs only when debug names are enabled in config, the variant asks for one through
     * requiresDebugName, and m_8077_ returns false. Example: at zombie level 3 the name is the
     * display name followed by " Nv. 3". m_20340_ is then called with true.
     */
    private static void applyDebugName(
            final Zombie zombie,
            final ZombieVariantType variant,
            final ZombieVariantContext context
    ) {
        if (!CommonConfig.ENABLE_DEBUG_NAMES.get()) {
            return;
        }

        if (!variant.requiresDebugName()) {
            return;
        }

        if (zombie.m_8077_()) {
            return;
        }

        zombie.m_6593_(Component.m_237113_(variant.getDisplayName() + " Nv. " + context.zombieLevel()));
        zombie.m_20340_(true);
    }
}
