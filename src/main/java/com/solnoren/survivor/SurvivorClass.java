/*
 * Defines the survivor classes. Each constant carries a string id, a texture id, base health,
 * damage, movement speed and attack interval in ticks, and builds fresh weapon, off-hand and chest
 * stacks on request. Random picks draw only from the six-class whistle pool, and byId maps an id
 * string back to a constant.
 */
package com.solnoren.survivor;

import com.solnoren.registry.ModItems;

import java.util.Locale;
import java.util.Optional;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public enum SurvivorClass {
    /**
     * Argument order is id, texture id, health, damage, speed, then attack interval; a lower
     * interval attacks more often, e.g. SHADOW every 16 ticks against GUARDIAN every 34.
     */
    MEDIC("medic", "knife", 24.0, 4.0, 0.29, 22),
    GUARDIAN("guardian", "axe", 42.0, 6.0, 0.22, 34),
    MARKSMAN("marksman", "spear", 22.0, 3.5, 0.27, 28),
    ENGINEER("engineer", "machete", 28.0, 5.0, 0.26, 24),
    SHADOW("shadow", "knife", 20.0, 4.5, 0.32, 16),
    HUNTER("hunter", "spear", 26.0, 5.5, 0.29, 22),
    MACHETE("machete", "machete", 24.0, 5.0, 0.27, 22),
    AXE("axe", "axe", 32.0, 7.0, 0.23, 32),
    KNIFE("knife", "knife", 20.0, 4.0, 0.31, 16),
    SPEAR("spear", "spear", 24.0, 5.0, 0.28, 24);

    /**
     * Six of the ten classes; MACHETE, AXE, KNIFE and SPEAR are never rolled by random or
     * randomWhistle.
     */
    private static final SurvivorClass[] WHISTLE_POOL = new SurvivorClass[]{MEDIC, GUARDIAN, MARKSMAN, ENGINEER, SHADOW, HUNTER};

    private final String id;
    private final String textureId;
    private final double health;
    private final double damage;
    private final double movementSpeed;
    private final int attackIntervalTicks;

    SurvivorClass(String id, String textureId, double health, double damage, double movementSpeed, int attackIntervalTicks) {
        this.id = id;
        this.textureId = textureId;
        this.health = health;
        this.damage = damage;
        this.movementSpeed = movementSpeed;
        this.attackIntervalTicks = attackIntervalTicks;
    }

    public String getId() {
        return this.id;
    }

    public String getTextureId() {
        return this.textureId;
    }

    public String getTranslationKey() {
        // E.g. MEDIC gives "survivor_class.noches_muertas.medic".
        return "survivor_class.noches_muertas." + this.id;
    }

    public double getHealth() {
        return this.health;
    }

    public double getDamage() {
        return this.damage;
    }

    public double getMovementSpeed() {
        return this.movementSpeed;
    }

    public int getAttackIntervalTicks() {
        return this.attackIntervalTicks;
    }

    /**
     * Each call builds a new stack; the default branch gives the knife to MEDIC, SHADOW and KNIFE.
     */
    public ItemStack createWeaponStack() {
        return switch (this) {
            case GUARDIAN, AXE -> new ItemStack(ModItems.SKULLBREAKER_AXE.get());
            case MARKSMAN -> new ItemStack(ModItems.RUSTED_PISTOL.get());
            case ENGINEER, MACHETE -> new ItemStack(ModItems.RUSTED_MACHETE.get());
            case HUNTER, SPEAR -> new ItemStack(ModItems.REINFORCED_SPEAR.get());
            default -> new ItemStack(ModItems.INFECTED_BONE_KNIFE.get());
        };
    }

    /**
     * Classes not listed get the shared empty constant rather than a new stack.
     */
    public ItemStack createOffhandStack() {
        return switch (this) {
            case MEDIC -> new ItemStack(ModItems.STERILIZED_BANDAGE.get(), 3);
            case GUARDIAN -> new ItemStack(Items.f_42740_);
            case MARKSMAN -> new ItemStack(ModItems.SCRAP_ROUNDS.get(), 32);
            case ENGINEER -> new ItemStack(ModItems.IMPROVISED_BARRICADE.get(), 3);
            default -> ItemStack.f_41583_;
        };
    }

    /**
     * HUNTER, MACHETE, AXE, KNIFE and SPEAR fall to the empty default.
     */
    public ItemStack createChestStack() {
        return switch (this) {
            case MEDIC -> new ItemStack(ModItems.FIELD_MEDIC_PACK.get());
            case SHADOW -> new ItemStack(ModItems.SILENT_HARNESS.get());
            case GUARDIAN -> new ItemStack(Items.f_42469_);
            case MARKSMAN -> new ItemStack(ModItems.REINFORCED_AMMO_VEST.get());
            case ENGINEER -> new ItemStack(ModItems.FIELD_ENGINEER_RIG.get());
            default -> ItemStack.f_41583_;
        };
    }

    public static SurvivorClass random(RandomSource random) {
        return randomWhistle(random);
    }

    public static SurvivorClass randomWhistle(RandomSource random) {
        // Uniform over the pool, so each of the six has a 1 in 6 chance.
        return WHISTLE_POOL[random.m_188503_(WHISTLE_POOL.length)];
    }

    public static Optional<SurvivorClass> byId(String id) {
        // Matching ignores case through Locale.ROOT, so "Medic" finds MEDIC; an unknown id gives
        // an empty Optional and a null id throws NullPointerException.
        String normalized = id.toLowerCase(Locale.ROOT);
        for (SurvivorClass survivorClass : values()) {
            if (survivorClass.id.equals(normalized)) {
                return Optional.of(survivorClass);
            }
        }
        return Optional.empty();
    }
}
