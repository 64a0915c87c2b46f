/*
 * Lets tracked zombies hunt animals, and turns animals killed by them or by zombie piranhas into
 * zombified counterparts. onZombieTick acts only for a tracked zombie whose m_5448_() is null,
 * once per scan interval, and passes the nearest eligible animal to m_6710_. onAnimalDeath checks
 * the killer, day-based eligibility, a nearby cap and a random roll before spawning the mapped
 * zombified mob where the prey was. isEligiblePrey decides both what zombies go after and what can
 * convert, so both handlers share one species list and its day gates.
 */
package com.solnoren.fauna;

import com.solnoren.SolnoRenMod;
import com.solnoren.config.CommonConfig;
import com.solnoren.entity.ModEntityPredicates;
import com.solnoren.entity.fauna.ZombiePiranhaEntity;
import com.solnoren.entity.fauna.ZombifiedAnimal;
import com.solnoren.night.NightEventManager;
import com.solnoren.registry.ModEntities;
import com.solnoren.scaling.DayScalingManager;

import java.util.Comparator;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Dolphin;
import net.minecraft.world.entity.animal.Fox;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.PolarBear;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.animal.Squid;
import net.minecraft.world.entity.animal.Turtle;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class ZombifiedFaunaManager {
    private ZombifiedFaunaManager() {
    }

    @SubscribeEvent
    public static void onZombieTick(LivingEvent.LivingTickEvent event) {
        // This fires for every living entity on every tick, so non-zombies and client-side
        // entities leave first.
        if (!(event.getEntity() instanceof Zombie zombie) || zombie.m_9236_().m_5776_()) return;
        if (!CommonConfig.ENABLE_ZOMBIFIED_FAUNA.get()
                || !CommonConfig.ENABLE_ZOMBIES_HUNT_ANIMALS.get()
                || !ModEntityPredicates.isTrackedZombie(zombie)
                || zombie.m_5448_() != null) {
            return;
        }

        // The interval is clamped to at least 20 ticks; a configured 5 becomes 20, so work happens
        // only when f_19797_ modulo 20 is 0.
        int interval = Math.max(20, CommonConfig.ZOMBIFIED_FAUNA_SCAN_INTERVAL_TICKS.get());
        if (zombie.f_19797_ % interval != 0) return;
        if (!(zombie.m_9236_() instanceof ServerLevel level)) return;

        long day = DayScalingManager.getCurrentDay(level);
        // Takes the lower of the piranha and fauna start days because fish qualify from the
        // piranha day alone. With piranha day 3 and fauna day 5, scanning starts on day 3 while
        // isEligiblePrey still rejects cows until day 5.
        if (day < Math.min(CommonConfig.ZOMBIE_PIRANHA_MIN_DAY.get(), CommonConfig.ZOMBIFIED_FAUNA_MIN_DAY.get())) return;

        findNearestAnimalPrey(level, zombie, day).ifPresent(zombie::m_6710_);
    }

    @SubscribeEvent
    public static void onAnimalDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof Mob prey)) return;
        // A dying ZombifiedAnimal is skipped, so a zombified mob never converts a second time.
        if (prey.m_9236_().m_5776_() || prey instanceof ZombifiedAnimal) return;
        if (!CommonConfig.ENABLE_ZOMBIFIED_FAUNA.get()) return;
        if (!(prey.m_9236_() instanceof ServerLevel level)) return;

        Entity killer = event.getSource().m_7639_();
        // The killer comes from the damage source's m_7639_; only a zombie passing isTrackedZombie
        // or a ZombiePiranhaEntity counts, and any other or null killer ends here.
        boolean killedByZombie = killer instanceof Zombie zombie && ModEntityPredicates.isTrackedZombie(zombie);
        boolean killedByPiranha = killer instanceof ZombiePiranhaEntity;
        if (!killedByZombie && !killedByPiranha) return;

        long day = DayScalingManager.getCurrentDay(level);
        if (!isEligiblePrey(prey, day)) return;
        // The cap is checked before the roll; a configured max of 0 or less always counts as
        // reached, which turns conversion off.
        if (isNearbyLimitReached(level, prey)) return;

        // Example with a config value of 0.4: a squid gets 0.4 × 1.35 = 0.54, while a fish is
        // raised to at least 0.72. A blood moon multiplier of 2 would give the squid 1.08, which
        // the min(1.0) below caps; the roll must not exceed the capped chance.
        double chance = CommonConfig.ZOMBIFIED_FAUNA_CONVERSION_CHANCE.get();
        if (prey instanceof AbstractFish) {
            chance = Math.max(chance, 0.72D);
        } else if (isAquaticPrey(prey)) {
            chance *= 1.35D;
        }

        if (NightEventManager.isBloodMoonActive(level)) {
            chance *= CommonConfig.ZOMBIFIED_FAUNA_BLOOD_MOON_MULTIPLIER.get();
        }

        if (level.f_46441_.m_188500_() > Math.min(1.0D, chance)) return;

        Mob converted = createZombifiedAnimal(level, prey);
        // A null from createZombifiedAnimal ends the conversion before any sound, particles or
        // spawn.
        if (converted == null) return;

        // Position and both rotations are copied before m_6518_ and m_47205_, so the new mob is
        // prepared at the prey's spot with MobSpawnType.EVENT and the prey's local difficulty.
        converted.m_7678_(prey.m_20185_(), prey.m_20186_(), prey.m_20189_(), prey.m_146908_(), prey.m_146909_());
        converted.m_6518_(level, level.m_6436_(prey.m_20183_()), MobSpawnType.EVENT, null, null);
        level.m_47205_(converted);
        level.m_5594_(null, prey.m_20183_(), SoundEvents.f_12609_, SoundSource.HOSTILE, 0.65F, 0.8F);
        level.m_8767_(ParticleTypes.f_175833_, prey.m_20185_(), prey.m_20186_() + 0.5D, prey.m_20189_(), 12, 0.35D, 0.25D, 0.35D, 0.02D);

        if (CommonConfig.ZOMBIFIED_FAUNA_DEBUG_LOGS.get()) {
            SolnoRenMod.LOGGER.info("Fauna zombificada creada por infeccion animal: {} en dia {}", EntityType.m_20613_(converted.m_6095_()), day);
        }
    }

    /**
     * The search box grows by the configured radius horizontally and 5 vertically around the
     * zombie's bounding box. Among live, eligible mobs inside it, the one with the smallest
     * m_20280_ to the zombie wins; an empty result leaves m_6710_ uncalled.
     */
    private static Optional<Mob> findNearestAnimalPrey(ServerLevel level, Zombie zombie, long day) {
        double radius = CommonConfig.ZOMBIFIED_FAUNA_TARGET_RADIUS.get();
        AABB area = zombie.m_20191_().m_82377_(radius, 5.0D, radius);
        return level.m_6443_(Mob.class, area, prey -> prey.m_6084_() && isEligiblePrey(prey, day)).stream()
                .min(Comparator.comparingDouble(prey -> prey.m_20280_(zombie)));
    }

    /**
     * Checks run in order: aquatic kinds use their own start day and return before the general
     * fauna day, and livestock and bees pass once the fauna day is reached. Horses pass only while
     * m_30614_ is false; wolves, foxes, polar bears and bats also need the predator day, and
     * wolves only while m_21824_ is false. On day 4 with fauna day 2 and predator day 6, a cow
     * qualifies but a fox does not.
     */
    private static boolean isEligiblePrey(Mob prey, long day) {
        if (prey instanceof ZombifiedAnimal) return false;
        if (prey instanceof AbstractFish) return day >= CommonConfig.ZOMBIE_PIRANHA_MIN_DAY.get();
        if (prey instanceof Squid) return day >= CommonConfig.ZOMBIFIED_SQUID_MIN_DAY.get();
        if (prey instanceof Turtle) return day >= CommonConfig.ZOMBIFIED_TURTLE_MIN_DAY.get();
        if (prey instanceof Dolphin) return day >= CommonConfig.ZOMBIFIED_DOLPHIN_MIN_DAY.get();
        if (day < CommonConfig.ZOMBIFIED_FAUNA_MIN_DAY.get()) return false;
        if (prey instanceof Cow || prey instanceof Sheep || prey instanceof Pig
                || prey instanceof Chicken || prey instanceof Goat || prey instanceof Bee) return true;
        if (prey instanceof AbstractHorse horse) return !horse.m_30614_();
        if (day < CommonConfig.ZOMBIFIED_PREDATOR_MIN_DAY.get()) return false;
        if (prey instanceof Wolf wolf) return !wolf.m_21824_();
        return prey instanceof Fox || prey instanceof PolarBear || prey instanceof Bat;
    }

    private static boolean isNearbyLimitReached(ServerLevel level, Mob prey) {
        int max = CommonConfig.ZOMBIFIED_FAUNA_MAX_NEARBY.get();
        if (max <= 0) return true;
        // Counts ZombifiedAnimal mobs in a box inflated by 48 in every direction around the prey's
        // bounding box.
        AABB area = prey.m_20191_().m_82400_(48.0D);
        return level.m_6443_(Mob.class, area, nearby -> nearby instanceof ZombifiedAnimal).size() >= max;
    }

    /**
     * Each kind is created through its registered type's m_20615_; the first matching instanceof
     * wins, and any mob that matches none gives null.
     */
    @Nullable
    private static Mob createZombifiedAnimal(ServerLevel level, Mob prey) {
        if (prey instanceof AbstractFish) return ModEntities.ZOMBIE_PIRANHA.get().m_20615_(level);
        if (prey instanceof Dolphin) return ModEntities.ZOMBIE_DOLPHIN.get().m_20615_(level);
        if (prey instanceof Turtle) return ModEntities.ZOMBIE_TURTLE.get().m_20615_(level);
        if (prey instanceof Squid) return ModEntities.ZOMBIE_SQUID.get().m_20615_(level);
        if (prey instanceof Cow) return ModEntities.ZOMBIE_COW.get().m_20615_(level);
        if (prey instanceof Sheep) return ModEntities.ZOMBIE_SHEEP.get().m_20615_(level);
        if (prey instanceof Pig) return ModEntities.ZOMBIE_PIG.get().m_20615_(level);
        if (prey instanceof Chicken) return ModEntities.ZOMBIE_CHICKEN.get().m_20615_(level);
        if (prey instanceof Wolf) return ModEntities.ZOMBIE_WOLF.get().m_20615_(level);
        if (prey instanceof Fox) return ModEntities.ZOMBIE_FOX.get().m_20615_(level);
        if (prey instanceof AbstractHorse) return ModEntities.ZOMBIE_HORSE.get().m_20615_(level);
        if (prey instanceof PolarBear) return ModEntities.ZOMBIE_POLAR_BEAR.get().m_20615_(level);
        if (prey instanceof Goat) return ModEntities.ZOMBIE_GOAT.get().m_20615_(level);
        if (prey instanceof Bat) return ModEntities.ZOMBIE_BAT.get().m_20615_(level);
        if (prey instanceof Bee) return ModEntities.ZOMBIE_BEE.get().m_20615_(level);
        return null;
    }

    /**
     * Used only to raise the chance for non-fish aquatic prey, since fish are caught by the
     * earlier AbstractFish branch.
     */
    private static boolean isAquaticPrey(Mob prey) {
        return prey instanceof AbstractFish || prey instanceof Dolphin || prey instanceof Turtle || prey instanceof Squid;
    }
}
