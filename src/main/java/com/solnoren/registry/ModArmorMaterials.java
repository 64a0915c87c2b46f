/*
 * Armor material definitions. Each constant carries a namespaced name, a durability multiplier, a
 * defense value per armor slot, an enchantment value, an equip sound, toughness, knockback
 * resistance and a lazily built repair ingredient, which the ArmorMaterial methods return.
 * Durability is a fixed per-slot base multiplied by the constant's multiplier. Further
 * switch-based lookups classify materials as late-game or nether-expedition armor and give
 * per-piece infected damage reduction plus nether heat and contamination resistance.
 */
package com.solnoren.registry;

import java.util.function.Supplier;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;

public enum ModArmorMaterials implements ArmorMaterial {
    /**
     * Constructor columns, in order: name, durability multiplier, helmet, chestplate, leggings and
     * boots defense, enchantment value, equip sound, toughness, knockback resistance and repair
     * ingredient supplier. MUTATED_PLATE, for instance, reads as multiplier 36, defense 3/8/7/3,
     * enchantment 10, toughness 2.5 and knockback 0.04.
     */
    PADDED_CONTAINMENT("padded_containment", 15, 1, 4, 2, 1, 6, SoundEvents.f_11678_, 0.0F, 0.0F, () -> Ingredient.m_43929_(new ItemLike[]{Items.f_42454_, ModItems.MUTATED_FRAGMENT.get()})),
    FIELD_MEDIC("field_medic", 14, 1, 4, 2, 1, 10, SoundEvents.f_11678_, 0.0F, 0.0F, () -> Ingredient.m_43929_(new ItemLike[]{Items.f_42454_, ModItems.HERBAL_BANDAGE.get()})),
    SILENT_HARNESS("silent_harness", 14, 1, 4, 2, 1, 12, SoundEvents.f_11678_, 0.0F, 0.0F, () -> Ingredient.m_43929_(new ItemLike[]{Items.f_42454_, ModItems.PURIFYING_FUNGUS.get()})),
    FIELD_ENGINEER("field_engineer", 18, 1, 5, 3, 1, 8, SoundEvents.f_11677_, 0.5F, 0.0F, () -> Ingredient.m_43929_(new ItemLike[]{ModItems.MUTATED_FRAGMENT.get(), Items.f_42416_})),
    REINFORCED_AMMO("reinforced_ammo", 18, 1, 5, 3, 1, 8, SoundEvents.f_11677_, 0.0F, 0.0F, () -> Ingredient.m_43929_(new ItemLike[]{ModItems.FIREARM_PARTS.get(), Items.f_42454_})),
    INFECTED_SCAVENGER("infected_scavenger", 11, 2, 5, 4, 1, 8, SoundEvents.f_11678_, 0.0F, 0.0F, () -> Ingredient.m_43929_(new ItemLike[]{ModItems.INFECTED_FLESH.get(), Items.f_42500_})),
    MUTATED_PLATE("mutated_plate", 36, 3, 8, 7, 3, 10, SoundEvents.f_11673_, 2.5F, 0.04F, () -> Ingredient.m_43929_(new ItemLike[]{ModItems.MUTATED_FRAGMENT.get(), ModItems.ROTTEN_CORE.get()})),
    PRIMARY_INFECTED("primary_infected", 45, 4, 9, 7, 4, 14, SoundEvents.f_11679_, 4.0F, 0.12F, () -> Ingredient.m_43929_(new ItemLike[]{ModItems.PRIMARY_INFECTED_CORE.get(), ModItems.BLOOD_ESSENCE.get()})),
    COLD_FLAME("cold_flame", 58, 5, 11, 9, 5, 12, SoundEvents.f_11679_, 5.0F, 0.18F, () -> Ingredient.m_43929_(new ItemLike[]{ModItems.HOT_INFECTION_FRAGMENT.get(), Items.f_42542_})),
    BASALT_BULWARK("basalt_bulwark", 66, 6, 12, 10, 6, 10, SoundEvents.f_11679_, 7.0F, 0.25F, () -> Ingredient.m_43929_(new ItemLike[]{ModItems.HOT_INFECTION_FRAGMENT.get(), Items.f_42051_})),
    FURNACE_MANTLE("furnace_mantle", 72, 6, 13, 11, 6, 8, SoundEvents.f_11679_, 8.5F, 0.30F, () -> Ingredient.m_43929_(new ItemLike[]{ModItems.HOT_INFECTION_FRAGMENT.get(), Items.f_42585_})),
    ASHEN_EXPEDITION("ashen_expedition", 78, 6, 12, 10, 6, 14, SoundEvents.f_11679_, 7.5F, 0.22F, () -> Ingredient.m_43929_(new ItemLike[]{ModItems.HOT_INFECTION_FRAGMENT.get(), Items.f_41954_})),
    QUARANTINE_PLATE("quarantine_plate", 48, 4, 8, 7, 4, 12, SoundEvents.f_11677_, 3.5F, 0.08F, () -> Ingredient.m_43929_(new ItemLike[]{ModItems.DISINFECTED_CELLS.get(), ModItems.MUTATED_FRAGMENT.get()})),
    SCRAP_EXOSKELETON("scrap_exoskeleton", 52, 4, 9, 8, 4, 8, SoundEvents.f_11677_, 4.5F, 0.15F, () -> Ingredient.m_43929_(new ItemLike[]{ModItems.FIREARM_PARTS.get(), Items.f_41913_})),
    SEALED_PRIMARY_CORE("sealed_primary_core", 56, 5, 9, 8, 4, 16, SoundEvents.f_11679_, 5.0F, 0.18F, () -> Ingredient.m_43929_(new ItemLike[]{ModItems.PRIMARY_INFECTED_CORE.get(), ModItems.BLOOD_ESSENCE.get()})),
    ANTI_PATIENT_ZERO("anti_patient_zero", 60, 5, 10, 8, 5, 18, SoundEvents.f_11679_, 6.0F, 0.22F, () -> Ingredient.m_43929_(new ItemLike[]{ModItems.PATIENT_ZERO_SAMPLE.get(), ModItems.PRIMARY_INFECTED_CORE.get()}));

    private final String name;
    private final int durabilityMultiplier;
    private final int helmetDefense;
    private final int chestplateDefense;
    private final int leggingsDefense;
    private final int bootsDefense;
    private final int enchantmentValue;
    private final SoundEvent equipSound;
    private final float toughness;
    private final float knockbackResistance;
    /**
     * Held as a Supplier so the ModItems lookups inside each lambda run only when m_6230_ is
     * called. Without it they would run while the constants are built at class initialisation,
     * which can happen before those items are registered.
     */
    private final Supplier<Ingredient> repairIngredient;

    ModArmorMaterials(String name, int durabilityMultiplier, int helmetDefense, int chestplateDefense, int leggingsDefense, int bootsDefense, int enchantmentValue, SoundEvent equipSound, float toughness, float knockbackResistance, Supplier<Ingredient> repairIngredient) {
        this.name = name;
        this.durabilityMultiplier = durabilityMultiplier;
        this.helmetDefense = helmetDefense;
        this.chestplateDefense = chestplateDefense;
        this.leggingsDefense = leggingsDefense;
        this.bootsDefense = bootsDefense;
        this.enchantmentValue = enchantmentValue;
        this.equipSound = equipSound;
        this.toughness = toughness;
        this.knockbackResistance = knockbackResistance;
        this.repairIngredient = repairIngredient;
    }

    /**
     * Multiplies the per-slot base from getBaseDurability by this constant's multiplier. A
     * PADDED_CONTAINMENT helmet gives 13 * 15 = 195, and a FURNACE_MANTLE chestplate gives 15 * 72
     * = 1080.
     */
    public int m_266425_(ArmorItem.Type type) {
        return getBaseDurability(type) * durabilityMultiplier;
    }

    /**
     * A switch expression with no default must cover every ArmorItem.Type constant, so this
     * compiles only while each slot has its own case.
     */
    public int m_7366_(ArmorItem.Type type) {
        return switch (type) {
            case HELMET -> helmetDefense;
            case CHESTPLATE -> chestplateDefense;
            case LEGGINGS -> leggingsDefense;
            case BOOTS -> bootsDefense;
        };
    }

    public int m_6646_() {
        return enchantmentValue;
    }

    public SoundEvent m_7344_() {
        return equipSound;
    }

    /**
     * Runs the supplier again on each call; the result is not cached in this class.
     */
    public Ingredient m_6230_() {
        return repairIngredient.get();
    }

    /**
     * Prefixes the stored name with the noches_muertas namespace, the same one the
     * DeferredRegister in ModBlockEntities uses. For example, COLD_FLAME gives
     * "noches_muertas:cold_flame".
     */
    public String m_6082_() {
        return "noches_muertas:" + name;
    }

    public float m_6651_() {
        return toughness;
    }

    public float m_6649_() {
        return knockbackResistance;
    }

    /**
     * Covers all sixteen constants with no default, so adding a material without a case here fails
     * to compile. Values run from 0.020 for INFECTED_SCAVENGER to 0.095 for ANTI_PATIENT_ZERO and
     * FURNACE_MANTLE. The method only returns the number and applies nothing itself.
     */
    public float getInfectedDamageReductionPerPiece() {
        return switch (this) {
            case PADDED_CONTAINMENT -> 0.035F;
            case FIELD_MEDIC, SILENT_HARNESS, FIELD_ENGINEER, REINFORCED_AMMO -> 0.025F;
            case INFECTED_SCAVENGER -> 0.020F;
            case MUTATED_PLATE -> 0.040F;
            case QUARANTINE_PLATE -> 0.052F;
            case SCRAP_EXOSKELETON -> 0.058F;
            case PRIMARY_INFECTED -> 0.070F;
            case SEALED_PRIMARY_CORE -> 0.082F;
            case ANTI_PATIENT_ZERO -> 0.095F;
            case COLD_FLAME -> 0.075F;
            case BASALT_BULWARK -> 0.090F;
            case FURNACE_MANTLE -> 0.095F;
            case ASHEN_EXPEDITION -> 0.085F;
        };
    }

    /**
     * Ten constants answer true. The first six declared constants, PADDED_CONTAINMENT through
     * INFECTED_SCAVENGER, fall to the default, so a new constant counts as not late-game unless it
     * is listed here.
     */
    public boolean isLateGameArmor() {
        return switch (this) {
            case MUTATED_PLATE,
                    QUARANTINE_PLATE,
                    SCRAP_EXOSKELETON,
                    PRIMARY_INFECTED,
                    SEALED_PRIMARY_CORE,
                    ANTI_PATIENT_ZERO,
                    COLD_FLAME,
                    BASALT_BULWARK,
                    FURNACE_MANTLE,
                    ASHEN_EXPEDITION -> true;
            default -> false;
        };
    }

    /**
     * These four constants are the only ones with nonzero values in the two nether resistance
     * methods, and all four are also late-game. A new nether material needs an entry in all three
     * switches to keep them agreeing.
     */
    public boolean isNetherExpeditionArmor() {
        return switch (this) {
            case COLD_FLAME, BASALT_BULWARK, FURNACE_MANTLE, ASHEN_EXPEDITION -> true;
            default -> false;
        };
    }

    /**
     * Returns zero for every non-nether material through the default. FURNACE_MANTLE is highest at
     * 0.18 and BASALT_BULWARK lowest at 0.10.
     */
    public float getNetherHeatResistancePerPiece() {
        return switch (this) {
            case COLD_FLAME -> 0.16F;
            case BASALT_BULWARK -> 0.10F;
            case FURNACE_MANTLE -> 0.18F;
            case ASHEN_EXPEDITION -> 0.14F;
            default -> 0.0F;
        };
    }

    /**
     * Ranks the materials differently from heat: ASHEN_EXPEDITION leads at 0.09, while
     * FURNACE_MANTLE, the heat leader, gives only 0.06.
     */
    public float getNetherContaminationResistancePerPiece() {
        return switch (this) {
            case COLD_FLAME -> 0.07F;
            case BASALT_BULWARK -> 0.05F;
            case FURNACE_MANTLE -> 0.06F;
            case ASHEN_EXPEDITION -> 0.09F;
            default -> 0.0F;
        };
    }

    /**
     * Provides the base shared by all materials. Leggings (16) exceed chestplate (15), helmet (13)
     * and boots (11), so for any multiplier the leggings are the most durable piece.
     */
    private static int getBaseDurability(ArmorItem.Type type) {
        return switch (type) {
            case HELMET -> 13;
            case CHESTPLATE -> 15;
            case LEGGINGS -> 16;
            case BOOTS -> 11;
        };
    }
}
