/*
 * Declares the mod's COMMON settings as static ForgeConfigSpec values on one shared Builder,
 * grouped into TOML sections by push and pop calls in static blocks. Java runs static field
 * initializers and static blocks in source order, so each define lands in the section pushed most
 * recently above it, and moving a field across a push or pop line changes its file key. SPEC is
 * built at the end, after every section has been popped. Each ranged define checks only its own
 * bounds; nothing here makes a min key stay at or below its max key.
 */
package com.solnoren.config;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * The mod's COMMON settings, stored in noches_muertas-common.toml. Sections and key names follow the
 * "section.key" form that qa/Beta2Preset lists, and NORMAL preset values are the defaults where it names a key.
 */
public final class CommonConfig {
    /**
     * Must be the first static initializer, since every static block and define below calls it.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    static {
        // Opens the entities section; until the pop below, each key is written as entities.<name>.
        BUILDER.push("entities");
    }
    /**
     * Key advancedAquaticBloodMoonMultiplier, default 1.5; the upper bound is Double.MAX_VALUE, so
     * only negative values are out of range.
     */
    public static final ForgeConfigSpec.DoubleValue ADVANCED_AQUATIC_BLOOD_MOON_MULTIPLIER = BUILDER.comment("A share of 0.2 with a multiplier of 1.5 gives 0.3 on blood moon or day-100 nights.")
            .defineInRange("advancedAquaticBloodMoonMultiplier", 1.5D, 0.0D, Double.MAX_VALUE);
    /**
     * Debug switch, off by default like the other debug-log keys.
     */
    public static final ForgeConfigSpec.BooleanValue ADVANCED_AQUATIC_CUSTOM_MODEL_DEBUG_LOGS = BUILDER.comment("Advanced aquatic custom model debug logs.").define("advancedAquaticCustomModelDebugLogs", false);
    /**
     * Day threshold, default 70, any int from 0 upward.
     */
    public static final ForgeConfigSpec.IntValue ADVANCED_AQUATIC_MIN_DAY = BUILDER.comment("Advanced aquatic min day.")
            .defineInRange("advancedAquaticMinDay", 70, 0, Integer.MAX_VALUE);
    /**
     * Probability range 0 to 1, default 0.2; the multiplier above is stored separately with no
     * upper limit, so the product of the two stored values can exceed 1.
     */
    public static final ForgeConfigSpec.DoubleValue ADVANCED_AQUATIC_SPAWN_SHARE = BUILDER.comment("A share of 0.2 with a multiplier of 1.5 gives 0.3 on blood moon or day-100 nights.")
            .defineInRange("advancedAquaticSpawnShare", 0.2D, 0.0D, 1.0D);
    /**
     * Probability in 0 to 1, default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue ASH_STALKER_SPAWN_CHANCE = BUILDER.comment("Ash stalker spawn chance.")
            .defineInRange("ashStalkerSpawnChance", 0.1D, 0.0D, 1.0D);
    /**
     * Separate storm entry for the same creature, default 0.1, checked independently of the
     * non-storm chance.
     */
    public static final ForgeConfigSpec.DoubleValue ASH_STALKER_STORM_SPAWN_CHANCE = BUILDER.comment("Ash stalker storm spawn chance.")
            .defineInRange("ashStalkerStormSpawnChance", 0.1D, 0.0D, 1.0D);
    /**
     * Probability in 0 to 1, default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue BLISTER_CRAWLER_ATTACK_PATCH_CHANCE = BUILDER.comment("Blister crawler attack patch chance.")
            .defineInRange("blisterCrawlerAttackPatchChance", 0.1D, 0.0D, 1.0D);
    /**
     * Attempt count, default 4; 0 is allowed by the range.
     */
    public static final ForgeConfigSpec.IntValue BLISTER_CRAWLER_DEATH_PATCH_ATTEMPTS = BUILDER.comment("Blister crawler death patch attempts.")
            .defineInRange("blisterCrawlerDeathPatchAttempts", 4, 0, Integer.MAX_VALUE);
    /**
     * Probability in 0 to 1, default 0.1, kept apart from the attack-patch chance two lines up.
     */
    public static final ForgeConfigSpec.DoubleValue BLISTER_CRAWLER_PASSIVE_PATCH_CHANCE = BUILDER.comment("Blister crawler passive patch chance.")
            .defineInRange("blisterCrawlerPassivePatchChance", 0.1D, 0.0D, 1.0D);
    /**
     * Probability in 0 to 1, default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue BLISTER_CRAWLER_SPAWN_CHANCE = BUILDER.comment("Blister crawler spawn chance.")
            .defineInRange("blisterCrawlerSpawnChance", 0.1D, 0.0D, 1.0D);
    /**
     * Storm variant, default 0.1, range 0 to 1.
     */
    public static final ForgeConfigSpec.DoubleValue BLISTER_CRAWLER_STORM_SPAWN_CHANCE = BUILDER.comment("Blister crawler storm spawn chance.")
            .defineInRange("blisterCrawlerStormSpawnChance", 0.1D, 0.0D, 1.0D);
    /**
     * Debug switch, default false.
     */
    public static final ForgeConfigSpec.BooleanValue BLOATER_CUSTOM_MODEL_DEBUG_LOGS = BUILDER.comment("Bloater custom model debug logs.").define("bloaterCustomModelDebugLogs", false);
    /**
     * Boolean gate, default true.
     */
    public static final ForgeConfigSpec.BooleanValue DAY100_ALLOW_AQUATIC_THREATS = BUILDER.comment("Day100 allow aquatic threats.").define("day100AllowAquaticThreats", true);
    /**
     * Boolean gate, default true.
     */
    public static final ForgeConfigSpec.BooleanValue DAY100_ALLOW_DEVOURER = BUILDER.comment("Day100 allow devourer.").define("day100AllowDevourer", true);
    /**
     * Double, default 8.5, no upper limit; the cap key devourerMaxDamage (default 20.0) is a
     * separate entry.
     */
    public static final ForgeConfigSpec.DoubleValue DEVOURER_BASE_DAMAGE = BUILDER.comment("Devourer base damage.")
            .defineInRange("devourerBaseDamage", 8.5D, 0.0D, Double.MAX_VALUE);
    /**
     * Default 100.0 health; devourerHealthPerDay and devourerMaxHealth are separate keys, and the
     * spec accepts a base above the max.
     */
    public static final ForgeConfigSpec.DoubleValue DEVOURER_BASE_HEALTH = BUILDER.comment("For example, with base 100, 2 per day, day 30 and max 300, health is 160, or 192 under a blood moon; with max 150 it becomes 150, then 180.")
            .defineInRange("devourerBaseHealth", 100.0D, 0.0D, Double.MAX_VALUE);
    /**
     * Probability in 0 to 1, default 0.05; devourerMaxSpawnChance defaults to 0.3 and is not
     * checked against it.
     */
    public static final ForgeConfigSpec.DoubleValue DEVOURER_BASE_SPAWN_CHANCE = BUILDER.comment("For example, with min day 10, base 0.05, per-day 0.01, max 0.3 and day 20, the chance is 0.05 + 10 × 0.01 = 0.15.")
            .defineInRange("devourerBaseSpawnChance", 0.05D, 0.0D, 1.0D);
    /**
     * Multiplier default 1.5, bounded only below at 0.
     */
    public static final ForgeConfigSpec.DoubleValue DEVOURER_BLOOD_MOON_SPAWN_MULTIPLIER = BUILDER.comment("Devourer blood moon spawn multiplier.")
            .defineInRange("devourerBloodMoonSpawnMultiplier", 1.5D, 0.0D, Double.MAX_VALUE);
    /**
     * Default 200 ticks, which is 10 seconds at 20 ticks per second; 0 is inside the range.
     */
    public static final ForgeConfigSpec.IntValue DEVOURER_CHECK_INTERVAL_TICKS = BUILDER.comment("For example, an interval of 200 at tick 1000 means the next periodic pass comes no sooner than tick 1200.")
            .defineInRange("devourerCheckIntervalTicks", 200, 0, Integer.MAX_VALUE);
    /**
     * Per-day increment default 0.1, any non-negative double.
     */
    public static final ForgeConfigSpec.DoubleValue DEVOURER_DAMAGE_PER_DAY = BUILDER.comment("Devourer damage per day.")
            .defineInRange("devourerDamagePerDay", 0.1D, 0.0D, Double.MAX_VALUE);
    /**
     * Debug switch, default false.
     */
    public static final ForgeConfigSpec.BooleanValue DEVOURER_DEBUG_LOGS = BUILDER.comment("Devourer debug logs.").define("devourerDebugLogs", false);
    /**
     * Per-day increment default 2.0 with no upper bound.
     */
    public static final ForgeConfigSpec.DoubleValue DEVOURER_HEALTH_PER_DAY = BUILDER.comment("For example, with base 100, 2 per day, day 30 and max 300, health is 160, or 192 under a blood moon; with max 150 it becomes 150, then 180.")
            .defineInRange("devourerHealthPerDay", 2.0D, 0.0D, Double.MAX_VALUE);
    /**
     * Default 0.82; the range has no cap at 1, so values above 1 are accepted.
     */
    public static final ForgeConfigSpec.DoubleValue DEVOURER_KNOCKBACK_RESISTANCE = BUILDER.comment("Devourer knockback resistance.")
            .defineInRange("devourerKnockbackResistance", 0.82D, 0.0D, Double.MAX_VALUE);
    /**
     * Default 20.0, with no link to devourerBaseDamage enforced here.
     */
    public static final ForgeConfigSpec.DoubleValue DEVOURER_MAX_DAMAGE = BUILDER.comment("Devourer max damage.")
            .defineInRange("devourerMaxDamage", 20.0D, 0.0D, Double.MAX_VALUE);
    /**
     * Default 300.0, three times the base default of 100.0.
     */
    public static final ForgeConfigSpec.DoubleValue DEVOURER_MAX_HEALTH = BUILDER.comment("For example, with base 100, 2 per day, day 30 and max 300, health is 160, or 192 under a blood moon; with max 150 it becomes 150, then 180.")
            .defineInRange("devourerMaxHealth", 300.0D, 0.0D, Double.MAX_VALUE);
    /**
     * Probability cap, default 0.3, range 0 to 1.
     */
    public static final ForgeConfigSpec.DoubleValue DEVOURER_MAX_SPAWN_CHANCE = BUILDER.comment("For example, with min day 10, base 0.05, per-day 0.01, max 0.3 and day 20, the chance is 0.05 + 10 × 0.01 = 0.15.")
            .defineInRange("devourerMaxSpawnChance", 0.3D, 0.0D, 1.0D);
    /**
     * Day threshold, default 40, any non-negative int.
     */
    public static final ForgeConfigSpec.IntValue DEVOURER_MIN_DAY = BUILDER.comment("For example, with min day 10, base 0.05, per-day 0.01, max 0.3 and day 20, the chance is 0.05 + 10 × 0.01 = 0.15.")
            .defineInRange("devourerMinDay", 40, 0, Integer.MAX_VALUE);
    /**
     * Speed value, default 0.185, any non-negative double.
     */
    public static final ForgeConfigSpec.DoubleValue DEVOURER_MOVEMENT_SPEED = BUILDER.comment("Devourer movement speed.")
            .defineInRange("devourerMovementSpeed", 0.185D, 0.0D, Double.MAX_VALUE);
    /**
     * Default 600 ticks, which is 30 seconds.
     */
    public static final ForgeConfigSpec.IntValue DEVOURER_PLAYER_COOLDOWN_TICKS = BUILDER.comment("Devourer player cooldown ticks.")
            .defineInRange("devourerPlayerCooldownTicks", 600, 0, Integer.MAX_VALUE);
    /**
     * Default 200 ticks, which is 10 seconds.
     */
    public static final ForgeConfigSpec.IntValue DEVOURER_ROAR_POSE_TICKS = BUILDER.comment("Devourer roar pose ticks.")
            .defineInRange("devourerRoarPoseTicks", 200, 0, Integer.MAX_VALUE);
    /**
     * Default 200 ticks, the same as the roar pose.
     */
    public static final ForgeConfigSpec.IntValue DEVOURER_SLAM_POSE_TICKS = BUILDER.comment("Devourer slam pose ticks.")
            .defineInRange("devourerSlamPoseTicks", 200, 0, Integer.MAX_VALUE);
    /**
     * Per-day increment, bounded to 0 to 1, default 0.01.
     */
    public static final ForgeConfigSpec.DoubleValue DEVOURER_SPAWN_CHANCE_PER_DAY = BUILDER.comment("For example, with min day 10, base 0.05, per-day 0.01, max 0.3 and day 20, the chance is 0.05 + 10 × 0.01 = 0.15.")
            .defineInRange("devourerSpawnChancePerDay", 0.01D, 0.0D, 1.0D);
    /**
     * Debug switch, default false.
     */
    public static final ForgeConfigSpec.BooleanValue DROWNED_CUSTOM_MODEL_DEBUG_LOGS = BUILDER.comment("Drowned custom model debug logs.").define("drownedCustomModelDebugLogs", false);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_ADVANCED_AQUATIC_INFECTED = BUILDER.comment("Enable advanced aquatic infected.").define("enableAdvancedAquaticInfected", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_CUSTOM_ADVANCED_AQUATIC_ENTITY = BUILDER.comment("Enable custom advanced aquatic entity.").define("enableCustomAdvancedAquaticEntity", true);
    /**
     * Boolean, default true; the matching fallback key useVanillaBloaterFallback lives further
     * down in this section.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_CUSTOM_BLOATER_ENTITY = BUILDER.comment("Enable custom bloater entity.").define("enableCustomBloaterEntity", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_CUSTOM_DROWNED_ENTITY = BUILDER.comment("Enable custom drowned entity.").define("enableCustomDrownedEntity", true);
    /**
     * Boolean, default true, paired by name with useVanillaFungalHeadFallback below.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_CUSTOM_FUNGAL_HEAD_ENTITY = BUILDER.comment("Enable custom fungal head entity.").define("enableCustomFungalHeadEntity", true);
    /**
     * Boolean, default true, paired by name with useVanillaScreamerFallback below.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_CUSTOM_SCREAMER_ENTITY = BUILDER.comment("Enable custom screamer entity.").define("enableCustomScreamerEntity", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_CUSTOM_SPORE_CARRIER_ENTITY = BUILDER.comment("Enable custom spore carrier entity.").define("enableCustomSporeCarrierEntity", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_CUSTOM_STRONG_ARMED_ENTITY = BUILDER.comment("Enable custom strong armed entity.").define("enableCustomStrongArmedEntity", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_CUSTOM_TANK_ENTITY = BUILDER.comment("Enable custom tank entity.").define("enableCustomTankEntity", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_CUSTOM_WINGED_SCREAMER_ENTITY = BUILDER.comment("Enable custom winged screamer entity.").define("enableCustomWingedScreamerEntity", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_DEVOURER_CUSTOM_ANIMATIONS = BUILDER.comment("Enable devourer custom animations.").define("enableDevourerCustomAnimations", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_DEVOURER_CUSTOM_SOUNDS = BUILDER.comment("Enable devourer custom sounds.").define("enableDevourerCustomSounds", true);
    /**
     * Boolean, default true; enableDevourerSpawns is a separate key, so each can be turned off
     * independently.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_DEVOURER_ENTITY = BUILDER.comment("Enable devourer entity.").define("enableDevourerEntity", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_DEVOURER_SPAWNS = BUILDER.comment("Enable devourer spawns.").define("enableDevourerSpawns", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_DEVOURER_SPAWN_PARTICLES = BUILDER.comment("Enable devourer spawn particles.").define("enableDevourerSpawnParticles", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_DROWNED_AQUATIC_SPAWNS = BUILDER.comment("Enable drowned aquatic spawns.").define("enableDrownedAquaticSpawns", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_EXTRA_WALK_ANIMATIONS = BUILDER.comment("Enable extra walk animations.").define("enableExtraWalkAnimations", true);
    /**
     * Boolean, default true; its tuning keys share the harpyAirlift prefix below.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_HARPY_AIRLIFT_ASSAULT = BUILDER.comment("Enable harpy airlift assault.").define("enableHarpyAirliftAssault", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_INFECTED_DROWNED = BUILDER.comment("Enable infected drowned.").define("enableInfectedDrowned", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_LAVA_INFECTED_NETHER_SPAWNS = BUILDER.comment("Enable lava infected nether spawns.").define("enableLavaInfectedNetherSpawns", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_NETHER_BIOME_SPAWN_PROFILES = BUILDER.comment("Enable nether biome spawn profiles.").define("enableNetherBiomeSpawnProfiles", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_NETHER_BLISTER_CRAWLERS = BUILDER.comment("Enable nether blister crawlers.").define("enableNetherBlisterCrawlers", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_NETHER_FISSURE_WARDEN = BUILDER.comment("Enable nether fissure warden.").define("enableNetherFissureWarden", true);
    /**
     * Boolean, default true; its check interval is in this section, but its near-player cap is
     * under world.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_NETHER_HOSTILE_LINEAGE = BUILDER.comment("Enable nether hostile lineage.").define("enableNetherHostileLineage", true);
    /**
     * Boolean, default true; enablePatientZeroSpawns on the next line is separate.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_PATIENT_ZERO = BUILDER.comment("Enable patient zero.").define("enablePatientZero", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_PATIENT_ZERO_SPAWNS = BUILDER.comment("Enable patient zero spawns.").define("enablePatientZeroSpawns", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_TRACKER_SUPER_HORDE = BUILDER.comment("Enable tracker super horde.").define("enableTrackerSuperHorde", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_VARIANT_SOUNDS = BUILDER.comment("Enable variant sounds.").define("enableVariantSounds", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_ZOMBIE_PIRANHA = BUILDER.comment("Enable zombie piranha.").define("enableZombiePiranha", true);
    /**
     * Debug switch, default false.
     */
    public static final ForgeConfigSpec.BooleanValue FUNGAL_HEAD_CUSTOM_MODEL_DEBUG_LOGS = BUILDER.comment("Fungal head custom model debug logs.").define("fungalHeadCustomModelDebugLogs", false);
    /**
     * Default 600 ticks, or 30 seconds.
     */
    public static final ForgeConfigSpec.IntValue HARPY_AIRLIFT_COOLDOWN_TICKS = BUILDER.comment("Harpy airlift cooldown ticks.")
            .defineInRange("harpyAirliftCooldownTicks", 600, 0, Integer.MAX_VALUE);
    /**
     * Debug switch, default false.
     */
    public static final ForgeConfigSpec.BooleanValue HARPY_AIRLIFT_DEBUG_LOGS = BUILDER.comment("Harpy airlift debug logs.").define("harpyAirliftDebugLogs", false);
    /**
     * Height in blocks, default 5, as an int.
     */
    public static final ForgeConfigSpec.IntValue HARPY_AIRLIFT_DROP_HEIGHT = BUILDER.comment("Harpy airlift drop height.")
            .defineInRange("harpyAirliftDropHeight", 5, 0, Integer.MAX_VALUE);
    /**
     * Default 1 per player; the range admits 0.
     */
    public static final ForgeConfigSpec.IntValue HARPY_AIRLIFT_MAX_ACTIVE_PER_PLAYER = BUILDER.comment("A configured maximum of 0 or less makes the count return Integer.MAX_VALUE, so no airlift can start.")
            .defineInRange("harpyAirliftMaxActivePerPlayer", 1, 0, Integer.MAX_VALUE);
    /**
     * Default 200 ticks, 10 seconds.
     */
    public static final ForgeConfigSpec.IntValue HARPY_AIRLIFT_MAX_CARRY_TICKS = BUILDER.comment("Harpy airlift max carry ticks.")
            .defineInRange("harpyAirliftMaxCarryTicks", 200, 0, Integer.MAX_VALUE);
    /**
     * Day threshold, default 70.
     */
    public static final ForgeConfigSpec.IntValue HARPY_AIRLIFT_MIN_DAY = BUILDER.comment("Harpy airlift min day.")
            .defineInRange("harpyAirliftMinDay", 70, 0, Integer.MAX_VALUE);
    /**
     * Height as a double, default 48.0, with no upper limit.
     */
    public static final ForgeConfigSpec.DoubleValue HARPY_AIRLIFT_MIN_TARGET_HEIGHT_ABOVE_SEA = BUILDER.comment("Harpy airlift min target height above sea.")
            .defineInRange("harpyAirliftMinTargetHeightAboveSea", 48.0D, 0.0D, Double.MAX_VALUE);
    /**
     * Default 10.0, any non-negative double.
     */
    public static final ForgeConfigSpec.DoubleValue HARPY_AIRLIFT_MIN_TARGET_HEIGHT_DELTA = BUILDER.comment("Harpy airlift min target height delta.")
            .defineInRange("harpyAirliftMinTargetHeightDelta", 10.0D, 0.0D, Double.MAX_VALUE);
    /**
     * Default 60 ticks, 3 seconds.
     */
    public static final ForgeConfigSpec.IntValue HARPY_AIRLIFT_SCAN_INTERVAL_TICKS = BUILDER.comment("For example, an interval of 60 gives the next scan 60..79 ticks later.")
            .defineInRange("harpyAirliftScanIntervalTicks", 60, 0, Integer.MAX_VALUE);
    /**
     * Radius default 8.0, any non-negative double.
     */
    public static final ForgeConfigSpec.DoubleValue HARPY_AIRLIFT_SEARCH_RADIUS = BUILDER.comment("Harpy airlift search radius.")
            .defineInRange("harpyAirliftSearchRadius", 8.0D, 0.0D, Double.MAX_VALUE);
    /**
     * Radius default 8.0, stored separately from the search radius.
     */
    public static final ForgeConfigSpec.DoubleValue HARPY_AIRLIFT_TARGET_RADIUS = BUILDER.comment("Harpy airlift target radius.")
            .defineInRange("harpyAirliftTargetRadius", 8.0D, 0.0D, Double.MAX_VALUE);
    /**
     * Debug switch, default false.
     */
    public static final ForgeConfigSpec.BooleanValue HARPY_CUSTOM_MODEL_DEBUG_LOGS = BUILDER.comment("Harpy custom model debug logs.").define("harpyCustomModelDebugLogs", false);
    /**
     * Multiplier default 2.0, above the 1.5 most multipliers in this class default to.
     */
    public static final ForgeConfigSpec.DoubleValue INFECTED_DROWNED_BLOOD_MOON_MULTIPLIER = BUILDER.comment("Example with base 0.1 and blood moon multiplier 2: in water by day gives 0.1 x 1.85 x 0.55 x 2 = 0.2035, and day 100 raises it to about 0.275.")
            .defineInRange("infectedDrownedBloodMoonMultiplier", 2.0D, 0.0D, Double.MAX_VALUE);
    /**
     * Default 32; the minimum key defaults to 12, and the two are only range-checked on their own.
     */
    public static final ForgeConfigSpec.IntValue INFECTED_DROWNED_MAX_SPAWN_DISTANCE = BUILDER.comment("For example, min 12 and max 10 become 12..13.")
            .defineInRange("infectedDrownedMaxSpawnDistance", 32, 0, Integer.MAX_VALUE);
    /**
     * Day threshold, default 50.
     */
    public static final ForgeConfigSpec.IntValue INFECTED_DROWNED_MIN_DAY = BUILDER.comment("Infected drowned min day.")
            .defineInRange("infectedDrownedMinDay", 50, 0, Integer.MAX_VALUE);
    /**
     * Default 12, paired with infectedDrownedMaxSpawnDistance above.
     */
    public static final ForgeConfigSpec.IntValue INFECTED_DROWNED_MIN_SPAWN_DISTANCE = BUILDER.comment("Infected drowned min spawn distance.")
            .defineInRange("infectedDrownedMinSpawnDistance", 12, 0, Integer.MAX_VALUE);
    /**
     * Probability in 0 to 1, default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue INFECTED_DROWNED_SPAWN_CHANCE = BUILDER.comment("Example with base 0.1 and blood moon multiplier 2: in water by day gives 0.1 x 1.85 x 0.55 x 2 = 0.2035 …")
            .defineInRange("infectedDrownedSpawnChance", 0.1D, 0.0D, 1.0D);
    /**
     * Default 200 ticks.
     */
    public static final ForgeConfigSpec.IntValue INFECTED_DROWNED_SPAWN_CHECK_INTERVAL_TICKS = BUILDER.comment("With an interval of 200, a check at tick 1000 moves the next check to 1200.")
            .defineInRange("infectedDrownedSpawnCheckIntervalTicks", 200, 0, Integer.MAX_VALUE);
    /**
     * Default 40; lavaInfectedMinSpawnDistance defaults to 24.
     */
    public static final ForgeConfigSpec.IntValue LAVA_INFECTED_MAX_SPAWN_DISTANCE = BUILDER.comment("Example: max 40 grows the box by 58 blocks.")
            .defineInRange("lavaInfectedMaxSpawnDistance", 40, 0, Integer.MAX_VALUE);
    /**
     * Default 24.
     */
    public static final ForgeConfigSpec.IntValue LAVA_INFECTED_MIN_SPAWN_DISTANCE = BUILDER.comment("Lava infected min spawn distance.")
            .defineInRange("lavaInfectedMinSpawnDistance", 24, 0, Integer.MAX_VALUE);
    /**
     * Probability in 0 to 1, default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue LAVA_INFECTED_SPAWN_CHANCE = BUILDER.comment("Lava infected spawn chance.")
            .defineInRange("lavaInfectedSpawnChance", 0.1D, 0.0D, 1.0D);
    /**
     * Default 200 ticks.
     */
    public static final ForgeConfigSpec.IntValue LAVA_INFECTED_SPAWN_CHECK_INTERVAL_TICKS = BUILDER.comment("Example: interval 200 at tick 1000 gives the next check at tick 1200.")
            .defineInRange("lavaInfectedSpawnCheckIntervalTicks", 200, 0, Integer.MAX_VALUE);
    /**
     * Probability in 0 to 1, default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue MAGMA_BRUTE_SPAWN_CHANCE = BUILDER.comment("Magma brute spawn chance.")
            .defineInRange("magmaBruteSpawnChance", 0.1D, 0.0D, 1.0D);
    /**
     * Default cap 6, an int from 0 upward.
     */
    public static final ForgeConfigSpec.IntValue MAX_ACTIVE_DEVOURERS_NEAR_PLAYER = BUILDER.comment("Max active devourers near player.")
            .defineInRange("maxActiveDevourersNearPlayer", 6, 0, Integer.MAX_VALUE);
    /**
     * Default cap 6, separate from the near-player cap above.
     */
    public static final ForgeConfigSpec.IntValue MAX_ACTIVE_DEVOURERS_PER_LEVEL = BUILDER.comment("Max active devourers per level.")
            .defineInRange("maxActiveDevourersPerLevel", 6, 0, Integer.MAX_VALUE);
    /**
     * Default cap 6.
     */
    public static final ForgeConfigSpec.IntValue MAX_ACTIVE_PATIENT_ZERO_PER_LEVEL = BUILDER.comment("Max active patient zero per level.")
            .defineInRange("maxActivePatientZeroPerLevel", 6, 0, Integer.MAX_VALUE);
    /**
     * Default cap 6.
     */
    public static final ForgeConfigSpec.IntValue MAX_ADVANCED_AQUATIC_NEAR_PLAYER = BUILDER.comment("Max advanced aquatic near player.")
            .defineInRange("maxAdvancedAquaticNearPlayer", 6, 0, Integer.MAX_VALUE);
    /**
     * Default cap 6.
     */
    public static final ForgeConfigSpec.IntValue MAX_INFECTED_DROWNED_NEAR_PLAYER = BUILDER.comment("Max infected drowned near player.")
            .defineInRange("maxInfectedDrownedNearPlayer", 6, 0, Integer.MAX_VALUE);
    /**
     * Default cap 6.
     */
    public static final ForgeConfigSpec.IntValue MAX_ZOMBIE_PIRANHAS_NEAR_PLAYER = BUILDER.comment("Max zombie piranhas near player.")
            .defineInRange("maxZombiePiranhasNearPlayer", 6, 0, Integer.MAX_VALUE);
    /**
     * Default 600 ticks, 30 seconds.
     */
    public static final ForgeConfigSpec.IntValue NETHER_FISSURE_WARDEN_CHARGE_COOLDOWN_TICKS = BUILDER.comment("Nether fissure warden charge cooldown ticks.")
            .defineInRange("netherFissureWardenChargeCooldownTicks", 600, 0, Integer.MAX_VALUE);
    /**
     * Default 0.25, any non-negative double.
     */
    public static final ForgeConfigSpec.DoubleValue NETHER_FISSURE_WARDEN_CHARGE_DAMAGE_BONUS = BUILDER.comment("Nether fissure warden charge damage bonus.")
            .defineInRange("netherFissureWardenChargeDamageBonus", 0.25D, 0.0D, Double.MAX_VALUE);
    /**
     * Distance default 8.0.
     */
    public static final ForgeConfigSpec.DoubleValue NETHER_FISSURE_WARDEN_CHARGE_TRIGGER_DISTANCE = BUILDER.comment("Nether fissure warden charge trigger distance.")
            .defineInRange("netherFissureWardenChargeTriggerDistance", 8.0D, 0.0D, Double.MAX_VALUE);
    /**
     * Default cap 6.
     */
    public static final ForgeConfigSpec.IntValue NETHER_FISSURE_WARDEN_MAX_NEAR_PLAYER = BUILDER.comment("Nether fissure warden max near player.")
            .defineInRange("netherFissureWardenMaxNearPlayer", 6, 0, Integer.MAX_VALUE);
    /**
     * Default 200 ticks.
     */
    public static final ForgeConfigSpec.IntValue NETHER_FISSURE_WARDEN_REGEN_INTERVAL_TICKS = BUILDER.comment("Nether fissure warden regen interval ticks.")
            .defineInRange("netherFissureWardenRegenIntervalTicks", 200, 0, Integer.MAX_VALUE);
    /**
     * Probability in 0 to 1, default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue NETHER_FISSURE_WARDEN_SPAWN_CHANCE = BUILDER.comment("Nether fissure warden spawn chance.")
            .defineInRange("netherFissureWardenSpawnChance", 0.1D, 0.0D, 1.0D);
    /**
     * Storm variant, default 0.1, range 0 to 1.
     */
    public static final ForgeConfigSpec.DoubleValue NETHER_FISSURE_WARDEN_STORM_SPAWN_CHANCE = BUILDER.comment("Nether fissure warden storm spawn chance.")
            .defineInRange("netherFissureWardenStormSpawnChance", 0.1D, 0.0D, 1.0D);
    /**
     * Default 200 ticks; 0 is within the range.
     */
    public static final ForgeConfigSpec.IntValue NETHER_HOSTILE_LINEAGE_CHECK_INTERVAL_TICKS = BUILDER.comment("An interval of 0 makes every END tick run a pass.")
            .defineInRange("netherHostileLineageCheckIntervalTicks", 200, 0, Integer.MAX_VALUE);
    /**
     * Probability in 0 to 1, default 0.1; the blood moon chance is a separate key.
     */
    public static final ForgeConfigSpec.DoubleValue PATIENT_ZERO_BASE_CHANCE = BUILDER.comment("Patient zero base chance.")
            .defineInRange("patientZeroBaseChance", 0.1D, 0.0D, 1.0D);
    /**
     * Default 400.0, with patientZeroHealthPerDay at 20.0 and patientZeroMaxHealth at 900.0 as
     * separate entries.
     */
    public static final ForgeConfigSpec.DoubleValue PATIENT_ZERO_BASE_HEALTH = BUILDER.comment("Example with base 400, 20 per day, minimum day 10, max 450 and multiplier 1.5 …")
            .defineInRange("patientZeroBaseHealth", 400.0D, 0.0D, Double.MAX_VALUE);
    /**
     * Probability in 0 to 1, default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue PATIENT_ZERO_BLOOD_MOON_CHANCE = BUILDER.comment("Patient zero blood moon chance.")
            .defineInRange("patientZeroBloodMoonChance", 0.1D, 0.0D, 1.0D);
    /**
     * Multiplier default 1.5, no upper bound.
     */
    public static final ForgeConfigSpec.DoubleValue PATIENT_ZERO_BLOOD_MOON_HEALTH_MULTIPLIER = BUILDER.comment("Example with base 400, 20 per day, minimum day 10, max 450 and multiplier 1.5 …")
            .defineInRange("patientZeroBloodMoonHealthMultiplier", 1.5D, 0.0D, Double.MAX_VALUE);
    /**
     * Default 600 ticks.
     */
    public static final ForgeConfigSpec.IntValue PATIENT_ZERO_CALL_COOLDOWN_TICKS = BUILDER.comment("Patient zero call cooldown ticks.")
            .defineInRange("patientZeroCallCooldownTicks", 600, 0, Integer.MAX_VALUE);
    /**
     * Default 200 ticks, 10 seconds.
     */
    public static final ForgeConfigSpec.IntValue PATIENT_ZERO_CHECK_INTERVAL_TICKS = BUILDER.comment("For example, an interval of 200 checked at tick 1000 next runs at tick 1200.")
            .defineInRange("patientZeroCheckIntervalTicks", 200, 0, Integer.MAX_VALUE);
    /**
     * Counted in nights rather than ticks; default 3.
     */
    public static final ForgeConfigSpec.IntValue PATIENT_ZERO_COOLDOWN_NIGHTS = BUILDER.comment("Patient zero cooldown nights.")
            .defineInRange("patientZeroCooldownNights", 3, 0, Integer.MAX_VALUE);
    /**
     * Damage default 12.0.
     */
    public static final ForgeConfigSpec.DoubleValue PATIENT_ZERO_DAMAGE = BUILDER.comment("Patient zero damage.")
            .defineInRange("patientZeroDamage", 12.0D, 0.0D, Double.MAX_VALUE);
    /**
     * Debug switch, default false.
     */
    public static final ForgeConfigSpec.BooleanValue PATIENT_ZERO_DEBUG_LOGS = BUILDER.comment("Patient zero debug logs.").define("patientZeroDebugLogs", false);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue PATIENT_ZERO_ENABLE_BOSS_BAR = BUILDER.comment("Patient zero enable boss bar.").define("patientZeroEnableBossBar", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue PATIENT_ZERO_ENABLE_CONTAMINATION = BUILDER.comment("Patient zero enable contamination.").define("patientZeroEnableContamination", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue PATIENT_ZERO_ENABLE_MESSAGES = BUILDER.comment("Patient zero enable messages.").define("patientZeroEnableMessages", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue PATIENT_ZERO_ENABLE_SOUNDS = BUILDER.comment("Patient zero enable sounds.").define("patientZeroEnableSounds", true);
    /**
     * Per-day increment default 20.0.
     */
    public static final ForgeConfigSpec.DoubleValue PATIENT_ZERO_HEALTH_PER_DAY = BUILDER.comment("Example with base 400, 20 per day, minimum day 10, max 450 and multiplier 1.5: day 15 gives 400 + 5 * 20 = 500, capped to 450, then 675.")
            .defineInRange("patientZeroHealthPerDay", 20.0D, 0.0D, Double.MAX_VALUE);
    /**
     * Default 0.88; like the devourer's value, the range does not stop at 1.
     */
    public static final ForgeConfigSpec.DoubleValue PATIENT_ZERO_KNOCKBACK_RESISTANCE = BUILDER.comment("Patient zero knockback resistance.")
            .defineInRange("patientZeroKnockbackResistance", 0.88D, 0.0D, Double.MAX_VALUE);
    /**
     * Default 900.0, more than twice the 400.0 base default.
     */
    public static final ForgeConfigSpec.DoubleValue PATIENT_ZERO_MAX_HEALTH = BUILDER.comment("Example with base 400, 20 per day, minimum day 10, max 450 and multiplier 1.5: day 15 gives 400 + 5 * 20 = 500, capped to 450, then 675.")
            .defineInRange("patientZeroMaxHealth", 900.0D, 0.0D, Double.MAX_VALUE);
    /**
     * Day threshold, default 30.
     */
    public static final ForgeConfigSpec.IntValue PATIENT_ZERO_MIN_DAY = BUILDER.comment("Example with base 400, 20 per day, minimum day 10, max 450 and multiplier 1.5 …")
            .defineInRange("patientZeroMinDay", 30, 0, Integer.MAX_VALUE);
    /**
     * Default 600 ticks.
     */
    public static final ForgeConfigSpec.IntValue PATIENT_ZERO_PULSE_COOLDOWN_TICKS = BUILDER.comment("Patient zero pulse cooldown ticks.")
            .defineInRange("patientZeroPulseCooldownTicks", 600, 0, Integer.MAX_VALUE);
    /**
     * Default 600 ticks.
     */
    public static final ForgeConfigSpec.IntValue PATIENT_ZERO_REINFORCEMENT_COOLDOWN_TICKS = BUILDER.comment("Patient zero reinforcement cooldown ticks.")
            .defineInRange("patientZeroReinforcementCooldownTicks", 600, 0, Integer.MAX_VALUE);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue PATIENT_ZERO_REQUIRES_BLOOD_MOON = BUILDER.comment("Patient zero requires blood moon.").define("patientZeroRequiresBloodMoon", true);
    /**
     * Speed default 0.215, slightly above the devourer's 0.185 default.
     */
    public static final ForgeConfigSpec.DoubleValue PATIENT_ZERO_SPEED = BUILDER.comment("Patient zero speed.")
            .defineInRange("patientZeroSpeed", 0.215D, 0.0D, Double.MAX_VALUE);
    /**
     * Count default 5.
     */
    public static final ForgeConfigSpec.IntValue PATIENT_ZERO_TOTAL_OUTBREAK_MINIONS_MAX = BUILDER.comment("Patient zero total outbreak minions max.")
            .defineInRange("patientZeroTotalOutbreakMinionsMax", 5, 0, Integer.MAX_VALUE);
    /**
     * Debug switch, default false.
     */
    public static final ForgeConfigSpec.BooleanValue SCREAMER_CUSTOM_MODEL_DEBUG_LOGS = BUILDER.comment("Screamer custom model debug logs.").define("screamerCustomModelDebugLogs", false);
    /**
     * Default 600 ticks.
     */
    public static final ForgeConfigSpec.IntValue SPORE_CARRIER_CLOUD_COOLDOWN_TICKS = BUILDER.comment("Spore carrier cloud cooldown ticks.")
            .defineInRange("sporeCarrierCloudCooldownTicks", 600, 0, Integer.MAX_VALUE);
    /**
     * Default 200 ticks, 10 seconds.
     */
    public static final ForgeConfigSpec.IntValue SPORE_CARRIER_CLOUD_DURATION_TICKS = BUILDER.comment("Spore carrier cloud duration ticks.")
            .defineInRange("sporeCarrierCloudDurationTicks", 200, 0, Integer.MAX_VALUE);
    /**
     * Radius default 8.0.
     */
    public static final ForgeConfigSpec.DoubleValue SPORE_CARRIER_CLOUD_RADIUS = BUILDER.comment("Spore carrier cloud radius.")
            .defineInRange("sporeCarrierCloudRadius", 8.0D, 0.0D, Double.MAX_VALUE);
    /**
     * Debug switch, default false.
     */
    public static final ForgeConfigSpec.BooleanValue SPORE_CARRIER_CUSTOM_MODEL_DEBUG_LOGS = BUILDER.comment("Spore carrier custom model debug logs.").define("sporeCarrierCustomModelDebugLogs", false);
    /**
     * Probability in 0 to 1, default 0.25.
     */
    public static final ForgeConfigSpec.DoubleValue SPORE_WHELP_DEATH_REINFORCEMENT_CHANCE = BUILDER.comment("With a chance of 0.25, any roll above 0.25 stops here.")
            .defineInRange("sporeWhelpDeathReinforcementChance", 0.25D, 0.0D, 1.0D);
    /**
     * Debug switch, default false.
     */
    public static final ForgeConfigSpec.BooleanValue STRONG_ARMED_CUSTOM_MODEL_DEBUG_LOGS = BUILDER.comment("Strong armed custom model debug logs.").define("strongArmedCustomModelDebugLogs", false);
    /**
     * Debug switch, default false.
     */
    public static final ForgeConfigSpec.BooleanValue TANK_CUSTOM_MODEL_DEBUG_LOGS = BUILDER.comment("Tank custom model debug logs.").define("tankCustomModelDebugLogs", false);
    /**
     * Default 6; trackerSuperHordeMaxSize defaults to 24, and the spec does not compare them.
     */
    public static final ForgeConfigSpec.IntValue TRACKER_SUPER_HORDE_BASE_SIZE = BUILDER.comment("Example: base 6, minimum day 10, day 35 and 2 per 10 days give 25 / 10 = 2 steps, so 6 + 4 = 10, then capped at the max.")
            .defineInRange("trackerSuperHordeBaseSize", 6, 0, Integer.MAX_VALUE);
    /**
     * Default 600 ticks.
     */
    public static final ForgeConfigSpec.IntValue TRACKER_SUPER_HORDE_COOLDOWN_TICKS = BUILDER.comment("Tracker super horde cooldown ticks.")
            .defineInRange("trackerSuperHordeCooldownTicks", 600, 0, Integer.MAX_VALUE);
    /**
     * Debug switch, default false.
     */
    public static final ForgeConfigSpec.BooleanValue TRACKER_SUPER_HORDE_DEBUG_LOGS = BUILDER.comment("Tracker super horde debug logs.").define("trackerSuperHordeDebugLogs", false);
    /**
     * Default 48; the minimum key defaults to 32.
     */
    public static final ForgeConfigSpec.IntValue TRACKER_SUPER_HORDE_MAX_DISTANCE = BUILDER.comment("Tracker super horde max distance.")
            .defineInRange("trackerSuperHordeMaxDistance", 48, 0, Integer.MAX_VALUE);
    /**
     * Default 24, four times the base size default.
     */
    public static final ForgeConfigSpec.IntValue TRACKER_SUPER_HORDE_MAX_SIZE = BUILDER.comment("Tracker super horde max size.")
            .defineInRange("trackerSuperHordeMaxSize", 24, 0, Integer.MAX_VALUE);
    /**
     * Day threshold, default 10.
     */
    public static final ForgeConfigSpec.IntValue TRACKER_SUPER_HORDE_MIN_DAY = BUILDER.comment("Example: base 6, minimum day 10, day 35 and 2 per 10 days give 25 / 10 = 2 steps, so 6 + 4 = 10, then capped at the max.")
            .defineInRange("trackerSuperHordeMinDay", 10, 0, Integer.MAX_VALUE);
    /**
     * Default 32.
     */
    public static final ForgeConfigSpec.IntValue TRACKER_SUPER_HORDE_MIN_DISTANCE = BUILDER.comment("Tracker super horde min distance.")
            .defineInRange("trackerSuperHordeMinDistance", 32, 0, Integer.MAX_VALUE);
    /**
     * Default cap 5.
     */
    public static final ForgeConfigSpec.IntValue TRACKER_SUPER_HORDE_NEARBY_CAP = BUILDER.comment("Tracker super horde nearby cap.")
            .defineInRange("trackerSuperHordeNearbyCap", 5, 0, Integer.MAX_VALUE);
    /**
     * Default 2; the "10" in the key name is part of the key and is not read by the spec.
     */
    public static final ForgeConfigSpec.IntValue TRACKER_SUPER_HORDE_SIZE_PER_10_DAYS = BUILDER.comment("Example: base 6, minimum day 10, day 35 and 2 per 10 days give 25 / 10 = 2 steps, so 6 + 4 = 10, then capped at the max.")
            .defineInRange("trackerSuperHordeSizePer10Days", 2, 0, Integer.MAX_VALUE);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue USE_VANILLA_BLOATER_FALLBACK = BUILDER.comment("Use vanilla bloater fallback.").define("useVanillaBloaterFallback", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue USE_VANILLA_FUNGAL_HEAD_FALLBACK = BUILDER.comment("Use vanilla fungal head fallback.").define("useVanillaFungalHeadFallback", true);
    /**
     * Boolean, default true; the harpy's enable key is under world, not here.
     */
    public static final ForgeConfigSpec.BooleanValue USE_VANILLA_HARPY_FALLBACK = BUILDER.comment("Use vanilla harpy fallback.").define("useVanillaHarpyFallback", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue USE_VANILLA_SCREAMER_FALLBACK = BUILDER.comment("Use vanilla screamer fallback.").define("useVanillaScreamerFallback", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue USE_VANILLA_SPORE_CARRIER_FALLBACK = BUILDER.comment("Use vanilla spore carrier fallback.").define("useVanillaSporeCarrierFallback", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue USE_VANILLA_STRONG_ARMED_FALLBACK = BUILDER.comment("Use vanilla strong armed fallback.").define("useVanillaStrongArmedFallback", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue USE_VANILLA_TANK_FALLBACK = BUILDER.comment("Use vanilla tank fallback.").define("useVanillaTankFallback", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue USE_VANILLA_WINGED_SCREAMER_FALLBACK = BUILDER.comment("Use vanilla winged screamer fallback.").define("useVanillaWingedScreamerFallback", true);
    /**
     * Debug switch, default false.
     */
    public static final ForgeConfigSpec.BooleanValue WINGED_SCREAMER_CUSTOM_MODEL_DEBUG_LOGS = BUILDER.comment("Winged screamer custom model debug logs.").define("wingedScreamerCustomModelDebugLogs", false);
    /**
     * Day threshold, default 35.
     */
    public static final ForgeConfigSpec.IntValue ZOMBIE_PIRANHA_MIN_DAY = BUILDER.comment("Zombie piranha min day.")
            .defineInRange("zombiePiranhaMinDay", 35, 0, Integer.MAX_VALUE);
    /**
     * Share in 0 to 1, default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue ZOMBIE_PIRANHA_SPAWN_SHARE = BUILDER.comment("Zombie piranha spawn share.")
            .defineInRange("zombiePiranhaSpawnShare", 0.1D, 0.0D, 1.0D);
    static {
        // Closes entities; without this pop, the next push would nest as entities.client_visuals.
        BUILDER.pop();
    }

    static {
        // Opens client_visuals, even though this spec is the common one; the keys sit in the same
        // file as the rest.
        BUILDER.push("client_visuals");
    }
    /**
     * Default 100 ticks, 5 seconds.
     */
    public static final ForgeConfigSpec.IntValue AMBIENT_DECAY_PARTICLE_INTERVAL_TICKS = BUILDER.comment("Floored at 80 ticks: a 100-tick setting with a 0.5 multiplier rounds to 50 and becomes 80.")
            .defineInRange("ambientDecayParticleIntervalTicks", 100, 0, Integer.MAX_VALUE);
    /**
     * Default 6 per burst.
     */
    public static final ForgeConfigSpec.IntValue AMBIENT_DECAY_PARTICLE_MAX_PER_BURST = BUILDER.comment("Ambient decay particle max per burst.")
            .defineInRange("ambientDecayParticleMaxPerBurst", 6, 0, Integer.MAX_VALUE);
    /**
     * Intensity default 0.5, not capped at 1 by the range.
     */
    public static final ForgeConfigSpec.DoubleValue BLOOD_MOON_OVERLAY_INTENSITY = BUILDER.comment("Blood moon overlay intensity.")
            .defineInRange("bloodMoonOverlayIntensity", 0.5D, 0.0D, Double.MAX_VALUE);
    /**
     * Intensity default 0.5.
     */
    public static final ForgeConfigSpec.DoubleValue BLOOD_MOON_RED_MOON_INTENSITY = BUILDER.comment("Blood moon red moon intensity.")
            .defineInRange("bloodMoonRedMoonIntensity", 0.5D, 0.0D, Double.MAX_VALUE);
    /**
     * Intensity default 0.5.
     */
    public static final ForgeConfigSpec.DoubleValue BLOOD_MOON_WATER_TINT_INTENSITY = BUILDER.comment("Blood moon water tint intensity.")
            .defineInRange("bloodMoonWaterTintIntensity", 0.5D, 0.0D, Double.MAX_VALUE);
    /**
     * Day threshold, default 10.
     */
    public static final ForgeConfigSpec.IntValue CAVE_DECAY_MIN_DAY = BUILDER.comment("Cave decay min day.")
            .defineInRange("caveDecayMinDay", 10, 0, Integer.MAX_VALUE);
    /**
     * Intensity default 0.5.
     */
    public static final ForgeConfigSpec.DoubleValue CAVE_DECAY_TINT_INTENSITY = BUILDER.comment("Cave decay tint intensity.")
            .defineInRange("caveDecayTintIntensity", 0.5D, 0.0D, Double.MAX_VALUE);
    /**
     * Default 200 ticks.
     */
    public static final ForgeConfigSpec.IntValue CAVE_DUST_PARTICLE_INTERVAL_TICKS = BUILDER.comment("Cave dust and water intervals are floored at 160 ticks, twice the ambient floor.")
            .defineInRange("caveDustParticleIntervalTicks", 200, 0, Integer.MAX_VALUE);
    /**
     * Multiplier default 1.5.
     */
    public static final ForgeConfigSpec.DoubleValue CONTAMINATED_DAY_DECAY_FOG_MULTIPLIER = BUILDER.comment("Contaminated day decay fog multiplier.")
            .defineInRange("contaminatedDayDecayFogMultiplier", 1.5D, 0.0D, Double.MAX_VALUE);
    /**
     * Default 1.0, any non-negative double.
     */
    public static final ForgeConfigSpec.DoubleValue DAY_NIGHT_PROFILE_FOG_COLOR_BOOST = BUILDER.comment("Day night profile fog color boost.")
            .defineInRange("dayNightProfileFogColorBoost", 1.0D, 0.0D, Double.MAX_VALUE);
    /**
     * Day threshold, default 10.
     */
    public static final ForgeConfigSpec.IntValue DAY_NIGHT_PROFILE_MIN_DAY = BUILDER.comment("Day night profile min day.")
            .defineInRange("dayNightProfileMinDay", 10, 0, Integer.MAX_VALUE);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue DAY_NIGHT_PROFILE_SURFACE_ONLY = BUILDER.comment("Day night profile surface only.").define("dayNightProfileSurfaceOnly", true);
    /**
     * Intensity default 0.5.
     */
    public static final ForgeConfigSpec.DoubleValue DAY_SICK_PROFILE_INTENSITY = BUILDER.comment("Day sick profile intensity.")
            .defineInRange("daySickProfileIntensity", 0.5D, 0.0D, Double.MAX_VALUE);
    /**
     * Default 200 ticks, 10 seconds; 0 is allowed.
     */
    public static final ForgeConfigSpec.IntValue DECADE_PULSE_DURATION_TICKS = BUILDER.comment("A duration of 0 already leaves remainingTicks at or below 0, so nothing is drawn.")
            .defineInRange("decadePulseDurationTicks", 200, 0, Integer.MAX_VALUE);
    /**
     * Intensity default 0.5.
     */
    public static final ForgeConfigSpec.DoubleValue DECADE_PULSE_INTENSITY = BUILDER.comment("Decade pulse intensity.")
            .defineInRange("decadePulseIntensity", 0.5D, 0.0D, Double.MAX_VALUE);
    /**
     * Multiplier default 1.5.
     */
    public static final ForgeConfigSpec.DoubleValue DECAY_FOG_BLOOD_MOON_MULTIPLIER = BUILDER.comment("Decay fog blood moon multiplier.")
            .defineInRange("decayFogBloodMoonMultiplier", 1.5D, 0.0D, Double.MAX_VALUE);
    /**
     * One of four fixed-day intensities (25, 50, 75, 90) in the key names; each defaults to 0.5
     * and is stored separately.
     */
    public static final ForgeConfigSpec.DoubleValue DECAY_FOG_DAY25_INTENSITY = BUILDER.comment("Decay fog day25 intensity.")
            .defineInRange("decayFogDay25Intensity", 0.5D, 0.0D, Double.MAX_VALUE);
    /**
     * Default 0.5, as with the day-25 key.
     */
    public static final ForgeConfigSpec.DoubleValue DECAY_FOG_DAY50_INTENSITY = BUILDER.comment("Decay fog day50 intensity.")
            .defineInRange("decayFogDay50Intensity", 0.5D, 0.0D, Double.MAX_VALUE);
    /**
     * Default 0.5.
     */
    public static final ForgeConfigSpec.DoubleValue DECAY_FOG_DAY75_INTENSITY = BUILDER.comment("Decay fog day75 intensity.")
            .defineInRange("decayFogDay75Intensity", 0.5D, 0.0D, Double.MAX_VALUE);
    /**
     * Default 0.5.
     */
    public static final ForgeConfigSpec.DoubleValue DECAY_FOG_DAY90_INTENSITY = BUILDER.comment("Decay fog day90 intensity.")
            .defineInRange("decayFogDay90Intensity", 0.5D, 0.0D, Double.MAX_VALUE);
    /**
     * Multiplier default 1.5.
     */
    public static final ForgeConfigSpec.DoubleValue DECAY_FOG_HORDE_LEVEL_MULTIPLIER = BUILDER.comment("Decay fog horde level multiplier.")
            .defineInRange("decayFogHordeLevelMultiplier", 1.5D, 0.0D, Double.MAX_VALUE);
    /**
     * Multiplier default 1.5.
     */
    public static final ForgeConfigSpec.DoubleValue DECAY_FOG_NIGHT_MULTIPLIER = BUILDER.comment("Decay fog night multiplier.")
            .defineInRange("decayFogNightMultiplier", 1.5D, 0.0D, Double.MAX_VALUE);
    /**
     * Multiplier default 1.5.
     */
    public static final ForgeConfigSpec.DoubleValue DECAY_FOG_RAIN_MULTIPLIER = BUILDER.comment("Decay fog rain multiplier.")
            .defineInRange("decayFogRainMultiplier", 1.5D, 0.0D, Double.MAX_VALUE);
    /**
     * Multiplier default 1.5.
     */
    public static final ForgeConfigSpec.DoubleValue DECAY_FOG_TOTAL_OUTBREAK_MULTIPLIER = BUILDER.comment("Decay fog total outbreak multiplier.")
            .defineInRange("decayFogTotalOutbreakMultiplier", 1.5D, 0.0D, Double.MAX_VALUE);
    /**
     * Boolean, default true; enableDifficultyHud further down is a separate key.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_ALWAYS_ON_DIFFICULTY_HUD = BUILDER.comment("Enable always on difficulty hud.").define("enableAlwaysOnDifficultyHud", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_AMBIENT_DECAY_PARTICLES = BUILDER.comment("Enable ambient decay particles.").define("enableAmbientDecayParticles", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_BLOOD_MOON_OVERLAY = BUILDER.comment("Enable blood moon overlay.").define("enableBloodMoonOverlay", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_BLOOD_MOON_RED_MOON = BUILDER.comment("Enable blood moon red moon.").define("enableBloodMoonRedMoon", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_CAVE_DECAY_TINT = BUILDER.comment("Enable cave decay tint.").define("enableCaveDecayTint", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_CAVE_DUST_PARTICLES = BUILDER.comment("Enable cave dust particles.").define("enableCaveDustParticles", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_DAY100_NETHER_TRIAL_HUD = BUILDER.comment("Enable day100 nether trial hud.").define("enableDay100NetherTrialHud", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_DAY_NIGHT_VISUAL_PROFILE = BUILDER.comment("Enable day night visual profile.").define("enableDayNightVisualProfile", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_DECADE_PULSE = BUILDER.comment("Enable decade pulse.").define("enableDecadePulse", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_DIFFICULTY_HUD = BUILDER.comment("Enable difficulty hud.").define("enableDifficultyHud", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_NIGHT_DECAY_TINT = BUILDER.comment("Enable night decay tint.").define("enableNightDecayTint", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_PLAYER_PERCEPTION_DECAY = BUILDER.comment("Enable player perception decay.").define("enablePlayerPerceptionDecay", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_PROGRESSIVE_DECAY_FOG = BUILDER.comment("Enable progressive decay fog.").define("enableProgressiveDecayFog", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_SKY_OMEN_SILHOUETTES = BUILDER.comment("Enable sky omen silhouettes.").define("enableSkyOmenSilhouettes", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_TOTAL_OUTBREAK_OVERLAY = BUILDER.comment("Enable total outbreak overlay.").define("enableTotalOutbreakOverlay", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_VISUAL_HORDE_DECAY_TINT = BUILDER.comment("Enable visual horde decay tint.").define("enableVisualHordeDecayTint", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_VISUAL_TINTS = BUILDER.comment("Enable visual tints.").define("enableVisualTints", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_WATER_DECAY_FOG = BUILDER.comment("Enable water decay fog.").define("enableWaterDecayFog", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_WATER_DECAY_PARTICLES = BUILDER.comment("Enable water decay particles.").define("enableWaterDecayParticles", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_WATER_DECAY_TINT = BUILDER.comment("Enable water decay tint.").define("enableWaterDecayTint", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_WORLD_DECAY_TINT = BUILDER.comment("Enable world decay tint.").define("enableWorldDecayTint", true);
    /**
     * Multiplier default 1.5.
     */
    public static final ForgeConfigSpec.DoubleValue INFECTIOUS_FOG_DECAY_FOG_MULTIPLIER = BUILDER.comment("Infectious fog decay fog multiplier.")
            .defineInRange("infectiousFogDecayFogMultiplier", 1.5D, 0.0D, Double.MAX_VALUE);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue KEEP_VISUAL_EFFECTS_WITH_SCREENS = BUILDER.comment("Keep visual effects with screens.").define("keepVisualEffectsWithScreens", true);
    /**
     * Intensity default 0.5.
     */
    public static final ForgeConfigSpec.DoubleValue NIGHT_DANGER_PROFILE_INTENSITY = BUILDER.comment("Night danger profile intensity.")
            .defineInRange("nightDangerProfileIntensity", 0.5D, 0.0D, Double.MAX_VALUE);
    /**
     * Intensity default 0.5.
     */
    public static final ForgeConfigSpec.DoubleValue NIGHT_DECAY_TINT_INTENSITY = BUILDER.comment("Night decay tint intensity.")
            .defineInRange("nightDecayTintIntensity", 0.5D, 0.0D, Double.MAX_VALUE);
    /**
     * Intensity default 0.5.
     */
    public static final ForgeConfigSpec.DoubleValue PLAYER_PERCEPTION_INTENSITY = BUILDER.comment("Player perception intensity.")
            .defineInRange("playerPerceptionIntensity", 0.5D, 0.0D, Double.MAX_VALUE);
    /**
     * Day threshold, default 1, the lowest non-zero default among the day thresholds in this
     * section.
     */
    public static final ForgeConfigSpec.IntValue PLAYER_PERCEPTION_MIN_DAY = BUILDER.comment("Player perception min day.")
            .defineInRange("playerPerceptionMinDay", 1, 0, Integer.MAX_VALUE);
    /**
     * Intensity default 0.5, not limited to 1 by the range.
     */
    public static final ForgeConfigSpec.DoubleValue PROGRESSIVE_DECAY_FOG_COLOR_INTENSITY = BUILDER.comment("The profile boost, at most 0.30, is added before the 0.55 cap, so vanilla colour always keeps 45% or more of the weight.")
            .defineInRange("progressiveDecayFogColorIntensity", 0.5D, 0.0D, Double.MAX_VALUE);
    /**
     * Intensity default 0.5.
     */
    public static final ForgeConfigSpec.DoubleValue PROGRESSIVE_DECAY_FOG_DISTANCE_INTENSITY = BUILDER.comment("Progressive decay fog distance intensity.")
            .defineInRange("progressiveDecayFogDistanceIntensity", 0.5D, 0.0D, Double.MAX_VALUE);
    /**
     * Distance default 8.0.
     */
    public static final ForgeConfigSpec.DoubleValue PROGRESSIVE_DECAY_FOG_MIN_FAR_DISTANCE = BUILDER.comment("Progressive decay fog min far distance.")
            .defineInRange("progressiveDecayFogMinFarDistance", 8.0D, 0.0D, Double.MAX_VALUE);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue REDUCE_PLAYER_PERCEPTION_EFFECTS = BUILDER.comment("Reduce player perception effects.").define("reducePlayerPerceptionEffects", true);
    /**
     * Multiplier default 1.5.
     */
    public static final ForgeConfigSpec.DoubleValue SCREAMING_NIGHT_DECAY_FOG_MULTIPLIER = BUILDER.comment("Screaming night decay fog multiplier.")
            .defineInRange("screamingNightDecayFogMultiplier", 1.5D, 0.0D, Double.MAX_VALUE);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue SKY_OMEN_BLOOD_MOON_END = BUILDER.comment("Sky omen blood moon end.").define("skyOmenBloodMoonEnd", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue SKY_OMEN_BLOOD_MOON_MIDNIGHT = BUILDER.comment("Sky omen blood moon midnight.").define("skyOmenBloodMoonMidnight", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue SKY_OMEN_BLOOD_MOON_START = BUILDER.comment("Sky omen blood moon start.").define("skyOmenBloodMoonStart", true);
    /**
     * Probability in 0 to 1, default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue SKY_OMEN_CHANCE = BUILDER.comment("Sky omen chance.")
            .defineInRange("skyOmenChance", 0.1D, 0.0D, 1.0D);
    /**
     * Intensity default 0.5.
     */
    public static final ForgeConfigSpec.DoubleValue SKY_OMEN_INTENSITY = BUILDER.comment("Sky omen intensity.")
            .defineInRange("skyOmenIntensity", 0.5D, 0.0D, Double.MAX_VALUE);
    /**
     * Default 600 ticks, 30 seconds.
     */
    public static final ForgeConfigSpec.IntValue SKY_OMEN_INTERVAL_TICKS = BUILDER.comment("Floor of 400 ticks.")
            .defineInRange("skyOmenIntervalTicks", 600, 0, Integer.MAX_VALUE);
    /**
     * Default 6.
     */
    public static final ForgeConfigSpec.IntValue SKY_OMEN_MAX_ACTIVE = BUILDER.comment("Sky omen max active.")
            .defineInRange("skyOmenMaxActive", 6, 0, Integer.MAX_VALUE);
    /**
     * Default 400 ticks, 20 seconds, twice the 200-tick minimum key.
     */
    public static final ForgeConfigSpec.IntValue SKY_OMEN_MAX_DURATION_TICKS = BUILDER.comment("Sky omen max duration ticks.")
            .defineInRange("skyOmenMaxDurationTicks", 400, 0, Integer.MAX_VALUE);
    /**
     * Default 4, with the minimum key at 1.
     */
    public static final ForgeConfigSpec.IntValue SKY_OMEN_MAX_GROUP_SIZE = BUILDER.comment("Sky omen max group size.")
            .defineInRange("skyOmenMaxGroupSize", 4, 0, Integer.MAX_VALUE);
    /**
     * Default 1.6, twice the 0.8 minimum default.
     */
    public static final ForgeConfigSpec.DoubleValue SKY_OMEN_MAX_SIZE = BUILDER.comment("Sky omen max size.")
            .defineInRange("skyOmenMaxSize", 1.6D, 0.0D, Double.MAX_VALUE);
    /**
     * Day threshold, default 70.
     */
    public static final ForgeConfigSpec.IntValue SKY_OMEN_MIN_DAY = BUILDER.comment("Sky omen min day.")
            .defineInRange("skyOmenMinDay", 70, 0, Integer.MAX_VALUE);
    /**
     * Default 200 ticks; nothing here keeps it below the maximum key.
     */
    public static final ForgeConfigSpec.IntValue SKY_OMEN_MIN_DURATION_TICKS = BUILDER.comment("Sky omen min duration ticks.")
            .defineInRange("skyOmenMinDurationTicks", 200, 0, Integer.MAX_VALUE);
    /**
     * Default 1.
     */
    public static final ForgeConfigSpec.IntValue SKY_OMEN_MIN_GROUP_SIZE = BUILDER.comment("Sky omen min group size.")
            .defineInRange("skyOmenMinGroupSize", 1, 0, Integer.MAX_VALUE);
    /**
     * Default 0.8.
     */
    public static final ForgeConfigSpec.DoubleValue SKY_OMEN_MIN_SIZE = BUILDER.comment("Sky omen min size.")
            .defineInRange("skyOmenMinSize", 0.8D, 0.0D, Double.MAX_VALUE);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue SKY_OMEN_ONLY_BLOOD_MOON = BUILDER.comment("Sky omen only blood moon.").define("skyOmenOnlyBloodMoon", true);
    /**
     * Probability in 0 to 1, default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue SKY_OMEN_RANDOM_EXTRA_CHANCE = BUILDER.comment("Sky omen random extra chance.")
            .defineInRange("skyOmenRandomExtraChance", 0.1D, 0.0D, 1.0D);
    /**
     * Intensity default 0.5.
     */
    public static final ForgeConfigSpec.DoubleValue TOTAL_OUTBREAK_OVERLAY_INTENSITY = BUILDER.comment("Outside the day-100 event, this is a weaker standing tint at 0.55 of the intensity with a lower cap.")
            .defineInRange("totalOutbreakOverlayIntensity", 0.5D, 0.0D, Double.MAX_VALUE);
    /**
     * Enum key: the file value must name one of VisualEffectIntensity's constants, and the default
     * is NORMAL.
     */
    public static final ForgeConfigSpec.EnumValue<VisualEffectIntensity> VISUAL_EFFECT_INTENSITY = BUILDER.comment("Visual effect intensity.")
            .defineEnum("visualEffectIntensity", VisualEffectIntensity.NORMAL);
    /**
     * Intensity default 0.5.
     */
    public static final ForgeConfigSpec.DoubleValue VISUAL_HORDE_DECAY_TINT_INTENSITY = BUILDER.comment("Visual horde decay tint intensity.")
            .defineInRange("visualHordeDecayTintIntensity", 0.5D, 0.0D, Double.MAX_VALUE);
    /**
     * Level cap, default 2.
     */
    public static final ForgeConfigSpec.IntValue VISUAL_HORDE_MAX_DECAY_LEVEL = BUILDER.comment("Example: 7 waves at 3 per level with max 2 gives 7/3 = 2, so the result is 2.")
            .defineInRange("visualHordeMaxDecayLevel", 2, 0, Integer.MAX_VALUE);
    /**
     * Default 3 waves; the range allows 0.
     */
    public static final ForgeConfigSpec.IntValue VISUAL_HORDE_WAVES_PER_DECAY_LEVEL = BUILDER.comment("Example: 7 waves at 3 per level with max 2 gives 7/3 = 2, so the result is 2.")
            .defineInRange("visualHordeWavesPerDecayLevel", 3, 0, Integer.MAX_VALUE);
    /**
     * Intensity default 0.5.
     */
    public static final ForgeConfigSpec.DoubleValue WATER_DECAY_FOG_DISTANCE_INTENSITY = BUILDER.comment("Water decay fog distance intensity.")
            .defineInRange("waterDecayFogDistanceIntensity", 0.5D, 0.0D, Double.MAX_VALUE);
    /**
     * Day threshold, default 25.
     */
    public static final ForgeConfigSpec.IntValue WATER_DECAY_FOG_MIN_DAY = BUILDER.comment("Water decay fog min day.")
            .defineInRange("waterDecayFogMinDay", 25, 0, Integer.MAX_VALUE);
    /**
     * Distance default 8.0, the same as the progressive fog's minimum far distance.
     */
    public static final ForgeConfigSpec.DoubleValue WATER_DECAY_FOG_MIN_FAR_DISTANCE = BUILDER.comment("Moves the far plane toward the configured minimum by up to 98%.")
            .defineInRange("waterDecayFogMinFarDistance", 8.0D, 0.0D, Double.MAX_VALUE);
    /**
     * Day threshold, default 25, a separate key from the fog's own 25.
     */
    public static final ForgeConfigSpec.IntValue WATER_DECAY_MIN_DAY = BUILDER.comment("Water decay min day.")
            .defineInRange("waterDecayMinDay", 25, 0, Integer.MAX_VALUE);
    /**
     * Default 200 ticks.
     */
    public static final ForgeConfigSpec.IntValue WATER_DECAY_PARTICLE_INTERVAL_TICKS = BUILDER.comment("Cave dust and water intervals are floored at 160 ticks, twice the ambient floor.")
            .defineInRange("waterDecayParticleIntervalTicks", 200, 0, Integer.MAX_VALUE);
    /**
     * Intensity default 0.5.
     */
    public static final ForgeConfigSpec.DoubleValue WATER_DECAY_TINT_INTENSITY = BUILDER.comment("Water decay tint intensity.")
            .defineInRange("waterDecayTintIntensity", 0.5D, 0.0D, Double.MAX_VALUE);
    /**
     * Intensity default 0.5.
     */
    public static final ForgeConfigSpec.DoubleValue WORLD_DECAY_TINT_INTENSITY = BUILDER.comment("World decay tint intensity.")
            .defineInRange("worldDecayTintIntensity", 0.5D, 0.0D, Double.MAX_VALUE);
    static {
        // Closes client_visuals so the next push starts at the top level.
        BUILDER.pop();
    }

    static {
        // Opens world; keys below are written as world.<name>.
        BUILDER.push("world");
    }
    /**
     * Default 4 attempts per player.
     */
    public static final ForgeConfigSpec.IntValue AMBIENT_WORLD_CONTAMINATION_ATTEMPTS_PER_PLAYER = BUILDER.comment("Ambient world contamination attempts per player.")
            .defineInRange("ambientWorldContaminationAttemptsPerPlayer", 4, 0, Integer.MAX_VALUE);
    /**
     * Probability in 0 to 1, default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue AMBIENT_WORLD_CONTAMINATION_CHANCE = BUILDER.comment("Ambient world contamination chance.")
            .defineInRange("ambientWorldContaminationChance", 0.1D, 0.0D, 1.0D);
    /**
     * Default 4.
     */
    public static final ForgeConfigSpec.IntValue AMBIENT_WORLD_CONTAMINATION_CHUNK_ATTEMPTS = BUILDER.comment("Each stage reached adds attempts, and the total is capped at 96.")
            .defineInRange("ambientWorldContaminationChunkAttempts", 4, 0, Integer.MAX_VALUE);
    /**
     * Probability in 0 to 1, default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue AMBIENT_WORLD_CONTAMINATION_CHUNK_CHANCE = BUILDER.comment("Ambient world contamination chunk chance.")
            .defineInRange("ambientWorldContaminationChunkChance", 0.1D, 0.0D, 1.0D);
    /**
     * Default 6.
     */
    public static final ForgeConfigSpec.IntValue AMBIENT_WORLD_CONTAMINATION_CHUNK_MAX_PLACEMENTS = BUILDER.comment("With a configured 6, the late stage makes it 6+max(2,2) = 8, and day 100 makes it 8+max(8,8) = 16.")
            .defineInRange("ambientWorldContaminationChunkMaxPlacements", 6, 0, Integer.MAX_VALUE);
    /**
     * Debug switch, default false.
     */
    public static final ForgeConfigSpec.BooleanValue AMBIENT_WORLD_CONTAMINATION_DEBUG_LOGS = BUILDER.comment("Ambient world contamination debug logs.").define("ambientWorldContaminationDebugLogs", false);
    /**
     * Day threshold, default 10; the flower, leaf, fungal and late day keys default to 10, 20, 35
     * and 60.
     */
    public static final ForgeConfigSpec.IntValue AMBIENT_WORLD_CONTAMINATION_FLOWER_DAY = BUILDER.comment("Ambient world contamination flower day.")
            .defineInRange("ambientWorldContaminationFlowerDay", 10, 0, Integer.MAX_VALUE);
    /**
     * Day threshold, default 35.
     */
    public static final ForgeConfigSpec.IntValue AMBIENT_WORLD_CONTAMINATION_FUNGAL_DAY = BUILDER.comment("Ambient world contamination fungal day.")
            .defineInRange("ambientWorldContaminationFungalDay", 35, 0, Integer.MAX_VALUE);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue AMBIENT_WORLD_CONTAMINATION_GENERATE_ON_NEW_CHUNKS = BUILDER.comment("Ambient world contamination generate on new chunks.").define("ambientWorldContaminationGenerateOnNewChunks", true);
    /**
     * Default 200 ticks.
     */
    public static final ForgeConfigSpec.IntValue AMBIENT_WORLD_CONTAMINATION_INTERVAL_TICKS = BUILDER.comment("Ambient world contamination interval ticks.")
            .defineInRange("ambientWorldContaminationIntervalTicks", 200, 0, Integer.MAX_VALUE);
    /**
     * Day threshold, default 60.
     */
    public static final ForgeConfigSpec.IntValue AMBIENT_WORLD_CONTAMINATION_LATE_DAY = BUILDER.comment("Ambient world contamination late day.")
            .defineInRange("ambientWorldContaminationLateDay", 60, 0, Integer.MAX_VALUE);
    /**
     * Day threshold, default 20.
     */
    public static final ForgeConfigSpec.IntValue AMBIENT_WORLD_CONTAMINATION_LEAF_DAY = BUILDER.comment("Ambient world contamination leaf day.")
            .defineInRange("ambientWorldContaminationLeafDay", 20, 0, Integer.MAX_VALUE);
    /**
     * Default 6.
     */
    public static final ForgeConfigSpec.IntValue AMBIENT_WORLD_CONTAMINATION_MAX_NEARBY_BLOCKS = BUILDER.comment("Ambient world contamination max nearby blocks.")
            .defineInRange("ambientWorldContaminationMaxNearbyBlocks", 6, 0, Integer.MAX_VALUE);
    /**
     * Day threshold, default 5, earlier than the flower day default.
     */
    public static final ForgeConfigSpec.IntValue AMBIENT_WORLD_CONTAMINATION_MIN_DAY = BUILDER.comment("Ambient world contamination min day.")
            .defineInRange("ambientWorldContaminationMinDay", 5, 0, Integer.MAX_VALUE);
    /**
     * Default 16; the range alone admits values as low as 0.
     */
    public static final ForgeConfigSpec.IntValue AMBIENT_WORLD_CONTAMINATION_SEARCH_RADIUS = BUILDER.comment("The radius is forced to at least 9 so that some columns can land beyond the 8-block exclusion.")
            .defineInRange("ambientWorldContaminationSearchRadius", 16, 0, Integer.MAX_VALUE);
    /**
     * Rarity in 0 to 1, default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue BITTER_ROOT_RARITY = BUILDER.comment("Bitter root rarity.")
            .defineInRange("bitterRootRarity", 0.1D, 0.0D, 1.0D);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue BLOCK_END_TRAVEL = BUILDER.comment("Block end travel.").define("blockEndTravel", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue BLOCK_NETHER_TRAVEL = BUILDER.comment("Block nether travel.").define("blockNetherTravel", true);
    /**
     * Multiplier default 1.5.
     */
    public static final ForgeConfigSpec.DoubleValue BLOOD_MOON_IDENTITY_SPAWN_MULTIPLIER = BUILDER.comment("Blood moon identity spawn multiplier.")
            .defineInRange("bloodMoonIdentitySpawnMultiplier", 1.5D, 0.0D, Double.MAX_VALUE);
    /**
     * Rarity in 0 to 1, default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue CLEARBLOOD_PLANT_RARITY = BUILDER.comment("Clearblood plant rarity.")
            .defineInRange("clearbloodPlantRarity", 0.1D, 0.0D, 1.0D);
    /**
     * Multiplier default 1.5.
     */
    public static final ForgeConfigSpec.DoubleValue CONTAMINATED_DAY_IDENTITY_SPAWN_MULTIPLIER = BUILDER.comment("Contaminated day identity spawn multiplier.")
            .defineInRange("contaminatedDayIdentitySpawnMultiplier", 1.5D, 0.0D, Double.MAX_VALUE);
    /**
     * Default 40, with the minimum key at 24.
     */
    public static final ForgeConfigSpec.IntValue CONTAMINATED_DAY_SPAWN_MAX_DISTANCE = BUILDER.comment("Contaminated day spawn max distance.")
            .defineInRange("contaminatedDaySpawnMaxDistance", 40, 0, Integer.MAX_VALUE);
    /**
     * Default 24.
     */
    public static final ForgeConfigSpec.IntValue CONTAMINATED_DAY_SPAWN_MIN_DISTANCE = BUILDER.comment("Contaminated day spawn min distance.")
            .defineInRange("contaminatedDaySpawnMinDistance", 24, 0, Integer.MAX_VALUE);
    /**
     * Debug switch, default false.
     */
    public static final ForgeConfigSpec.BooleanValue DIMENSION_LOCK_DEBUG_LOGS = BUILDER.comment("Dimension lock debug logs.").define("dimensionLockDebugLogs", false);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_AMBIENT_WORLD_CONTAMINATION = BUILDER.comment("Enable ambient world contamination.").define("enableAmbientWorldContamination", true);
    /**
     * Boolean, default true; the other custom-entity switches are under entities, but this one's
     * key is world.enableCustomHarpyEntity.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_CUSTOM_HARPY_ENTITY = BUILDER.comment("Enable custom harpy entity.").define("enableCustomHarpyEntity", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_DIMENSION_LOCK = BUILDER.comment("Enable dimension lock.").define("enableDimensionLock", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_EVENT_IDENTITY_SPAWNS = BUILDER.comment("Enable event identity spawns.").define("enableEventIdentitySpawns", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_FIREFLY_BUSH_WORLDGEN = BUILDER.comment("Enable firefly bush worldgen.").define("enableFireflyBushWorldgen", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_INFECTED_HARPY = BUILDER.comment("Enable infected harpy.").define("enableInfectedHarpy", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_INFECTED_SUN_RESISTANCE = BUILDER.comment("Enable infected sun resistance.").define("enableInfectedSunResistance", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_LARGE_INFECTED_LEAF_BREAKING = BUILDER.comment("Enable large infected leaf breaking.").define("enableLargeInfectedLeafBreaking", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_LATE_WORLD_IDENTITY_SPAWNS = BUILDER.comment("Enable late world identity spawns.").define("enableLateWorldIdentitySpawns", true);
    /**
     * Boolean, default true; enableMedicinalPlantWorldgen on the next line is separate.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_MEDICINAL_PLANTS = BUILDER.comment("Enable medicinal plants.").define("enableMedicinalPlants", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_MEDICINAL_PLANT_WORLDGEN = BUILDER.comment("Enable medicinal plant worldgen.").define("enableMedicinalPlantWorldgen", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_NETHER_AMBIENT_EXPOSURE = BUILDER.comment("Enable nether ambient exposure.").define("enableNetherAmbientExposure", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_NETHER_CAMPAIGN_CORE = BUILDER.comment("Enable nether campaign core.").define("enableNetherCampaignCore", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_NETHER_DYNAMIC_EVENTS = BUILDER.comment("Enable nether dynamic events.").define("enableNetherDynamicEvents", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_NETHER_HEAT_PRESSURE = BUILDER.comment("Enable nether heat pressure.").define("enableNetherHeatPressure", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_NETHER_INFECTION_SPREAD = BUILDER.comment("Enable nether infection spread.").define("enableNetherInfectionSpread", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_NETHER_IRON_FIRE_SURGE = BUILDER.comment("Enable nether iron fire surge.").define("enableNetherIronFireSurge", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_NETHER_NEST_LAVA_CALLS = BUILDER.comment("Enable nether nest lava calls.").define("enableNetherNestLavaCalls", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_NETHER_PORTAL_BREACH = BUILDER.comment("Enable nether portal breach.").define("enableNetherPortalBreach", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_NETHER_REINFORCED_BREACH = BUILDER.comment("Enable nether reinforced breach.").define("enableNetherReinforcedBreach", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_NETHER_SILENCE_EVENT = BUILDER.comment("Enable nether silence event.").define("enableNetherSilenceEvent", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_NETHER_SPORE_NESTS = BUILDER.comment("Enable nether spore nests.").define("enableNetherSporeNests", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_NETHER_SPORE_WHELPS = BUILDER.comment("Enable nether spore whelps.").define("enableNetherSporeWhelps", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_NETHER_TOTAL_OUTBREAK_UNLOCK = BUILDER.comment("Enable nether total outbreak unlock.").define("enableNetherTotalOutbreakUnlock", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_NETHER_V2_CORE = BUILDER.comment("Enable nether v2 core.").define("enableNetherV2Core", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_SKY_PRESSURE = BUILDER.comment("Enable sky pressure.").define("enableSkyPressure", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_ZOMBIE_BLOCK_PRESSURE = BUILDER.comment("Enable zombie block pressure.").define("enableZombieBlockPressure", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_ZOMBIE_PILE_CLIMB = BUILDER.comment("Enable zombie pile climb.").define("enableZombiePileClimb", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue END_REQUIRES_NETHER_GATEKEEPER = BUILDER.comment("End requires nether gatekeeper.").define("endRequiresNetherGatekeeper", true);
    /**
     * Day threshold, default 120, above the nether unlock day default of 90.
     */
    public static final ForgeConfigSpec.IntValue END_UNLOCK_DAY = BUILDER.comment("End unlock day.")
            .defineInRange("endUnlockDay", 120, 0, Integer.MAX_VALUE);
    /**
     * Radius default 8.0.
     */
    public static final ForgeConfigSpec.DoubleValue EVENT_IDENTITY_SEARCH_RADIUS = BUILDER.comment("Event identity search radius.")
            .defineInRange("eventIdentitySearchRadius", 8.0D, 0.0D, Double.MAX_VALUE);
    /**
     * Probability in 0 to 1, default 0.5, well above the 0.1 most chances here default to.
     */
    public static final ForgeConfigSpec.DoubleValue EVENT_IDENTITY_SPAWN_CHANCE = BUILDER.comment("A chance of 0.5 with a multiplier of 4 gives 0.5 × 4 × 0.32 = 0.64.")
            .defineInRange("eventIdentitySpawnChance", 0.5D, 0.0D, 1.0D);
    /**
     * Debug switch, default false.
     */
    public static final ForgeConfigSpec.BooleanValue EVENT_IDENTITY_SPAWN_DEBUG_LOGS = BUILDER.comment("Event identity spawn debug logs.").define("eventIdentitySpawnDebugLogs", false);
    /**
     * Default 4 attempts.
     */
    public static final ForgeConfigSpec.IntValue FIREFLY_BUSH_CHUNK_ATTEMPTS = BUILDER.comment("Firefly bush chunk attempts.")
            .defineInRange("fireflyBushChunkAttempts", 4, 0, Integer.MAX_VALUE);
    /**
     * Probability in 0 to 1, default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue FIREFLY_BUSH_CHUNK_CHANCE = BUILDER.comment("Firefly bush chunk chance.")
            .defineInRange("fireflyBushChunkChance", 0.1D, 0.0D, 1.0D);
    /**
     * Default 6.
     */
    public static final ForgeConfigSpec.IntValue FIREFLY_BUSH_MAX_PER_CHUNK = BUILDER.comment("Firefly bush max per chunk.")
            .defineInRange("fireflyBushMaxPerChunk", 6, 0, Integer.MAX_VALUE);
    /**
     * Debug switch, default false.
     */
    public static final ForgeConfigSpec.BooleanValue FIREFLY_BUSH_WORLDGEN_DEBUG_LOGS = BUILDER.comment("Firefly bush worldgen debug logs.").define("fireflyBushWorldgenDebugLogs", false);
    /**
     * Radius default 24.
     */
    public static final ForgeConfigSpec.IntValue INFECTED_RUBBLE_CHECK_RADIUS = BUILDER.comment("Infected rubble check radius.")
            .defineInRange("infectedRubbleCheckRadius", 24, 0, Integer.MAX_VALUE);
    /**
     * Debug switch, default false.
     */
    public static final ForgeConfigSpec.BooleanValue INFECTED_SUN_RESISTANCE_DEBUG_LOGS = BUILDER.comment("Infected sun resistance debug logs.").define("infectedSunResistanceDebugLogs", false);
    /**
     * Multiplier default 1.5.
     */
    public static final ForgeConfigSpec.DoubleValue INFECTIOUS_FOG_IDENTITY_SPAWN_MULTIPLIER = BUILDER.comment("Infectious fog identity spawn multiplier.")
            .defineInRange("infectiousFogIdentitySpawnMultiplier", 1.5D, 0.0D, Double.MAX_VALUE);
    /**
     * Debug switch, default false.
     */
    public static final ForgeConfigSpec.BooleanValue LARGE_INFECTED_LEAF_BREAK_DEBUG_LOGS = BUILDER.comment("Large infected leaf break debug logs.").define("largeInfectedLeafBreakDebugLogs", false);
    /**
     * Default 200 ticks.
     */
    public static final ForgeConfigSpec.IntValue LARGE_INFECTED_LEAF_BREAK_INTERVAL_TICKS = BUILDER.comment("Large infected leaf break interval ticks.")
            .defineInRange("largeInfectedLeafBreakIntervalTicks", 200, 0, Integer.MAX_VALUE);
    /**
     * Default 6 blocks; the range admits 0.
     */
    public static final ForgeConfigSpec.IntValue LARGE_INFECTED_LEAF_BREAK_MAX_BLOCKS_PER_PASS = BUILDER.comment("A configured 0 or less still allows one block per pass.")
            .defineInRange("largeInfectedLeafBreakMaxBlocksPerPass", 6, 0, Integer.MAX_VALUE);
    /**
     * Default 3, equal to the max-extra default two lines down.
     */
    public static final ForgeConfigSpec.IntValue LATE_WORLD_IDENTITY_DAY100_MIN_EXTRA_MOBS_PER_HORDE = BUILDER.comment("Late world identity day100 min extra mobs per horde.")
            .defineInRange("lateWorldIdentityDay100MinExtraMobsPerHorde", 3, 0, Integer.MAX_VALUE);
    /**
     * Default 3.
     */
    public static final ForgeConfigSpec.IntValue LATE_WORLD_IDENTITY_MAX_EXTRA_MOBS_PER_HORDE = BUILDER.comment("Late world identity max extra mobs per horde.")
            .defineInRange("lateWorldIdentityMaxExtraMobsPerHorde", 3, 0, Integer.MAX_VALUE);
    /**
     * Day threshold, default 40.
     */
    public static final ForgeConfigSpec.IntValue LATE_WORLD_IDENTITY_MIN_DAY = BUILDER.comment("With a start of 40, day 90 and a base of 0.3, this gives 0.3 + 0.3 = 0.6, capped at 1.0.")
            .defineInRange("lateWorldIdentityMinDay", 40, 0, Integer.MAX_VALUE);
    /**
     * Default 1; with max at 3, the default span is 1 to 3.
     */
    public static final ForgeConfigSpec.IntValue LATE_WORLD_IDENTITY_MIN_EXTRA_MOBS_PER_HORDE = BUILDER.comment("Late world identity min extra mobs per horde.")
            .defineInRange("lateWorldIdentityMinExtraMobsPerHorde", 1, 0, Integer.MAX_VALUE);
    /**
     * Default bonus 6.
     */
    public static final ForgeConfigSpec.IntValue LATE_WORLD_IDENTITY_NEARBY_CAP_BONUS = BUILDER.comment("With a base of 10 and a bonus of 6, a late-world day-100 cap is 10 + 6 + max(4, 3) = 20.")
            .defineInRange("lateWorldIdentityNearbyCapBonus", 6, 0, Integer.MAX_VALUE);
    /**
     * Default bonus 5.
     */
    public static final ForgeConfigSpec.IntValue LATE_WORLD_IDENTITY_SAME_TYPE_CAP_BONUS = BUILDER.comment("Late world identity same type cap bonus.")
            .defineInRange("lateWorldIdentitySameTypeCapBonus", 5, 0, Integer.MAX_VALUE);
    /**
     * Probability in 0 to 1, default 0.3.
     */
    public static final ForgeConfigSpec.DoubleValue LATE_WORLD_IDENTITY_SPAWN_CHANCE = BUILDER.comment("With a start of 40, day 90 and a base of 0.3, this gives 0.3 + 0.3 = 0.6, capped at 1.0.")
            .defineInRange("lateWorldIdentitySpawnChance", 0.3D, 0.0D, 1.0D);
    /**
     * Default cap 6; the other lava-infected keys are under entities, so this one's key is
     * world.lavaInfectedMaxNearPlayer.
     */
    public static final ForgeConfigSpec.IntValue LAVA_INFECTED_MAX_NEAR_PLAYER = BUILDER.comment("Lava infected max near player.")
            .defineInRange("lavaInfectedMaxNearPlayer", 6, 0, Integer.MAX_VALUE);
    /**
     * Default cap 6.
     */
    public static final ForgeConfigSpec.IntValue MAX_INFECTED_RUBBLE_NEARBY = BUILDER.comment("Max infected rubble nearby.")
            .defineInRange("maxInfectedRubbleNearby", 6, 0, Integer.MAX_VALUE);
    /**
     * Default 200 ticks.
     */
    public static final ForgeConfigSpec.IntValue MEDICINAL_PLANT_GROWTH_INTERVAL_TICKS = BUILDER.comment("A configured 40 still runs every 100th server tick.")
            .defineInRange("medicinalPlantGrowthIntervalTicks", 200, 0, Integer.MAX_VALUE);
    /**
     * Default 24; its partner maxSpawnDistance sits under survival, so the pair spans two
     * sections.
     */
    public static final ForgeConfigSpec.IntValue MIN_SPAWN_DISTANCE = BUILDER.comment("Min spawn distance.")
            .defineInRange("minSpawnDistance", 24, 0, Integer.MAX_VALUE);
    /**
     * Debug switch, default false.
     */
    public static final ForgeConfigSpec.BooleanValue NATURAL_MEDICINE_DEBUG_LOGS = BUILDER.comment("Natural medicine debug logs.").define("naturalMedicineDebugLogs", false);
    /**
     * Probability in 0 to 1, default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue NETHER_BASALT_BARRIER_BLOCK_CHANCE = BUILDER.comment("The roll comes first, so a failed roll skips the scan; a chance of 0 never blocks.")
            .defineInRange("netherBasaltBarrierBlockChance", 0.1D, 0.0D, 1.0D);
    /**
     * Radius default 24.
     */
    public static final ForgeConfigSpec.IntValue NETHER_BASALT_BARRIER_RADIUS = BUILDER.comment("Nether basalt barrier radius.")
            .defineInRange("netherBasaltBarrierRadius", 24, 0, Integer.MAX_VALUE);
    /**
     * Probability in 0 to 1, default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue NETHER_CINDER_STORM_CHANCE = BUILDER.comment("Nether cinder storm chance.")
            .defineInRange("netherCinderStormChance", 0.1D, 0.0D, 1.0D);
    /**
     * Default 200 ticks; the range itself admits 0.
     */
    public static final ForgeConfigSpec.IntValue NETHER_CINDER_STORM_CHECK_INTERVAL_TICKS = BUILDER.comment("No lower bound is applied, so 0 checks every tick.")
            .defineInRange("netherCinderStormCheckIntervalTicks", 200, 0, Integer.MAX_VALUE);
    /**
     * Default 200 ticks.
     */
    public static final ForgeConfigSpec.IntValue NETHER_CINDER_STORM_DAMAGE_INTERVAL_TICKS = BUILDER.comment("Nether cinder storm damage interval ticks.")
            .defineInRange("netherCinderStormDamageIntervalTicks", 200, 0, Integer.MAX_VALUE);
    /**
     * Default 200 ticks, 10 seconds.
     */
    public static final ForgeConfigSpec.IntValue NETHER_CINDER_STORM_DURATION_TICKS = BUILDER.comment("Nether cinder storm duration ticks.")
            .defineInRange("netherCinderStormDurationTicks", 200, 0, Integer.MAX_VALUE);
    /**
     * Counted in seconds, not ticks; default 5, which is 100 ticks.
     */
    public static final ForgeConfigSpec.IntValue NETHER_CINDER_STORM_FIRE_SECONDS = BUILDER.comment("Nether cinder storm fire seconds.")
            .defineInRange("netherCinderStormFireSeconds", 5, 0, Integer.MAX_VALUE);
    /**
     * Probability in 0 to 1, default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue NETHER_CINDER_STORM_THREAT_CHANCE = BUILDER.comment("Nether cinder storm threat chance.")
            .defineInRange("netherCinderStormThreatChance", 0.1D, 0.0D, 1.0D);
    /**
     * Damage default 4.0.
     */
    public static final ForgeConfigSpec.DoubleValue NETHER_CINDER_STORM_UNPROTECTED_DAMAGE = BUILDER.comment("Nether cinder storm unprotected damage.")
            .defineInRange("netherCinderStormUnprotectedDamage", 4.0D, 0.0D, Double.MAX_VALUE);
    /**
     * Default 200 ticks.
     */
    public static final ForgeConfigSpec.IntValue NETHER_DYNAMIC_EVENT_ENTRY_GRACE_TICKS = BUILDER.comment("Nether dynamic event entry grace ticks.")
            .defineInRange("netherDynamicEventEntryGraceTicks", 200, 0, Integer.MAX_VALUE);
    /**
     * Default 5.
     */
    public static final ForgeConfigSpec.IntValue NETHER_HEAT_PRESSURE_CONTAMINATION_THRESHOLD = BUILDER.comment("Nether heat pressure contamination threshold.")
            .defineInRange("netherHeatPressureContaminationThreshold", 5, 0, Integer.MAX_VALUE);
    /**
     * Default 600; the key has no Ticks suffix, and the spec does not fix the unit.
     */
    public static final ForgeConfigSpec.IntValue NETHER_HEAT_PRESSURE_COOLDOWN = BUILDER.comment("Nether heat pressure cooldown.")
            .defineInRange("netherHeatPressureCooldown", 600, 0, Integer.MAX_VALUE);
    /**
     * Damage default 4.0.
     */
    public static final ForgeConfigSpec.DoubleValue NETHER_HEAT_PRESSURE_DAMAGE = BUILDER.comment("Nether heat pressure damage.")
            .defineInRange("netherHeatPressureDamage", 4.0D, 0.0D, Double.MAX_VALUE);
    /**
     * Default 5, the same as the contamination threshold.
     */
    public static final ForgeConfigSpec.IntValue NETHER_HEAT_PRESSURE_DAMAGE_THRESHOLD = BUILDER.comment("Nether heat pressure damage threshold.")
            .defineInRange("netherHeatPressureDamageThreshold", 5, 0, Integer.MAX_VALUE);
    /**
     * Default 5.
     */
    public static final ForgeConfigSpec.IntValue NETHER_HEAT_PRESSURE_GAIN = BUILDER.comment("Nether heat pressure gain.")
            .defineInRange("netherHeatPressureGain", 5, 0, Integer.MAX_VALUE);
    /**
     * Default 200 ticks.
     */
    public static final ForgeConfigSpec.IntValue NETHER_HEAT_PRESSURE_INTERVAL_TICKS = BUILDER.comment("Nether heat pressure interval ticks.")
            .defineInRange("netherHeatPressureIntervalTicks", 200, 0, Integer.MAX_VALUE);
    /**
     * Default cap 6; the lineage check interval is under entities.
     */
    public static final ForgeConfigSpec.IntValue NETHER_HOSTILE_LINEAGE_MAX_NEAR_PLAYER = BUILDER.comment("Nether hostile lineage max near player.")
            .defineInRange("netherHostileLineageMaxNearPlayer", 6, 0, Integer.MAX_VALUE);
    /**
     * Probability in 0 to 1, default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue NETHER_INFECTION_BLOCK_CONVERSION_CHANCE = BUILDER.comment("Nether infection block conversion chance.")
            .defineInRange("netherInfectionBlockConversionChance", 0.1D, 0.0D, 1.0D);
    /**
     * Default 4.
     */
    public static final ForgeConfigSpec.IntValue NETHER_INFECTION_SPREAD_ATTEMPTS_PER_PLAYER = BUILDER.comment("Nether infection spread attempts per player.")
            .defineInRange("netherInfectionSpreadAttemptsPerPlayer", 4, 0, Integer.MAX_VALUE);
    /**
     * Default 200 ticks.
     */
    public static final ForgeConfigSpec.IntValue NETHER_INFECTION_SPREAD_INTERVAL_TICKS = BUILDER.comment("Nether infection spread interval ticks.")
            .defineInRange("netherInfectionSpreadIntervalTicks", 200, 0, Integer.MAX_VALUE);
    /**
     * Radius default 24.
     */
    public static final ForgeConfigSpec.IntValue NETHER_INFECTION_SPREAD_RADIUS = BUILDER.comment("Nether infection spread radius.")
            .defineInRange("netherInfectionSpreadRadius", 24, 0, Integer.MAX_VALUE);
    /**
     * Probability in 0 to 1, default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue NETHER_IRON_FIRE_SURGE_CHANCE = BUILDER.comment("An active cinder storm adds 0.10, capped at 1.0.")
            .defineInRange("netherIronFireSurgeChance", 0.1D, 0.0D, 1.0D);
    /**
     * Default 200 ticks.
     */
    public static final ForgeConfigSpec.IntValue NETHER_IRON_FIRE_SURGE_CHECK_INTERVAL_TICKS = BUILDER.comment("Nether iron fire surge check interval ticks.")
            .defineInRange("netherIronFireSurgeCheckIntervalTicks", 200, 0, Integer.MAX_VALUE);
    /**
     * Default 600 ticks.
     */
    public static final ForgeConfigSpec.IntValue NETHER_IRON_FIRE_SURGE_COOLDOWN_TICKS = BUILDER.comment("Nether iron fire surge cooldown ticks.")
            .defineInRange("netherIronFireSurgeCooldownTicks", 600, 0, Integer.MAX_VALUE);
    /**
     * Default cap 6.
     */
    public static final ForgeConfigSpec.IntValue NETHER_IRON_FIRE_SURGE_MAX_NEAR_PLAYER = BUILDER.comment("Nether iron fire surge max near player.")
            .defineInRange("netherIronFireSurgeMaxNearPlayer", 6, 0, Integer.MAX_VALUE);
    /**
     * Probability in 0 to 1, default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue NETHER_IRON_FIRE_SURGE_NEST_CHANCE = BUILDER.comment("Nether iron fire surge nest chance.")
            .defineInRange("netherIronFireSurgeNestChance", 0.1D, 0.0D, 1.0D);
    /**
     * Default 5.
     */
    public static final ForgeConfigSpec.IntValue NETHER_IRON_FIRE_SURGE_STALKER_COUNT = BUILDER.comment("Nether iron fire surge stalker count.")
            .defineInRange("netherIronFireSurgeStalkerCount", 5, 0, Integer.MAX_VALUE);
    /**
     * Bonus bounded to 0 to 1, default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue NETHER_LAVA_NEST_CALL_CHANCE_BONUS = BUILDER.comment("Nether lava nest call chance bonus.")
            .defineInRange("netherLavaNestCallChanceBonus", 0.1D, 0.0D, 1.0D);
    /**
     * Default 5.
     */
    public static final ForgeConfigSpec.IntValue NETHER_LAVA_NEST_EXTRA_LAVA_CAP = BUILDER.comment("Nether lava nest extra lava cap.")
            .defineInRange("netherLavaNestExtraLavaCap", 5, 0, Integer.MAX_VALUE);
    /**
     * Default 5.
     */
    public static final ForgeConfigSpec.IntValue NETHER_LAVA_NEST_EXTRA_WHELP_CAP = BUILDER.comment("Nether lava nest extra whelp cap.")
            .defineInRange("netherLavaNestExtraWhelpCap", 5, 0, Integer.MAX_VALUE);
    /**
     * Bonus bounded to 0 to 1, default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue NETHER_LAVA_NEST_WHELP_CHANCE_BONUS = BUILDER.comment("Nether lava nest whelp chance bonus.")
            .defineInRange("netherLavaNestWhelpChanceBonus", 0.1D, 0.0D, 1.0D);
    /**
     * Default 20, with the minimum key at 6.
     */
    public static final ForgeConfigSpec.IntValue NETHER_NEST_CALL_MAX_DISTANCE = BUILDER.comment("Nether nest call max distance.")
            .defineInRange("netherNestCallMaxDistance", 20, 0, Integer.MAX_VALUE);
    /**
     * Default 6.
     */
    public static final ForgeConfigSpec.IntValue NETHER_NEST_CALL_MIN_DISTANCE = BUILDER.comment("Nether nest call min distance.")
            .defineInRange("netherNestCallMinDistance", 6, 0, Integer.MAX_VALUE);
    /**
     * Radius default 8.0.
     */
    public static final ForgeConfigSpec.DoubleValue NETHER_NEST_CALL_RADIUS = BUILDER.comment("Nether nest call radius.")
            .defineInRange("netherNestCallRadius", 8.0D, 0.0D, Double.MAX_VALUE);
    /**
     * Probability in 0 to 1, default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue NETHER_NEST_LAVA_CALL_CHANCE = BUILDER.comment("Nether nest lava call chance.")
            .defineInRange("netherNestLavaCallChance", 0.1D, 0.0D, 1.0D);
    /**
     * Default cap 6.
     */
    public static final ForgeConfigSpec.IntValue NETHER_NEST_LAVA_MAX_NEAR_NEST = BUILDER.comment("Nether nest lava max near nest.")
            .defineInRange("netherNestLavaMaxNearNest", 6, 0, Integer.MAX_VALUE);
    /**
     * Probability in 0 to 1, default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue NETHER_NEST_WHELP_CALL_CHANCE = BUILDER.comment("Nether nest whelp call chance.")
            .defineInRange("netherNestWhelpCallChance", 0.1D, 0.0D, 1.0D);
    /**
     * Default cap 6.
     */
    public static final ForgeConfigSpec.IntValue NETHER_NEST_WHELP_MAX_NEAR_NEST = BUILDER.comment("Nether nest whelp max near nest.")
            .defineInRange("netherNestWhelpMaxNearNest", 6, 0, Integer.MAX_VALUE);
    /**
     * Probability in 0 to 1, default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue NETHER_PORTAL_BREACH_BRUTE_CHANCE = BUILDER.comment("Nether portal breach brute chance.")
            .defineInRange("netherPortalBreachBruteChance", 0.1D, 0.0D, 1.0D);
    /**
     * Default 200 ticks.
     */
    public static final ForgeConfigSpec.IntValue NETHER_PORTAL_BREACH_CLOUD_DURATION_TICKS = BUILDER.comment("Nether portal breach cloud duration ticks.")
            .defineInRange("netherPortalBreachCloudDurationTicks", 200, 0, Integer.MAX_VALUE);
    /**
     * Radius default 8.0.
     */
    public static final ForgeConfigSpec.DoubleValue NETHER_PORTAL_BREACH_CLOUD_RADIUS = BUILDER.comment("Nether portal breach cloud radius.")
            .defineInRange("netherPortalBreachCloudRadius", 8.0D, 0.0D, Double.MAX_VALUE);
    /**
     * Default 600 ticks.
     */
    public static final ForgeConfigSpec.IntValue NETHER_PORTAL_BREACH_COOLDOWN_TICKS = BUILDER.comment("Nether portal breach cooldown ticks.")
            .defineInRange("netherPortalBreachCooldownTicks", 600, 0, Integer.MAX_VALUE);
    /**
     * Probability in 0 to 1, default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue NETHER_PORTAL_BREACH_NEST_CHANCE = BUILDER.comment("Reinforced breaches add 0.24 to the nest chance, capped at 1.0.")
            .defineInRange("netherPortalBreachNestChance", 0.1D, 0.0D, 1.0D);
    /**
     * Default 4 attempts.
     */
    public static final ForgeConfigSpec.IntValue NETHER_PORTAL_BREACH_PATCH_ATTEMPTS = BUILDER.comment("Nether portal breach patch attempts.")
            .defineInRange("netherPortalBreachPatchAttempts", 4, 0, Integer.MAX_VALUE);
    /**
     * Radius default 24.
     */
    public static final ForgeConfigSpec.IntValue NETHER_PORTAL_BREACH_RADIUS = BUILDER.comment("Nether portal breach radius.")
            .defineInRange("netherPortalBreachRadius", 24, 0, Integer.MAX_VALUE);
    /**
     * Probability in 0 to 1, default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue NETHER_PORTAL_BREACH_REINFORCEMENT_CHANCE = BUILDER.comment("Nether portal breach reinforcement chance.")
            .defineInRange("netherPortalBreachReinforcementChance", 0.1D, 0.0D, 1.0D);
    /**
     * Counted in days, default 5.
     */
    public static final ForgeConfigSpec.IntValue NETHER_POST_OUTBREAK_DELAY_DAYS = BUILDER.comment("Otherwise, event day 100, delay 5 and unlock day 90 give 105.")
            .defineInRange("netherPostOutbreakDelayDays", 5, 0, Integer.MAX_VALUE);
    /**
     * Probability in 0 to 1, default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue NETHER_REINFORCED_BREACH_CHANCE = BUILDER.comment("Nether reinforced breach chance.")
            .defineInRange("netherReinforcedBreachChance", 0.1D, 0.0D, 1.0D);
    /**
     * Default 4.
     */
    public static final ForgeConfigSpec.IntValue NETHER_REINFORCED_BREACH_EXTRA_PATCH_ATTEMPTS = BUILDER.comment("Nether reinforced breach extra patch attempts.")
            .defineInRange("netherReinforcedBreachExtraPatchAttempts", 4, 0, Integer.MAX_VALUE);
    /**
     * Default 2.
     */
    public static final ForgeConfigSpec.IntValue NETHER_REINFORCED_BREACH_EXTRA_REINFORCEMENTS = BUILDER.comment("With 2 extra, there are 3 attempts: one roll, then two certain.")
            .defineInRange("netherReinforcedBreachExtraReinforcements", 2, 0, Integer.MAX_VALUE);
    /**
     * Default bonus 24, as large as the base breach radius default.
     */
    public static final ForgeConfigSpec.IntValue NETHER_REINFORCED_BREACH_RADIUS_BONUS = BUILDER.comment("Nether reinforced breach radius bonus.")
            .defineInRange("netherReinforcedBreachRadiusBonus", 24, 0, Integer.MAX_VALUE);
    /**
     * Probability in 0 to 1, default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue NETHER_REINFORCED_BREACH_WHELP_CHANCE = BUILDER.comment("Nether reinforced breach whelp chance.")
            .defineInRange("netherReinforcedBreachWhelpChance", 0.1D, 0.0D, 1.0D);
    /**
     * Probability in 0 to 1, default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue NETHER_SILENCE_CHANCE = BUILDER.comment("Nether silence chance.")
            .defineInRange("netherSilenceChance", 0.1D, 0.0D, 1.0D);
    /**
     * Default 200 ticks.
     */
    public static final ForgeConfigSpec.IntValue NETHER_SILENCE_CHECK_INTERVAL_TICKS = BUILDER.comment("Nether silence check interval ticks.")
            .defineInRange("netherSilenceCheckIntervalTicks", 200, 0, Integer.MAX_VALUE);
    /**
     * Default 200 ticks.
     */
    public static final ForgeConfigSpec.IntValue NETHER_SILENCE_DURATION_TICKS = BUILDER.comment("Nether silence duration ticks.")
            .defineInRange("netherSilenceDurationTicks", 200, 0, Integer.MAX_VALUE);
    /**
     * Default cap 6.
     */
    public static final ForgeConfigSpec.IntValue NETHER_SILENCE_MAX_NEAR_PLAYER = BUILDER.comment("Nether silence max near player.")
            .defineInRange("netherSilenceMaxNearPlayer", 6, 0, Integer.MAX_VALUE);
    /**
     * Default 200 ticks.
     */
    public static final ForgeConfigSpec.IntValue NETHER_SILENCE_PULSE_INTERVAL_TICKS = BUILDER.comment("Nether silence pulse interval ticks.")
            .defineInRange("netherSilencePulseIntervalTicks", 200, 0, Integer.MAX_VALUE);
    /**
     * Probability in 0 to 1, default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue NETHER_SILENCE_THREAT_CHANCE = BUILDER.comment("Nether silence threat chance.")
            .defineInRange("netherSilenceThreatChance", 0.1D, 0.0D, 1.0D);
    /**
     * Default 40, with the minimum key at 20.
     */
    public static final ForgeConfigSpec.IntValue NETHER_SPORE_NEST_MAX_DISTANCE = BUILDER.comment("For example, min 20 and max 10 gives a maximum of 21.")
            .defineInRange("netherSporeNestMaxDistance", 40, 0, Integer.MAX_VALUE);
    /**
     * Default cap 6.
     */
    public static final ForgeConfigSpec.IntValue NETHER_SPORE_NEST_MAX_NEAR_PLAYER = BUILDER.comment("Nether spore nest max near player.")
            .defineInRange("netherSporeNestMaxNearPlayer", 6, 0, Integer.MAX_VALUE);
    /**
     * Default 20.
     */
    public static final ForgeConfigSpec.IntValue NETHER_SPORE_NEST_MIN_DISTANCE = BUILDER.comment("For example, min 20 and max 10 gives a maximum of 21.")
            .defineInRange("netherSporeNestMinDistance", 20, 0, Integer.MAX_VALUE);
    /**
     * Probability in 0 to 1, default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue NETHER_SPORE_NEST_SPAWN_CHANCE = BUILDER.comment("Nether spore nest spawn chance.")
            .defineInRange("netherSporeNestSpawnChance", 0.1D, 0.0D, 1.0D);
    /**
     * Day threshold, default 90; the day-100 event day that the next key's name refers to is under
     * apocalypse.
     */
    public static final ForgeConfigSpec.IntValue NETHER_UNLOCK_DAY = BUILDER.comment("Otherwise, event day 100, delay 5 and unlock day 90 give 105.")
            .defineInRange("netherUnlockDay", 90, 0, Integer.MAX_VALUE);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue NETHER_UNLOCK_REQUIRES_DAY100_COMPLETED = BUILDER.comment("Nether unlock requires day100 completed.").define("netherUnlockRequiresDay100Completed", true);
    /**
     * Debug switch, default false.
     */
    public static final ForgeConfigSpec.BooleanValue NETHER_V2_DEBUG_LOGS = BUILDER.comment("Nether v2 debug logs.").define("netherV2DebugLogs", false);
    /**
     * Multiplier default 0.1, below 1 unlike most multipliers here, bounded only below.
     */
    public static final ForgeConfigSpec.DoubleValue NETHER_V2_EVENT_CHANCE_MULTIPLIER_AT_END = BUILDER.comment("Nether v2 event chance multiplier at end.")
            .defineInRange("netherV2EventChanceMultiplierAtEnd", 0.1D, 0.0D, Double.MAX_VALUE);
    /**
     * Default 3.0, any non-negative double.
     */
    public static final ForgeConfigSpec.DoubleValue NETHER_V2_HEAT_INTENSITY_AT_END = BUILDER.comment("With max 3 at progress 0.5 it is 2.0.")
            .defineInRange("netherV2HeatIntensityAtEnd", 3.0D, 0.0D, Double.MAX_VALUE);
    /**
     * Default bonus 5.
     */
    public static final ForgeConfigSpec.IntValue NETHER_V2_HOSTILE_LINEAGE_CAP_BONUS = BUILDER.comment("Nether v2 hostile lineage cap bonus.")
            .defineInRange("netherV2HostileLineageCapBonus", 5, 0, Integer.MAX_VALUE);
    /**
     * Default bonus 5.
     */
    public static final ForgeConfigSpec.IntValue NETHER_V2_LAVA_INFECTED_CAP_BONUS = BUILDER.comment("Nether v2 lava infected cap bonus.")
            .defineInRange("netherV2LavaInfectedCapBonus", 5, 0, Integer.MAX_VALUE);
    /**
     * Day threshold, default 150, after both the nether unlock day of 90 and the end unlock day of
     * 120.
     */
    public static final ForgeConfigSpec.IntValue NETHER_V2_PHASE_END_DAY = BUILDER.comment("Unlock day 10, end day 40 and day 25 give 0.5.")
            .defineInRange("netherV2PhaseEndDay", 150, 0, Integer.MAX_VALUE);
    /**
     * Multiplier default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue NETHER_V2_SPAWN_CHANCE_MULTIPLIER_AT_END = BUILDER.comment("Nether v2 spawn chance multiplier at end.")
            .defineInRange("netherV2SpawnChanceMultiplierAtEnd", 0.1D, 0.0D, Double.MAX_VALUE);
    /**
     * Default bonus 5.
     */
    public static final ForgeConfigSpec.IntValue NETHER_V2_SPORE_NEST_CAP_BONUS = BUILDER.comment("Nether v2 spore nest cap bonus.")
            .defineInRange("netherV2SporeNestCapBonus", 5, 0, Integer.MAX_VALUE);
    /**
     * Default bonus 5.
     */
    public static final ForgeConfigSpec.IntValue NETHER_V2_SPREAD_ATTEMPT_BONUS = BUILDER.comment("Nether v2 spread attempt bonus.")
            .defineInRange("netherV2SpreadAttemptBonus", 5, 0, Integer.MAX_VALUE);
    /**
     * Default bonus 5.
     */
    public static final ForgeConfigSpec.IntValue NETHER_V2_SURGE_STALKER_BONUS = BUILDER.comment("Nether v2 surge stalker bonus.")
            .defineInRange("netherV2SurgeStalkerBonus", 5, 0, Integer.MAX_VALUE);
    /**
     * Rarity in 0 to 1, default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue PURIFYING_FUNGUS_RARITY = BUILDER.comment("Purifying fungus rarity.")
            .defineInRange("purifyingFungusRarity", 0.1D, 0.0D, 1.0D);
    /**
     * Multiplier default 1.5.
     */
    public static final ForgeConfigSpec.DoubleValue SCREAMING_NIGHT_IDENTITY_SPAWN_MULTIPLIER = BUILDER.comment("Screaming night identity spawn multiplier.")
            .defineInRange("screamingNightIdentitySpawnMultiplier", 1.5D, 0.0D, Double.MAX_VALUE);
    /**
     * Default 600 ticks.
     */
    public static final ForgeConfigSpec.IntValue SKY_PRESSURE_COOLDOWN_TICKS = BUILDER.comment("Sky pressure cooldown ticks.")
            .defineInRange("skyPressureCooldownTicks", 600, 0, Integer.MAX_VALUE);
    /**
     * Debug switch, default false.
     */
    public static final ForgeConfigSpec.BooleanValue SKY_PRESSURE_DEBUG_LOGS = BUILDER.comment("Sky pressure debug logs.").define("skyPressureDebugLogs", false);
    /**
     * Day threshold, default 70, later than skyPressureMinDay's 60.
     */
    public static final ForgeConfigSpec.IntValue SKY_PRESSURE_HARPY_MIN_DAY = BUILDER.comment("Sky pressure harpy min day.")
            .defineInRange("skyPressureHarpyMinDay", 70, 0, Integer.MAX_VALUE);
    /**
     * Height default 48.0, the same default as the harpy airlift's sea height.
     */
    public static final ForgeConfigSpec.DoubleValue SKY_PRESSURE_HEIGHT_ABOVE_SEA = BUILDER.comment("Sky pressure height above sea.")
            .defineInRange("skyPressureHeightAboveSea", 48.0D, 0.0D, Double.MAX_VALUE);
    /**
     * Default 16.0, above the airlift's 10.0.
     */
    public static final ForgeConfigSpec.DoubleValue SKY_PRESSURE_HEIGHT_DELTA = BUILDER.comment("Sky pressure height delta.")
            .defineInRange("skyPressureHeightDelta", 16.0D, 0.0D, Double.MAX_VALUE);
    /**
     * Default cap 6.
     */
    public static final ForgeConfigSpec.IntValue SKY_PRESSURE_MAX_HARPIES_NEAR_PLAYER = BUILDER.comment("Sky pressure max harpies near player.")
            .defineInRange("skyPressureMaxHarpiesNearPlayer", 6, 0, Integer.MAX_VALUE);
    /**
     * Day threshold, default 60.
     */
    public static final ForgeConfigSpec.IntValue SKY_PRESSURE_MIN_DAY = BUILDER.comment("Sky pressure min day.")
            .defineInRange("skyPressureMinDay", 60, 0, Integer.MAX_VALUE);
    /**
     * Default 40, with the minimum key at 24.
     */
    public static final ForgeConfigSpec.IntValue SKY_PRESSURE_SPAWN_MAX_DISTANCE = BUILDER.comment("Sky pressure spawn max distance.")
            .defineInRange("skyPressureSpawnMaxDistance", 40, 0, Integer.MAX_VALUE);
    /**
     * Default 24.
     */
    public static final ForgeConfigSpec.IntValue SKY_PRESSURE_SPAWN_MIN_DISTANCE = BUILDER.comment("Sky pressure spawn min distance.")
            .defineInRange("skyPressureSpawnMinDistance", 24, 0, Integer.MAX_VALUE);
    /**
     * Default 600 ticks, 30 seconds.
     */
    public static final ForgeConfigSpec.IntValue SKY_PRESSURE_STABLE_TICKS = BUILDER.comment("After a response the charge restarts at a third of the threshold, for example 600 becomes 200.")
            .defineInRange("skyPressureStableTicks", 600, 0, Integer.MAX_VALUE);
    /**
     * Default 200 ticks, the same as the normal break interval, so by default the two keys match.
     */
    public static final ForgeConfigSpec.IntValue ZOMBIE_BLOCK_BREAK_FAST_INTERVAL_TICKS = BUILDER.comment("Zombie block break fast interval ticks.")
            .defineInRange("zombieBlockBreakFastIntervalTicks", 200, 0, Integer.MAX_VALUE);
    /**
     * Default 200 ticks.
     */
    public static final ForgeConfigSpec.IntValue ZOMBIE_BLOCK_BREAK_INTERVAL_TICKS = BUILDER.comment("Zombie block break interval ticks.")
            .defineInRange("zombieBlockBreakIntervalTicks", 200, 0, Integer.MAX_VALUE);
    /**
     * Hardness limit default 1.0.
     */
    public static final ForgeConfigSpec.DoubleValue ZOMBIE_BLOCK_BREAK_MAX_HARDNESS = BUILDER.comment("Zombie block break max hardness.")
            .defineInRange("zombieBlockBreakMaxHardness", 1.0D, 0.0D, Double.MAX_VALUE);
    /**
     * Level threshold, default 5.
     */
    public static final ForgeConfigSpec.IntValue ZOMBIE_BLOCK_BREAK_MIN_LEVEL = BUILDER.comment("Zombie block break min level.")
            .defineInRange("zombieBlockBreakMinLevel", 5, 0, Integer.MAX_VALUE);
    /**
     * Default 1.0.
     */
    public static final ForgeConfigSpec.DoubleValue ZOMBIE_BLOCK_BREAK_PROGRESS_PER_HARDNESS = BUILDER.comment("Zombie block break progress per hardness.")
            .defineInRange("zombieBlockBreakProgressPerHardness", 1.0D, 0.0D, Double.MAX_VALUE);
    /**
     * Default 200 ticks.
     */
    public static final ForgeConfigSpec.IntValue ZOMBIE_BLOCK_BUILD_INTERVAL_TICKS = BUILDER.comment("Zombie block build interval ticks.")
            .defineInRange("zombieBlockBuildIntervalTicks", 200, 0, Integer.MAX_VALUE);
    /**
     * Level threshold, default 5.
     */
    public static final ForgeConfigSpec.IntValue ZOMBIE_BLOCK_BUILD_MIN_LEVEL = BUILDER.comment("Zombie block build min level.")
            .defineInRange("zombieBlockBuildMinLevel", 5, 0, Integer.MAX_VALUE);
    /**
     * Debug switch, default false.
     */
    public static final ForgeConfigSpec.BooleanValue ZOMBIE_BLOCK_PRESSURE_DEBUG_LOGS = BUILDER.comment("Zombie block pressure debug logs.").define("zombieBlockPressureDebugLogs", false);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ZOMBIE_BLOCK_PRESSURE_ONLY_AT_NIGHT = BUILDER.comment("Zombie block pressure only at night.").define("zombieBlockPressureOnlyAtNight", true);
    /**
     * Default 600 ticks.
     */
    public static final ForgeConfigSpec.IntValue ZOMBIE_PILE_CLIMB_COOLDOWN_TICKS = BUILDER.comment("Zombie pile climb cooldown ticks.")
            .defineInRange("zombiePileClimbCooldownTicks", 600, 0, Integer.MAX_VALUE);
    /**
     * Debug switch, default false.
     */
    public static final ForgeConfigSpec.BooleanValue ZOMBIE_PILE_CLIMB_DEBUG_LOGS = BUILDER.comment("Zombie pile climb debug logs.").define("zombiePileClimbDebugLogs", false);
    /**
     * Day threshold, default 15.
     */
    public static final ForgeConfigSpec.IntValue ZOMBIE_PILE_CLIMB_MIN_DAY = BUILDER.comment("Zombie pile climb min day.")
            .defineInRange("zombiePileClimbMinDay", 15, 0, Integer.MAX_VALUE);
    /**
     * Default 5.
     */
    public static final ForgeConfigSpec.IntValue ZOMBIE_PILE_CLIMB_MIN_SUPPORTS = BUILDER.comment("Zombie pile climb min supports.")
            .defineInRange("zombiePileClimbMinSupports", 5, 0, Integer.MAX_VALUE);
    /**
     * Radius default 8.0.
     */
    public static final ForgeConfigSpec.DoubleValue ZOMBIE_PILE_CLIMB_SUPPORT_RADIUS = BUILDER.comment("Zombie pile climb support radius.")
            .defineInRange("zombiePileClimbSupportRadius", 8.0D, 0.0D, Double.MAX_VALUE);
    /**
     * Default 0.5, any non-negative double.
     */
    public static final ForgeConfigSpec.DoubleValue ZOMBIE_PILE_CLIMB_VERTICAL_BOOST = BUILDER.comment("Worked example with 5 supports during an event: upward is min(0.72, boost + 0.08 + 0.09), and forward is min(0.18, 0.08 + 0.06 + 0.03) = 0.17.")
            .defineInRange("zombiePileClimbVerticalBoost", 0.5D, 0.0D, Double.MAX_VALUE);
    static {
        // Closes world.
        BUILDER.pop();
    }

    static {
        // Opens apocalypse.
        BUILDER.push("apocalypse");
    }
    /**
     * Debug switch, default false.
     */
    public static final ForgeConfigSpec.BooleanValue APOCALYPSE_PROGRESSION_DEBUG_LOGS = BUILDER.comment("Apocalypse progression debug logs.").define("apocalypseProgressionDebugLogs", false);
    /**
     * Multiplier default 1.5.
     */
    public static final ForgeConfigSpec.DoubleValue DAY100_ASSAULT_MULTIPLIER = BUILDER.comment("Day100 assault multiplier.")
            .defineInRange("day100AssaultMultiplier", 1.5D, 0.0D, Double.MAX_VALUE);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue DAY100_BLOCK_SLEEP = BUILDER.comment("Day100 block sleep.").define("day100BlockSleep", true);
    /**
     * Multiplier default 1.5.
     */
    public static final ForgeConfigSpec.DoubleValue DAY100_CONTAMINATION_MULTIPLIER = BUILDER.comment("Day100 contamination multiplier.")
            .defineInRange("day100ContaminationMultiplier", 1.5D, 0.0D, Double.MAX_VALUE);
    /**
     * Debug switch, default false.
     */
    public static final ForgeConfigSpec.BooleanValue DAY100_DEBUG_LOGS = BUILDER.comment("Day100 debug logs.").define("day100DebugLogs", false);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue DAY100_ENABLE_NETHER_TRIAL = BUILDER.comment("Day100 enable nether trial.").define("day100EnableNetherTrial", true);
    /**
     * Day number, default 100; the range accepts any non-negative int, so the event day is not
     * fixed at 100.
     */
    public static final ForgeConfigSpec.IntValue DAY100_EVENT_DAY = BUILDER.comment("Otherwise, event day 100, delay 5 and unlock day 90 give 105.")
            .defineInRange("day100EventDay", 100, 0, Integer.MAX_VALUE);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue DAY100_EVENT_ONLY_ONCE = BUILDER.comment("Day100 event only once.").define("day100EventOnlyOnce", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue DAY100_EVENT_REQUIRES_NIGHT = BUILDER.comment("Day100 event requires night.").define("day100EventRequiresNight", true);
    /**
     * Default 30 per player.
     */
    public static final ForgeConfigSpec.IntValue DAY100_MAX_ASSAULT_MOBS_PER_PLAYER = BUILDER.comment("Day100 max assault mobs per player.")
            .defineInRange("day100MaxAssaultMobsPerPlayer", 30, 0, Integer.MAX_VALUE);
    /**
     * Default 20; nothing in the spec raises it to 1, since the range admits 0.
     */
    public static final ForgeConfigSpec.IntValue DAY100_NETHER_TRIAL_BASE_KILLS = BUILDER.comment("Example: base 20, perExtra 5, 3 players, max 50 gives 30.")
            .defineInRange("day100NetherTrialBaseKills", 20, 0, Integer.MAX_VALUE);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue DAY100_NETHER_TRIAL_FREEZE_MOON = BUILDER.comment("Day100 nether trial freeze moon.").define("day100NetherTrialFreezeMoon", true);
    /**
     * Default 5 per extra player.
     */
    public static final ForgeConfigSpec.IntValue DAY100_NETHER_TRIAL_KILLS_PER_EXTRA_PLAYER = BUILDER.comment("Example: base 20, perExtra 5, 3 players, max 50 gives 30. base is at least 1 and max is never below base, so the target is always at least 1.")
            .defineInRange("day100NetherTrialKillsPerExtraPlayer", 5, 0, Integer.MAX_VALUE);
    /**
     * Default 50, two and a half times the base default of 20.
     */
    public static final ForgeConfigSpec.IntValue DAY100_NETHER_TRIAL_MAX_KILLS = BUILDER.comment("Example: base 20, perExtra 5, 3 players, max 50 gives 30. base is at least 1 and max is never below base, so the target is always at least 1.")
            .defineInRange("day100NetherTrialMaxKills", 50, 0, Integer.MAX_VALUE);
    /**
     * Time-of-day value in ticks, restricted to 13000 through 23000 of the 24000-tick day; the
     * default 18000 lies in the middle.
     */
    public static final ForgeConfigSpec.IntValue DAY100_NETHER_TRIAL_MOON_TIME = BUILDER.comment("Day100 nether trial moon time.")
            .defineInRange("day100NetherTrialMoonTime", 18000, 13000, 23000);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue DAY100_PREVENT_TIME_SKIP = BUILDER.comment("Day100 prevent time skip.").define("day100PreventTimeSkip", true);
    /**
     * Default 6000 ticks, which is 300 seconds, or five minutes.
     */
    public static final ForgeConfigSpec.IntValue DAY100_REQUIRED_SURVIVAL_TICKS = BUILDER.comment("Day100 required survival ticks.")
            .defineInRange("day100RequiredSurvivalTicks", 6000, 0, Integer.MAX_VALUE);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_APOCALYPSE_100_DAY_PROGRESSION = BUILDER.comment("Enable apocalypse 100 day progression.").define("enableApocalypse100DayProgression", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_ATMOSPHERE_MESSAGES = BUILDER.comment("Enable atmosphere messages.").define("enableAtmosphereMessages", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_DAY100_EVENT = BUILDER.comment("Enable day100 event.").define("enableDay100Event", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_STAGE_THREAT_SCALING = BUILDER.comment("Enable stage threat scaling.").define("enableStageThreatScaling", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_WORLD_DECAY_STAGES = BUILDER.comment("Enable world decay stages.").define("enableWorldDecayStages", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue WORLD_DECAY_AFFECTS_ASSAULTS = BUILDER.comment("World decay affects assaults.").define("worldDecayAffectsAssaults", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue WORLD_DECAY_AFFECTS_BLOOD_MOON_CHANCE = BUILDER.comment("World decay affects blood moon chance.").define("worldDecayAffectsBloodMoonChance", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue WORLD_DECAY_AFFECTS_CONTAMINATION = BUILDER.comment("World decay affects contamination.").define("worldDecayAffectsContamination", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue WORLD_DECAY_AFFECTS_ZOMBIE_WEIGHTS = BUILDER.comment("World decay affects zombie weights.").define("worldDecayAffectsZombieWeights", true);
    static {
        // Closes apocalypse.
        BUILDER.pop();
    }

    static {
        // Opens infection; most exposure sources below come as an amount key followed by a chance
        // key.
        BUILDER.push("infection");
    }
    /**
     * Amount default 5, an int.
     */
    public static final ForgeConfigSpec.IntValue BAIT_EXPOSURE_AMOUNT = BUILDER.comment("Bait exposure amount.")
            .defineInRange("baitExposureAmount", 5, 0, Integer.MAX_VALUE);
    /**
     * Probability in 0 to 1, default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue BAIT_EXPOSURE_CHANCE = BUILDER.comment("Bait exposure chance.")
            .defineInRange("baitExposureChance", 0.1D, 0.0D, 1.0D);
    /**
     * Default 200 ticks.
     */
    public static final ForgeConfigSpec.IntValue BLOATER_DEATH_CLOUD_DURATION_TICKS = BUILDER.comment("Bloater death cloud duration ticks.")
            .defineInRange("bloaterDeathCloudDurationTicks", 200, 0, Integer.MAX_VALUE);
    /**
     * Default 200 ticks, the same as the cloud's duration.
     */
    public static final ForgeConfigSpec.IntValue BLOATER_DEATH_CLOUD_PULSE_TICKS = BUILDER.comment("With a 20-tick interval and a pulse at tick 105, the next one is due at 125.")
            .defineInRange("bloaterDeathCloudPulseTicks", 200, 0, Integer.MAX_VALUE);
    /**
     * Radius default 8.0.
     */
    public static final ForgeConfigSpec.DoubleValue BLOATER_DEATH_CLOUD_RADIUS = BUILDER.comment("Bloater death cloud radius.")
            .defineInRange("bloaterDeathCloudRadius", 8.0D, 0.0D, Double.MAX_VALUE);
    /**
     * Amount default 5.
     */
    public static final ForgeConfigSpec.IntValue BLOATER_EXPOSURE_AMOUNT = BUILDER.comment("Bloater exposure amount.")
            .defineInRange("bloaterExposureAmount", 5, 0, Integer.MAX_VALUE);
    /**
     * Probability in 0 to 1, default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue BLOATER_EXPOSURE_CHANCE = BUILDER.comment("Bloater exposure chance.")
            .defineInRange("bloaterExposureChance", 0.1D, 0.0D, 1.0D);
    /**
     * Amount default 5.
     */
    public static final ForgeConfigSpec.IntValue COMMON_EXPOSURE_AMOUNT = BUILDER.comment("Common exposure amount.")
            .defineInRange("commonExposureAmount", 5, 0, Integer.MAX_VALUE);
    /**
     * Probability in 0 to 1, default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue COMMON_EXPOSURE_CHANCE = BUILDER.comment("Common exposure chance.")
            .defineInRange("commonExposureChance", 0.1D, 0.0D, 1.0D);
    /**
     * Amount default 5.
     */
    public static final ForgeConfigSpec.IntValue CONTAMINATION_CLOUD_EXPOSURE_AMOUNT = BUILDER.comment("Contamination cloud exposure amount.")
            .defineInRange("contaminationCloudExposureAmount", 5, 0, Integer.MAX_VALUE);
    /**
     * Probability in 0 to 1, default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue CONTAMINATION_CLOUD_EXPOSURE_CHANCE = BUILDER.comment("Contamination cloud exposure chance.")
            .defineInRange("contaminationCloudExposureChance", 0.1D, 0.0D, 1.0D);
    /**
     * Debug switch, default false.
     */
    public static final ForgeConfigSpec.BooleanValue CONTAMINATION_DEBUG_LOGS = BUILDER.comment("Contamination debug logs.").define("contaminationDebugLogs", false);
    /**
     * Amount default 5.
     */
    public static final ForgeConfigSpec.IntValue DEVOURER_EXPOSURE_AMOUNT = BUILDER.comment("Devourer exposure amount.")
            .defineInRange("devourerExposureAmount", 5, 0, Integer.MAX_VALUE);
    /**
     * Probability in 0 to 1, default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue DEVOURER_EXPOSURE_CHANCE = BUILDER.comment("Devourer exposure chance.")
            .defineInRange("devourerExposureChance", 0.1D, 0.0D, 1.0D);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_BLOATER_DEATH_CLOUD = BUILDER.comment("Enable bloater death cloud.").define("enableBloaterDeathCloud", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_INFECTION_STAGE_EFFECTS = BUILDER.comment("Enable infection stage effects.").define("enableInfectionStageEffects", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_PLAYER_CONTAMINATION = BUILDER.comment("Enable player contamination.").define("enablePlayerContamination", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_ZOMBIE_HIT_EXPOSURE = BUILDER.comment("Enable zombie hit exposure.").define("enableZombieHitExposure", true);
    /**
     * Default 600 ticks.
     */
    public static final ForgeConfigSpec.IntValue EXPOSURE_COOLDOWN_TICKS = BUILDER.comment("Exposure cooldown ticks.")
            .defineInRange("exposureCooldownTicks", 600, 0, Integer.MAX_VALUE);
    /**
     * Default 200 ticks.
     */
    public static final ForgeConfigSpec.IntValue FUNGAL_SPORE_CLOUD_DURATION_TICKS = BUILDER.comment("Fungal spore cloud duration ticks.")
            .defineInRange("fungalSporeCloudDurationTicks", 200, 0, Integer.MAX_VALUE);
    /**
     * Radius default 8.0.
     */
    public static final ForgeConfigSpec.DoubleValue FUNGAL_SPORE_CLOUD_RADIUS = BUILDER.comment("Fungal spore cloud radius.")
            .defineInRange("fungalSporeCloudRadius", 8.0D, 0.0D, Double.MAX_VALUE);
    /**
     * Amount default 5, the same as the plain bait's default.
     */
    public static final ForgeConfigSpec.IntValue IMPROVED_BAIT_EXPOSURE_AMOUNT = BUILDER.comment("Improved bait exposure amount.")
            .defineInRange("improvedBaitExposureAmount", 5, 0, Integer.MAX_VALUE);
    /**
     * Probability in 0 to 1, default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue IMPROVED_BAIT_EXPOSURE_CHANCE = BUILDER.comment("Improved bait exposure chance.")
            .defineInRange("improvedBaitExposureChance", 0.1D, 0.0D, 1.0D);
    /**
     * Default 200 ticks.
     */
    public static final ForgeConfigSpec.IntValue INFECTION_EFFECT_INTERVAL_TICKS = BUILDER.comment("Infection effect interval ticks.")
            .defineInRange("infectionEffectIntervalTicks", 200, 0, Integer.MAX_VALUE);
    /**
     * Default cap 6.
     */
    public static final ForgeConfigSpec.IntValue MAX_ACTIVE_CONTAMINATION_CLOUDS_NEAR_PLAYER = BUILDER.comment("Max active contamination clouds near player.")
            .defineInRange("maxActiveContaminationCloudsNearPlayer", 6, 0, Integer.MAX_VALUE);
    /**
     * Default cap 6.
     */
    public static final ForgeConfigSpec.IntValue MAX_ACTIVE_CONTAMINATION_CLOUDS_PER_LEVEL = BUILDER.comment("Max active contamination clouds per level.")
            .defineInRange("maxActiveContaminationCloudsPerLevel", 6, 0, Integer.MAX_VALUE);
    /**
     * Default 100, an int; the exposure amount defaults of 5 are twentieth parts of it.
     */
    public static final ForgeConfigSpec.IntValue MAX_CONTAMINATION = BUILDER.comment("Max contamination.")
            .defineInRange("maxContamination", 100, 0, Integer.MAX_VALUE);
    /**
     * Amount default 5.
     */
    public static final ForgeConfigSpec.IntValue NETHER_AMBIENT_EXPOSURE_AMOUNT = BUILDER.comment("Nether ambient exposure amount.")
            .defineInRange("netherAmbientExposureAmount", 5, 0, Integer.MAX_VALUE);
    /**
     * Probability in 0 to 1, default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue NETHER_AMBIENT_EXPOSURE_CHANCE = BUILDER.comment("Nether ambient exposure chance.")
            .defineInRange("netherAmbientExposureChance", 0.1D, 0.0D, 1.0D);
    /**
     * Amount default 5.
     */
    public static final ForgeConfigSpec.IntValue PATIENT_ZERO_EXPOSURE_AMOUNT = BUILDER.comment("Patient zero exposure amount.")
            .defineInRange("patientZeroExposureAmount", 5, 0, Integer.MAX_VALUE);
    /**
     * Probability in 0 to 1, default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue PATIENT_ZERO_EXPOSURE_CHANCE = BUILDER.comment("Patient zero exposure chance.")
            .defineInRange("patientZeroExposureChance", 0.1D, 0.0D, 1.0D);
    /**
     * Amount default 5.
     */
    public static final ForgeConfigSpec.IntValue RUNNER_EXPOSURE_AMOUNT = BUILDER.comment("Runner exposure amount.")
            .defineInRange("runnerExposureAmount", 5, 0, Integer.MAX_VALUE);
    /**
     * Probability in 0 to 1, default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue RUNNER_EXPOSURE_CHANCE = BUILDER.comment("Runner exposure chance.")
            .defineInRange("runnerExposureChance", 0.1D, 0.0D, 1.0D);
    /**
     * Amount default 5.
     */
    public static final ForgeConfigSpec.IntValue SCREAMER_EXPOSURE_AMOUNT = BUILDER.comment("Screamer exposure amount.")
            .defineInRange("screamerExposureAmount", 5, 0, Integer.MAX_VALUE);
    /**
     * Probability in 0 to 1, default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue SCREAMER_EXPOSURE_CHANCE = BUILDER.comment("Screamer exposure chance.")
            .defineInRange("screamerExposureChance", 0.1D, 0.0D, 1.0D);
    /**
     * Amount default 5.
     */
    public static final ForgeConfigSpec.IntValue TANK_EXPOSURE_AMOUNT = BUILDER.comment("Tank exposure amount.")
            .defineInRange("tankExposureAmount", 5, 0, Integer.MAX_VALUE);
    /**
     * Probability in 0 to 1, default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue TANK_EXPOSURE_CHANCE = BUILDER.comment("Tank exposure chance.")
            .defineInRange("tankExposureChance", 0.1D, 0.0D, 1.0D);
    static {
        // Closes infection.
        BUILDER.pop();
    }

    static {
        // Opens combat; most weapon keys below are bonus fractions with a lower bound of 0 and no
        // upper bound.
        BUILDER.push("combat");
    }
    /**
     * Default 0.95, the largest bonus default in this section.
     */
    public static final ForgeConfigSpec.DoubleValue BASALT_CRUSHER_HEAVY_BONUS = BUILDER.comment("Basalt crusher heavy bonus.")
            .defineInRange("basaltCrusherHeavyBonus", 0.95D, 0.0D, Double.MAX_VALUE);
    /**
     * Default 0.45.
     */
    public static final ForgeConfigSpec.DoubleValue BASALT_CRUSHER_NETHER_BONUS = BUILDER.comment("Basalt crusher nether bonus.")
            .defineInRange("basaltCrusherNetherBonus", 0.45D, 0.0D, Double.MAX_VALUE);
    /**
     * Default 200 ticks.
     */
    public static final ForgeConfigSpec.IntValue BASALT_CRUSHER_WEAKNESS_TICKS = BUILDER.comment("Basalt crusher weakness ticks.")
            .defineInRange("basaltCrusherWeaknessTicks", 200, 0, Integer.MAX_VALUE);
    /**
     * Default 0.25.
     */
    public static final ForgeConfigSpec.DoubleValue BLOATER_SAW_BLOATER_BONUS = BUILDER.comment("Bloater saw bloater bonus.")
            .defineInRange("bloaterSawBloaterBonus", 0.25D, 0.0D, Double.MAX_VALUE);
    /**
     * Default 0.25.
     */
    public static final ForgeConfigSpec.DoubleValue BLOODIED_BLADE_BLOOD_MOON_BONUS = BUILDER.comment("Bloodied blade blood moon bonus.")
            .defineInRange("bloodiedBladeBloodMoonBonus", 0.25D, 0.0D, Double.MAX_VALUE);
    /**
     * Default 0.25.
     */
    public static final ForgeConfigSpec.DoubleValue BLOODIED_BLADE_SPECIAL_BONUS = BUILDER.comment("Bloodied blade special bonus.")
            .defineInRange("bloodiedBladeSpecialBonus", 0.25D, 0.0D, Double.MAX_VALUE);
    /**
     * Default 0.25.
     */
    public static final ForgeConfigSpec.DoubleValue BLOOD_MOON_BLADE_EVENT_BONUS = BUILDER.comment("Blood moon blade event bonus.")
            .defineInRange("bloodMoonBladeEventBonus", 0.25D, 0.0D, Double.MAX_VALUE);
    /**
     * Default 0.25.
     */
    public static final ForgeConfigSpec.DoubleValue BLOOD_MOON_BLADE_SPECIAL_BONUS = BUILDER.comment("Blood moon blade special bonus.")
            .defineInRange("bloodMoonBladeSpecialBonus", 0.25D, 0.0D, Double.MAX_VALUE);
    /**
     * Counted in seconds, default 8, which is 160 ticks.
     */
    public static final ForgeConfigSpec.IntValue CINDER_AXE_FIRE_SECONDS = BUILDER.comment("Cinder axe fire seconds.")
            .defineInRange("cinderAxeFireSeconds", 8, 0, Integer.MAX_VALUE);
    /**
     * Default 0.6.
     */
    public static final ForgeConfigSpec.DoubleValue CINDER_AXE_NETHER_BONUS = BUILDER.comment("Cinder axe nether bonus.")
            .defineInRange("cinderAxeNetherBonus", 0.6D, 0.0D, Double.MAX_VALUE);
    /**
     * Debug switch, default false.
     */
    public static final ForgeConfigSpec.BooleanValue COMBAT_STATS_DEBUG_LOGS = BUILDER.comment("Combat stats debug logs.").define("combatStatsDebugLogs", false);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_ANTI_ZOMBIE_WEAPON_BONUSES = BUILDER.comment("Enable anti zombie weapon bonuses.").define("enableAntiZombieWeaponBonuses", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_COMBAT_STATS = BUILDER.comment("Enable combat stats.").define("enableCombatStats", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_INFECTED_ARMOR_DAMAGE_REDUCTION = BUILDER.comment("Enable infected armor damage reduction.").define("enableInfectedArmorDamageReduction", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_NETHER_ARMOR_EXPANSION = BUILDER.comment("Enable nether armor expansion.").define("enableNetherArmorExpansion", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_NETHER_ARMOR_HEAT_RESISTANCE = BUILDER.comment("Enable nether armor heat resistance.").define("enableNetherArmorHeatResistance", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_NETHER_WEAPONS_EXPANSION = BUILDER.comment("Enable nether weapons expansion.").define("enableNetherWeaponsExpansion", true);
    /**
     * Cap default 0.35; the range itself does not stop it at 1.
     */
    public static final ForgeConfigSpec.DoubleValue INFECTED_ARMOR_DAMAGE_REDUCTION_CAP = BUILDER.comment("Example: base 0.30 plus bonus 0.10 with cap 0.35 …")
            .defineInRange("infectedArmorDamageReductionCap", 0.35D, 0.0D, Double.MAX_VALUE);
    /**
     * Default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue INFECTED_ARMOR_HEAVY_THREAT_BONUS = BUILDER.comment("Example: base 0.30 plus bonus 0.10 with cap 0.35 …")
            .defineInRange("infectedArmorHeavyThreatBonus", 0.1D, 0.0D, Double.MAX_VALUE);
    /**
     * Default 0.25.
     */
    public static final ForgeConfigSpec.DoubleValue INFECTED_BONE_KNIFE_ZOMBIE_BONUS = BUILDER.comment("Infected bone knife zombie bonus.")
            .defineInRange("infectedBoneKnifeZombieBonus", 0.25D, 0.0D, Double.MAX_VALUE);
    /**
     * Seconds default 7.
     */
    public static final ForgeConfigSpec.IntValue MAGMA_HARPOON_MARK_SECONDS = BUILDER.comment("The config value is in seconds; multiplying by 20 gives ticks, so the floor of 7 seconds is 140 ticks.")
            .defineInRange("magmaHarpoonMarkSeconds", 7, 0, Integer.MAX_VALUE);
    /**
     * Default 0.45.
     */
    public static final ForgeConfigSpec.DoubleValue MAGMA_HARPOON_NETHER_BONUS = BUILDER.comment("Magma harpoon nether bonus.")
            .defineInRange("magmaHarpoonNetherBonus", 0.45D, 0.0D, Double.MAX_VALUE);
    /**
     * Strength default 1.0.
     */
    public static final ForgeConfigSpec.DoubleValue MAGMA_HARPOON_PULL_STRENGTH = BUILDER.comment("Magma harpoon pull strength.")
            .defineInRange("magmaHarpoonPullStrength", 1.0D, 0.0D, Double.MAX_VALUE);
    /**
     * Seconds default 7, or 140 ticks.
     */
    public static final ForgeConfigSpec.IntValue NETHERFIRE_SPEAR_FIRE_SECONDS = BUILDER.comment("Netherfire spear fire seconds.")
            .defineInRange("netherfireSpearFireSeconds", 7, 0, Integer.MAX_VALUE);
    /**
     * Default 0.55.
     */
    public static final ForgeConfigSpec.DoubleValue NETHERFIRE_SPEAR_NETHER_BONUS = BUILDER.comment("Netherfire spear nether bonus.")
            .defineInRange("netherfireSpearNetherBonus", 0.55D, 0.0D, Double.MAX_VALUE);
    /**
     * Default 80 ticks, 4 seconds.
     */
    public static final ForgeConfigSpec.IntValue NETHERFIRE_SPEAR_SLOW_TICKS = BUILDER.comment("Netherfire spear slow ticks.")
            .defineInRange("netherfireSpearSlowTicks", 80, 0, Integer.MAX_VALUE);
    /**
     * Radius default 8.0.
     */
    public static final ForgeConfigSpec.DoubleValue NETHERFIRE_SPEAR_SWEEP_RADIUS = BUILDER.comment("Netherfire spear sweep radius.")
            .defineInRange("netherfireSpearSweepRadius", 8.0D, 0.0D, Double.MAX_VALUE);
    /**
     * Cap default 0.2.
     */
    public static final ForgeConfigSpec.DoubleValue NETHER_ARMOR_CONTAMINATION_REDUCTION_CAP = BUILDER.comment("Nether armor contamination reduction cap.")
            .defineInRange("netherArmorContaminationReductionCap", 0.2D, 0.0D, Double.MAX_VALUE);
    /**
     * Cap default 0.2.
     */
    public static final ForgeConfigSpec.DoubleValue NETHER_ARMOR_HEAT_DAMAGE_REDUCTION_CAP = BUILDER.comment("Nether armor heat damage reduction cap.")
            .defineInRange("netherArmorHeatDamageReductionCap", 0.2D, 0.0D, Double.MAX_VALUE);
    /**
     * Default 0.35.
     */
    public static final ForgeConfigSpec.DoubleValue NETHER_HEATED_WEAPON_DAMAGE_BONUS = BUILDER.comment("Example: 10 damage with a configured bonus of 0.2 uses the 0.35 floor and gives 13.5.")
            .defineInRange("netherHeatedWeaponDamageBonus", 0.35D, 0.0D, Double.MAX_VALUE);
    /**
     * Seconds default 6, or 120 ticks.
     */
    public static final ForgeConfigSpec.IntValue NETHER_HEATED_WEAPON_FIRE_SECONDS = BUILDER.comment("At least 6 seconds, even when the config is lower.")
            .defineInRange("netherHeatedWeaponFireSeconds", 6, 0, Integer.MAX_VALUE);
    /**
     * Default 0.25.
     */
    public static final ForgeConfigSpec.DoubleValue REINFORCED_SPEAR_RUNNER_BONUS = BUILDER.comment("Reinforced spear runner bonus.")
            .defineInRange("reinforcedSpearRunnerBonus", 0.25D, 0.0D, Double.MAX_VALUE);
    /**
     * Default 0.25.
     */
    public static final ForgeConfigSpec.DoubleValue RUNNER_HUNTER_SPEAR_BONUS = BUILDER.comment("Runner hunter spear bonus.")
            .defineInRange("runnerHunterSpearBonus", 0.25D, 0.0D, Double.MAX_VALUE);
    /**
     * Default 0.25.
     */
    public static final ForgeConfigSpec.DoubleValue RUNNER_HUNTER_SPEAR_COMMON_BONUS = BUILDER.comment("Runner hunter spear common bonus.")
            .defineInRange("runnerHunterSpearCommonBonus", 0.25D, 0.0D, Double.MAX_VALUE);
    /**
     * Default 0.25.
     */
    public static final ForgeConfigSpec.DoubleValue RUSTED_MACHETE_ZOMBIE_BONUS = BUILDER.comment("Rusted machete zombie bonus.")
            .defineInRange("rustedMacheteZombieBonus", 0.25D, 0.0D, Double.MAX_VALUE);
    /**
     * Flat damage default 7.0, not a fraction like its neighbours.
     */
    public static final ForgeConfigSpec.DoubleValue SCORIA_CLEAVER_AREA_DAMAGE = BUILDER.comment("Scoria cleaver area damage.")
            .defineInRange("scoriaCleaverAreaDamage", 7.0D, 0.0D, Double.MAX_VALUE);
    /**
     * Seconds default 9, or 180 ticks.
     */
    public static final ForgeConfigSpec.IntValue SCORIA_CLEAVER_FIRE_SECONDS = BUILDER.comment("Scoria cleaver fire seconds.")
            .defineInRange("scoriaCleaverFireSeconds", 9, 0, Integer.MAX_VALUE);
    /**
     * Default 0.62.
     */
    public static final ForgeConfigSpec.DoubleValue SCORIA_CLEAVER_NETHER_BONUS = BUILDER.comment("Scoria cleaver nether bonus.")
            .defineInRange("scoriaCleaverNetherBonus", 0.62D, 0.0D, Double.MAX_VALUE);
    /**
     * Radius default 8.0.
     */
    public static final ForgeConfigSpec.DoubleValue SCORIA_CLEAVER_SWEEP_RADIUS = BUILDER.comment("Scoria cleaver sweep radius.")
            .defineInRange("scoriaCleaverSweepRadius", 8.0D, 0.0D, Double.MAX_VALUE);
    /**
     * Default 0.25.
     */
    public static final ForgeConfigSpec.DoubleValue SCRAP_HAMMER_TANK_BONUS = BUILDER.comment("Scrap hammer tank bonus.")
            .defineInRange("scrapHammerTankBonus", 0.25D, 0.0D, Double.MAX_VALUE);
    /**
     * Default 0.25.
     */
    public static final ForgeConfigSpec.DoubleValue SCREAMER_SILENCER_BONUS = BUILDER.comment("Screamer silencer bonus.")
            .defineInRange("screamerSilencerBonus", 0.25D, 0.0D, Double.MAX_VALUE);
    /**
     * Default 0.25.
     */
    public static final ForgeConfigSpec.DoubleValue SCREAMER_SILENCER_COMMON_BONUS = BUILDER.comment("Screamer silencer common bonus.")
            .defineInRange("screamerSilencerCommonBonus", 0.25D, 0.0D, Double.MAX_VALUE);
    /**
     * Default 0.25.
     */
    public static final ForgeConfigSpec.DoubleValue SKULLBREAKER_DEVOURER_BONUS = BUILDER.comment("Skullbreaker devourer bonus.")
            .defineInRange("skullbreakerDevourerBonus", 0.25D, 0.0D, Double.MAX_VALUE);
    /**
     * Default 0.25.
     */
    public static final ForgeConfigSpec.DoubleValue SKULLBREAKER_TANK_BONUS = BUILDER.comment("Skullbreaker tank bonus.")
            .defineInRange("skullbreakerTankBonus", 0.25D, 0.0D, Double.MAX_VALUE);
    /**
     * Default 0.25.
     */
    public static final ForgeConfigSpec.DoubleValue TANK_BREAKER_AXE_BONUS = BUILDER.comment("Tank breaker axe bonus.")
            .defineInRange("tankBreakerAxeBonus", 0.25D, 0.0D, Double.MAX_VALUE);
    /**
     * Default 0.25.
     */
    public static final ForgeConfigSpec.DoubleValue TANK_BREAKER_DEVOURER_BONUS = BUILDER.comment("Tank breaker devourer bonus.")
            .defineInRange("tankBreakerDevourerBonus", 0.25D, 0.0D, Double.MAX_VALUE);
    /**
     * Default 0.5.
     */
    public static final ForgeConfigSpec.DoubleValue TEMPERED_RIFT_NETHER_BONUS = BUILDER.comment("Tempered rift nether bonus.")
            .defineInRange("temperedRiftNetherBonus", 0.5D, 0.0D, Double.MAX_VALUE);
    /**
     * Default 0.35.
     */
    public static final ForgeConfigSpec.DoubleValue TEMPERED_RIFT_PATCH_BONUS = BUILDER.comment("Tempered rift patch bonus.")
            .defineInRange("temperedRiftPatchBonus", 0.35D, 0.0D, Double.MAX_VALUE);
    /**
     * Default 200 ticks.
     */
    public static final ForgeConfigSpec.IntValue TEMPERED_RIFT_RESISTANCE_TICKS = BUILDER.comment("Tempered rift resistance ticks.")
            .defineInRange("temperedRiftResistanceTicks", 200, 0, Integer.MAX_VALUE);
    /**
     * Debug switch, default false.
     */
    public static final ForgeConfigSpec.BooleanValue WEAPON_DEBUG_LOGS = BUILDER.comment("Weapon debug logs.").define("weaponDebugLogs", false);
    static {
        // Closes combat.
        BUILDER.pop();
    }

    static {
        // Opens perception; light, noise and gunshot each have a base radius, a per-day radius and
        // a max radius key.
        BUILDER.push("perception");
    }
    /**
     * Default 16.0, the same base as light and noise; the gunshot max defaults to 48.0, the other
     * two to 40.0.
     */
    public static final ForgeConfigSpec.DoubleValue BASE_GUNSHOT_ATTRACTION_RADIUS = BUILDER.comment("Example: base 16, plus 0.5 per day, on day 20 gives 26 unless the max is lower.")
            .defineInRange("baseGunshotAttractionRadius", 16.0D, 0.0D, Double.MAX_VALUE);
    /**
     * Default 16.0.
     */
    public static final ForgeConfigSpec.DoubleValue BASE_LIGHT_ATTRACTION_RADIUS = BUILDER.comment("Example: base 16, plus 0.5 per day, on day 20 gives 26 unless the max is lower.")
            .defineInRange("baseLightAttractionRadius", 16.0D, 0.0D, Double.MAX_VALUE);
    /**
     * Default 16.0.
     */
    public static final ForgeConfigSpec.DoubleValue BASE_NOISE_ATTRACTION_RADIUS = BUILDER.comment("Example: base 16, plus 0.5 per day, on day 20 gives 26 unless the max is lower.")
            .defineInRange("baseNoiseAttractionRadius", 16.0D, 0.0D, Double.MAX_VALUE);
    /**
     * Default 600 ticks.
     */
    public static final ForgeConfigSpec.IntValue BLOCK_BREAK_SIGNAL_COOLDOWN_TICKS = BUILDER.comment("at tick 1000 with a cooldown of 40, the next signal is allowed at tick 1040")
            .defineInRange("blockBreakSignalCooldownTicks", 600, 0, Integer.MAX_VALUE);
    /**
     * Multiplier default 1.5.
     */
    public static final ForgeConfigSpec.DoubleValue BLOOD_MOON_GUNSHOT_MULTIPLIER = BUILDER.comment("Blood moon gunshot multiplier.")
            .defineInRange("bloodMoonGunshotMultiplier", 1.5D, 0.0D, Double.MAX_VALUE);
    /**
     * Multiplier default 1.5.
     */
    public static final ForgeConfigSpec.DoubleValue BLOOD_MOON_PERCEPTION_MULTIPLIER = BUILDER.comment("Blood moon perception multiplier.")
            .defineInRange("bloodMoonPerceptionMultiplier", 1.5D, 0.0D, Double.MAX_VALUE);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_INFECTED_PERCEPTION = BUILDER.comment("Enable infected perception.").define("enableInfectedPerception", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_LIGHT_ATTRACTION = BUILDER.comment("Enable light attraction.").define("enableLightAttraction", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_NOISE_ATTRACTION = BUILDER.comment("Enable noise attraction.").define("enableNoiseAttraction", true);
    /**
     * Per-day default 0.5.
     */
    public static final ForgeConfigSpec.DoubleValue GUNSHOT_ATTRACTION_RADIUS_PER_DAY = BUILDER.comment("Example: base 16, plus 0.5 per day, on day 20 gives 26 unless the max is lower.")
            .defineInRange("gunshotAttractionRadiusPerDay", 0.5D, 0.0D, Double.MAX_VALUE);
    /**
     * Level threshold, default 5.
     */
    public static final ForgeConfigSpec.IntValue GUNSHOT_FORCE_TARGET_MIN_LEVEL = BUILDER.comment("Gunshot force target min level.")
            .defineInRange("gunshotForceTargetMinLevel", 5, 0, Integer.MAX_VALUE);
    /**
     * Default 5, an int threshold.
     */
    public static final ForgeConfigSpec.IntValue LIGHT_ATTRACTION_MIN_EMISSION = BUILDER.comment("Light attraction min emission.")
            .defineInRange("lightAttractionMinEmission", 5, 0, Integer.MAX_VALUE);
    /**
     * Per-day default 0.5.
     */
    public static final ForgeConfigSpec.DoubleValue LIGHT_ATTRACTION_RADIUS_PER_DAY = BUILDER.comment("Example: base 16, plus 0.5 per day, on day 20 gives 26 unless the max is lower.")
            .defineInRange("lightAttractionRadiusPerDay", 0.5D, 0.0D, Double.MAX_VALUE);
    /**
     * Default 600 ticks.
     */
    public static final ForgeConfigSpec.IntValue LIGHT_SIGNAL_COOLDOWN_TICKS = BUILDER.comment("at tick 1000 with a cooldown of 40, the next signal is allowed at tick 1040")
            .defineInRange("lightSignalCooldownTicks", 600, 0, Integer.MAX_VALUE);
    /**
     * Default 48.0, three times the base of 16.0.
     */
    public static final ForgeConfigSpec.DoubleValue MAX_GUNSHOT_ATTRACTION_RADIUS = BUILDER.comment("Max gunshot attraction radius.")
            .defineInRange("maxGunshotAttractionRadius", 48.0D, 0.0D, Double.MAX_VALUE);
    /**
     * Default 40.0.
     */
    public static final ForgeConfigSpec.DoubleValue MAX_LIGHT_ATTRACTION_RADIUS = BUILDER.comment("Max light attraction radius.")
            .defineInRange("maxLightAttractionRadius", 40.0D, 0.0D, Double.MAX_VALUE);
    /**
     * Default 40.0.
     */
    public static final ForgeConfigSpec.DoubleValue MAX_NOISE_ATTRACTION_RADIUS = BUILDER.comment("Max noise attraction radius.")
            .defineInRange("maxNoiseAttractionRadius", 40.0D, 0.0D, Double.MAX_VALUE);
    /**
     * Default 6.
     */
    public static final ForgeConfigSpec.IntValue MAX_ZOMBIES_RESPONDING_PER_SIGNAL = BUILDER.comment("Max zombies responding per signal.")
            .defineInRange("maxZombiesRespondingPerSignal", 6, 0, Integer.MAX_VALUE);
    /**
     * Default 600 ticks.
     */
    public static final ForgeConfigSpec.IntValue MINING_SIGNAL_COOLDOWN_TICKS = BUILDER.comment("at tick 1000 with a cooldown of 40, the next signal is allowed at tick 1040")
            .defineInRange("miningSignalCooldownTicks", 600, 0, Integer.MAX_VALUE);
    /**
     * Per-day default 0.5.
     */
    public static final ForgeConfigSpec.DoubleValue NOISE_ATTRACTION_RADIUS_PER_DAY = BUILDER.comment("Example: base 16, plus 0.5 per day, on day 20 gives 26 unless the max is lower.")
            .defineInRange("noiseAttractionRadiusPerDay", 0.5D, 0.0D, Double.MAX_VALUE);
    /**
     * Speed default 0.25.
     */
    public static final ForgeConfigSpec.DoubleValue PERCEPTION_NAVIGATION_SPEED = BUILDER.comment("Perception navigation speed.")
            .defineInRange("perceptionNavigationSpeed", 0.25D, 0.0D, Double.MAX_VALUE);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue PERCEPTION_ONLY_AT_NIGHT = BUILDER.comment("Perception only at night.").define("perceptionOnlyAtNight", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue PERCEPTION_STRONG_SIGNALS_SET_TARGET = BUILDER.comment("Perception strong signals set target.").define("perceptionStrongSignalsSetTarget", true);
    /**
     * Per-day probability, bounded to 0 to 1, default 0.05.
     */
    public static final ForgeConfigSpec.DoubleValue PERCEPTION_TARGET_CHANCE_PER_DAY = BUILDER.comment("Example: on day 10 at 0.05 per day the base is 0.5, capped at 0.90.")
            .defineInRange("perceptionTargetChancePerDay", 0.05D, 0.0D, 1.0D);
    /**
     * Day threshold, default 5.
     */
    public static final ForgeConfigSpec.IntValue PERCEPTION_TARGET_PLAYER_MIN_DAY = BUILDER.comment("Perception target player min day.")
            .defineInRange("perceptionTargetPlayerMinDay", 5, 0, Integer.MAX_VALUE);
    /**
     * Multiplier default 1.5.
     */
    public static final ForgeConfigSpec.DoubleValue SCREAMING_NIGHT_GUNSHOT_MULTIPLIER = BUILDER.comment("Screaming night gunshot multiplier.")
            .defineInRange("screamingNightGunshotMultiplier", 1.5D, 0.0D, Double.MAX_VALUE);
    /**
     * Multiplier default 1.5.
     */
    public static final ForgeConfigSpec.DoubleValue SCREAMING_NIGHT_PERCEPTION_MULTIPLIER = BUILDER.comment("Screaming night perception multiplier.")
            .defineInRange("screamingNightPerceptionMultiplier", 1.5D, 0.0D, Double.MAX_VALUE);
    static {
        // Closes perception; the gunshot signal cooldown and the overworld-only switch sit under
        // firearms instead.
        BUILDER.pop();
    }

    static {
        // Opens hordes.
        BUILDER.push("hordes");
    }
    /**
     * Probability in 0 to 1, default 0.1; the per-day and max keys are separate, with the max at
     * 0.8.
     */
    public static final ForgeConfigSpec.DoubleValue BASE_HORDE_CHANCE = BUILDER.comment("For example, a base of 0.1 plus 0.01 per day gives 0.3 on day 20.")
            .defineInRange("baseHordeChance", 0.1D, 0.0D, 1.0D);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue DAY100_ALLOW_AERIAL_THREATS = BUILDER.comment("Day100 allow aerial threats.").define("day100AllowAerialThreats", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue DAY100_ALLOW_PATIENT_ZERO = BUILDER.comment("Day100 allow patient zero.").define("day100AllowPatientZero", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue DAY100_ENABLE_BOSS_CLIMAX = BUILDER.comment("Day100 enable boss climax.").define("day100EnableBossClimax", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue DAY100_ENABLE_PHASED_ASSAULTS = BUILDER.comment("Day100 enable phased assaults.").define("day100EnablePhasedAssaults", true);
    /**
     * Per-day default 0.01, range 0 to 1.
     */
    public static final ForgeConfigSpec.DoubleValue HORDE_CHANCE_PER_DAY = BUILDER.comment("For example, a base of 0.1 plus 0.01 per day gives 0.3 on day 20.")
            .defineInRange("hordeChancePerDay", 0.01D, 0.0D, 1.0D);
    /**
     * Default 11000 ticks, which is 550 seconds, a little under half of the 24000-tick day.
     */
    public static final ForgeConfigSpec.IntValue HORDE_COOLDOWN_TICKS = BUILDER.comment("Horde cooldown ticks.")
            .defineInRange("hordeCooldownTicks", 11000, 0, Integer.MAX_VALUE);
    /**
     * Debug switch, default false.
     */
    public static final ForgeConfigSpec.BooleanValue HORDE_DEBUG_LOGS = BUILDER.comment("Horde debug logs.").define("hordeDebugLogs", false);
    /**
     * Day threshold, default 18; unlike most variant day keys, it sits here rather than under
     * zombie_variants.
     */
    public static final ForgeConfigSpec.IntValue INFECTIOUS_BLOATER_MIN_DAY = BUILDER.comment("Infectious bloater min day.")
            .defineInRange("infectiousBloaterMinDay", 18, 0, Integer.MAX_VALUE);
    /**
     * Cap in 0 to 1, default 0.8.
     */
    public static final ForgeConfigSpec.DoubleValue MAX_HORDE_CHANCE = BUILDER.comment("Max horde chance.")
            .defineInRange("maxHordeChance", 0.8D, 0.0D, 1.0D);
    /**
     * Default 20 per player; the blood moon cap under night_events defaults to 28.
     */
    public static final ForgeConfigSpec.IntValue MAX_HORDE_ZOMBIES_PER_PLAYER = BUILDER.comment("The config maximum is applied after the floor of 2, so a configured maximum below 2 wins.")
            .defineInRange("maxHordeZombiesPerPlayer", 20, 0, Integer.MAX_VALUE);
    /**
     * Default 35.
     */
    public static final ForgeConfigSpec.IntValue MAX_NEARBY_ZOMBIES_BEFORE_BLOCKING_HORDE = BUILDER.comment("Max nearby zombies before blocking horde.")
            .defineInRange("maxNearbyZombiesBeforeBlockingHorde", 35, 0, Integer.MAX_VALUE);
    /**
     * Day threshold, default 15, also placed here rather than with the variant keys.
     */
    public static final ForgeConfigSpec.IntValue SCREAMER_MIN_DAY = BUILDER.comment("Screamer min day.")
            .defineInRange("screamerMinDay", 15, 0, Integer.MAX_VALUE);
    static {
        // Closes hordes; the enableHordes switch itself is under firearms.
        BUILDER.pop();
    }

    static {
        // Opens zombie_variants.
        BUILDER.push("zombie_variants");
    }
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue BLOATER_SOUND_ENABLED = BUILDER.comment("Bloater sound enabled.").define("bloaterSoundEnabled", true);
    /**
     * Multiplier default 1.5.
     */
    public static final ForgeConfigSpec.DoubleValue BLOOD_MOON_VARIANT_WEIGHT_MULTIPLIER = BUILDER.comment("Example: TANK base 18 with multiplier 1.5 gives 27 + 3 = 30.")
            .defineInRange("bloodMoonVariantWeightMultiplier", 1.5D, 0.0D, Double.MAX_VALUE);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_BLOATER_CUSTOM_SOUNDS = BUILDER.comment("Enable bloater custom sounds.").define("enableBloaterCustomSounds", true);
    /**
     * Debug switch, default false.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_DEBUG_NAMES = BUILDER.comment("Enable debug names.").define("enableDebugNames", false);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_FUNGAL_HEAD_INFECTED = BUILDER.comment("Enable fungal head infected.").define("enableFungalHeadInfected", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_INFECTIOUS_BLOATER = BUILDER.comment("Enable infectious bloater.").define("enableInfectiousBloater", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_RUNNER = BUILDER.comment("Enable runner.").define("enableRunner", true);
    /**
     * Boolean, default true; enableScreamerAbility is a separate key.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_SCREAMER = BUILDER.comment("Enable screamer.").define("enableScreamer", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_SCREAMER_ABILITY = BUILDER.comment("Enable screamer ability.").define("enableScreamerAbility", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_SCREAMER_CUSTOM_ANIMATIONS = BUILDER.comment("Enable screamer custom animations.").define("enableScreamerCustomAnimations", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_SCREAMER_CUSTOM_SOUNDS = BUILDER.comment("Enable screamer custom sounds.").define("enableScreamerCustomSounds", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_SPORE_CARRIER = BUILDER.comment("Enable spore carrier.").define("enableSporeCarrier", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_STRONG_ARMED_INFECTED = BUILDER.comment("Enable strong armed infected.").define("enableStrongArmedInfected", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_TANK = BUILDER.comment("Enable tank.").define("enableTank", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_TANK_CUSTOM_SOUNDS = BUILDER.comment("Enable tank custom sounds.").define("enableTankCustomSounds", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_WINGED_SCREAMER = BUILDER.comment("Enable winged screamer.").define("enableWingedScreamer", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_ZOMBIE_VARIANTS = BUILDER.comment("Enable zombie variants.").define("enableZombieVariants", true);
    /**
     * Weight default 5, an int.
     */
    public static final ForgeConfigSpec.IntValue FUNGAL_HEAD_BASE_WEIGHT = BUILDER.comment("Fungal head base weight.")
            .defineInRange("fungalHeadBaseWeight", 5, 0, Integer.MAX_VALUE);
    /**
     * Multiplier default 1.5.
     */
    public static final ForgeConfigSpec.DoubleValue FUNGAL_HEAD_BLOOD_MOON_MULTIPLIER = BUILDER.comment("Fungal head blood moon multiplier.")
            .defineInRange("fungalHeadBloodMoonMultiplier", 1.5D, 0.0D, Double.MAX_VALUE);
    /**
     * Day threshold, default 20.
     */
    public static final ForgeConfigSpec.IntValue FUNGAL_HEAD_MIN_DAY = BUILDER.comment("Fungal head min day.")
            .defineInRange("fungalHeadMinDay", 20, 0, Integer.MAX_VALUE);
    /**
     * Weight default 5.
     */
    public static final ForgeConfigSpec.IntValue INFECTED_HARPY_BASE_WEIGHT = BUILDER.comment("Infected harpy base weight.")
            .defineInRange("infectedHarpyBaseWeight", 5, 0, Integer.MAX_VALUE);
    /**
     * Day threshold, default 70.
     */
    public static final ForgeConfigSpec.IntValue INFECTED_HARPY_MIN_DAY = BUILDER.comment("Infected harpy min day.")
            .defineInRange("infectedHarpyMinDay", 70, 0, Integer.MAX_VALUE);
    /**
     * Default 1 per horde.
     */
    public static final ForgeConfigSpec.IntValue MAX_BLOATER_PER_HORDE_EARLY = BUILDER.comment("Tank, screamer and bloater use a config cap before fixed days 20, 30 and 35, then scale with size: a tank in a horde of 10 gets 10 / 4 = 2, and in a horde of 3 gets max(…")
            .defineInRange("maxBloaterPerHordeEarly", 1, 0, Integer.MAX_VALUE);
    /**
     * Default 2 per horde.
     */
    public static final ForgeConfigSpec.IntValue MAX_FUNGAL_PER_HORDE = BUILDER.comment("Max fungal per horde.")
            .defineInRange("maxFungalPerHorde", 2, 0, Integer.MAX_VALUE);
    /**
     * Default 2 per horde.
     */
    public static final ForgeConfigSpec.IntValue MAX_HARPY_PER_HORDE = BUILDER.comment("Max harpy per horde.")
            .defineInRange("maxHarpyPerHorde", 2, 0, Integer.MAX_VALUE);
    /**
     * Default 1.
     */
    public static final ForgeConfigSpec.IntValue MAX_SCREAMER_PER_HORDE_EARLY = BUILDER.comment("Tank, screamer and bloater use a config cap before fixed days 20, 30 and 35, then scale with size: a tank in a horde of 10 gets 10 / 4 = 2, and in a horde of 3 gets max(…")
            .defineInRange("maxScreamerPerHordeEarly", 1, 0, Integer.MAX_VALUE);
    /**
     * Default 1.
     */
    public static final ForgeConfigSpec.IntValue MAX_SPORE_CARRIER_PER_HORDE = BUILDER.comment("Max spore carrier per horde.")
            .defineInRange("maxSporeCarrierPerHorde", 1, 0, Integer.MAX_VALUE);
    /**
     * Default 2.
     */
    public static final ForgeConfigSpec.IntValue MAX_STRONG_ARMED_PER_HORDE = BUILDER.comment("Max strong armed per horde.")
            .defineInRange("maxStrongArmedPerHorde", 2, 0, Integer.MAX_VALUE);
    /**
     * Default 1.
     */
    public static final ForgeConfigSpec.IntValue MAX_TANK_PER_HORDE_EARLY = BUILDER.comment("Tank, screamer and bloater use a config cap before fixed days 20, 30 and 35, then scale with size: a tank in a horde of 10 gets 10 / 4 = 2, and in a horde of 3 gets max(…")
            .defineInRange("maxTankPerHordeEarly", 1, 0, Integer.MAX_VALUE);
    /**
     * Default 1.
     */
    public static final ForgeConfigSpec.IntValue MAX_WINGED_SCREAMER_PER_HORDE = BUILDER.comment("Max winged screamer per horde.")
            .defineInRange("maxWingedScreamerPerHorde", 1, 0, Integer.MAX_VALUE);
    /**
     * Default 40 ticks, 2 seconds.
     */
    public static final ForgeConfigSpec.IntValue PARTICLE_COOLDOWN_TICKS = BUILDER.comment("Example: cooldown 40 and last tick 100 gives false at tick 130 (30 < 40); at tick 140 it returns true and stores 140.")
            .defineInRange("particleCooldownTicks", 40, 0, Integer.MAX_VALUE);
    /**
     * Day threshold, default 5.
     */
    public static final ForgeConfigSpec.IntValue RUNNER_MIN_DAY = BUILDER.comment("Runner min day.")
            .defineInRange("runnerMinDay", 5, 0, Integer.MAX_VALUE);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue RUNNER_SOUND_ENABLED = BUILDER.comment("Runner sound enabled.").define("runnerSoundEnabled", true);
    /**
     * Default 600 ticks.
     */
    public static final ForgeConfigSpec.IntValue SCREAMER_COOLDOWN_TICKS = BUILDER.comment("Screamer cooldown ticks.")
            .defineInRange("screamerCooldownTicks", 600, 0, Integer.MAX_VALUE);
    /**
     * Default 2; the matching screamerMinionCountMax is under night_events, so the pair's file
     * keys are in different sections.
     */
    public static final ForgeConfigSpec.IntValue SCREAMER_MINION_COUNT_MIN = BUILDER.comment("Screamer minion count min.")
            .defineInRange("screamerMinionCountMin", 2, 0, Integer.MAX_VALUE);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue SCREAMER_SOUND_ENABLED = BUILDER.comment("Screamer sound enabled.").define("screamerSoundEnabled", true);
    /**
     * Weight default 5.
     */
    public static final ForgeConfigSpec.IntValue SPORE_CARRIER_BASE_WEIGHT = BUILDER.comment("Spore carrier base weight.")
            .defineInRange("sporeCarrierBaseWeight", 5, 0, Integer.MAX_VALUE);
    /**
     * Multiplier default 1.5.
     */
    public static final ForgeConfigSpec.DoubleValue SPORE_CARRIER_BLOOD_MOON_MULTIPLIER = BUILDER.comment("Spore carrier blood moon multiplier.")
            .defineInRange("sporeCarrierBloodMoonMultiplier", 1.5D, 0.0D, Double.MAX_VALUE);
    /**
     * Day threshold, default 80.
     */
    public static final ForgeConfigSpec.IntValue SPORE_CARRIER_MIN_DAY = BUILDER.comment("Spore carrier min day.")
            .defineInRange("sporeCarrierMinDay", 80, 0, Integer.MAX_VALUE);
    /**
     * Weight default 5.
     */
    public static final ForgeConfigSpec.IntValue STRONG_ARMED_BASE_WEIGHT = BUILDER.comment("Strong armed base weight.")
            .defineInRange("strongArmedBaseWeight", 5, 0, Integer.MAX_VALUE);
    /**
     * Multiplier default 1.5.
     */
    public static final ForgeConfigSpec.DoubleValue STRONG_ARMED_DAMAGE_MULTIPLIER = BUILDER.comment("Config can raise damage but cannot push it below 7.0.")
            .defineInRange("strongArmedDamageMultiplier", 1.5D, 0.0D, Double.MAX_VALUE);
    /**
     * Day threshold, default 25.
     */
    public static final ForgeConfigSpec.IntValue STRONG_ARMED_MIN_DAY = BUILDER.comment("Strong armed min day.")
            .defineInRange("strongArmedMinDay", 25, 0, Integer.MAX_VALUE);
    /**
     * Multiplier default 1.5.
     */
    public static final ForgeConfigSpec.DoubleValue STRONG_ARMED_SPEED_MULTIPLIER = BUILDER.comment("Strong armed speed multiplier.")
            .defineInRange("strongArmedSpeedMultiplier", 1.5D, 0.0D, Double.MAX_VALUE);
    /**
     * Day threshold, default 10.
     */
    public static final ForgeConfigSpec.IntValue TANK_MIN_DAY = BUILDER.comment("Tank min day.")
            .defineInRange("tankMinDay", 10, 0, Integer.MAX_VALUE);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue TANK_SOUND_ENABLED = BUILDER.comment("Tank sound enabled.").define("tankSoundEnabled", true);
    /**
     * Weight default 5.
     */
    public static final ForgeConfigSpec.IntValue WINGED_SCREAMER_BASE_WEIGHT = BUILDER.comment("Winged screamer base weight.")
            .defineInRange("wingedScreamerBaseWeight", 5, 0, Integer.MAX_VALUE);
    /**
     * Multiplier default 1.5.
     */
    public static final ForgeConfigSpec.DoubleValue WINGED_SCREAMER_BLOOD_MOON_MULTIPLIER = BUILDER.comment("Winged screamer blood moon multiplier.")
            .defineInRange("wingedScreamerBloodMoonMultiplier", 1.5D, 0.0D, Double.MAX_VALUE);
    /**
     * Default 600 ticks.
     */
    public static final ForgeConfigSpec.IntValue WINGED_SCREAMER_COOLDOWN_TICKS = BUILDER.comment("Winged screamer cooldown ticks.")
            .defineInRange("wingedScreamerCooldownTicks", 600, 0, Integer.MAX_VALUE);
    /**
     * Default 4, with the minimum key right below it at 2.
     */
    public static final ForgeConfigSpec.IntValue WINGED_SCREAMER_MINION_COUNT_MAX = BUILDER.comment("Winged screamer minion count max.")
            .defineInRange("wingedScreamerMinionCountMax", 4, 0, Integer.MAX_VALUE);
    /**
     * Default 2.
     */
    public static final ForgeConfigSpec.IntValue WINGED_SCREAMER_MINION_COUNT_MIN = BUILDER.comment("Winged screamer minion count min.")
            .defineInRange("wingedScreamerMinionCountMin", 2, 0, Integer.MAX_VALUE);
    /**
     * Day threshold, default 90, the latest variant day default in this section.
     */
    public static final ForgeConfigSpec.IntValue WINGED_SCREAMER_MIN_DAY = BUILDER.comment("Winged screamer min day.")
            .defineInRange("wingedScreamerMinDay", 90, 0, Integer.MAX_VALUE);
    static {
        // Closes zombie_variants.
        BUILDER.pop();
    }

    static {
        // Opens loot; most keys below are drop chances bounded to 0 to 1.
        BUILDER.push("loot");
    }
    /**
     * Probability default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue BLOOD_ESSENCE_COMMON_CHANCE = BUILDER.comment("Blood essence common chance.")
            .defineInRange("bloodEssenceCommonChance", 0.1D, 0.0D, 1.0D);
    /**
     * Probability default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue BLOOD_ESSENCE_SPECIAL_CHANCE = BUILDER.comment("Blood essence special chance.")
            .defineInRange("bloodEssenceSpecialChance", 0.1D, 0.0D, 1.0D);
    /**
     * Day threshold, default 3.
     */
    public static final ForgeConfigSpec.IntValue COMMON_MUTATED_FRAGMENT_MIN_DAY = BUILDER.comment("Example with config at or below the floor, min day 10, day 40, blood moon: 0.08 + min(0.045, 30 × 0.002) + 0.025 = 0.15.")
            .defineInRange("commonMutatedFragmentMinDay", 3, 0, Integer.MAX_VALUE);
    /**
     * Probability default 0.055.
     */
    public static final ForgeConfigSpec.DoubleValue CONTAMINATED_DAY_INFECTED_CELLS_CHANCE = BUILDER.comment("Contaminated day infected cells chance.")
            .defineInRange("contaminatedDayInfectedCellsChance", 0.055D, 0.0D, 1.0D);
    /**
     * Probability default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue DEVOURER_HEART_CHANCE = BUILDER.comment("Devourer heart chance.")
            .defineInRange("devourerHeartChance", 0.1D, 0.0D, 1.0D);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_BLOOD_MOON_LOOT = BUILDER.comment("Enable blood moon loot.").define("enableBloodMoonLoot", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_BOSS_LOOT = BUILDER.comment("Enable boss loot.").define("enableBossLoot", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_CUSTOM_LOOT = BUILDER.comment("Enable custom loot.").define("enableCustomLoot", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_NETHER_SPORE_NEST_LOOT = BUILDER.comment("Enable nether spore nest loot.").define("enableNetherSporeNestLoot", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_VARIANT_LOOT = BUILDER.comment("Enable variant loot.").define("enableVariantLoot", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_WORLD_EVENT_LOOT = BUILDER.comment("Enable world event loot.").define("enableWorldEventLoot", true);
    /**
     * Probability default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue INFECTED_FLESH_BASE_CHANCE = BUILDER.comment("Infected flesh base chance.")
            .defineInRange("infectedFleshBaseChance", 0.1D, 0.0D, 1.0D);
    /**
     * Probability default 0.04.
     */
    public static final ForgeConfigSpec.DoubleValue INFECTIOUS_FOG_INFECTED_CELLS_CHANCE = BUILDER.comment("For example, 0.10 with a special multiplier of 1.5 becomes 0.15 for a runner before that step.")
            .defineInRange("infectiousFogInfectedCellsChance", 0.04D, 0.0D, 1.0D);
    /**
     * Probability default 0.3.
     */
    public static final ForgeConfigSpec.DoubleValue LAVA_INFECTED_HOT_FRAGMENT_CHANCE = BUILDER.comment("For example, with a configured 0.30, a Magma Brute at looting 2 rolls against 0.30 + 0.28 + 2 * 0.05 = 0.68.")
            .defineInRange("lavaInfectedHotFragmentChance", 0.3D, 0.0D, 1.0D);
    /**
     * Debug switch, default false.
     */
    public static final ForgeConfigSpec.BooleanValue LOOT_DEBUG_LOGS = BUILDER.comment("Loot debug logs.").define("lootDebugLogs", false);
    /**
     * Default 0.1, bounded only below, unlike the chances around it.
     */
    public static final ForgeConfigSpec.DoubleValue MAX_DAY_LOOT_BONUS = BUILDER.comment("0.002 per day, capped by config.")
            .defineInRange("maxDayLootBonus", 0.1D, 0.0D, Double.MAX_VALUE);
    /**
     * Probability default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue MUTATED_FRAGMENT_BLOATER_CHANCE = BUILDER.comment("Mutated fragment bloater chance.")
            .defineInRange("mutatedFragmentBloaterChance", 0.1D, 0.0D, 1.0D);
    /**
     * Probability default 0.08.
     */
    public static final ForgeConfigSpec.DoubleValue MUTATED_FRAGMENT_COMMON_CHANCE = BUILDER.comment("Mutated fragment common chance.")
            .defineInRange("mutatedFragmentCommonChance", 0.08D, 0.0D, 1.0D);
    /**
     * Probability default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue MUTATED_FRAGMENT_RUNNER_CHANCE = BUILDER.comment("Mutated fragment runner chance.")
            .defineInRange("mutatedFragmentRunnerChance", 0.1D, 0.0D, 1.0D);
    /**
     * Probability default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue MUTATED_FRAGMENT_SCREAMER_CHANCE = BUILDER.comment("Mutated fragment screamer chance.")
            .defineInRange("mutatedFragmentScreamerChance", 0.1D, 0.0D, 1.0D);
    /**
     * Probability default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue MUTATED_FRAGMENT_TANK_CHANCE = BUILDER.comment("Mutated fragment tank chance.")
            .defineInRange("mutatedFragmentTankChance", 0.1D, 0.0D, 1.0D);
    /**
     * Probability default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue NETHER_SPORE_NEST_BLAZE_ROD_CHANCE = BUILDER.comment("Nether spore nest blaze rod chance.")
            .defineInRange("netherSporeNestBlazeRodChance", 0.1D, 0.0D, 1.0D);
    /**
     * Probability default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue NETHER_SPORE_NEST_HOT_FRAGMENT_CHANCE = BUILDER.comment("Nether spore nest hot fragment chance.")
            .defineInRange("netherSporeNestHotFragmentChance", 0.1D, 0.0D, 1.0D);
    /**
     * Probability default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue NETHER_SPORE_NEST_INFECTED_CELLS_CHANCE = BUILDER.comment("Nether spore nest infected cells chance.")
            .defineInRange("netherSporeNestInfectedCellsChance", 0.1D, 0.0D, 1.0D);
    /**
     * Probability default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue NETHER_SPORE_NEST_MUTATED_FRAGMENT_CHANCE = BUILDER.comment("Nether spore nest mutated fragment chance.")
            .defineInRange("netherSporeNestMutatedFragmentChance", 0.1D, 0.0D, 1.0D);
    /**
     * Probability default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue PATIENT_ZERO_PRIMARY_CORE_CHANCE = BUILDER.comment("Patient zero primary core chance.")
            .defineInRange("patientZeroPrimaryCoreChance", 0.1D, 0.0D, 1.0D);
    /**
     * Probability default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue ROTTEN_CORE_BLOATER_CHANCE = BUILDER.comment("Rotten core bloater chance.")
            .defineInRange("rottenCoreBloaterChance", 0.1D, 0.0D, 1.0D);
    /**
     * Probability default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue ROTTEN_CORE_SCREAMER_CHANCE = BUILDER.comment("Rotten core screamer chance.")
            .defineInRange("rottenCoreScreamerChance", 0.1D, 0.0D, 1.0D);
    /**
     * Probability default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue ROTTEN_CORE_TANK_CHANCE = BUILDER.comment("Rotten core tank chance.")
            .defineInRange("rottenCoreTankChance", 0.1D, 0.0D, 1.0D);
    /**
     * Probability default 0.07.
     */
    public static final ForgeConfigSpec.DoubleValue SCREAMING_NIGHT_MUTATED_FRAGMENT_CHANCE = BUILDER.comment("Screaming night mutated fragment chance.")
            .defineInRange("screamingNightMutatedFragmentChance", 0.07D, 0.0D, 1.0D);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue SPIKE_TRAP_REDUCE_CUSTOM_LOOT = BUILDER.comment("Spike trap reduce custom loot.").define("spikeTrapReduceCustomLoot", true);
    /**
     * Multiplier default 1.5, not limited to 1.
     */
    public static final ForgeConfigSpec.DoubleValue WORLD_EVENT_IDENTITY_LOOT_MULTIPLIER = BUILDER.comment("World event identity loot multiplier.")
            .defineInRange("worldEventIdentityLootMultiplier", 1.5D, 0.0D, Double.MAX_VALUE);
    /**
     * Multiplier default 1.5.
     */
    public static final ForgeConfigSpec.DoubleValue WORLD_EVENT_SPECIAL_LOOT_MULTIPLIER = BUILDER.comment("World event special loot multiplier.")
            .defineInRange("worldEventSpecialLootMultiplier", 1.5D, 0.0D, Double.MAX_VALUE);
    static {
        // Closes loot.
        BUILDER.pop();
    }

    static {
        // Opens night_events; blood moon, contaminated day, infectious fog and screaming night
        // each get base, per-day, max and min-day keys here.
        BUILDER.push("night_events");
    }
    /**
     * Probability default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue BLOOD_MOON_BASE_CHANCE = BUILDER.comment("Example: min day 10, base 0.1, per day 0.02 on day 15 gives 0.1 + 5 * 0.02 = 0.2, then capped at the max chance.")
            .defineInRange("bloodMoonBaseChance", 0.1D, 0.0D, 1.0D);
    /**
     * Per-day default 0.02.
     */
    public static final ForgeConfigSpec.DoubleValue BLOOD_MOON_CHANCE_PER_DAY = BUILDER.comment("Example: min day 10, base 0.1, per day 0.02 on day 15 gives 0.1 + 5 * 0.02 = 0.2, then capped at the max chance.")
            .defineInRange("bloodMoonChancePerDay", 0.02D, 0.0D, 1.0D);
    /**
     * Multiplier default 1.5.
     */
    public static final ForgeConfigSpec.DoubleValue BLOOD_MOON_COOLDOWN_MULTIPLIER = BUILDER.comment("The floor of 1_200 ticks applies even when the normal cooldown is already shorter.")
            .defineInRange("bloodMoonCooldownMultiplier", 1.5D, 0.0D, Double.MAX_VALUE);
    /**
     * Debug switch, default false.
     */
    public static final ForgeConfigSpec.BooleanValue BLOOD_MOON_DEBUG_LOGS = BUILDER.comment("Blood moon debug logs.").define("bloodMoonDebugLogs", false);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue BLOOD_MOON_ENABLE_MESSAGES = BUILDER.comment("Blood moon enable messages.").define("bloodMoonEnableMessages", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue BLOOD_MOON_ENABLE_PARTICLES = BUILDER.comment("Blood moon enable particles.").define("bloodMoonEnableParticles", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue BLOOD_MOON_ENABLE_SOUNDS = BUILDER.comment("Blood moon enable sounds.").define("bloodMoonEnableSounds", true);
    /**
     * Multiplier default 1.5; enableBloodMoonExposureMultiplier below is its on/off key.
     */
    public static final ForgeConfigSpec.DoubleValue BLOOD_MOON_EXPOSURE_MULTIPLIER = BUILDER.comment("Blood moon exposure multiplier.")
            .defineInRange("bloodMoonExposureMultiplier", 1.5D, 0.0D, Double.MAX_VALUE);
    /**
     * Cap default 0.35.
     */
    public static final ForgeConfigSpec.DoubleValue BLOOD_MOON_MAX_CHANCE = BUILDER.comment("Example: min day 10, base 0.1, per day 0.02 on day 15 gives 0.1 + 5 * 0.02 = 0.2, then capped at the max chance.")
            .defineInRange("bloodMoonMaxChance", 0.35D, 0.0D, 1.0D);
    /**
     * Default 28, above the plain horde cap default of 20.
     */
    public static final ForgeConfigSpec.IntValue BLOOD_MOON_MAX_HORDE_ZOMBIES_PER_PLAYER = BUILDER.comment("Blood moon max horde zombies per player.")
            .defineInRange("bloodMoonMaxHordeZombiesPerPlayer", 28, 0, Integer.MAX_VALUE);
    /**
     * Day threshold, default 10.
     */
    public static final ForgeConfigSpec.IntValue BLOOD_MOON_MIN_DAY = BUILDER.comment("Example: min day 10, base 0.1, per day 0.02 on day 15 gives 0.1 + 5 * 0.02 = 0.2, then capped at the max chance.")
            .defineInRange("bloodMoonMinDay", 10, 0, Integer.MAX_VALUE);
    /**
     * Multiplier default 1.5.
     */
    public static final ForgeConfigSpec.DoubleValue BLOOD_MOON_WAVE_SIZE_MULTIPLIER = BUILDER.comment("Blood moon wave size multiplier.")
            .defineInRange("bloodMoonWaveSizeMultiplier", 1.5D, 0.0D, Double.MAX_VALUE);
    /**
     * Multiplier default 1.5.
     */
    public static final ForgeConfigSpec.DoubleValue BLOOD_MOON_ZOMBIE_DAMAGE_MULTIPLIER = BUILDER.comment("Blood moon zombie damage multiplier.")
            .defineInRange("bloodMoonZombieDamageMultiplier", 1.5D, 0.0D, Double.MAX_VALUE);
    /**
     * Multiplier default 1.5.
     */
    public static final ForgeConfigSpec.DoubleValue BLOOD_MOON_ZOMBIE_HEALTH_MULTIPLIER = BUILDER.comment("Blood moon zombie health multiplier.")
            .defineInRange("bloodMoonZombieHealthMultiplier", 1.5D, 0.0D, Double.MAX_VALUE);
    /**
     * Multiplier default 1.5.
     */
    public static final ForgeConfigSpec.DoubleValue BLOOD_MOON_ZOMBIE_SPEED_MULTIPLIER = BUILDER.comment("Blood moon zombie speed multiplier.")
            .defineInRange("bloodMoonZombieSpeedMultiplier", 1.5D, 0.0D, Double.MAX_VALUE);
    /**
     * Probability default 0.05.
     */
    public static final ForgeConfigSpec.DoubleValue CONTAMINATED_DAY_BASE_CHANCE = BUILDER.comment("Contaminated day base chance.")
            .defineInRange("contaminatedDayBaseChance", 0.05D, 0.0D, 1.0D);
    /**
     * Per-day default 0.01.
     */
    public static final ForgeConfigSpec.DoubleValue CONTAMINATED_DAY_CHANCE_PER_DAY = BUILDER.comment("Contaminated day chance per day.")
            .defineInRange("contaminatedDayChancePerDay", 0.01D, 0.0D, 1.0D);
    /**
     * Multiplier default 1.5.
     */
    public static final ForgeConfigSpec.DoubleValue CONTAMINATED_DAY_CONTAMINATION_MULTIPLIER = BUILDER.comment("Contaminated day contamination multiplier.")
            .defineInRange("contaminatedDayContaminationMultiplier", 1.5D, 0.0D, Double.MAX_VALUE);
    /**
     * Cap default 0.3.
     */
    public static final ForgeConfigSpec.DoubleValue CONTAMINATED_DAY_MAX_CHANCE = BUILDER.comment("Contaminated day max chance.")
            .defineInRange("contaminatedDayMaxChance", 0.3D, 0.0D, 1.0D);
    /**
     * Day threshold, default 20.
     */
    public static final ForgeConfigSpec.IntValue CONTAMINATED_DAY_MIN_DAY = BUILDER.comment("Contaminated day min day.")
            .defineInRange("contaminatedDayMinDay", 20, 0, Integer.MAX_VALUE);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_BLOOD_MOON = BUILDER.comment("Enable blood moon.").define("enableBloodMoon", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_BLOOD_MOON_EXPOSURE_MULTIPLIER = BUILDER.comment("Enable blood moon exposure multiplier.").define("enableBloodMoonExposureMultiplier", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_CONTAMINATED_DAY = BUILDER.comment("Enable contaminated day.").define("enableContaminatedDay", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_INFECTIOUS_FOG = BUILDER.comment("Enable infectious fog.").define("enableInfectiousFog", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_NIGHT_EVENTS = BUILDER.comment("Enable night events.").define("enableNightEvents", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_SCREAMING_NIGHT = BUILDER.comment("Enable screaming night.").define("enableScreamingNight", true);
    /**
     * Default 1.
     */
    public static final ForgeConfigSpec.IntValue EVENT_IDENTITY_MAX_EXTRA_MOBS_PER_HORDE = BUILDER.comment("Event identity max extra mobs per horde.")
            .defineInRange("eventIdentityMaxExtraMobsPerHorde", 1, 0, Integer.MAX_VALUE);
    /**
     * Default 6.
     */
    public static final ForgeConfigSpec.IntValue EVENT_IDENTITY_MAX_NEARBY_MOBS = BUILDER.comment("With a base of 10 and a bonus of 6, a late-world day-100 cap is 10 + 6 + max(4, 3) = 20.")
            .defineInRange("eventIdentityMaxNearbyMobs", 6, 0, Integer.MAX_VALUE);
    /**
     * Probability default 0.08.
     */
    public static final ForgeConfigSpec.DoubleValue INFECTIOUS_FOG_BASE_CHANCE = BUILDER.comment("Infectious fog base chance.")
            .defineInRange("infectiousFogBaseChance", 0.08D, 0.0D, 1.0D);
    /**
     * Per-day default 0.015.
     */
    public static final ForgeConfigSpec.DoubleValue INFECTIOUS_FOG_CHANCE_PER_DAY = BUILDER.comment("Infectious fog chance per day.")
            .defineInRange("infectiousFogChancePerDay", 0.015D, 0.0D, 1.0D);
    /**
     * Multiplier default 1.5.
     */
    public static final ForgeConfigSpec.DoubleValue INFECTIOUS_FOG_CONTAMINATION_MULTIPLIER = BUILDER.comment("Infectious fog contamination multiplier.")
            .defineInRange("infectiousFogContaminationMultiplier", 1.5D, 0.0D, Double.MAX_VALUE);
    /**
     * Cap default 0.35.
     */
    public static final ForgeConfigSpec.DoubleValue INFECTIOUS_FOG_MAX_CHANCE = BUILDER.comment("Infectious fog max chance.")
            .defineInRange("infectiousFogMaxChance", 0.35D, 0.0D, 1.0D);
    /**
     * Day threshold, default 8, the earliest of the four night events' defaults.
     */
    public static final ForgeConfigSpec.IntValue INFECTIOUS_FOG_MIN_DAY = BUILDER.comment("Infectious fog min day.")
            .defineInRange("infectiousFogMinDay", 8, 0, Integer.MAX_VALUE);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue PREVENT_SAME_WORLD_EVENT_REPEAT = BUILDER.comment("Prevent same world event repeat.").define("preventSameWorldEventRepeat", true);
    /**
     * Default 3, paired with screamerMinionCountMin under zombie_variants.
     */
    public static final ForgeConfigSpec.IntValue SCREAMER_MINION_COUNT_MAX = BUILDER.comment("For example, with a configured max of 3 the cap is 5, so a count of 4 becomes 5 rather than 6.")
            .defineInRange("screamerMinionCountMax", 3, 0, Integer.MAX_VALUE);
    /**
     * Probability default 0.06.
     */
    public static final ForgeConfigSpec.DoubleValue SCREAMING_NIGHT_BASE_CHANCE = BUILDER.comment("Screaming night base chance.")
            .defineInRange("screamingNightBaseChance", 0.06D, 0.0D, 1.0D);
    /**
     * Per-day default 0.012.
     */
    public static final ForgeConfigSpec.DoubleValue SCREAMING_NIGHT_CHANCE_PER_DAY = BUILDER.comment("Screaming night chance per day.")
            .defineInRange("screamingNightChancePerDay", 0.012D, 0.0D, 1.0D);
    /**
     * Cap default 0.3.
     */
    public static final ForgeConfigSpec.DoubleValue SCREAMING_NIGHT_MAX_CHANCE = BUILDER.comment("Screaming night max chance.")
            .defineInRange("screamingNightMaxChance", 0.3D, 0.0D, 1.0D);
    /**
     * Day threshold, default 15.
     */
    public static final ForgeConfigSpec.IntValue SCREAMING_NIGHT_MIN_DAY = BUILDER.comment("Screaming night min day.")
            .defineInRange("screamingNightMinDay", 15, 0, Integer.MAX_VALUE);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue WORLD_EVENT_ENABLE_MESSAGES = BUILDER.comment("World event enable messages.").define("worldEventEnableMessages", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue WORLD_EVENT_ENABLE_PARTICLES = BUILDER.comment("World event enable particles.").define("worldEventEnableParticles", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue WORLD_EVENT_ENABLE_SOUNDS = BUILDER.comment("World event enable sounds.").define("worldEventEnableSounds", true);
    /**
     * Cap in 0 to 1, default 0.7.
     */
    public static final ForgeConfigSpec.DoubleValue WORLD_EVENT_NIGHT_CHANCE_CAP = BUILDER.comment("World event night chance cap.")
            .defineInRange("worldEventNightChanceCap", 0.7D, 0.0D, 1.0D);
    static {
        // Closes night_events.
        BUILDER.pop();
    }

    static {
        // Opens firearms.
        BUILDER.push("firearms");
    }
    /**
     * Default 600 ticks, 30 seconds.
     */
    public static final ForgeConfigSpec.IntValue BLOOD_MOON_GUNSHOT_ASSAULT_COOLDOWN_TICKS = BUILDER.comment("It is never shorter than 100 ticks.")
            .defineInRange("bloodMoonGunshotAssaultCooldownTicks", 600, 0, Integer.MAX_VALUE);
    /**
     * Default 4, with the minimum key at 2.
     */
    public static final ForgeConfigSpec.IntValue BLOOD_MOON_GUNSHOT_ASSAULT_MAX_SPAWNS = BUILDER.comment("For example, a configured min of 3 and max of 1 always gives 3.")
            .defineInRange("bloodMoonGunshotAssaultMaxSpawns", 4, 0, Integer.MAX_VALUE);
    /**
     * Default 2.
     */
    public static final ForgeConfigSpec.IntValue BLOOD_MOON_GUNSHOT_ASSAULT_MIN_SPAWNS = BUILDER.comment("For example, a configured min of 3 and max of 1 always gives 3.")
            .defineInRange("bloodMoonGunshotAssaultMinSpawns", 2, 0, Integer.MAX_VALUE);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_BLOOD_MOON_GUNSHOT_ASSAULT = BUILDER.comment("Enable blood moon gunshot assault.").define("enableBloodMoonGunshotAssault", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_EXTERNAL_GUNSHOT_TAGS = BUILDER.comment("Enable external gunshot tags.").define("enableExternalGunshotTags", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_FIREARMS = BUILDER.comment("Enable firearms.").define("enableFirearms", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_FIREARM_JAMMING = BUILDER.comment("Enable firearm jamming.").define("enableFirearmJamming", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_FIREARM_TOOLTIPS = BUILDER.comment("Enable firearm tooltips.").define("enableFirearmTooltips", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_GUNSHOT_NOISE = BUILDER.comment("Enable gunshot noise.").define("enableGunshotNoise", true);
    /**
     * Boolean, default true; its key is firearms.enableHordes, not a key under hordes.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_HORDES = BUILDER.comment("Enable hordes.").define("enableHordes", true);
    /**
     * Multiplier default 1.0.
     */
    public static final ForgeConfigSpec.DoubleValue FIREARM_JAM_CHANCE_MULTIPLIER = BUILDER.comment("Otherwise the chance is jamChance × config × skill: 0.04 × 1.5 × 0.5 = 0.03, a 3% jam.")
            .defineInRange("firearmJamChanceMultiplier", 1.0D, 0.0D, Double.MAX_VALUE);
    /**
     * Default 600 ticks; the other signal cooldowns are under perception.
     */
    public static final ForgeConfigSpec.IntValue GUNSHOT_SIGNAL_COOLDOWN_TICKS = BUILDER.comment("Gunshot signal cooldown ticks.")
            .defineInRange("gunshotSignalCooldownTicks", 600, 0, Integer.MAX_VALUE);
    /**
     * Debug switch, default false; its key is in firearms, not in perception.
     */
    public static final ForgeConfigSpec.BooleanValue INFECTED_PERCEPTION_DEBUG_LOGS = BUILDER.comment("Infected perception debug logs.").define("infectedPerceptionDebugLogs", false);
    /**
     * Intensity default 0.5.
     */
    public static final ForgeConfigSpec.DoubleValue LOUD_WEAPON_NOISE_INTENSITY = BUILDER.comment("Loud weapon noise intensity.")
            .defineInRange("loudWeaponNoiseIntensity", 0.5D, 0.0D, Double.MAX_VALUE);
    /**
     * Boolean, default true; its key is firearms.perceptionOnlyInOverworld.
     */
    public static final ForgeConfigSpec.BooleanValue PERCEPTION_ONLY_IN_OVERWORLD = BUILDER.comment("Perception only in overworld.").define("perceptionOnlyInOverworld", true);
    /**
     * Intensity default 0.5, the same as the loud-weapon default.
     */
    public static final ForgeConfigSpec.DoubleValue VERY_LOUD_WEAPON_NOISE_INTENSITY = BUILDER.comment("Very loud weapon noise intensity.")
            .defineInRange("veryLoudWeaponNoiseIntensity", 0.5D, 0.0D, Double.MAX_VALUE);
    static {
        // Closes firearms.
        BUILDER.pop();
    }

    static {
        // Opens research.
        BUILDER.push("research");
    }
    /**
     * Default 25 kills, more than the 10 the other three kill requirements default to.
     */
    public static final ForgeConfigSpec.IntValue BLOOD_MOON_HUNTER_REQUIRED_KILLS = BUILDER.comment("Blood moon hunter required kills.")
            .defineInRange("bloodMoonHunterRequiredKills", 25, 0, Integer.MAX_VALUE);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_BLOOD_ESSENCE_VIAL = BUILDER.comment("Enable blood essence vial.").define("enableBloodEssenceVial", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_BLOOD_MOON_RESEARCH_REQUIREMENT = BUILDER.comment("Enable blood moon research requirement.").define("enableBloodMoonResearchRequirement", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_DEVOURER_RESEARCH = BUILDER.comment("Enable devourer research.").define("enableDevourerResearch", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_DEVOURER_SAMPLE = BUILDER.comment("Enable devourer sample.").define("enableDevourerSample", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_HERBAL_BANDAGE = BUILDER.comment("Enable herbal bandage.").define("enableHerbalBandage", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_IMPROVISED_WEAPONS = BUILDER.comment("Enable improvised weapons.").define("enableImprovisedWeapons", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_MEDICAL_ITEMS = BUILDER.comment("Enable medical items.").define("enableMedicalItems", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_NATURAL_ANTISEPTIC = BUILDER.comment("Enable natural antiseptic.").define("enableNaturalAntiseptic", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_NATURAL_MEDICINE = BUILDER.comment("Enable natural medicine.").define("enableNaturalMedicine", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_NETHER_HEATED_WEAPON_UPGRADES = BUILDER.comment("Enable nether heated weapon upgrades.").define("enableNetherHeatedWeaponUpgrades", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_PURIFYING_TONIC = BUILDER.comment("Enable purifying tonic.").define("enablePurifyingTonic", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_REINFORCED_BARRICADE = BUILDER.comment("Enable reinforced barricade.").define("enableReinforcedBarricade", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_REINFORCED_SPIKE_TRAP = BUILDER.comment("Enable reinforced spike trap.").define("enableReinforcedSpikeTrap", true);
    /**
     * Debug switch, default false; a separate researchDebugLogs key exists under blocks.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_RESEARCH_DEBUG_LOGS = BUILDER.comment("Enable research debug logs.").define("enableResearchDebugLogs", false);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_RESEARCH_MESSAGES = BUILDER.comment("Enable research messages.").define("enableResearchMessages", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_RESEARCH_SOUNDS = BUILDER.comment("Enable research sounds.").define("enableResearchSounds", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_WEAPON_UPGRADES = BUILDER.comment("Enable weapon upgrades.").define("enableWeaponUpgrades", true);
    /**
     * Default 10 kills.
     */
    public static final ForgeConfigSpec.IntValue RUNNER_HUNTER_REQUIRED_KILLS = BUILDER.comment("Runner hunter required kills.")
            .defineInRange("runnerHunterRequiredKills", 10, 0, Integer.MAX_VALUE);
    /**
     * Default 10 kills.
     */
    public static final ForgeConfigSpec.IntValue SCREAMER_SILENCER_REQUIRED_KILLS = BUILDER.comment("Screamer silencer required kills.")
            .defineInRange("screamerSilencerRequiredKills", 10, 0, Integer.MAX_VALUE);
    /**
     * Default 10 kills.
     */
    public static final ForgeConfigSpec.IntValue TANK_BREAKER_REQUIRED_KILLS = BUILDER.comment("Tank breaker required kills.")
            .defineInRange("tankBreakerRequiredKills", 10, 0, Integer.MAX_VALUE);
    static {
        // Closes research.
        BUILDER.pop();
    }

    static {
        // Opens ambient_soundscape.
        BUILDER.push("ambient_soundscape");
    }
    /**
     * Probability in 0 to 1, default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue CAVE_DISTANT_GROWLS_CHANCE = BUILDER.comment("Cave distant growls chance.")
            .defineInRange("caveDistantGrowlsChance", 0.1D, 0.0D, 1.0D);
    /**
     * Debug switch, default false.
     */
    public static final ForgeConfigSpec.BooleanValue CAVE_DISTANT_GROWLS_DEBUG_LOGS = BUILDER.comment("Cave distant growls debug logs.").define("caveDistantGrowlsDebugLogs", false);
    /**
     * Default 200 ticks.
     */
    public static final ForgeConfigSpec.IntValue CAVE_DISTANT_GROWLS_INTERVAL_TICKS = BUILDER.comment("Intervals are floored at 200 ticks, so a configured 50 still rolls every 200th tick.")
            .defineInRange("caveDistantGrowlsIntervalTicks", 200, 0, Integer.MAX_VALUE);
    /**
     * Default 15.0; the minimum key defaults to 8.0.
     */
    public static final ForgeConfigSpec.DoubleValue CAVE_DISTANT_GROWLS_MAX_DISTANCE = BUILDER.comment("For example, min 16, max 48 and a factor of 0.5 give 32.")
            .defineInRange("caveDistantGrowlsMaxDistance", 15.0D, 0.0D, Double.MAX_VALUE);
    /**
     * Default y 40; the only int key here whose range starts at Integer.MIN_VALUE, so negative
     * heights are accepted.
     */
    public static final ForgeConfigSpec.IntValue CAVE_DISTANT_GROWLS_MAX_Y = BUILDER.comment("Cave distant growls max y.")
            .defineInRange("caveDistantGrowlsMaxY", 40, Integer.MIN_VALUE, Integer.MAX_VALUE);
    /**
     * Day threshold, default 5.
     */
    public static final ForgeConfigSpec.IntValue CAVE_DISTANT_GROWLS_MIN_DAY = BUILDER.comment("Cave distant growls min day.")
            .defineInRange("caveDistantGrowlsMinDay", 5, 0, Integer.MAX_VALUE);
    /**
     * Default 8.0.
     */
    public static final ForgeConfigSpec.DoubleValue CAVE_DISTANT_GROWLS_MIN_DISTANCE = BUILDER.comment("The minimum is floored at 4, and the maximum is raised to at least the minimum, so a configured max below min gives a fixed distance.")
            .defineInRange("caveDistantGrowlsMinDistance", 8.0D, 0.0D, Double.MAX_VALUE);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_CAVE_DISTANT_GROWLS = BUILDER.comment("Enable cave distant growls.").define("enableCaveDistantGrowls", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_NIGHT_SURFACE_STINGERS = BUILDER.comment("Enable night surface stingers.").define("enableNightSurfaceStingers", true);
    /**
     * Probability in 0 to 1, default 0.18.
     */
    public static final ForgeConfigSpec.DoubleValue NIGHT_SURFACE_STINGERS_CHANCE = BUILDER.comment("Night surface stingers chance.")
            .defineInRange("nightSurfaceStingersChance", 0.18D, 0.0D, 1.0D);
    /**
     * Debug switch, default false.
     */
    public static final ForgeConfigSpec.BooleanValue NIGHT_SURFACE_STINGERS_DEBUG_LOGS = BUILDER.comment("Night surface stingers debug logs.").define("nightSurfaceStingersDebugLogs", false);
    /**
     * Default 2200 ticks, which is 110 seconds, eleven times the growl interval default.
     */
    public static final ForgeConfigSpec.IntValue NIGHT_SURFACE_STINGERS_INTERVAL_TICKS = BUILDER.comment("Night surface stingers interval ticks.")
            .defineInRange("nightSurfaceStingersIntervalTicks", 2200, 0, Integer.MAX_VALUE);
    /**
     * Default 15.0, the same as the growl maximum.
     */
    public static final ForgeConfigSpec.DoubleValue NIGHT_SURFACE_STINGERS_MAX_DISTANCE = BUILDER.comment("Night surface stingers max distance.")
            .defineInRange("nightSurfaceStingersMaxDistance", 15.0D, 0.0D, Double.MAX_VALUE);
    /**
     * Day threshold, default 3.
     */
    public static final ForgeConfigSpec.IntValue NIGHT_SURFACE_STINGERS_MIN_DAY = BUILDER.comment("Night surface stingers min day.")
            .defineInRange("nightSurfaceStingersMinDay", 3, 0, Integer.MAX_VALUE);
    /**
     * Default 8.0.
     */
    public static final ForgeConfigSpec.DoubleValue NIGHT_SURFACE_STINGERS_MIN_DISTANCE = BUILDER.comment("Night surface stingers min distance.")
            .defineInRange("nightSurfaceStingersMinDistance", 8.0D, 0.0D, Double.MAX_VALUE);
    static {
        // Closes ambient_soundscape.
        BUILDER.pop();
    }

    static {
        // Opens progression.
        BUILDER.push("progression");
    }
    /**
     * Fraction bounded to 0 to 1, default 0.2.
     */
    public static final ForgeConfigSpec.DoubleValue CELLULAR_ALLY_DAMAGE_REDUCTION = BUILDER.comment("Cellular ally damage reduction.")
            .defineInRange("cellularAllyDamageReduction", 0.2D, 0.0D, 1.0D);
    /**
     * Default 5.
     */
    public static final ForgeConfigSpec.IntValue CELLULAR_ALLY_MEDICAL_BONUS = BUILDER.comment("Cellular ally medical bonus.")
            .defineInRange("cellularAllyMedicalBonus", 5, 0, Integer.MAX_VALUE);
    /**
     * Multiplier default 0.85, below 1.
     */
    public static final ForgeConfigSpec.DoubleValue CELLULAR_ALLY_NOISE_MULTIPLIER = BUILDER.comment("Cellular ally noise multiplier.")
            .defineInRange("cellularAllyNoiseMultiplier", 0.85D, 0.0D, Double.MAX_VALUE);
    /**
     * Default 0.2; unlike the damage reduction above, this range has no upper limit of 1.
     */
    public static final ForgeConfigSpec.DoubleValue CELLULAR_CONTAMINATION_REDUCTION = BUILDER.comment("Cellular contamination reduction.")
            .defineInRange("cellularContaminationReduction", 0.2D, 0.0D, Double.MAX_VALUE);
    /**
     * Radius default 8.0.
     */
    public static final ForgeConfigSpec.DoubleValue CELLULAR_COOP_AURA_RADIUS = BUILDER.comment("Cellular coop aura radius.")
            .defineInRange("cellularCoopAuraRadius", 8.0D, 0.0D, Double.MAX_VALUE);
    /**
     * Default 200 ticks.
     */
    public static final ForgeConfigSpec.IntValue CELLULAR_EFFECT_REFRESH_TICKS = BUILDER.comment("Cellular effect refresh ticks.")
            .defineInRange("cellularEffectRefreshTicks", 200, 0, Integer.MAX_VALUE);
    /**
     * Probability in 0 to 1, default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue CELLULAR_FIELD_ENGINEER_DURABILITY_SAVE_CHANCE = BUILDER.comment("With both and an active Engineer, the chance is 0.08 + config + 0.08, capped at 1.")
            .defineInRange("cellularFieldEngineerDurabilitySaveChance", 0.1D, 0.0D, 1.0D);
    /**
     * Default 5.
     */
    public static final ForgeConfigSpec.IntValue CELLULAR_FIELD_ENGINEER_REPAIR_AMOUNT = BUILDER.comment("Cellular field engineer repair amount.")
            .defineInRange("cellularFieldEngineerRepairAmount", 5, 0, Integer.MAX_VALUE);
    /**
     * Default 600 ticks.
     */
    public static final ForgeConfigSpec.IntValue CELLULAR_FIELD_ENGINEER_REPAIR_COOLDOWN_TICKS = BUILDER.comment("Cellular field engineer repair cooldown ticks.")
            .defineInRange("cellularFieldEngineerRepairCooldownTicks", 600, 0, Integer.MAX_VALUE);
    /**
     * Default 5.
     */
    public static final ForgeConfigSpec.IntValue CELLULAR_FIELD_WORKSHOP_REPAIR_AMOUNT = BUILDER.comment("Cellular field workshop repair amount.")
            .defineInRange("cellularFieldWorkshopRepairAmount", 5, 0, Integer.MAX_VALUE);
    /**
     * Fraction bounded to 0 to 1, default 0.2.
     */
    public static final ForgeConfigSpec.DoubleValue CELLULAR_HARDENED_SKIN_DAMAGE_REDUCTION = BUILDER.comment("Cellular hardened skin damage reduction.")
            .defineInRange("cellularHardenedSkinDamageReduction", 0.2D, 0.0D, 1.0D);
    /**
     * Default 10; the range admits 0.
     */
    public static final ForgeConfigSpec.IntValue CELLULAR_MAX_POINTS = BUILDER.comment("A config value below 1 is treated as 1.")
            .defineInRange("cellularMaxPoints", 10, 0, Integer.MAX_VALUE);
    /**
     * Default 5.
     */
    public static final ForgeConfigSpec.IntValue CELLULAR_MEDICAL_BONUS = BUILDER.comment("Cellular medical bonus.")
            .defineInRange("cellularMedicalBonus", 5, 0, Integer.MAX_VALUE);
    /**
     * Default 0.25.
     */
    public static final ForgeConfigSpec.DoubleValue CELLULAR_PREDATORY_MUSCLE_DAMAGE_BONUS = BUILDER.comment("Cellular predatory muscle damage bonus.")
            .defineInRange("cellularPredatoryMuscleDamageBonus", 0.25D, 0.0D, Double.MAX_VALUE);
    /**
     * Multiplier default 0.7.
     */
    public static final ForgeConfigSpec.DoubleValue CELLULAR_QUIET_HANDS_NOISE_MULTIPLIER = BUILDER.comment("Cellular quiet hands noise multiplier.")
            .defineInRange("cellularQuietHandsNoiseMultiplier", 0.7D, 0.0D, Double.MAX_VALUE);
    /**
     * Multiplier default 0.8.
     */
    public static final ForgeConfigSpec.DoubleValue CELLULAR_STEADY_PULSE_JAM_MULTIPLIER = BUILDER.comment("With a Steady Pulse config of 0.8, a Marksman with both gets 0.90 × 0.8 × 0.78 ≈ 0.56.")
            .defineInRange("cellularSteadyPulseJamMultiplier", 0.8D, 0.0D, Double.MAX_VALUE);
    /**
     * Default 5.
     */
    public static final ForgeConfigSpec.IntValue CELLULAR_SURVIVAL_MEDIC_BONUS = BUILDER.comment("Cellular survival medic bonus.")
            .defineInRange("cellularSurvivalMedicBonus", 5, 0, Integer.MAX_VALUE);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_CELLULAR_SKILLS = BUILDER.comment("Enable cellular skills.").define("enableCellularSkills", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_GATHERER_BRANCH = BUILDER.comment("Enable gatherer branch.").define("enableGathererBranch", true);
    /**
     * Boolean, default true; the other vocation keys are under vocations.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_VOCATIONS = BUILDER.comment("Enable vocations.").define("enableVocations", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue GATHERER_ALLOW_RARE_ORE_BONUS = BUILDER.comment("Gatherer allow rare ore bonus.").define("gathererAllowRareOreBonus", true);
    /**
     * Probability in 0 to 1, default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue GATHERER_COMMON_ORE_EXTRA_CHANCE = BUILDER.comment("Gatherer common ore extra chance.")
            .defineInRange("gathererCommonOreExtraChance", 0.1D, 0.0D, 1.0D);
    /**
     * Debug switch, default false.
     */
    public static final ForgeConfigSpec.BooleanValue GATHERER_DEBUG_LOGS = BUILDER.comment("Gatherer debug logs.").define("gathererDebugLogs", false);
    /**
     * Probability default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue GATHERER_FORAGE_EXTRA_CHANCE = BUILDER.comment("Gatherer forage extra chance.")
            .defineInRange("gathererForageExtraChance", 0.1D, 0.0D, 1.0D);
    /**
     * Probability default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue GATHERER_MEDICINAL_EXTRA_CHANCE = BUILDER.comment("Gatherer medicinal extra chance.")
            .defineInRange("gathererMedicinalExtraChance", 0.1D, 0.0D, 1.0D);
    /**
     * Probability default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue GATHERER_MEDIUM_ORE_EXTRA_CHANCE = BUILDER.comment("Gatherer medium ore extra chance.")
            .defineInRange("gathererMediumOreExtraChance", 0.1D, 0.0D, 1.0D);
    /**
     * Probability default 0.1; gathererAllowRareOreBonus above is a separate switch.
     */
    public static final ForgeConfigSpec.DoubleValue GATHERER_RARE_ORE_EXTRA_CHANCE = BUILDER.comment("Gatherer rare ore extra chance.")
            .defineInRange("gathererRareOreExtraChance", 0.1D, 0.0D, 1.0D);
    /**
     * Probability default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue GATHERER_RUIN_SCRAP_EXTRA_CHANCE = BUILDER.comment("Gatherer ruin scrap extra chance.")
            .defineInRange("gathererRuinScrapExtraChance", 0.1D, 0.0D, 1.0D);
    /**
     * Probability default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue GATHERER_WOOD_EXTRA_CHANCE = BUILDER.comment("Gatherer wood extra chance.")
            .defineInRange("gathererWoodExtraChance", 0.1D, 0.0D, 1.0D);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue VOCATION_RESTRICT_BETA_CAPSTONES = BUILDER.comment("Vocation restrict beta capstones.").define("vocationRestrictBetaCapstones", true);
    static {
        // Closes progression.
        BUILDER.pop();
    }

    static {
        // Opens zombie_scaling.
        BUILDER.push("zombie_scaling");
    }
    /**
     * Per-day default 0.13.
     */
    public static final ForgeConfigSpec.DoubleValue DAMAGE_PER_DAY = BUILDER.comment("Damage per day.")
            .defineInRange("damagePerDay", 0.13D, 0.0D, Double.MAX_VALUE);
    /**
     * Debug switch, default false.
     */
    public static final ForgeConfigSpec.BooleanValue DEBUG_VARIANT_LOGS = BUILDER.comment("Debug variant logs.").define("debugVariantLogs", false);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_KNOCKBACK_SCALING = BUILDER.comment("Enable knockback scaling.").define("enableKnockbackScaling", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_STRICT_DAY_PROGRESSION = BUILDER.comment("Enable strict day progression.").define("enableStrictDayProgression", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_ZOMBIE_SCALING = BUILDER.comment("Enable zombie scaling.").define("enableZombieScaling", true);
    /**
     * Per-day default 1.25.
     */
    public static final ForgeConfigSpec.DoubleValue HP_PER_DAY = BUILDER.comment("For example, a base of 20 with HP_PER_DAY 0.5 on day 10 gives 25.")
            .defineInRange("hpPerDay", 1.25D, 0.0D, Double.MAX_VALUE);
    /**
     * Day threshold, default 10.
     */
    public static final ForgeConfigSpec.IntValue KNOCKBACK_START_DAY = BUILDER.comment("The start day counts as day one, so on KNOCKBACK_START_DAY the value is 0.01.")
            .defineInRange("knockbackStartDay", 10, 0, Integer.MAX_VALUE);
    /**
     * Default 0.05, any non-negative double.
     */
    public static final ForgeConfigSpec.DoubleValue MAX_SPEED_BONUS = BUILDER.comment("Adds 0.01 per 10 days, capped by MAX_SPEED_BONUS; day 25 gives 0.025.")
            .defineInRange("maxSpeedBonus", 0.05D, 0.0D, Double.MAX_VALUE);
    /**
     * Debug switch, default false.
     */
    public static final ForgeConfigSpec.BooleanValue STRICT_DAY_PROGRESSION_DEBUG_LOGS = BUILDER.comment("Strict day progression debug logs.").define("strictDayProgressionDebugLogs", false);
    static {
        // Closes zombie_scaling.
        BUILDER.pop();
    }

    static {
        // Opens survival.
        BUILDER.push("survival");
    }
    /**
     * Percent restricted to 1 through 100, default 50; unlike the other int keys, 0 is rejected.
     */
    public static final ForgeConfigSpec.IntValue DAY_SLEEP_TO_NIGHT_REQUIRED_PERCENT = BUILDER.comment("Day sleep to night required percent.")
            .defineInRange("daySleepToNightRequiredPercent", 50, 1, 100);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue DAY_SLEEP_TO_NIGHT_REQUIRES_MAJORITY = BUILDER.comment("Day sleep to night requires majority.").define("daySleepToNightRequiresMajority", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_IMPROVED_BAIT = BUILDER.comment("Enable improved bait.").define("enableImprovedBait", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_INFECTED_BAIT = BUILDER.comment("Enable infected bait.").define("enableInfectedBait", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_NETHER_END_GATEKEEPER = BUILDER.comment("Enable nether end gatekeeper.").define("enableNetherEndGatekeeper", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_SPIKE_TRAPS = BUILDER.comment("Enable spike traps.").define("enableSpikeTraps", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_STARTER_SURVIVAL_LOG = BUILDER.comment("Enable starter survival log.").define("enableStarterSurvivalLog", true);
    /**
     * Default 600 ticks.
     */
    public static final ForgeConfigSpec.IntValue IMPROVED_BAIT_COOLDOWN_TICKS = BUILDER.comment("Improved bait cooldown ticks.")
            .defineInRange("improvedBaitCooldownTicks", 600, 0, Integer.MAX_VALUE);
    /**
     * Default 6, with the minimum key at 3.
     */
    public static final ForgeConfigSpec.IntValue IMPROVED_BAIT_MAX_SPAWNS = BUILDER.comment("Improved bait max spawns.")
            .defineInRange("improvedBaitMaxSpawns", 6, 0, Integer.MAX_VALUE);
    /**
     * Default 3.
     */
    public static final ForgeConfigSpec.IntValue IMPROVED_BAIT_MIN_SPAWNS = BUILDER.comment("Improved bait min spawns.")
            .defineInRange("improvedBaitMinSpawns", 3, 0, Integer.MAX_VALUE);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue INFECTED_BAIT_ALLOW_DURING_BLOOD_MOON = BUILDER.comment("Infected bait allow during blood moon.").define("infectedBaitAllowDuringBloodMoon", true);
    /**
     * Default 600 ticks.
     */
    public static final ForgeConfigSpec.IntValue INFECTED_BAIT_COOLDOWN_TICKS = BUILDER.comment("Infected bait cooldown ticks.")
            .defineInRange("infectedBaitCooldownTicks", 600, 0, Integer.MAX_VALUE);
    /**
     * Default 4, with the minimum key at 2.
     */
    public static final ForgeConfigSpec.IntValue INFECTED_BAIT_MAX_SPAWNS = BUILDER.comment("Infected bait max spawns.")
            .defineInRange("infectedBaitMaxSpawns", 4, 0, Integer.MAX_VALUE);
    /**
     * Day threshold, default 5.
     */
    public static final ForgeConfigSpec.IntValue INFECTED_BAIT_MIN_DAY = BUILDER.comment("Infected bait min day.")
            .defineInRange("infectedBaitMinDay", 5, 0, Integer.MAX_VALUE);
    /**
     * Default 2.
     */
    public static final ForgeConfigSpec.IntValue INFECTED_BAIT_MIN_SPAWNS = BUILDER.comment("Infected bait min spawns.")
            .defineInRange("infectedBaitMinSpawns", 2, 0, Integer.MAX_VALUE);
    /**
     * Default 40; its partner minSpawnDistance is under world.
     */
    public static final ForgeConfigSpec.IntValue MAX_SPAWN_DISTANCE = BUILDER.comment("Max spawn distance.")
            .defineInRange("maxSpawnDistance", 40, 0, Integer.MAX_VALUE);
    /**
     * Damage default 4.0.
     */
    public static final ForgeConfigSpec.DoubleValue NETHER_END_GATEKEEPER_DAMAGE = BUILDER.comment("Nether end gatekeeper damage.")
            .defineInRange("netherEndGatekeeperDamage", 4.0D, 0.0D, Double.MAX_VALUE);
    /**
     * Health default 40.0.
     */
    public static final ForgeConfigSpec.DoubleValue NETHER_END_GATEKEEPER_HEALTH = BUILDER.comment("Nether end gatekeeper health.")
            .defineInRange("netherEndGatekeeperHealth", 40.0D, 0.0D, Double.MAX_VALUE);
    /**
     * Default 32, with the minimum key at 20.
     */
    public static final ForgeConfigSpec.IntValue NETHER_END_GATEKEEPER_SUMMON_MAX_DISTANCE = BUILDER.comment("For example, min 20 and max 10 gives max 21, so distances fall in [20, 21).")
            .defineInRange("netherEndGatekeeperSummonMaxDistance", 32, 0, Integer.MAX_VALUE);
    /**
     * Default 20.
     */
    public static final ForgeConfigSpec.IntValue NETHER_END_GATEKEEPER_SUMMON_MIN_DISTANCE = BUILDER.comment("For example, min 20 and max 10 gives max 21, so distances fall in [20, 21).")
            .defineInRange("netherEndGatekeeperSummonMinDistance", 20, 0, Integer.MAX_VALUE);
    /**
     * Damage default 4.0, the same as the plain spike default.
     */
    public static final ForgeConfigSpec.DoubleValue REINFORCED_SPIKE_TRAP_DAMAGE = BUILDER.comment("Spike damage is the config value plus a fixed bonus, so a configured 4.0 becomes 6.0 for reinforced spikes.")
            .defineInRange("reinforcedSpikeTrapDamage", 4.0D, 0.0D, Double.MAX_VALUE);
    /**
     * Damage default 4.0.
     */
    public static final ForgeConfigSpec.DoubleValue SPIKE_TRAP_DAMAGE = BUILDER.comment("Spike trap damage.")
            .defineInRange("spikeTrapDamage", 4.0D, 0.0D, Double.MAX_VALUE);
    /**
     * Default 600 ticks.
     */
    public static final ForgeConfigSpec.IntValue SPIKE_TRAP_DAMAGE_COOLDOWN_TICKS = BUILDER.comment("Spike trap damage cooldown ticks.")
            .defineInRange("spikeTrapDamageCooldownTicks", 600, 0, Integer.MAX_VALUE);
    /**
     * Debug switch, default false.
     */
    public static final ForgeConfigSpec.BooleanValue SURVIVAL_PROGRESSION_DEBUG_LOGS = BUILDER.comment("Survival progression debug logs.").define("survivalProgressionDebugLogs", false);
    static {
        // Closes survival.
        BUILDER.pop();
    }

    static {
        // Opens vanilla_mobs.
        BUILDER.push("vanilla_mobs");
    }
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue DISABLE_NETHER_CLASSIC_HOSTILES = BUILDER.comment("Disable nether classic hostiles.").define("disableNetherClassicHostiles", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue DISABLE_NETHER_PIGLIN_FAMILY = BUILDER.comment("Disable nether piglin family.").define("disableNetherPiglinFamily", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue DISABLE_NETHER_ZOMBIFIED_PIGLINS = BUILDER.comment("Disable nether zombified piglins.").define("disableNetherZombifiedPiglins", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_VANILLA_HOSTILE_REPLACEMENT = BUILDER.comment("Enable vanilla hostile replacement.").define("enableVanillaHostileReplacement", true);
    /**
     * Probability in 0 to 1, default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue NETHER_CLASSIC_HOSTILE_LAVA_REPLACEMENT_CHANCE = BUILDER.comment("Nether classic hostile lava replacement chance.")
            .defineInRange("netherClassicHostileLavaReplacementChance", 0.1D, 0.0D, 1.0D);
    /**
     * Probability in 0 to 1, default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue NETHER_PIGLIN_FAMILY_LAVA_REPLACEMENT_CHANCE = BUILDER.comment("Nether piglin family lava replacement chance.")
            .defineInRange("netherPiglinFamilyLavaReplacementChance", 0.1D, 0.0D, 1.0D);
    /**
     * Debug switch, default false.
     */
    public static final ForgeConfigSpec.BooleanValue VANILLA_HOSTILE_REPLACEMENT_DEBUG_LOGS = BUILDER.comment("Vanilla hostile replacement debug logs.").define("vanillaHostileReplacementDebugLogs", false);
    /**
     * Day threshold, default 5.
     */
    public static final ForgeConfigSpec.IntValue VANILLA_HOSTILE_REPLACEMENT_MIN_DAY = BUILDER.comment("Vanilla hostile replacement min day.")
            .defineInRange("vanillaHostileReplacementMinDay", 5, 0, Integer.MAX_VALUE);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue VANILLA_HOSTILE_REPLACEMENT_PROTECT_NAMED_MOBS = BUILDER.comment("Vanilla hostile replacement protect named mobs.").define("vanillaHostileReplacementProtectNamedMobs", true);
    static {
        // Closes vanilla_mobs.
        BUILDER.pop();
    }

    static {
        // Opens evolution.
        BUILDER.push("evolution");
    }
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue DISABLE_TEMPORARY_EQUIPMENT_DROPS = BUILDER.comment("Disable temporary equipment drops.").define("disableTemporaryEquipmentDrops", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_TEMPORARY_VARIANT_EQUIPMENT = BUILDER.comment("Enable temporary variant equipment.").define("enableTemporaryVariantEquipment", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_VANILLA_ZOMBIE_EVOLUTION_TEXTURES = BUILDER.comment("Enable vanilla zombie evolution textures.").define("enableVanillaZombieEvolutionTextures", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_VARIANT_PARTICLES = BUILDER.comment("Enable variant particles.").define("enableVariantParticles", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_VARIANT_VISUALS = BUILDER.comment("Enable variant visuals.").define("enableVariantVisuals", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_ZOMBIE_EVOLUTION_STAGES = BUILDER.comment("Enable zombie evolution stages.").define("enableZombieEvolutionStages", true);
    /**
     * Day threshold, default 10; the five stage defaults rise as 10, 20, 35, 50, 75, though the
     * spec does not enforce that order.
     */
    public static final ForgeConfigSpec.IntValue EVOLUTION_STAGE_1_DAY = BUILDER.comment("Evolution stage 1 day.")
            .defineInRange("evolutionStage1Day", 10, 0, Integer.MAX_VALUE);
    /**
     * Day threshold, default 20.
     */
    public static final ForgeConfigSpec.IntValue EVOLUTION_STAGE_2_DAY = BUILDER.comment("Evolution stage 2 day.")
            .defineInRange("evolutionStage2Day", 20, 0, Integer.MAX_VALUE);
    /**
     * Day threshold, default 35.
     */
    public static final ForgeConfigSpec.IntValue EVOLUTION_STAGE_3_DAY = BUILDER.comment("For example, with thresholds 35 and 50, day 40 gives STAGE_3_MUTATED_ARMS.")
            .defineInRange("evolutionStage3Day", 35, 0, Integer.MAX_VALUE);
    /**
     * Day threshold, default 50.
     */
    public static final ForgeConfigSpec.IntValue EVOLUTION_STAGE_4_DAY = BUILDER.comment("For example, with thresholds 35 and 50, day 40 gives STAGE_3_MUTATED_ARMS.")
            .defineInRange("evolutionStage4Day", 50, 0, Integer.MAX_VALUE);
    /**
     * Day threshold, default 75.
     */
    public static final ForgeConfigSpec.IntValue EVOLUTION_STAGE_5_DAY = BUILDER.comment("Evolution stage 5 day.")
            .defineInRange("evolutionStage5Day", 75, 0, Integer.MAX_VALUE);
    /**
     * Debug switch, default false.
     */
    public static final ForgeConfigSpec.BooleanValue ZOMBIE_EVOLUTION_DEBUG_LOGS = BUILDER.comment("Zombie evolution debug logs.").define("zombieEvolutionDebugLogs", false);
    static {
        // Closes evolution.
        BUILDER.pop();
    }

    static {
        // Opens items.
        BUILDER.push("items");
    }
    /**
     * Default 600 ticks.
     */
    public static final ForgeConfigSpec.IntValue DISINFECTED_CELLS_COOLDOWN_TICKS = BUILDER.comment("Disinfected cells cooldown ticks.")
            .defineInRange("disinfectedCellsCooldownTicks", 600, 0, Integer.MAX_VALUE);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_NETHER_DEFENSIVE_STRUCTURES = BUILDER.comment("Enable nether defensive structures.").define("enableNetherDefensiveStructures", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_WEAPON_TOOLTIPS = BUILDER.comment("Enable weapon tooltips.").define("enableWeaponTooltips", true);
    /**
     * Default 600 ticks.
     */
    public static final ForgeConfigSpec.IntValue NETHER_EMBER_DISPERSER_COOLDOWN_TICKS = BUILDER.comment("A miss costs half the configured cooldown, at least 20 ticks, and does not consume the item.")
            .defineInRange("netherEmberDisperserCooldownTicks", 600, 0, Integer.MAX_VALUE);
    /**
     * Radius default 24.
     */
    public static final ForgeConfigSpec.IntValue NETHER_EMBER_DISPERSER_RADIUS = BUILDER.comment("Nether ember disperser radius.")
            .defineInRange("netherEmberDisperserRadius", 24, 0, Integer.MAX_VALUE);
    /**
     * Default 200 ticks.
     */
    public static final ForgeConfigSpec.IntValue NETHER_EMBER_DISPERSER_SUPPRESS_TICKS = BUILDER.comment("Nether ember disperser suppress ticks.")
            .defineInRange("netherEmberDisperserSuppressTicks", 200, 0, Integer.MAX_VALUE);
    /**
     * Default 600 ticks.
     */
    public static final ForgeConfigSpec.IntValue SURVIVOR_WHISTLE_COOLDOWN_TICKS = BUILDER.comment("Survivor whistle cooldown ticks.")
            .defineInRange("survivorWhistleCooldownTicks", 600, 0, Integer.MAX_VALUE);
    /**
     * Default 24, with the minimum key at 4.
     */
    public static final ForgeConfigSpec.IntValue SURVIVOR_WHISTLE_MAX_DISTANCE = BUILDER.comment("Survivor whistle max distance.")
            .defineInRange("survivorWhistleMaxDistance", 24, 0, Integer.MAX_VALUE);
    /**
     * Default 4.
     */
    public static final ForgeConfigSpec.IntValue SURVIVOR_WHISTLE_MIN_DISTANCE = BUILDER.comment("Survivor whistle min distance.")
            .defineInRange("survivorWhistleMinDistance", 4, 0, Integer.MAX_VALUE);
    static {
        // Closes items.
        BUILDER.pop();
    }

    static {
        // Opens visuals, a separate section from client_visuals above.
        BUILDER.push("visuals");
    }
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_DEATH_DISMEMBERMENT = BUILDER.comment("Enable death dismemberment.").define("enableDeathDismemberment", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_FRESH_BLOOD_PUDDLES = BUILDER.comment("Enable fresh blood puddles.").define("enableFreshBloodPuddles", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_INFECTED_STATE_ANIMATIONS = BUILDER.comment("Enable infected state animations.").define("enableInfectedStateAnimations", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_PROFILE_DISMEMBERMENT_VISUALS = BUILDER.comment("Enable profile dismemberment visuals.").define("enableProfileDismembermentVisuals", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_WORLD_GORE_REMAINS = BUILDER.comment("Enable world gore remains.").define("enableWorldGoreRemains", true);
    /**
     * Probability in 0 to 1, default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue FRESH_BLOOD_PUDDLE_CHANCE = BUILDER.comment("Fresh blood puddle chance.")
            .defineInRange("freshBloodPuddleChance", 0.1D, 0.0D, 1.0D);
    /**
     * Default 6.
     */
    public static final ForgeConfigSpec.IntValue FRESH_BLOOD_PUDDLE_MAX_NEARBY = BUILDER.comment("Fresh blood puddle max nearby.")
            .defineInRange("freshBloodPuddleMaxNearby", 6, 0, Integer.MAX_VALUE);
    /**
     * Default 6.
     */
    public static final ForgeConfigSpec.IntValue MAX_BLOOD_PUDDLES_PER_CHUNK = BUILDER.comment("Max blood puddles per chunk.")
            .defineInRange("maxBloodPuddlesPerChunk", 6, 0, Integer.MAX_VALUE);
    /**
     * Enum key: the file value must name a VisualGoreLevel constant, and the default is NORMAL.
     */
    public static final ForgeConfigSpec.EnumValue<VisualGoreLevel> VISUAL_GORE_LEVEL = BUILDER.comment("Intensity has a floor of 0.35, so a low gore level thins the burst but never removes it.")
            .defineEnum("visualGoreLevel", VisualGoreLevel.NORMAL);
    /**
     * Default 6.
     */
    public static final ForgeConfigSpec.IntValue WORLD_GORE_MAX_PER_CHUNK = BUILDER.comment("World gore max per chunk.")
            .defineInRange("worldGoreMaxPerChunk", 6, 0, Integer.MAX_VALUE);
    /**
     * Probability in 0 to 1, default 0.5.
     */
    public static final ForgeConfigSpec.DoubleValue WORLD_GORE_REMAINS_CHANCE = BUILDER.comment("A chance multiplier of 1.5 gives 0.93, which is capped at 0.85, so remains are never certain.")
            .defineInRange("worldGoreRemainsChance", 0.5D, 0.0D, 1.0D);
    static {
        // Closes visuals.
        BUILDER.pop();
    }

    static {
        // Opens structures.
        BUILDER.push("structures");
    }
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_DESTROYED_FARMS = BUILDER.comment("Enable destroyed farms.").define("enableDestroyedFarms", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_FORTIFIED_HOUSES = BUILDER.comment("Enable fortified houses.").define("enableFortifiedHouses", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_IMPROVISED_SHELTERS = BUILDER.comment("Enable improvised shelters.").define("enableImprovisedShelters", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_MEDICAL_POSTS = BUILDER.comment("Enable medical posts.").define("enableMedicalPosts", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_MINOR_INFECTED_LABS = BUILDER.comment("Enable minor infected labs.").define("enableMinorInfectedLabs", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_NETHER_INFECTED_STRUCTURES = BUILDER.comment("Enable nether infected structures.").define("enableNetherInfectedStructures", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_QUARANTINE_BARGES = BUILDER.comment("Enable quarantine barges.").define("enableQuarantineBarges", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_ROLE_EVENT_STRUCTURE_LOOT = BUILDER.comment("Enable role event structure loot.").define("enableRoleEventStructureLoot", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_SKY_WARNING_RELAYS = BUILDER.comment("Enable sky warning relays.").define("enableSkyWarningRelays", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_SUPPLY_CACHES = BUILDER.comment("Enable supply caches.").define("enableSupplyCaches", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_SURVIVOR_CAMPS = BUILDER.comment("Enable survivor camps.").define("enableSurvivorCamps", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_SURVIVOR_STRUCTURES = BUILDER.comment("Enable survivor structures.").define("enableSurvivorStructures", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_SURVIVOR_STRUCTURE_LOOT = BUILDER.comment("Enable survivor structure loot.").define("enableSurvivorStructureLoot", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_SURVIVOR_STRUCTURE_NBT_TEMPLATES = BUILDER.comment("Enable survivor structure nbt templates.").define("enableSurvivorStructureNbtTemplates", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_SURVIVOR_STRUCTURE_ZOMBIES = BUILDER.comment("Enable survivor structure zombies.").define("enableSurvivorStructureZombies", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_SURVIVOR_TRADERS = BUILDER.comment("Enable survivor traders.").define("enableSurvivorTraders", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_TRADER_OUTPOSTS = BUILDER.comment("Enable trader outposts.").define("enableTraderOutposts", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_WATCHTOWERS = BUILDER.comment("Enable watchtowers.").define("enableWatchtowers", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_WOUNDED_SURVIVOR_RESCUES = BUILDER.comment("Enable wounded survivor rescues.").define("enableWoundedSurvivorRescues", true);
    /**
     * Boolean, default true; the other fauna keys are under fauna.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_ZOMBIFIED_FAUNA = BUILDER.comment("Enable zombified fauna.").define("enableZombifiedFauna", true);
    /**
     * Default 6.
     */
    public static final ForgeConfigSpec.IntValue MAX_SURVIVORS_PER_STRUCTURE = BUILDER.comment("Max survivors per structure.")
            .defineInRange("maxSurvivorsPerStructure", 6, 0, Integer.MAX_VALUE);
    /**
     * Default 6.
     */
    public static final ForgeConfigSpec.IntValue MAX_TRADERS_PER_STRUCTURE = BUILDER.comment("Max traders per structure.")
            .defineInRange("maxTradersPerStructure", 6, 0, Integer.MAX_VALUE);
    /**
     * Probability in 0 to 1, default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue NETHER_INFECTED_STRUCTURE_CHANCE = BUILDER.comment("Nether infected structure chance.")
            .defineInRange("netherInfectedStructureChance", 0.1D, 0.0D, 1.0D);
    /**
     * Default 200 ticks.
     */
    public static final ForgeConfigSpec.IntValue NETHER_INFECTED_STRUCTURE_CHECK_INTERVAL_TICKS = BUILDER.comment("A setting of 40 therefore still checks every 100 counted ticks.")
            .defineInRange("netherInfectedStructureCheckIntervalTicks", 200, 0, Integer.MAX_VALUE);
    /**
     * Default 48, with the minimum key at 24.
     */
    public static final ForgeConfigSpec.IntValue NETHER_INFECTED_STRUCTURE_MAX_DISTANCE = BUILDER.comment("Nether infected structure max distance.")
            .defineInRange("netherInfectedStructureMaxDistance", 48, 0, Integer.MAX_VALUE);
    /**
     * Default 1.
     */
    public static final ForgeConfigSpec.IntValue NETHER_INFECTED_STRUCTURE_MAX_PER_CHECK = BUILDER.comment("Nether infected structure max per check.")
            .defineInRange("netherInfectedStructureMaxPerCheck", 1, 0, Integer.MAX_VALUE);
    /**
     * Default 8 chunks.
     */
    public static final ForgeConfigSpec.IntValue NETHER_INFECTED_STRUCTURE_MIN_CHUNK_DISTANCE = BUILDER.comment("Nether infected structure min chunk distance.")
            .defineInRange("netherInfectedStructureMinChunkDistance", 8, 0, Integer.MAX_VALUE);
    /**
     * Default 24.
     */
    public static final ForgeConfigSpec.IntValue NETHER_INFECTED_STRUCTURE_MIN_DISTANCE = BUILDER.comment("Configs of 5 and 6 become 8 and 9, so the horizontal distance falls in [8, 9).")
            .defineInRange("netherInfectedStructureMinDistance", 24, 0, Integer.MAX_VALUE);
    /**
     * Rarity in 0 to 1, default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue QUARANTINE_BARGE_RARITY = BUILDER.comment("Quarantine barge rarity.")
            .defineInRange("quarantineBargeRarity", 0.1D, 0.0D, 1.0D);
    /**
     * Rarity in 0 to 1, default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue SKY_WARNING_RELAY_RARITY = BUILDER.comment("Sky warning relay rarity.")
            .defineInRange("skyWarningRelayRarity", 0.1D, 0.0D, 1.0D);
    /**
     * Probability in 0 to 1, default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue STRUCTURE_EVENT_LOOT_TABLE_CHANCE = BUILDER.comment("Structure event loot table chance.")
            .defineInRange("structureEventLootTableChance", 0.1D, 0.0D, 1.0D);
    /**
     * Probability in 0 to 1, default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue STRUCTURE_ROLE_LOOT_TABLE_CHANCE = BUILDER.comment("Structure role loot table chance.")
            .defineInRange("structureRoleLootTableChance", 0.1D, 0.0D, 1.0D);
    /**
     * Debug switch, default false.
     */
    public static final ForgeConfigSpec.BooleanValue SURVIVOR_STRUCTURES_DEBUG_LOGS = BUILDER.comment("Survivor structures debug logs.").define("survivorStructuresDebugLogs", false);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue SURVIVOR_STRUCTURES_SKIP_CREATIVE_PLAYERS = BUILDER.comment("Survivor structures skip creative players.").define("survivorStructuresSkipCreativePlayers", true);
    /**
     * Default 200 ticks.
     */
    public static final ForgeConfigSpec.IntValue SURVIVOR_STRUCTURE_CHECK_INTERVAL_TICKS = BUILDER.comment("The interval never drops below 20 ticks; a configured 10 becomes 20.")
            .defineInRange("survivorStructureCheckIntervalTicks", 200, 0, Integer.MAX_VALUE);
    /**
     * Default 200 ticks.
     */
    public static final ForgeConfigSpec.IntValue SURVIVOR_STRUCTURE_INITIAL_WARMUP_TICKS = BUILDER.comment("Survivor structure initial warmup ticks.")
            .defineInRange("survivorStructureInitialWarmupTicks", 200, 0, Integer.MAX_VALUE);
    /**
     * Default 1; the range admits 0.
     */
    public static final ForgeConfigSpec.IntValue SURVIVOR_STRUCTURE_MAX_GENERATIONS_PER_CHECK = BUILDER.comment("A budget of 0 stops all generation while visited-chunk marking keeps running.")
            .defineInRange("survivorStructureMaxGenerationsPerCheck", 1, 0, Integer.MAX_VALUE);
    /**
     * Default 8 chunks.
     */
    public static final ForgeConfigSpec.IntValue SURVIVOR_STRUCTURE_MIN_CHUNK_DISTANCE = BUILDER.comment("Survivor structure min chunk distance.")
            .defineInRange("survivorStructureMinChunkDistance", 8, 0, Integer.MAX_VALUE);
    /**
     * Default 600 ticks.
     */
    public static final ForgeConfigSpec.IntValue SURVIVOR_STRUCTURE_PLAYER_SCAN_COOLDOWN_TICKS = BUILDER.comment("Cooldown is at least 100 ticks, plus a random jitter bounded by max(1, cooldown / 3).")
            .defineInRange("survivorStructurePlayerScanCooldownTicks", 600, 0, Integer.MAX_VALUE);
    /**
     * Rarity in 0 to 1, default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue SURVIVOR_STRUCTURE_RARITY = BUILDER.comment("Survivor structure rarity.")
            .defineInRange("survivorStructureRarity", 0.1D, 0.0D, 1.0D);
    /**
     * Default 4 chunks; a square of radius 4 is 9 by 9, 81 chunks.
     */
    public static final ForgeConfigSpec.IntValue SURVIVOR_STRUCTURE_SCAN_CHUNK_RADIUS = BUILDER.comment("Survivor structure scan chunk radius.")
            .defineInRange("survivorStructureScanChunkRadius", 4, 0, Integer.MAX_VALUE);
    /**
     * Default 2 chunks.
     */
    public static final ForgeConfigSpec.IntValue SURVIVOR_STRUCTURE_VISITED_CHUNK_RADIUS = BUILDER.comment("Radius 2 covers 25 chunks; radius 0 covers only the player's own chunk.")
            .defineInRange("survivorStructureVisitedChunkRadius", 2, 0, Integer.MAX_VALUE);
    /**
     * Default 6; its key is structures.zombifiedFaunaMaxNearby, away from the other fauna keys.
     */
    public static final ForgeConfigSpec.IntValue ZOMBIFIED_FAUNA_MAX_NEARBY = BUILDER.comment("A max of 0 or less disables spawning.")
            .defineInRange("zombifiedFaunaMaxNearby", 6, 0, Integer.MAX_VALUE);
    /**
     * Day threshold, default 15, also under structures.
     */
    public static final ForgeConfigSpec.IntValue ZOMBIFIED_FAUNA_MIN_DAY = BUILDER.comment("Zombified fauna min day.")
            .defineInRange("zombifiedFaunaMinDay", 15, 0, Integer.MAX_VALUE);
    static {
        // Closes structures.
        BUILDER.pop();
    }

    static {
        // Opens general; the medical items here come as cooldown and reduction pairs.
        BUILDER.push("general");
    }
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_INFECTED_VISUAL_LAYER_SYSTEM = BUILDER.comment("Enable infected visual layer system.").define("enableInfectedVisualLayerSystem", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_KILL_BASED_RESEARCH = BUILDER.comment("Enable kill based research.").define("enableKillBasedResearch", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_RESEARCH_UNLOCKS = BUILDER.comment("Enable research unlocks.").define("enableResearchUnlocks", true);
    /**
     * Default 600 ticks.
     */
    public static final ForgeConfigSpec.IntValue HERBAL_BANDAGE_COOLDOWN_TICKS = BUILDER.comment("Herbal bandage cooldown ticks.")
            .defineInRange("herbalBandageCooldownTicks", 600, 0, Integer.MAX_VALUE);
    /**
     * Default 5, an int amount.
     */
    public static final ForgeConfigSpec.IntValue HERBAL_BANDAGE_REDUCTION = BUILDER.comment("Herbal bandage reduction.")
            .defineInRange("herbalBandageReduction", 5, 0, Integer.MAX_VALUE);
    /**
     * Default 600 ticks.
     */
    public static final ForgeConfigSpec.IntValue IMPROVISED_ANTISEPTIC_COOLDOWN_TICKS = BUILDER.comment("Improvised antiseptic cooldown ticks.")
            .defineInRange("improvisedAntisepticCooldownTicks", 600, 0, Integer.MAX_VALUE);
    /**
     * Default 5.
     */
    public static final ForgeConfigSpec.IntValue IMPROVISED_ANTISEPTIC_REDUCTION = BUILDER.comment("Improvised antiseptic reduction.")
            .defineInRange("improvisedAntisepticReduction", 5, 0, Integer.MAX_VALUE);
    /**
     * Alpha default 1.0; the range does not stop it at 1.
     */
    public static final ForgeConfigSpec.DoubleValue INFECTED_VISUAL_LAYER_ALPHA = BUILDER.comment("Infected visual layer alpha.")
            .defineInRange("infectedVisualLayerAlpha", 1.0D, 0.0D, Double.MAX_VALUE);
    /**
     * Default 600 ticks.
     */
    public static final ForgeConfigSpec.IntValue NATURAL_ANTISEPTIC_COOLDOWN_TICKS = BUILDER.comment("Natural antiseptic cooldown ticks.")
            .defineInRange("naturalAntisepticCooldownTicks", 600, 0, Integer.MAX_VALUE);
    /**
     * Default 5.
     */
    public static final ForgeConfigSpec.IntValue NATURAL_ANTISEPTIC_REDUCTION = BUILDER.comment("Natural antiseptic reduction.")
            .defineInRange("naturalAntisepticReduction", 5, 0, Integer.MAX_VALUE);
    /**
     * Default 600 ticks.
     */
    public static final ForgeConfigSpec.IntValue PURIFYING_TONIC_COOLDOWN_TICKS = BUILDER.comment("Purifying tonic cooldown ticks.")
            .defineInRange("purifyingTonicCooldownTicks", 600, 0, Integer.MAX_VALUE);
    /**
     * Default 5.
     */
    public static final ForgeConfigSpec.IntValue PURIFYING_TONIC_REDUCTION = BUILDER.comment("Purifying tonic reduction.")
            .defineInRange("purifyingTonicReduction", 5, 0, Integer.MAX_VALUE);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue REQUIRE_RESEARCH_FOR_ADVANCED_RECIPES = BUILDER.comment("Require research for advanced recipes.").define("requireResearchForAdvancedRecipes", true);
    /**
     * Default 600 ticks.
     */
    public static final ForgeConfigSpec.IntValue STERILIZED_BANDAGE_COOLDOWN_TICKS = BUILDER.comment("Sterilized bandage cooldown ticks.")
            .defineInRange("sterilizedBandageCooldownTicks", 600, 0, Integer.MAX_VALUE);
    /**
     * Default 5.
     */
    public static final ForgeConfigSpec.IntValue STERILIZED_BANDAGE_REDUCTION = BUILDER.comment("Sterilized bandage reduction.")
            .defineInRange("sterilizedBandageReduction", 5, 0, Integer.MAX_VALUE);
    /**
     * Default 600 ticks.
     */
    public static final ForgeConfigSpec.IntValue UNSTABLE_SERUM_COOLDOWN_TICKS = BUILDER.comment("Unstable serum cooldown ticks.")
            .defineInRange("unstableSerumCooldownTicks", 600, 0, Integer.MAX_VALUE);
    /**
     * Default 5.
     */
    public static final ForgeConfigSpec.IntValue UNSTABLE_SERUM_REDUCTION = BUILDER.comment("Unstable serum reduction.")
            .defineInRange("unstableSerumReduction", 5, 0, Integer.MAX_VALUE);
    static {
        // Closes general.
        BUILDER.pop();
    }

    static {
        // Opens blocks.
        BUILDER.push("blocks");
    }
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_RESEARCH_RECIPES = BUILDER.comment("Enable research recipes.").define("enableResearchRecipes", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_RESEARCH_TABLE = BUILDER.comment("Enable research table.").define("enableResearchTable", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_RESEARCH_TABLE_GUI = BUILDER.comment("Enable research table gui.").define("enableResearchTableGui", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_SURVIVAL_PROGRESSION = BUILDER.comment("Enable survival progression.").define("enableSurvivalProgression", true);
    /**
     * Debug switch, default false; research.enableResearchDebugLogs is a different key.
     */
    public static final ForgeConfigSpec.BooleanValue RESEARCH_DEBUG_LOGS = BUILDER.comment("Research debug logs.").define("researchDebugLogs", false);
    /**
     * Default 200 ticks.
     */
    public static final ForgeConfigSpec.IntValue RESEARCH_TABLE_PROCESS_TIME_TICKS = BUILDER.comment("Research table process time ticks.")
            .defineInRange("researchTableProcessTimeTicks", 200, 0, Integer.MAX_VALUE);
    /**
     * Default 200 ticks.
     */
    public static final ForgeConfigSpec.IntValue RESEARCH_UNLOCK_TIME_TICKS = BUILDER.comment("Research unlock time ticks.")
            .defineInRange("researchUnlockTimeTicks", 200, 0, Integer.MAX_VALUE);
    /**
     * Debug switch, default false.
     */
    public static final ForgeConfigSpec.BooleanValue WEAPON_UPGRADE_DEBUG_LOGS = BUILDER.comment("Weapon upgrade debug logs.").define("weaponUpgradeDebugLogs", false);
    static {
        // Closes blocks.
        BUILDER.pop();
    }

    static {
        // Opens survivors.
        BUILDER.push("survivors");
    }
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_SURVIVORS = BUILDER.comment("Enable survivors.").define("enableSurvivors", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_SURVIVOR_DAY_SCALING = BUILDER.comment("Enable survivor day scaling.").define("enableSurvivorDayScaling", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_SURVIVOR_RECRUITMENT = BUILDER.comment("Enable survivor recruitment.").define("enableSurvivorRecruitment", true);
    /**
     * Default 6.
     */
    public static final ForgeConfigSpec.IntValue MAX_SURVIVORS_PER_PLAYER = BUILDER.comment("Max survivors per player.")
            .defineInRange("maxSurvivorsPerPlayer", 6, 0, Integer.MAX_VALUE);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue SURVIVOR_AVOID_BLOATERS = BUILDER.comment("Survivor avoid bloaters.").define("survivorAvoidBloaters", true);
    /**
     * Default 600 ticks.
     */
    public static final ForgeConfigSpec.IntValue SURVIVOR_BANDAGE_COOLDOWN_TICKS = BUILDER.comment("Survivor bandage cooldown ticks.")
            .defineInRange("survivorBandageCooldownTicks", 600, 0, Integer.MAX_VALUE);
    /**
     * Heal default 1.0.
     */
    public static final ForgeConfigSpec.DoubleValue SURVIVOR_BANDAGE_HEAL_AMOUNT = BUILDER.comment("Survivor bandage heal amount.")
            .defineInRange("survivorBandageHealAmount", 1.0D, 0.0D, Double.MAX_VALUE);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue SURVIVOR_CAN_ATTACK_BOSSES = BUILDER.comment("Survivor can attack bosses.").define("survivorCanAttackBosses", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue SURVIVOR_CAN_ATTACK_ZOMBIES = BUILDER.comment("Survivor can attack zombies.").define("survivorCanAttackZombies", true);
    /**
     * Per-day default 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue SURVIVOR_DAMAGE_PER_DAY = BUILDER.comment("Survivor damage per day.")
            .defineInRange("survivorDamagePerDay", 0.1D, 0.0D, Double.MAX_VALUE);
    /**
     * Per-day default 0.5.
     */
    public static final ForgeConfigSpec.DoubleValue SURVIVOR_HEALTH_PER_DAY = BUILDER.comment("Survivor health per day.")
            .defineInRange("survivorHealthPerDay", 0.5D, 0.0D, Double.MAX_VALUE);
    /**
     * Cap default 0.25.
     */
    public static final ForgeConfigSpec.DoubleValue SURVIVOR_MAX_DAMAGE_BONUS = BUILDER.comment("Survivor max damage bonus.")
            .defineInRange("survivorMaxDamageBonus", 0.25D, 0.0D, Double.MAX_VALUE);
    /**
     * Cap default 0.25.
     */
    public static final ForgeConfigSpec.DoubleValue SURVIVOR_MAX_HEALTH_BONUS = BUILDER.comment("Survivor max health bonus.")
            .defineInRange("survivorMaxHealthBonus", 0.25D, 0.0D, Double.MAX_VALUE);
    /**
     * Day threshold, default 3.
     */
    public static final ForgeConfigSpec.IntValue SURVIVOR_SCALING_START_DAY = BUILDER.comment("For example, per day 0.5, start day 3, day 10 and cap 4 give min(4, 7 × 0.5) = 3.5.")
            .defineInRange("survivorScalingStartDay", 3, 0, Integer.MAX_VALUE);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue SURVIVOR_WEAPON_DROPS = BUILDER.comment("Survivor weapon drops.").define("survivorWeaponDrops", true);
    static {
        // Closes survivors.
        BUILDER.pop();
    }

    static {
        // Opens vocations.
        BUILDER.push("vocations");
    }
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_VOCATION_PRIMARY_RESPEC = BUILDER.comment("Enable vocation primary respec.").define("enableVocationPrimaryRespec", true);
    /**
     * Default 5.
     */
    public static final ForgeConfigSpec.IntValue VOCATION_CHANGE_INFECTED_CELLS_COST = BUILDER.comment("Vocation change infected cells cost.")
            .defineInRange("vocationChangeInfectedCellsCost", 5, 0, Integer.MAX_VALUE);
    /**
     * Debug switch, default false.
     */
    public static final ForgeConfigSpec.BooleanValue VOCATION_DEBUG_LOGS = BUILDER.comment("Vocation debug logs.").define("vocationDebugLogs", false);
    /**
     * Day threshold, default 7.
     */
    public static final ForgeConfigSpec.IntValue VOCATION_FREE_CHANGE_UNTIL_DAY = BUILDER.comment("For example, with 7, day 7 is free and day 8 costs cells.")
            .defineInRange("vocationFreeChangeUntilDay", 7, 0, Integer.MAX_VALUE);
    /**
     * Default 5.
     */
    public static final ForgeConfigSpec.IntValue VOCATION_PRIMARY_RESPEC_BLOOD_ESSENCE_COST = BUILDER.comment("Vocation primary respec blood essence cost.")
            .defineInRange("vocationPrimaryRespecBloodEssenceCost", 5, 0, Integer.MAX_VALUE);
    /**
     * Default 5.
     */
    public static final ForgeConfigSpec.IntValue VOCATION_PRIMARY_RESPEC_INFECTED_CELLS_COST = BUILDER.comment("Vocation primary respec infected cells cost.")
            .defineInRange("vocationPrimaryRespecInfectedCellsCost", 5, 0, Integer.MAX_VALUE);
    /**
     * Default 5.
     */
    public static final ForgeConfigSpec.IntValue VOCATION_PRIMARY_RESPEC_MUTATED_FRAGMENT_COST = BUILDER.comment("Vocation primary respec mutated fragment cost.")
            .defineInRange("vocationPrimaryRespecMutatedFragmentCost", 5, 0, Integer.MAX_VALUE);
    /**
     * Default 200 ticks.
     */
    public static final ForgeConfigSpec.IntValue VOCATION_RECENT_COMBAT_TICKS = BUILDER.comment("Vocation recent combat ticks.")
            .defineInRange("vocationRecentCombatTicks", 200, 0, Integer.MAX_VALUE);
    static {
        // Closes vocations.
        BUILDER.pop();
    }

    static {
        // Opens fauna.
        BUILDER.push("fauna");
    }
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_ZOMBIES_HUNT_ANIMALS = BUILDER.comment("Enable zombies hunt animals.").define("enableZombiesHuntAnimals", true);
    /**
     * Day threshold, default 40.
     */
    public static final ForgeConfigSpec.IntValue ZOMBIFIED_DOLPHIN_MIN_DAY = BUILDER.comment("Zombified dolphin min day.")
            .defineInRange("zombifiedDolphinMinDay", 40, 0, Integer.MAX_VALUE);
    /**
     * Multiplier default 1.5.
     */
    public static final ForgeConfigSpec.DoubleValue ZOMBIFIED_FAUNA_BLOOD_MOON_MULTIPLIER = BUILDER.comment("Zombified fauna blood moon multiplier.")
            .defineInRange("zombifiedFaunaBloodMoonMultiplier", 1.5D, 0.0D, Double.MAX_VALUE);
    /**
     * Probability in 0 to 1, default 0.4.
     */
    public static final ForgeConfigSpec.DoubleValue ZOMBIFIED_FAUNA_CONVERSION_CHANCE = BUILDER.comment("Example with config 0.4: fish rise to 0.72, squid get 0.54.")
            .defineInRange("zombifiedFaunaConversionChance", 0.4D, 0.0D, 1.0D);
    /**
     * Debug switch, default false.
     */
    public static final ForgeConfigSpec.BooleanValue ZOMBIFIED_FAUNA_DEBUG_LOGS = BUILDER.comment("Zombified fauna debug logs.").define("zombifiedFaunaDebugLogs", false);
    /**
     * Default 200 ticks.
     */
    public static final ForgeConfigSpec.IntValue ZOMBIFIED_FAUNA_SCAN_INTERVAL_TICKS = BUILDER.comment("With 40, a zombie scans only on ticks where its counter is a multiple of 40.")
            .defineInRange("zombifiedFaunaScanIntervalTicks", 200, 0, Integer.MAX_VALUE);
    /**
     * Radius default 8.0.
     */
    public static final ForgeConfigSpec.DoubleValue ZOMBIFIED_FAUNA_TARGET_RADIUS = BUILDER.comment("Zombified fauna target radius.")
            .defineInRange("zombifiedFaunaTargetRadius", 8.0D, 0.0D, Double.MAX_VALUE);
    /**
     * Day threshold, default 25.
     */
    public static final ForgeConfigSpec.IntValue ZOMBIFIED_PREDATOR_MIN_DAY = BUILDER.comment("Zombified predator min day.")
            .defineInRange("zombifiedPredatorMinDay", 25, 0, Integer.MAX_VALUE);
    /**
     * Day threshold, default 30.
     */
    public static final ForgeConfigSpec.IntValue ZOMBIFIED_SQUID_MIN_DAY = BUILDER.comment("Zombified squid min day.")
            .defineInRange("zombifiedSquidMinDay", 30, 0, Integer.MAX_VALUE);
    /**
     * Day threshold, default 30.
     */
    public static final ForgeConfigSpec.IntValue ZOMBIFIED_TURTLE_MIN_DAY = BUILDER.comment("Zombified turtle min day.")
            .defineInRange("zombifiedTurtleMinDay", 30, 0, Integer.MAX_VALUE);
    static {
        // Closes fauna.
        BUILDER.pop();
    }

    static {
        // Opens nether_campaign, the last section.
        BUILDER.push("nether_campaign");
    }
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue MIGRATE_LEGACY_NETHER_CAMPAIGN = BUILDER.comment("Migrate legacy nether campaign.").define("migrateLegacyNetherCampaign", true);
    /**
     * Default 10.
     */
    public static final ForgeConfigSpec.IntValue NETHER_CAMPAIGN_ARMOR_PIECE_TARGET = BUILDER.comment("Nether campaign armor piece target.")
            .defineInRange("netherCampaignArmorPieceTarget", 10, 0, Integer.MAX_VALUE);
    /**
     * Radius default 8.0.
     */
    public static final ForgeConfigSpec.DoubleValue NETHER_CAMPAIGN_CREDIT_RADIUS = BUILDER.comment("Nether campaign credit radius.")
            .defineInRange("netherCampaignCreditRadius", 8.0D, 0.0D, Double.MAX_VALUE);
    /**
     * Debug switch, default false.
     */
    public static final ForgeConfigSpec.BooleanValue NETHER_CAMPAIGN_DEBUG_LOGS = BUILDER.comment("Nether campaign debug logs.").define("netherCampaignDebugLogs", false);
    /**
     * Default 12.
     */
    public static final ForgeConfigSpec.IntValue NETHER_CAMPAIGN_HOT_FRAGMENT_TARGET = BUILDER.comment("Nether campaign hot fragment target.")
            .defineInRange("netherCampaignHotFragmentTarget", 12, 0, Integer.MAX_VALUE);
    /**
     * Default 200 ticks.
     */
    public static final ForgeConfigSpec.IntValue NETHER_CAMPAIGN_INVENTORY_CHECK_INTERVAL_TICKS = BUILDER.comment("The interval is never below 20 ticks, so a configured 5 runs every 20 ticks.")
            .defineInRange("netherCampaignInventoryCheckIntervalTicks", 200, 0, Integer.MAX_VALUE);
    /**
     * Default 3.
     */
    public static final ForgeConfigSpec.IntValue NETHER_CAMPAIGN_NEST_TARGET = BUILDER.comment("Nether campaign nest target.")
            .defineInRange("netherCampaignNestTarget", 3, 0, Integer.MAX_VALUE);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue NETHER_CAMPAIGN_REQUIRE_SAME_TEAM = BUILDER.comment("Nether campaign require same team.").define("netherCampaignRequireSameTeam", true);
    /**
     * Boolean, default true.
     */
    public static final ForgeConfigSpec.BooleanValue SHARE_NETHER_CAMPAIGN_CREDIT = BUILDER.comment("Share nether campaign credit.").define("shareNetherCampaignCredit", true);
    static {
        // Closes nether_campaign; every push above has a matching pop, so build below starts from
        // the root.
        BUILDER.pop();
    }

    /**
     * Built after the last pop, so it contains every key above; until Forge loads this spec from
     * its file, calling get() on any of these values throws.
     */
    public static final ForgeConfigSpec SPEC = BUILDER.build();

    /**
     * Private so the class is never instantiated; all access goes through the static fields.
     */
    private CommonConfig() {
    }
}
