/*
 * Changes a zombie's look for its infection evolution stage by putting dyed gear in its equipment
 * slots and sending a burst of particles around it. The stage switch in apply picks a colour set.
 * It then calls equipEvolutionSlot once per slot and emitStageParticles once. Three config flags
 * can turn each part off. The boolean tag links calls over time: gear written by an earlier call
 * carries it, so a later stage can replace that gear. Gear the zombie already had without the tag
 * is left alone.
 */
package com.solnoren.evolution;

import com.solnoren.config.CommonConfig;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.DyeableLeatherItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Aplica el color base de cada etapa evolutiva mediante equipo teñido.
 */
public final class ZombieEvolutionVisualApplier {
    /**
     * Boolean tag key set on every stack this class equips; it is the only way equipEvolutionSlot
     * tells its own gear from other gear.
     */
    private static final String EVOLUTION_VISUAL_TAG = "noches_muertas_evolution_visual";

    private static final int COLOR_SICK_GRAY = 0x6F7569;
    private static final int COLOR_FUNGAL_GREEN = 0x566A39;
    private static final int COLOR_INFECTED_DARK = 0x2D1F26;
    private static final int COLOR_MUTATED_RED = 0x5C2731;
    private static final int COLOR_BONE_PLATE = 0x9A8F72;
    private static final int COLOR_TERMINAL_PURPLE = 0x241927;

    private ZombieEvolutionVisualApplier() {
    }

    /**
     * Returns at once when variant visuals are off in config, so no gear or particles are applied
     * at all.
     */
    public static void apply(Zombie zombie, InfectionEvolutionStage stage) {
        if (!CommonConfig.ENABLE_VARIANT_VISUALS.get()) {
            return;
        }

        // Later stages fill more slots: stage 1 uses only the head, stage 3 adds chest and legs,
        // and stage 4 adds feet and offhand. Slots a stage does not list keep whatever an earlier
        // call put there.
        switch (stage) {
            case STAGE_1_MILD -> {
                equipEvolutionSlot(zombie, EquipmentSlot.HEAD, dyedLeather(Items.f_42407_.m_7968_(), COLOR_SICK_GRAY));
            }
            case STAGE_2_FUNGAL -> {
                equipEvolutionSlot(zombie, EquipmentSlot.HEAD, dyedLeather(Items.f_42407_.m_7968_(), COLOR_FUNGAL_GREEN));
                equipEvolutionSlot(zombie, EquipmentSlot.CHEST, dyedLeather(Items.f_42408_.m_7968_(), 0x3C472D));
                emitStageParticles(zombie, 8, 0.24D);
            }
            case STAGE_3_MUTATED_ARMS -> {
                equipEvolutionSlot(zombie, EquipmentSlot.HEAD, dyedLeather(Items.f_42407_.m_7968_(), COLOR_SICK_GRAY));
                equipEvolutionSlot(zombie, EquipmentSlot.CHEST, dyedLeather(Items.f_42408_.m_7968_(), COLOR_MUTATED_RED));
                equipEvolutionSlot(zombie, EquipmentSlot.LEGS, dyedLeather(Items.f_42462_.m_7968_(), COLOR_INFECTED_DARK));
                emitStageParticles(zombie, 10, 0.26D);
            }
            case STAGE_4_PLATED -> {
                equipEvolutionSlot(zombie, EquipmentSlot.HEAD, dyedLeather(Items.f_42407_.m_7968_(), COLOR_BONE_PLATE));
                equipEvolutionSlot(zombie, EquipmentSlot.CHEST, dyedLeather(Items.f_42408_.m_7968_(), 0x5F5745));
                equipEvolutionSlot(zombie, EquipmentSlot.LEGS, dyedLeather(Items.f_42462_.m_7968_(), COLOR_INFECTED_DARK));
                equipEvolutionSlot(zombie, EquipmentSlot.FEET, dyedLeather(Items.f_42463_.m_7968_(), 0x3A3330));
                equipEvolutionSlot(zombie, EquipmentSlot.OFFHAND, taggedNoDropStack(Items.f_42500_.m_7968_()));
                emitStageParticles(zombie, 14, 0.30D);
            }
            case STAGE_5_TERMINAL -> {
                equipEvolutionSlot(zombie, EquipmentSlot.HEAD, dyedLeather(Items.f_42407_.m_7968_(), 0x1F1A1C));
                equipEvolutionSlot(zombie, EquipmentSlot.CHEST, dyedLeather(Items.f_42408_.m_7968_(), COLOR_TERMINAL_PURPLE));
                equipEvolutionSlot(zombie, EquipmentSlot.LEGS, dyedLeather(Items.f_42462_.m_7968_(), COLOR_MUTATED_RED));
                equipEvolutionSlot(zombie, EquipmentSlot.FEET, dyedLeather(Items.f_42463_.m_7968_(), 0x171417));
                equipEvolutionSlot(zombie, EquipmentSlot.OFFHAND, taggedNoDropStack(Items.f_42583_.m_7968_()));
                emitStageParticles(zombie, 18, 0.34D);
            }
            // STAGE_0_CLEAN falls here and changes nothing, including gear from earlier stages.
            default -> {
            }
        }
    }

    /**
     * Applies the colour only when the stack's item is a dyeable leather item. Any other item
     * comes back unchanged and undyed.
     */
    private static ItemStack dyedLeather(ItemStack stack, int color) {
        if (stack.m_41720_() instanceof DyeableLeatherItem dyeableItem) {
            dyeableItem.m_41115_(stack, color);
        }
        return stack;
    }

    /**
     * Used for offhand stacks, which are not dyed. Marks the stack with the visual tag and returns
     * the same instance.
     */
    private static ItemStack taggedNoDropStack(ItemStack stack) {
        stack.m_41784_().m_128379_(EVOLUTION_VISUAL_TAG, true);
        return stack;
    }

    /**
     * A second config flag controls equipping separately from the master visuals flag, so
     * particles can still appear while gear is disabled.
     */
    private static void equipEvolutionSlot(Zombie zombie, EquipmentSlot slot, ItemStack stack) {
        if (!CommonConfig.ENABLE_TEMPORARY_VARIANT_EQUIPMENT.get()) {
            return;
        }

        // Solo se sustituye un hueco vacío o equipo visual puesto anteriormente
        ItemStack current = zombie.m_6844_(slot);
        // A non-empty slot is kept unless its stack has a tag that holds the visual flag set to
        // true. An untagged stack counts as foreign gear.
        if (!current.m_41619_() && (current.m_41783_() == null || !current.m_41783_().m_128471_(EVOLUTION_VISUAL_TAG))) {
            return;
        }

        // The tag is written before equipping so that the next call to apply treats this slot as
        // replaceable.
        stack.m_41784_().m_128379_(EVOLUTION_VISUAL_TAG, true);
        zombie.m_8061_(slot, stack);
        // A drop chance of 0 stops the visual gear from dropping when the zombie dies. It only
        // applies while the config flag is on.
        if (CommonConfig.DISABLE_TEMPORARY_EQUIPMENT_DROPS.get()) {
            zombie.m_21409_(slot, 0.0F);
        }
    }

    private static void emitStageParticles(Zombie zombie, int count, double spread) {
        if (!CommonConfig.ENABLE_VARIANT_PARTICLES.get()) {
            return;
        }

        // Particles are sent only from the server level. On the client nothing happens, and the
        // burst is centred one block above the zombie's feet.
        if (zombie.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_175833_, zombie.m_20185_(), zombie.m_20186_() + 1.0D, zombie.m_20189_(), count, spread, 0.20D, spread, 0.01D);
        }
    }
}
