/*
 * Handles floor traps on the server: the spike entry points map to a trap type, and
 * triggerFloorTrap applies that type's effects. It first checks the config switches and the
 * entity, then enforces a per-entity cooldown stored as a server tick in the entity's persistent
 * data. Next it flags tracked zombies for reduced loot and applies slowness, weakness, fire and
 * damage from a fixed per-type table. The experience-drop handler reads that zombie flag and sets
 * the dropped experience to zero.
 */
package com.solnoren.survival;

import com.solnoren.SolnoRenMod;
import com.solnoren.block.InfectedSpikeTrapBlock;
import com.solnoren.config.CommonConfig;
import com.solnoren.entity.ModEntityPredicates;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Applies trap-specific control effects and damage to entities on floor traps.
 * Floor-trap cooldowns are tracked per entity on the server.
 */
public final class TrapDamageManager {
    private TrapDamageManager() {}

    /**
     * Defaults to the infected, non-reinforced spike type.
     */
    public static void damageEntityOnSpikeTrap(Level level, BlockPos pos, Entity entity) {
        damageEntityOnSpikeTrap(level, pos, entity, false);
    }

    public static void damageEntityOnSpikeTrap(Level level, BlockPos pos, Entity entity, boolean reinforced) {
        triggerFloorTrap(level, pos, entity, reinforced
                ? InfectedSpikeTrapBlock.TrapType.REINFORCED_SPIKES
                : InfectedSpikeTrapBlock.TrapType.INFECTED_SPIKES);
    }

    public static void triggerFloorTrap(Level level,
                                        BlockPos pos,
                                        Entity entity,
                                        InfectedSpikeTrapBlock.TrapType trapType) {
        // Silently ignores the trigger when m_5776_ is true, a switch is off, the level is not a
        // ServerLevel, the entity is not living, or m_6084_ returns false.
        if (level.m_5776_()
                || !CommonConfig.ENABLE_SURVIVAL_PROGRESSION.get()
                || !CommonConfig.ENABLE_SPIKE_TRAPS.get()
                || !(level instanceof ServerLevel serverLevel)
                || !(entity instanceof LivingEntity livingEntity)
                || !livingEntity.m_6084_()) {
            return;
        }

        // Reinforced spikes need their own switch in addition to the general spike-trap switch.
        if (trapType == InfectedSpikeTrapBlock.TrapType.REINFORCED_SPIKES
                && !CommonConfig.ENABLE_REINFORCED_SPIKE_TRAP.get()) {
            return;
        }

        long serverTick = serverLevel.m_7654_().m_129921_();
        CompoundTag persistentData = entity.getPersistentData();
        long nextAllowedTick = persistentData.m_128454_("noches_muertas.next_spike_trap_damage_tick");
        // A value further ahead than one cooldown is left over from an earlier server run.
        if (serverTick < nextAllowedTick
                && nextAllowedTick - serverTick <= CommonConfig.SPIKE_TRAP_DAMAGE_COOLDOWN_TICKS.get()) {
            return;
        }
        // The single key is shared by every trap type, and it is written before any damage is
        // attempted. A trigger that deals no damage therefore still starts the cooldown, and
        // stepping onto a different trap type does not bypass it.
        persistentData.m_128356_(
                "noches_muertas.next_spike_trap_damage_tick",
                serverTick + CommonConfig.SPIKE_TRAP_DAMAGE_COOLDOWN_TICKS.get()
        );

        // The flag is set on any accepted trigger, whether or not the zombie later dies from trap
        // damage.
        if (entity instanceof Zombie zombie && ModEntityPredicates.isTrackedZombie(zombie)) {
            zombie.getPersistentData().m_128379_("noches_muertas.spike_trap_reduced_loot", true);
        }

        TrapEffect effect = effectFor(trapType);
        applyControlEffects(livingEntity, effect);
        // The call is skipped for non-positive damage; its return value only controls the debug
        // log.
        boolean damaged = effect.damage() > 0.0D
                && livingEntity.m_6469_(level.m_269111_().m_269325_(), (float) effect.damage());

        if (damaged && CommonConfig.SURVIVAL_PROGRESSION_DEBUG_LOGS.get()) {
            SolnoRenMod.LOGGER.info(
                    "{} trap damaged {} at {}.",
                    trapType.name(),
                    livingEntity.m_6095_().m_147048_(),
                    pos
            );
        }
    }

    /**
     * The fields are damage, slow ticks, slow amplifier, weak ticks, weak amplifier and fire
     * seconds. Both spike types add a flat bonus to their configured damage, so a configured
     * infected damage of 4.0 becomes 5.0. Only FIRE sets fire seconds.
     */
    private static TrapEffect effectFor(InfectedSpikeTrapBlock.TrapType trapType) {
        return switch (trapType) {
            case REINFORCED_SPIKES -> new TrapEffect(CommonConfig.REINFORCED_SPIKE_TRAP_DAMAGE.get() + 2.0D, 25, 0, 0, 0, 0);
            case INFECTED_SPIKES -> new TrapEffect(CommonConfig.SPIKE_TRAP_DAMAGE.get() + 1.0D, 15, 0, 0, 0, 0);
            case BARBED_WIRE -> new TrapEffect(2.2D, 100, 2, 45, 0, 0);
            case SNARE -> new TrapEffect(0.8D, 140, 4, 80, 1, 0);
            case FIRE -> new TrapEffect(3.2D, 55, 1, 0, 0, 6);
        };
    }

    /**
     * Each effect is applied only when its duration is positive, and fire is skipped while m_5825_
     * returns true.
     */
    private static void applyControlEffects(LivingEntity entity, TrapEffect effect) {
        if (effect.slowTicks() > 0) {
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, effect.slowTicks(), effect.slowAmplifier(), false, true));
        }
        if (effect.weakTicks() > 0) {
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19613_, effect.weakTicks(), effect.weakAmplifier(), false, true));
        }
        if (effect.fireSeconds() > 0 && !entity.m_5825_()) {
            entity.m_20254_(effect.fireSeconds());
        }
    }

    private record TrapEffect(double damage, int slowTicks, int slowAmplifier, int weakTicks, int weakAmplifier, int fireSeconds) {}

    @SubscribeEvent
    public static void onLivingExperienceDrop(LivingExperienceDropEvent event) {
        // Any entity that carries the flag drops no experience, whichever damage source killed it.
        if (event.getEntity().getPersistentData().m_128471_("noches_muertas.spike_trap_reduced_loot")) {
            event.setDroppedExperience(0);
        }
    }
}
