// Stand-in for Minecraft's FoodProperties: nutrition, saturation and chance effects of a food.
package net.minecraft.world.food;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.world.effect.MobEffectInstance;

public class FoodProperties {
    private final int nutrition;
    private final float saturationModifier;
    private final boolean isMeat;
    private final boolean canAlwaysEat;
    private final boolean fastFood;
    private final List<Map.Entry<Supplier<MobEffectInstance>, Float>> effects;

    private FoodProperties(FoodProperties.Builder builder) {
        this.nutrition = builder.nutrition;
        this.saturationModifier = builder.saturationModifier;
        this.isMeat = builder.isMeat;
        this.canAlwaysEat = builder.canAlwaysEat;
        this.fastFood = builder.fastFood;
        this.effects = List.copyOf(builder.effects);
    }

    // getNutrition
    public int m_38744_() { return this.nutrition; }

    // getSaturationModifier
    public float m_38745_() { return this.saturationModifier; }

    // canAlwaysEat
    public boolean m_38747_() { return this.canAlwaysEat; }

    // isFastFood
    public boolean m_38748_() { return this.fastFood; }

    // Stand-in for Minecraft's FoodProperties.Builder.
    public static class Builder {
        private int nutrition;
        private float saturationModifier;
        private boolean isMeat;
        /**
         * No builder method sets canAlwaysEat or fastFood, so every food built here reports false
         * for both, whereas Minecraft's builder has alwaysEat and fast calls.
         */
        private boolean canAlwaysEat;
        private boolean fastFood;
        private final List<Map.Entry<Supplier<MobEffectInstance>, Float>> effects = new ArrayList<>();

        // nutrition
        public FoodProperties.Builder m_38760_(int nutrition) {
            this.nutrition = nutrition;
            return this;
        }

        // saturationMod
        public FoodProperties.Builder m_38758_(float saturation) {
            this.saturationModifier = saturation;
            return this;
        }

        // meat
        public FoodProperties.Builder m_38757_() {
            this.isMeat = true;
            return this;
        }

        // Forge: effect built by a supplier when the food's effects are read
        public FoodProperties.Builder effect(Supplier<MobEffectInstance> effect, float chance) {
            this.effects.add(new AbstractMap.SimpleImmutableEntry<>(effect, chance));
            return this;
        }

        // build
        public FoodProperties m_38767_() {
            return new FoodProperties(this);
        }
    }
}
