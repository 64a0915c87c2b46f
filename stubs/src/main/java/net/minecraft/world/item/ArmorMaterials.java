// Stand-in for Minecraft's ArmorMaterials: the vanilla armour materials the stand-in's vanilla items use.
package net.minecraft.world.item;

import java.util.function.Supplier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * Only leather and iron of Minecraft's armour materials are defined here.
 */
public enum ArmorMaterials implements ArmorMaterial {
    LEATHER("leather", 5, new int[]{1, 2, 3, 1}, 15, SoundEvents.f_11678_, 0.0F, 0.0F, () -> Ingredient.m_43929_(Items.f_42454_)),
    IRON("iron", 15, new int[]{2, 5, 6, 2}, 9, SoundEvents.f_11677_, 0.0F, 0.0F, () -> Ingredient.m_43929_(Items.f_42416_));

    // durability per type, in BOOTS, LEGGINGS, CHESTPLATE, HELMET order
    private static final int[] HEALTH_PER_SLOT = new int[]{13, 15, 16, 11};

    private final String name;
    private final int durabilityMultiplier;
    private final int[] protection;
    private final int enchantmentValue;
    private final SoundEvent sound;
    private final float toughness;
    private final float knockbackResistance;
    private final Supplier<Ingredient> repairIngredient;

    ArmorMaterials(String name, int durabilityMultiplier, int[] protection, int enchantmentValue, SoundEvent sound,
                   float toughness, float knockbackResistance, Supplier<Ingredient> repairIngredient) {
        this.name = name;
        this.durabilityMultiplier = durabilityMultiplier;
        this.protection = protection;
        this.enchantmentValue = enchantmentValue;
        this.sound = sound;
        this.toughness = toughness;
        this.knockbackResistance = knockbackResistance;
        this.repairIngredient = repairIngredient;
    }

    private static int index(ArmorItem.Type type) {
        return switch (type) {
            case BOOTS -> 0;
            case LEGGINGS -> 1;
            case CHESTPLATE -> 2;
            case HELMET -> 3;
        };
    }

    @Override
    public int m_266425_(ArmorItem.Type type) { return HEALTH_PER_SLOT[index(type)] * this.durabilityMultiplier; }

    @Override
    public int m_7366_(ArmorItem.Type type) { return this.protection[index(type)]; }

    @Override
    public int m_6646_() { return this.enchantmentValue; }

    @Override
    public SoundEvent m_7344_() { return this.sound; }

    /**
     * Each call builds a new Ingredient, whereas Minecraft's material loads it once and reuses it.
     */
    @Override
    public Ingredient m_6230_() { return this.repairIngredient.get(); }

    @Override
    public String m_6082_() { return this.name; }

    @Override
    public float m_6651_() { return this.toughness; }

    @Override
    public float m_6649_() { return this.knockbackResistance; }
}
