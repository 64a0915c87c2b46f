/*
 * Holds one fixed stat profile per mutable vanilla mob, which the mutation manager reads when it
 * scales a mob. Each profile also derives its texture path and three translation keys from its id.
 * Names move through the three keys by day stage, and byId and matchesTranslationKey map stored
 * ids and name keys back to a constant.
 */
package com.solnoren.vanilla;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public enum MutatedVanillaMobType {
    /**
     * The arguments are, in order: id, minimum day, health multiplier, speed multiplier, additive
     * damage bonus, follow-range bonus (applied as 1 + bonus), and additive knockback-resistance
     * bonus. Only RAVAGER has a non-zero knockback value.
     */
    CREEPER("creeper", 25, 1.30, 1.05, 0.00, 0.05, 0.00),
    SKELETON("skeleton", 25, 1.40, 1.05, 1.00, 0.05, 0.00),
    SPIDER("spider", 25, 1.35, 1.10, 1.00, 0.05, 0.00),
    CAVE_SPIDER("cave_spider", 30, 1.30, 1.10, 1.00, 0.05, 0.00),
    WITCH("witch", 35, 1.45, 1.00, 0.00, 0.05, 0.00),
    SLIME("slime", 35, 1.25, 1.05, 0.75, 0.00, 0.00),
    DROWNED("drowned", 50, 1.50, 1.08, 1.25, 0.10, 0.00),
    PILLAGER("pillager", 45, 1.35, 1.05, 1.00, 0.05, 0.00),
    VINDICATOR("vindicator", 45, 1.45, 1.05, 1.25, 0.10, 0.00),
    EVOKER("evoker", 55, 1.40, 1.00, 0.00, 0.10, 0.00),
    RAVAGER("ravager", 55, 1.35, 1.00, 1.50, 0.20, 0.10),
    ENDERMAN("enderman", 60, 1.30, 1.05, 1.00, 0.10, 0.00),
    PHANTOM("phantom", 70, 1.35, 1.08, 1.00, 0.05, 0.00);

    private final String id;
    private final long minDay;
    private final double healthMultiplier;
    private final double speedMultiplier;
    private final double damageBonus;
    private final double followRangeBonus;
    private final double knockbackResistanceBonus;
    private final ResourceLocation texture;

    MutatedVanillaMobType(
        String id,
        long minDay,
        double healthMultiplier,
        double speedMultiplier,
        double damageBonus,
        double followRangeBonus,
        double knockbackResistanceBonus
    ) {
        this.id = id;
        this.minDay = minDay;
        this.healthMultiplier = healthMultiplier;
        this.speedMultiplier = speedMultiplier;
        this.damageBonus = damageBonus;
        this.followRangeBonus = followRangeBonus;
        this.knockbackResistanceBonus = knockbackResistanceBonus;
        // This path is built for every constant, for example
        // noches_muertas:textures/entity/vanilla_mutations/infected_slime.png. The manager hands
        // it out only for approved types.
        this.texture = new ResourceLocation("noches_muertas", "textures/entity/vanilla_mutations/infected_" + id + ".png");
    }

    public String getId() {
        return id;
    }

    public long getMinDay() {
        return minDay;
    }

    public double getHealthMultiplier() {
        return healthMultiplier;
    }

    public double getSpeedMultiplier() {
        return speedMultiplier;
    }

    public double getDamageBonus() {
        return damageBonus;
    }

    public double getFollowRangeBonus() {
        return followRangeBonus;
    }

    public double getKnockbackResistanceBonus() {
        return knockbackResistanceBonus;
    }

    public ResourceLocation getTexture() {
        return texture;
    }

    public String getTranslationKey() {
        return "entity.noches_muertas.vanilla_mutation." + id;
    }

    /**
     * Days 0–49 return the base key, days 50–74 add ".mutated", and day 75 onward adds
     * ".terminal". For example, PHANTOM, which mutates from day 70, is first named
     * entity.noches_muertas.vanilla_mutation.phantom.mutated. DROWNED, from day 50, never shows
     * the base key when it is first named.
     */
    public String getTranslationKey(long currentDay) {
        if (currentDay >= 75L) {
            return getTerminalTranslationKey();
        }
        if (currentDay >= 50L) {
            return getAdvancedTranslationKey();
        }
        return getTranslationKey();
    }

    public String getAdvancedTranslationKey() {
        return getTranslationKey() + ".mutated";
    }

    public String getTerminalTranslationKey() {
        return getTranslationKey() + ".terminal";
    }

    /**
     * All three stage keys are accepted, so a name from an earlier stage still identifies its type
     * when the refresh logic runs.
     */
    public boolean matchesTranslationKey(String translationKey) {
        return getTranslationKey().equals(translationKey)
            || getAdvancedTranslationKey().equals(translationKey)
            || getTerminalTranslationKey().equals(translationKey);
    }

    /**
     * This is a linear, case-sensitive scan over the constants, and an unknown id gives empty.
     */
    public static Optional<MutatedVanillaMobType> byId(String id) {
        for (MutatedVanillaMobType type : values()) {
            if (type.id.equals(id)) {
                return Optional.of(type);
            }
        }
        return Optional.empty();
    }
}
