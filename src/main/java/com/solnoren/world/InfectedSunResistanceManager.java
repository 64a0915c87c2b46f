/*
 * Gives infected mobs growing resistance to burning in daylight once the world reaches day 25. On
 * each server tick for a living entity that passes m_6060_ and stands in direct daylight, it picks
 * a timing profile by mob category and day tier, then opens a short relief window once per
 * interval during which m_20095_ is called every tick. The window's end tick is stored in the
 * mob's persistent NBT, so relief keeps running between interval hits.
 */
package com.solnoren.world;

import com.solnoren.SolnoRenMod;
import com.solnoren.config.CommonConfig;
import com.solnoren.entity.ModEntityPredicates;
import com.solnoren.registry.ModEntities;
import com.solnoren.scaling.DayScalingManager;
import com.solnoren.vanilla.MutatedVanillaMobManager;
import com.solnoren.variant.ZombieVariantManager;
import com.solnoren.variant.ZombieVariantType;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class InfectedSunResistanceManager {
    private static final String NBT_SOLAR_RELIEF_UNTIL = "noches_muertas.solar_relief_until";
    private static final int FIRST_RESISTANCE_DAY = 25;
    private static final int ADVANCED_RESISTANCE_DAY = 40;
    /**
     * Day tiers: from 25 the early profile applies, from 40 the advanced one, and from 50 the
     * hardened one, each with shorter intervals and longer relief.
     */
    private static final int HARDENED_RESISTANCE_DAY = 50;

    private InfectedSunResistanceManager() {}

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity living = event.getEntity();
        // Every precondition short-circuits here, so mobs that fail m_6060_ or stand in shade or
        // rain cost no further work.
        if (!CommonConfig.ENABLE_INFECTED_SUN_RESISTANCE.get()
                || !(living.m_9236_() instanceof ServerLevel level)
                || !living.m_6084_()
                || !living.m_6060_()
                || !isDirectDaylight(level, living)) {
            return;
        }

        long currentDay = DayScalingManager.getCurrentDay(level);
        if (currentDay < FIRST_RESISTANCE_DAY) {
            return;
        }

        SunResistanceProfile profile = resolveProfile(living, currentDay);
        if (profile == null) {
            return;
        }

        long gameTime = level.m_46467_();
        CompoundTag persistentData = living.getPersistentData();
        // A missing key reads as 0, so no relief applies until the first interval hit; the
        // comparison is inclusive, so a window opened at tick t with 25 relief ticks covers t
        // through t+25.
        if (gameTime <= persistentData.m_128454_(NBT_SOLAR_RELIEF_UNTIL)) {
            living.m_20095_();
            return;
        }

        // Adding m_19879_ shifts each mob's interval so mobs do not all get relief on the same
        // tick; for a mutated mob on day 30 this fires once every 200 ticks.
        if (Math.floorMod(gameTime + living.m_19879_(), profile.intervalTicks()) == 0) {
            persistentData.m_128356_(NBT_SOLAR_RELIEF_UNTIL, gameTime + profile.reliefTicks());
            living.m_20095_();
            logSunRelief(living, currentDay, profile);
        }
    }

    private static boolean isDirectDaylight(ServerLevel level, LivingEntity living) {
        // Returns false when m_46461_ fails or m_46758_ holds at the feet; otherwise either the
        // eye block or the feet block passing m_45527_ is enough.
        if (!level.m_46461_() || level.m_46758_(living.m_20183_())) {
            return false;
        }

        BlockPos eyePosition = BlockPos.m_274561_(living.m_20185_(), living.m_20188_(), living.m_20189_());
        return level.m_45527_(eyePosition) || level.m_45527_(living.m_20183_());
    }

    /**
     * Categories are checked in order and the first match wins; for example a boss on day 45 gets
     * relief of 70 ticks every 110, while an entity matching no category returns null and gets
     * none.
     */
    private static SunResistanceProfile resolveProfile(LivingEntity living, long currentDay) {
        if (isBossInfected(living)) {
            return profileFor(currentDay, 140, 50, 110, 70, 90, 90);
        }

        if (isCustomSpecialInfected(living)) {
            return profileFor(currentDay, 160, 40, 120, 60, 100, 80);
        }

        if (isEvolvedCommon(living)) {
            return profileFor(currentDay, 180, 30, 150, 45, 120, 60);
        }

        if (MutatedVanillaMobManager.isMutated(living)) {
            return profileFor(currentDay, 200, 25, 170, 35, 140, 50);
        }

        return null;
    }

    private static SunResistanceProfile profileFor(
            long currentDay,
            int earlyIntervalTicks,
            int earlyReliefTicks,
            int advancedIntervalTicks,
            int advancedReliefTicks,
            int hardenedIntervalTicks,
            int hardenedReliefTicks
    ) {
        if (currentDay >= HARDENED_RESISTANCE_DAY) {
            return new SunResistanceProfile(hardenedIntervalTicks, hardenedReliefTicks);
        }
        if (currentDay >= ADVANCED_RESISTANCE_DAY) {
            return new SunResistanceProfile(advancedIntervalTicks, advancedReliefTicks);
        }
        return new SunResistanceProfile(earlyIntervalTicks, earlyReliefTicks);
    }

    private static boolean isBossInfected(LivingEntity living) {
        return living.m_6095_() == ModEntities.DEVOURER.get()
                || living.m_6095_() == ModEntities.PATIENT_ZERO.get();
    }

    /**
     * Tracked zombies count as special unless they are the base zombie type or the evolved
     * infected type, which need a stored variant other than COMMON_INFECTED.
     */
    private static boolean isCustomSpecialInfected(LivingEntity living) {
        if (!(living instanceof Zombie zombie) || !ModEntityPredicates.isTrackedZombie(zombie)) {
            return false;
        }

        if (living.m_6095_() == EntityType.f_20501_ || living.m_6095_() == ModEntities.EVOLVED_INFECTED.get()) {
            return isStoredSpecialVariant(zombie);
        }

        return true;
    }

    /**
     * Evolved infected with a special variant are already caught by the earlier special check, so
     * this branch only sees the common ones, plus base zombies carrying an evolution stage key.
     */
    private static boolean isEvolvedCommon(LivingEntity living) {
        if (living.m_6095_() == ModEntities.EVOLVED_INFECTED.get()) {
            return true;
        }

        return living instanceof Zombie zombie
                && zombie.m_6095_() == EntityType.f_20501_
                && zombie.getPersistentData().m_128441_("noches_muertas.evolution_stage");
    }

    private static boolean isStoredSpecialVariant(Zombie zombie) {
        return ZombieVariantManager.getStoredVariant(zombie)
                .filter(variant -> variant != ZombieVariantType.COMMON_INFECTED)
                .isPresent();
    }

    private static void logSunRelief(LivingEntity living, long currentDay, SunResistanceProfile profile) {
        if (!CommonConfig.INFECTED_SUN_RESISTANCE_DEBUG_LOGS.get()) {
            return;
        }

        SolnoRenMod.LOGGER.info(
                "Resistencia solar aplicada a {} en dia {}: alivio {} ticks cada {} ticks.",
                living.m_6095_(),
                currentDay,
                profile.reliefTicks(),
                profile.intervalTicks()
        );
    }

    /**
     * Interval is the tick period between relief openings; relief is how many ticks past the
     * opening tick the window stays open.
     */
    private record SunResistanceProfile(int intervalTicks, int reliefTicks) {
    }
}
