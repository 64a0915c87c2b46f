/*
 * Adds custom item drops to dying entities on the server, as a Forge LivingDropsEvent subscriber.
 * onLivingDrops stops early unless the custom loot config flag is on, the entity's level is a
 * ServerLevel and the game rule read through f_46135_ is true. It then dispatches by entity kind:
 * zombies, spore nests, zombified animals and event identity mobs. Zombies, identity mobs and all
 * remaining entities also go through the vanilla hostile replacement handler. Each branch builds
 * ItemStacks whose counts and chances grow with the event's looting level, and appends ItemEntity
 * objects at the entity's position to event.getDrops(). Per-entity markers keep the nether, scaled
 * and identity paths from adding their loot twice, and optional debug logging reports what the
 * scaled and identity paths produced.
 */
package com.solnoren.loot;

import com.solnoren.SolnoRenMod;
import com.solnoren.config.CommonConfig;
import com.solnoren.entity.ModEntityPredicates;
import com.solnoren.entity.SporeNestEntity;
import com.solnoren.entity.fauna.ZombifiedAnimal;
import com.solnoren.night.NightEventType;
import com.solnoren.registry.ModEntities;
import com.solnoren.registry.ModItems;
import com.solnoren.vanilla.VanillaHostileReplacementManager;
import com.solnoren.world.EventSpawnProfileManager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Holds only static members; the private constructor blocks instantiation.
 */
public final class ZombieLootManager {
    private ZombieLootManager() {
    }

    /**
     * Entry point for every drop event. The three guards run before anything else, so turning off
     * the config flag or the game rule disables all custom loot, including the vanilla replacement
     * drops. Branches are tested in order and each one returns, so an entity matching several
     * tests takes only the first. A Zombie that is also an identity mob is handled only by the
     * zombie branch.
     */
    @SubscribeEvent
    public static void onLivingDrops(LivingDropsEvent event) {
        if (!CommonConfig.ENABLE_CUSTOM_LOOT.get()) {
            return;
        }
        if (!(event.getEntity().m_9236_() instanceof ServerLevel level)) {
            return;
        }
        if (!level.m_46469_().m_46207_(GameRules.f_46135_)) {
            return;
        }
        LivingEntity entity = event.getEntity();

        if (entity instanceof Zombie zombie) {
            // Nether-lineage drops run before handleZombieDrops, and both consult the
            // LootContextHelper marker. Whichever path runs first and sets it decides whether the
            // other's guarded part runs. The flesh stack in handleZombieDrops sits before its
            // marker check and is not affected.
            if (isNetherLineageZombie(zombie)) {
                handleNetherLineageDrops(event, level, zombie);
            }
            handleZombieDrops(event, level, zombie);
            handleVanillaHostileReplacementDrops(event, level, zombie);
            return;
        }

        if (entity instanceof SporeNestEntity sporeNest) {
            handleSporeNestDrops(event, level, sporeNest);
            return;
        }

        if (entity instanceof ZombifiedAnimal) {
            addZombifiedAnimalRottenFleshDrop(event, level, entity);
            return;
        }

        if (EventSpawnProfileManager.isIdentityMob(entity.m_6095_())) {
            handleEventIdentityDrops(event, level, entity);
            handleVanillaHostileReplacementDrops(event, level, entity);
            return;
        }

        // Fallback for every other entity; the handler itself returns for entities that are not
        // replacement mobs.
        handleVanillaHostileReplacementDrops(event, level, entity);
    }

    /**
     * Adds loot only when the spore nest loot flag is on and the level's dimension key equals
     * Level.f_46429_. The first two stacks are unconditional; each later stack depends on its own
     * independent roll, so several can drop together.
     */
    private static void handleSporeNestDrops(LivingDropsEvent event, ServerLevel level, SporeNestEntity sporeNest) {
        if (!CommonConfig.ENABLE_NETHER_SPORE_NEST_LOOT.get()) {
            return;
        }
        if (level.m_46472_() != Level.f_46429_) {
            return;
        }

        // Every count and roll below draws from this one RandomSource in source order, so
        // reordering lines changes which results a given seed produces.
        RandomSource random = sporeNest.m_217043_();
        int looting = event.getLootingLevel();

        // The count is 2 plus a draw bounded by 4 + looting, with negative looting clamped to 0;
        // looting 3 gives a bound of 7. addDropIfPositive discards the stack if its count is not
        // positive.
        addDropIfPositive(event, level, sporeNest, new ItemStack(Items.f_42692_, 2 + random.m_188503_(4 + Math.max(0, looting))));
        addDropIfPositive(event, level, sporeNest, new ItemStack(Items.f_42542_, 1 + random.m_188503_(2 + Math.max(0, looting))));

        // The chance rises by 0.06 per looting level; at looting 5 it is 0.75 + 0.30 = 1.05, which
        // roll clamps to 1.0.
        if (roll(random, 0.75 + looting * 0.06)) {
            addDropIfPositive(event, level, sporeNest, new ItemStack(Items.f_42593_, 1 + random.m_188503_(2 + Math.max(0, looting))));
        }
        // The base chances come from config, and the looting bonus is added before roll clamps the
        // sum into 0..1, so out-of-range config values are clamped too.
        if (roll(random, CommonConfig.NETHER_SPORE_NEST_BLAZE_ROD_CHANCE.get() + looting * 0.04)) {
            addDropIfPositive(event, level, sporeNest, new ItemStack(Items.f_42585_));
        }
        if (roll(random, CommonConfig.NETHER_SPORE_NEST_INFECTED_CELLS_CHANCE.get() + looting * 0.06)) {
            // The bound uses Math.max(1, looting) instead of 0, so it is at least 2 even without
            // looting; looting 3 gives a bound of 4.
            addDropIfPositive(event, level, sporeNest, new ItemStack(
                    ModItems.INFECTED_CELLS.get(),
                    1 + random.m_188503_(1 + Math.max(1, looting))
            ));
        }
        if (roll(random, CommonConfig.NETHER_SPORE_NEST_MUTATED_FRAGMENT_CHANCE.get() + looting * 0.03)) {
            addDropIfPositive(event, level, sporeNest, new ItemStack(ModItems.MUTATED_FRAGMENT.get()));
        }
        if (roll(random, CommonConfig.NETHER_SPORE_NEST_HOT_FRAGMENT_CHANCE.get() + looting * 0.05)) {
            addDropIfPositive(event, level, sporeNest, new ItemStack(ModItems.HOT_INFECTION_FRAGMENT.get()));
        }
    }

    /**
     * Compares the entity type by identity against six registered types. Any other zombie type
     * skips the nether drops and gets only the ordinary zombie handling.
     */
    private static boolean isNetherLineageZombie(Zombie zombie) {
        return zombie.m_6095_() == ModEntities.LAVA_INFECTED.get()
            || zombie.m_6095_() == ModEntities.ASH_STALKER.get()
            || zombie.m_6095_() == ModEntities.MAGMA_BRUTE.get()
            || zombie.m_6095_() == ModEntities.SPORE_WHELP.get()
            || zombie.m_6095_() == ModEntities.BLISTER_CRAWLER.get()
            || zombie.m_6095_() == ModEntities.NETHER_FISSURE_WARDEN.get();
    }

    /**
     * The marker is checked and set before any drop is added. A second drop event for the same
     * zombie adds none of this loot, and the marker stays set even if every roll fails.
     */
    private static void handleNetherLineageDrops(LivingDropsEvent event, ServerLevel level, Zombie zombie) {
        if (LootContextHelper.hasCustomLootDropped(zombie)) {
            return;
        }
        LootContextHelper.markCustomLootDropped(zombie);
        RandomSource random = zombie.m_217043_();
        int looting = event.getLootingLevel();

        // Unconditional first stack: 1 plus a draw bounded by 2 + looting.
        addDropIfPositive(event, level, zombie, new ItemStack(Items.f_42583_, 1 + random.m_188503_(2 + Math.max(0, looting))));

        // Starts from the configured chance and adjusts it per type; LAVA_INFECTED keeps the
        // config value unchanged. For example, a config value of 0.20 gives a magma brute 0.48,
        // and looting 2 adds another 0.10 in the roll below.
        double hotFragmentChance = CommonConfig.LAVA_INFECTED_HOT_FRAGMENT_CHANCE.get();
        if (zombie.m_6095_() == ModEntities.ASH_STALKER.get()) {
            hotFragmentChance += 0.10;
        } else if (zombie.m_6095_() == ModEntities.MAGMA_BRUTE.get()) {
            hotFragmentChance += 0.28;
        } else if (zombie.m_6095_() == ModEntities.SPORE_WHELP.get()) {
            // For a config value below 0.06 this goes negative; roll then clamps it to 0 unless
            // the looting bonus lifts it back above zero.
            hotFragmentChance -= 0.06;
        } else if (zombie.m_6095_() == ModEntities.BLISTER_CRAWLER.get()) {
            hotFragmentChance += 0.04;
        } else if (zombie.m_6095_() == ModEntities.NETHER_FISSURE_WARDEN.get()) {
            hotFragmentChance += 0.38;
        }

        if (roll(random, hotFragmentChance + looting * 0.05)) {
            addDropIfPositive(event, level, zombie, new ItemStack(ModItems.HOT_INFECTION_FRAGMENT.get()));
        }
        // The type-specific bundle draws from the same random source between the shared rolls, so
        // its position affects every later result.
        addNetherLineageIdentityDrops(event, level, zombie, random, looting);
        // A magma brute can therefore receive this fragment from three places: the adjusted roll
        // above, the unconditional stack in addNetherLineageIdentityDrops, and this roll.
        if (zombie.m_6095_() == ModEntities.MAGMA_BRUTE.get() && roll(random, 0.22 + looting * 0.04)) {
            addDropIfPositive(event, level, zombie, new ItemStack(ModItems.HOT_INFECTION_FRAGMENT.get()));
        }
        if (zombie.m_6095_() == ModEntities.SPORE_WHELP.get() && roll(random, 0.42 + looting * 0.05)) {
            addDropIfPositive(event, level, zombie, new ItemStack(ModItems.INFECTED_CELLS.get()));
        }
        if (zombie.m_6095_() == ModEntities.BLISTER_CRAWLER.get() && roll(random, 0.58 + looting * 0.06)) {
            addDropIfPositive(event, level, zombie, new ItemStack(Items.f_42518_, 1 + random.m_188503_(2 + Math.max(0, looting))));
        }
        // The warden gets an unconditional stack and two extra rolls here, on top of its scaled
        // fragment stack from addNetherLineageIdentityDrops.
        if (zombie.m_6095_() == ModEntities.NETHER_FISSURE_WARDEN.get()) {
            addDropIfPositive(event, level, zombie, new ItemStack(Items.f_42754_, 1 + random.m_188503_(2 + Math.max(0, looting))));
            if (roll(random, 0.42 + looting * 0.05)) {
                addDropIfPositive(event, level, zombie, new ItemStack(ModItems.HOT_INFECTION_FRAGMENT.get()));
            }
            if (roll(random, 0.30 + looting * 0.04)) {
                addDropIfPositive(event, level, zombie, new ItemStack(ModItems.MUTATED_FRAGMENT.get()));
            }
        }
        // The remaining rolls apply to all six types, except the magma brute-only stack below.
        if (roll(random, 0.70 + looting * 0.08)) {
            addDropIfPositive(event, level, zombie, new ItemStack(Items.f_42593_, 1 + random.m_188503_(2 + Math.max(0, looting))));
        }
        if (roll(random, 0.25 + looting * 0.05)) {
            addDropIfPositive(event, level, zombie, new ItemStack(Items.f_42585_));
        }
        if (roll(random, 0.40 + looting * 0.06)) {
            addDropIfPositive(event, level, zombie, new ItemStack(Items.f_42542_));
        }
        if (zombie.m_6095_() == ModEntities.MAGMA_BRUTE.get() && roll(random, 0.70 + looting * 0.05)) {
            addDropIfPositive(event, level, zombie, new ItemStack(Items.f_42542_, 1 + random.m_188503_(2 + Math.max(0, looting))));
        }
        if (roll(random, 0.45 + looting * 0.08)) {
            addDropIfPositive(event, level, zombie, new ItemStack(Items.f_42692_, 1 + random.m_188503_(4 + Math.max(0, looting))));
        }
        // Count is 1 plus a draw bounded by 5 + looting, the widest base bound in this method.
        if (roll(random, 0.35 + looting * 0.05)) {
            addDropIfPositive(event, level, zombie, new ItemStack(Items.f_42587_, 1 + random.m_188503_(5 + Math.max(0, looting))));
        }
    }

    /**
     * Adds one type-specific bundle. Each branch returns, so at most one runs, and LAVA_INFECTED
     * matches no branch and gets nothing here.
     */
    private static void addNetherLineageIdentityDrops(
        LivingDropsEvent event,
        ServerLevel level,
        Zombie zombie,
        RandomSource random,
        int looting
    ) {
        if (zombie.m_6095_() == ModEntities.ASH_STALKER.get()) {
            if (roll(random, 0.58 + looting * 0.06)) {
                // Math.max(1, looting) keeps the bound at 2 or more; with looting 0 the count is 1
                // plus a draw bounded by 2.
                addDropIfPositive(event, level, zombie,
                    new ItemStack(ModItems.ASH_PILE.get(), 1 + random.m_188503_(1 + Math.max(1, looting))));
            }
            return;
        }

        if (zombie.m_6095_() == ModEntities.SPORE_WHELP.get()) {
            if (roll(random, 0.42 + looting * 0.06)) {
                addDropIfPositive(event, level, zombie, new ItemStack(ModItems.SPORE_CRUST.get()));
            }
            return;
        }

        if (zombie.m_6095_() == ModEntities.BLISTER_CRAWLER.get()) {
            if (roll(random, 0.70 + looting * 0.06)) {
                addDropIfPositive(event, level, zombie, new ItemStack(ModItems.SPORE_CRUST.get(), 1 + random.m_188503_(2 + Math.max(0, looting))));
            }
            return;
        }

        if (zombie.m_6095_() == ModEntities.MAGMA_BRUTE.get()) {
            addDropIfPositive(event, level, zombie, new ItemStack(ModItems.HOT_INFECTION_FRAGMENT.get()));
            if (roll(random, 0.18 + looting * 0.04)) {
                addDropIfPositive(event, level, zombie, new ItemStack(ModItems.ROTTEN_CORE.get()));
            }
            return;
        }

        if (zombie.m_6095_() == ModEntities.NETHER_FISSURE_WARDEN.get()) {
            // Wardens flagged as the end gatekeeper drop a larger stack of hot fragments.
            int hotFragments = zombie.getPersistentData().m_128471_("noches_muertas.nether_end_gatekeeper")
                ? 3 + random.m_188503_(3 + Math.max(0, looting))
                : 1 + random.m_188503_(2 + Math.max(0, looting));
            // Both branches give at least 1. The flagged branch starts at 3 with a bound of 3 +
            // looting, so looting 2 gives 3 plus a draw bounded by 5.
            addDropIfPositive(event, level, zombie, new ItemStack(ModItems.HOT_INFECTION_FRAGMENT.get(), hotFragments));
            if (roll(random, 0.22 + looting * 0.05)) {
                addDropIfPositive(event, level, zombie, new ItemStack(ModItems.PRIMARY_INFECTED_CORE.get()));
            }
        }
    }

    /**
     * Tracked zombies get an f_42583_ stack on every death, while non-tracked zombies get nothing
     * here. The rule-based loot runs only when the "noches_muertas.scaled" persistent flag is set
     * and the LootContextHelper marker is not yet set.
     */
    private static void handleZombieDrops(LivingDropsEvent event, ServerLevel level, Zombie zombie) {
        if (!ModEntityPredicates.isTrackedZombie(zombie)) {
            return;
        }

        addModZombieRottenFleshDrop(event, level, zombie);

        if (!zombie.getPersistentData().m_128471_("noches_muertas.scaled")) {
            return;
        }
        if (LootContextHelper.hasCustomLootDropped(zombie)) {
            return;
        }
        LootContextHelper.markCustomLootDropped(zombie);

        // All three rule sets append to one list built from the same context, so variant, event
        // and boss drops are combined and logged together.
        ZombieLootContext context = LootContextHelper.create(level, zombie);
        List<ItemStack> drops = new ArrayList<>();

        VariantLootRules.addVariantDrops(context, drops);
        EventLootRules.addEventDrops(context, drops);
        BossLootRules.addBossDrops(context, drops);

        // Logging happens after the drops are added, and the log receives the same list of stacks.
        addDropsToEvent(event, level, zombie, drops);
        logDrops(context, drops);
    }

    /**
     * Uses its own persistent-data key instead of LootContextHelper. The key is set before the
     * rules run, so identity loot is added at most once per entity while that data persists.
     */
    private static void handleEventIdentityDrops(LivingDropsEvent event, ServerLevel level, LivingEntity entity) {
        if (entity.getPersistentData().m_128471_("noches_muertas.custom_loot_dropped")) {
            return;
        }
        entity.getPersistentData().m_128379_("noches_muertas.custom_loot_dropped", true);
        List<ItemStack> drops = new ArrayList<>();
        EventLootRules.addIdentityMobDrops(level, entity, drops);
        addDropsToEvent(event, level, entity, drops);
        logIdentityDrops(entity, drops);
    }

    private static void addModZombieRottenFleshDrop(LivingDropsEvent event, ServerLevel level, Zombie zombie) {
        // The type compared with EntityType.f_20501_ gets no extra stack from this method.
        if (zombie.m_6095_() == EntityType.f_20501_) {
            return;
        }

        int count = getModZombieRottenFleshCount(zombie, event.getLootingLevel());
        if (count <= 0) {
            return;
        }

        // Spawns the item with 0.5 added to m_20186_, the same offset addDropIfPositive uses.
        event.getDrops().add(new ItemEntity(
            level,
            zombie.m_20185_(),
            zombie.m_20186_() + 0.5,
            zombie.m_20189_(),
            new ItemStack(Items.f_42583_, count)
        ));
    }

    /**
     * Chooses a base count by type, then adds a looting bonus. A devourer's base is 5 plus a draw
     * bounded by 4, and looting 2 adds a draw bounded by 3. Types not listed use 1 plus a draw
     * bounded by 2.
     */
    private static int getModZombieRottenFleshCount(Zombie zombie, int lootingLevel) {
        RandomSource random = zombie.m_217043_();
        int count;

        if (zombie.m_6095_() == ModEntities.PATIENT_ZERO.get()) {
            count = 8 + random.m_188503_(6);
        } else if (zombie.m_6095_() == ModEntities.DEVOURER.get()) {
            count = 5 + random.m_188503_(4);
        } else if (zombie.m_6095_() == ModEntities.TANK_ZOMBIE.get()
            || zombie.m_6095_() == ModEntities.INFECTIOUS_BLOATER.get()
            || zombie.m_6095_() == ModEntities.SPORE_CARRIER.get()) {
            count = 2 + random.m_188503_(3);
        } else {
            count = 1 + random.m_188503_(2);
        }

        // Non-positive looting adds nothing; when the bonus is drawn, its bound lootingLevel + 1
        // is at least 2.
        if (lootingLevel > 0) {
            count += random.m_188503_(lootingLevel + 1);
        }
        return count;
    }

    /**
     * Works in two stages: a chance gate from getZombifiedAnimalRottenFleshChance, then a count
     * from getZombifiedAnimalRottenFleshCount. Looting raises only the count, not the chance.
     * Zombified animals whose type is not in the registered list drop nothing here.
     */
    private static void addZombifiedAnimalRottenFleshDrop(LivingDropsEvent event, ServerLevel level, LivingEntity entity) {
        if (!isRegisteredZombifiedAnimal(entity)) {
            return;
        }

        RandomSource random = entity.m_217043_();
        double chance = getZombifiedAnimalRottenFleshChance(entity);
        // A drop happens only when the draw is below the chance; for a wolf at 0.75, any draw of
        // 0.75 or more ends the method.
        if (random.m_188500_() >= chance) {
            return;
        }

        int count = getZombifiedAnimalRottenFleshCount(entity, event.getLootingLevel());
        if (count <= 0) {
            return;
        }

        // Uses a 0.35 offset instead of the 0.5 used by the other drop paths.
        event.getDrops().add(new ItemEntity(
            level,
            entity.m_20185_(),
            entity.m_20186_() + 0.35,
            entity.m_20189_(),
            new ItemStack(Items.f_42583_, count)
        ));
    }

    /**
     * Returns for anything that is not a Mob flagged as a replacement. The drops depend on the id
     * string from getReplacementSourceId, and ids not listed reach the empty default and add
     * nothing.
     */
    private static void handleVanillaHostileReplacementDrops(LivingDropsEvent event, ServerLevel level, LivingEntity entity) {
        if (!(entity instanceof Mob mob) || !VanillaHostileReplacementManager.isVanillaHostileReplacement(mob)) {
            return;
        }

        RandomSource random = entity.m_217043_();
        int looting = event.getLootingLevel();
        String sourceId = VanillaHostileReplacementManager.getReplacementSourceId(mob);

        switch (sourceId) {
            case "minecraft:skeleton" -> {
                // randomCount with a max of 2 gives a draw bounded by 3 plus a looting bonus; a
                // total of zero is then dropped by addDropIfPositive.
                addDropIfPositive(event, level, entity, new ItemStack(Items.f_42500_, randomCount(random, 2, looting)));
                addDropIfPositive(event, level, entity, new ItemStack(Items.f_42412_, randomCount(random, 2, looting)));
            }
            case "minecraft:creeper" -> {
                addDropIfPositive(event, level, entity, new ItemStack(Items.f_42403_, randomCount(random, 2, looting)));
            }
            // Both spider ids share one branch and the same chance for the extra item.
            case "minecraft:spider", "minecraft:cave_spider" -> {
                addDropIfPositive(event, level, entity, new ItemStack(Items.f_42401_, randomCount(random, 2, looting)));
                if (roll(random, 0.33 + looting * 0.08)) {
                    addDropIfPositive(event, level, entity, new ItemStack(Items.f_42591_));
                }
            }
            case "minecraft:witch" -> addWitchReplacementDrop(event, level, entity, random, looting);
            case "minecraft:enderman" -> {
                if (roll(random, 0.50 + looting * 0.06)) {
                    addDropIfPositive(event, level, entity, new ItemStack(Items.f_42584_));
                }
            }
            case "minecraft:vindicator" -> {
                if (roll(random, 0.18 + looting * 0.04)) {
                    addDropIfPositive(event, level, entity, new ItemStack(Items.f_42616_));
                }
            }
            case "minecraft:drowned" -> {
                addDropIfPositive(event, level, entity, new ItemStack(Items.f_42583_, randomCount(random, 2, looting)));
                if (roll(random, 0.10 + looting * 0.02)) {
                    addDropIfPositive(event, level, entity, new ItemStack(Items.f_151052_));
                }
            }
            case "minecraft:blaze" -> {
                if (roll(random, 0.60 + looting * 0.08)) {
                    addDropIfPositive(event, level, entity, new ItemStack(Items.f_42585_));
                }
                addDropIfPositive(event, level, entity, new ItemStack(Items.f_42593_, randomCount(random, 2, looting)));
            }
            case "minecraft:magma_cube" -> {
                if (roll(random, 0.70 + looting * 0.08)) {
                    addDropIfPositive(event, level, entity, new ItemStack(Items.f_42542_, 1 + random.m_188503_(1 + Math.max(1, looting))));
                }
            }
            case "minecraft:wither_skeleton" -> {
                addDropIfPositive(event, level, entity, new ItemStack(Items.f_42500_, randomCount(random, 2, looting)));
                if (roll(random, 0.35 + looting * 0.06)) {
                    addDropIfPositive(event, level, entity, new ItemStack(Items.f_42413_));
                }
                // The lowest base chance in the switch: 0.035 plus 0.015 per looting level, so
                // looting 3 gives 0.08.
                if (roll(random, 0.035 + looting * 0.015)) {
                    addDropIfPositive(event, level, entity, new ItemStack(Items.f_42679_));
                }
            }
            case "minecraft:piglin", "minecraft:piglin_brute", "minecraft:zombified_piglin" -> {
                addDropIfPositive(event, level, entity, new ItemStack(Items.f_42587_, 1 + random.m_188503_(5 + Math.max(0, looting))));
                if (roll(random, 0.10 + looting * 0.03)) {
                    addDropIfPositive(event, level, entity, new ItemStack(Items.f_42417_));
                }
            }
            case "minecraft:hoglin", "minecraft:zoglin" -> {
                addDropIfPositive(event, level, entity, new ItemStack(Items.f_42583_, 2 + random.m_188503_(3 + Math.max(0, looting))));
            }
            default -> {
            }
        }
    }

    /**
     * Picks exactly one of seven outcomes from a draw bounded by 7; the default arm covers the
     * value not matched by cases 0 to 5. Stackable outcomes get 1 plus a draw bounded by 2 +
     * looting, while cases 3 and 4 are always single items.
     */
    private static void addWitchReplacementDrop(
        LivingDropsEvent event,
        ServerLevel level,
        LivingEntity entity,
        RandomSource random,
        int looting
    ) {
        ItemStack stack = switch (random.m_188503_(7)) {
            case 0 -> new ItemStack(Items.f_42451_, 1 + random.m_188503_(2 + Math.max(0, looting)));
            case 1 -> new ItemStack(Items.f_42525_, 1 + random.m_188503_(2 + Math.max(0, looting)));
            case 2 -> new ItemStack(Items.f_42501_, 1 + random.m_188503_(2 + Math.max(0, looting)));
            case 3 -> new ItemStack(Items.f_42591_);
            case 4 -> new ItemStack(Items.f_42590_);
            case 5 -> new ItemStack(Items.f_42403_, 1 + random.m_188503_(2 + Math.max(0, looting)));
            default -> new ItemStack(Items.f_42398_, 1 + random.m_188503_(2 + Math.max(0, looting)));
        };
        addDropIfPositive(event, level, entity, stack);
    }

    /**
     * Uses the same exact-type matching as the nether-lineage check, across fifteen registered
     * types.
     */
    private static boolean isRegisteredZombifiedAnimal(LivingEntity entity) {
        return entity.m_6095_() == ModEntities.ZOMBIE_COW.get()
            || entity.m_6095_() == ModEntities.ZOMBIE_SHEEP.get()
            || entity.m_6095_() == ModEntities.ZOMBIE_PIG.get()
            || entity.m_6095_() == ModEntities.ZOMBIE_CHICKEN.get()
            || entity.m_6095_() == ModEntities.ZOMBIE_WOLF.get()
            || entity.m_6095_() == ModEntities.ZOMBIE_FOX.get()
            || entity.m_6095_() == ModEntities.ZOMBIE_HORSE.get()
            || entity.m_6095_() == ModEntities.ZOMBIE_POLAR_BEAR.get()
            || entity.m_6095_() == ModEntities.ZOMBIE_GOAT.get()
            || entity.m_6095_() == ModEntities.ZOMBIE_BAT.get()
            || entity.m_6095_() == ModEntities.ZOMBIE_BEE.get()
            || entity.m_6095_() == ModEntities.ZOMBIE_PIRANHA.get()
            || entity.m_6095_() == ModEntities.ZOMBIE_DOLPHIN.get()
            || entity.m_6095_() == ModEntities.ZOMBIE_TURTLE.get()
            || entity.m_6095_() == ModEntities.ZOMBIE_SQUID.get();
    }

    /**
     * Three tiers: 0.55 for the five types in the first test, 0.75 for wolf and squid, and 0.85
     * for every other type.
     */
    private static double getZombifiedAnimalRottenFleshChance(LivingEntity entity) {
        if (entity.m_6095_() == ModEntities.ZOMBIE_CHICKEN.get()
            || entity.m_6095_() == ModEntities.ZOMBIE_FOX.get()
            || entity.m_6095_() == ModEntities.ZOMBIE_BAT.get()
            || entity.m_6095_() == ModEntities.ZOMBIE_BEE.get()
            || entity.m_6095_() == ModEntities.ZOMBIE_PIRANHA.get()) {
            return 0.55;
        }
        if (entity.m_6095_() == ModEntities.ZOMBIE_WOLF.get() || entity.m_6095_() == ModEntities.ZOMBIE_SQUID.get()) {
            return 0.75;
        }
        return 0.85;
    }

    /**
     * Before the looting bonus, the polar bear gets 3 plus a draw bounded by 3, the first group of
     * four gets 2 plus a draw bounded by 3, the second group of four gets 1 plus a draw bounded by
     * 2, and every other type gets a flat 1.
     */
    private static int getZombifiedAnimalRottenFleshCount(LivingEntity entity, int lootingLevel) {
        RandomSource random = entity.m_217043_();
        int count;
        if (entity.m_6095_() == ModEntities.ZOMBIE_POLAR_BEAR.get()) {
            count = 3 + random.m_188503_(3);
        } else if (entity.m_6095_() == ModEntities.ZOMBIE_COW.get()
            || entity.m_6095_() == ModEntities.ZOMBIE_HORSE.get()
            || entity.m_6095_() == ModEntities.ZOMBIE_DOLPHIN.get()
            || entity.m_6095_() == ModEntities.ZOMBIE_TURTLE.get()) {
            count = 2 + random.m_188503_(3);
        } else if (entity.m_6095_() == ModEntities.ZOMBIE_SHEEP.get()
            || entity.m_6095_() == ModEntities.ZOMBIE_PIG.get()
            || entity.m_6095_() == ModEntities.ZOMBIE_WOLF.get()
            || entity.m_6095_() == ModEntities.ZOMBIE_GOAT.get()) {
            count = 1 + random.m_188503_(2);
        } else {
            count = 1;
        }

        if (lootingLevel > 0) {
            count += random.m_188503_(lootingLevel + 1);
        }
        return count;
    }

    /**
     * Skips only stacks for which m_41619_ is true; unlike addDropIfPositive, it does not check
     * the count.
     */
    private static void addDropsToEvent(LivingDropsEvent event, ServerLevel level, LivingEntity entity, List<ItemStack> drops) {
        for (ItemStack stack : drops) {
            if (stack.m_41619_()) {
                continue;
            }

            event.getDrops().add(new ItemEntity(
                level,
                entity.m_20185_(),
                entity.m_20186_() + 0.5,
                entity.m_20189_(),
                stack
            ));
        }
    }

    /**
     * The shared add used by most branches, so callers can build stacks whose computed count may
     * be zero without checking it first.
     */
    private static void addDropIfPositive(LivingDropsEvent event, ServerLevel level, LivingEntity entity, ItemStack stack) {
        if (stack.m_41619_() || stack.m_41613_() <= 0) {
            return;
        }
        event.getDrops().add(new ItemEntity(
            level,
            entity.m_20185_(),
            entity.m_20186_() + 0.5,
            entity.m_20189_(),
            stack
        ));
    }

    /**
     * The count starts at a draw bounded by vanillaMaxInclusive + 1, so it can be 0. With a max of
     * 2 and looting 1, a second draw bounded by 2 is added.
     */
    private static int randomCount(RandomSource random, int vanillaMaxInclusive, int lootingLevel) {
        int count = random.m_188503_(vanillaMaxInclusive + 1);
        if (lootingLevel > 0) {
            count += random.m_188503_(lootingLevel + 1);
        }
        return count;
    }

    private static boolean roll(RandomSource random, double chance) {
        // Clamping treats negative adjusted chances as 0 and sums above 1 as 1.
        return random.m_188500_() < Math.min(1.0, Math.max(0.0, chance));
    }

    /**
     * Logs only when the debug flag is on and the list is not empty; the context record supplies
     * the variant, spawn source, day and blood moon values.
     */
    private static void logDrops(ZombieLootContext context, List<ItemStack> drops) {
        if (!CommonConfig.LOOT_DEBUG_LOGS.get() || drops.isEmpty()) {
            return;
        }

        SolnoRenMod.LOGGER.info(
            "Custom loot for zombie {} variant={} source={} day={} bloodMoon={} drops={}.",
            context.zombie().m_20148_(),
            context.variant().getId(),
            context.spawnSource().getId(),
            context.currentDay(),
            context.bloodMoonActive(),
            drops
        );
    }

    private static void logIdentityDrops(LivingEntity entity, List<ItemStack> drops) {
        if (!CommonConfig.LOOT_DEBUG_LOGS.get() || drops.isEmpty()) {
            return;
        }

        // Falls back to NightEventType.NONE when no event is associated with the identity mob, so
        // the log line always has an event id.
        NightEventType eventType = EventSpawnProfileManager.getEventForIdentityMob(entity).orElse(NightEventType.NONE);
        SolnoRenMod.LOGGER.info(
            "Custom event loot for identity mob {} type={} event={} drops={}.",
            entity.m_20148_(),
            EntityType.m_20613_(entity.m_6095_()),
            eventType.getId(),
            drops
        );
    }
}
