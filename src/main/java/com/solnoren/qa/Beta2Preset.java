/*
 * Fixed bundles of tuning values. Each constant pairs a lowercase id, a display name and a
 * descriptive text with an array of "section.key=value" strings covering zombie scaling, loot,
 * hordes, night events and ambient sound. The enum itself applies nothing: callers read id(),
 * displayName(), description() and settings() and act on the strings. The constants do not list
 * identical keys, so a key absent from one preset is simply not set by that preset.
 */
package com.solnoren.qa;

public enum Beta2Preset {
    /**
     * Sits below HARDCORE but above the two-player presets on zombie scaling, with hpPerDay 1.25
     * against 1.15, 1.20 and 1.45. Its hordes.hordeCooldownTicks of 11000 lies between HARDCORE's
     * 9000 and the others' 13000 and 14000. It is the only preset that sets
     * night_events.bloodMoonMaxChance and the only one without
     * night_events.eventIdentityMaxExtraMobsPerHorde.
     */
    NORMAL("normal", "Normal",
            "Experiencia base para singleplayer o grupo pequeno con progreso claro y eventos frecuentes sin saturar.",
            new String[]{
                    "zombie_scaling.hpPerDay=1.25",
                    "zombie_scaling.damagePerDay=0.13",
                    "loot.commonMutatedFragmentMinDay=3",
                    "loot.mutatedFragmentCommonChance=0.080",
                    "loot.enableWorldEventLoot=true",
                    "loot.infectiousFogInfectedCellsChance=0.040",
                    "loot.screamingNightMutatedFragmentChance=0.070",
                    "loot.contaminatedDayInfectedCellsChance=0.055",
                    "hordes.hordeCooldownTicks=11000",
                    "hordes.maxHordeZombiesPerPlayer=20",
                    "hordes.maxNearbyZombiesBeforeBlockingHorde=35",
                    "night_events.bloodMoonMaxHordeZombiesPerPlayer=28",
                    "night_events.bloodMoonMaxChance=0.35",
                    "night_events.worldEventNightChanceCap=0.70",
                    "night_events.eventIdentityMaxNearbyMobs=6",
                    "ambient_soundscape.nightSurfaceStingersChance=0.18",
                    "ambient_soundscape.nightSurfaceStingersIntervalTicks=2200"
            }),
    /**
     * Has the lowest pressure of the four: hpPerDay 1.15, the longest horde cooldown at 14000 and
     * the lowest nearby cap before a horde is blocked, at 32. Its loot chances are the highest or
     * tied highest, for example mutatedFragmentCommonChance 0.095 and
     * screamingNightMutatedFragmentChance 0.080.
     */
    PAREJA_LAN("pareja_lan", "Pareja/LAN",
            "Preset recomendado para dos jugadores y PCs modestos: mantiene tension, baja picos de entidad y limpia audio confuso.",
            new String[]{
                    "zombie_scaling.hpPerDay=1.15",
                    "zombie_scaling.damagePerDay=0.11",
                    "loot.commonMutatedFragmentMinDay=3",
                    "loot.mutatedFragmentCommonChance=0.095",
                    "loot.enableWorldEventLoot=true",
                    "loot.infectiousFogInfectedCellsChance=0.045",
                    "loot.screamingNightMutatedFragmentChance=0.080",
                    "loot.contaminatedDayInfectedCellsChance=0.060",
                    "hordes.hordeCooldownTicks=14000",
                    "hordes.maxHordeZombiesPerPlayer=18",
                    "hordes.maxNearbyZombiesBeforeBlockingHorde=32",
                    "night_events.bloodMoonMaxHordeZombiesPerPlayer=26",
                    "night_events.worldEventNightChanceCap=0.62",
                    "night_events.eventIdentityMaxExtraMobsPerHorde=1",
                    "night_events.eventIdentityMaxNearbyMobs=5",
                    "ambient_soundscape.nightSurfaceStingersChance=0.12",
                    "ambient_soundscape.nightSurfaceStingersIntervalTicks=2600"
            }),
    /**
     * Differs from PAREJA_LAN in exactly seven values: hpPerDay 1.20, damagePerDay 0.12,
     * mutatedFragmentCommonChance 0.085, screamingNightMutatedFragmentChance 0.075,
     * hordeCooldownTicks 13000, maxNearbyZombiesBeforeBlockingHorde 34 and
     * worldEventNightChanceCap 0.64. Every other entry, including the audio and extra-mob
     * settings, is identical.
     */
    PACK_REAL("pack_real", "Pack Real",
            "Preset para jugar con Create, mapa, JEI/Jade y mods de rendimiento: conserva amenaza y baja picos de entidad.",
            new String[]{
                    "zombie_scaling.hpPerDay=1.20",
                    "zombie_scaling.damagePerDay=0.12",
                    "loot.commonMutatedFragmentMinDay=3",
                    "loot.mutatedFragmentCommonChance=0.085",
                    "loot.enableWorldEventLoot=true",
                    "loot.infectiousFogInfectedCellsChance=0.045",
                    "loot.screamingNightMutatedFragmentChance=0.075",
                    "loot.contaminatedDayInfectedCellsChance=0.060",
                    "hordes.hordeCooldownTicks=13000",
                    "hordes.maxHordeZombiesPerPlayer=18",
                    "hordes.maxNearbyZombiesBeforeBlockingHorde=34",
                    "night_events.bloodMoonMaxHordeZombiesPerPlayer=26",
                    "night_events.worldEventNightChanceCap=0.64",
                    "night_events.eventIdentityMaxExtraMobsPerHorde=1",
                    "night_events.eventIdentityMaxNearbyMobs=5",
                    "ambient_soundscape.nightSurfaceStingersChance=0.12",
                    "ambient_soundscape.nightSurfaceStingersIntervalTicks=2600"
            }),
    /**
     * Takes the strongest value on most scaling, horde and cap keys, for example
     * maxHordeZombiesPerPlayer 24, bloodMoonMaxHordeZombiesPerPlayer 34,
     * eventIdentityMaxNearbyMobs 9 and the shortest cooldown at 9000. Its loot chances are the
     * lowest or tied lowest, while commonMutatedFragmentMinDay drops to 2 against 3 elsewhere.
     */
    HARDCORE("hardcore", "Hardcore",
            "Mas presion por dia y por evento para grupos coordinados o jugadores que ya dominan rutas y combate.",
            new String[]{
                    "zombie_scaling.hpPerDay=1.45",
                    "zombie_scaling.damagePerDay=0.16",
                    "loot.commonMutatedFragmentMinDay=2",
                    "loot.mutatedFragmentCommonChance=0.080",
                    "loot.enableWorldEventLoot=true",
                    "loot.infectiousFogInfectedCellsChance=0.035",
                    "loot.screamingNightMutatedFragmentChance=0.065",
                    "loot.contaminatedDayInfectedCellsChance=0.050",
                    "hordes.hordeCooldownTicks=9000",
                    "hordes.maxHordeZombiesPerPlayer=24",
                    "hordes.maxNearbyZombiesBeforeBlockingHorde=42",
                    "night_events.bloodMoonMaxHordeZombiesPerPlayer=34",
                    "night_events.worldEventNightChanceCap=0.78",
                    "night_events.eventIdentityMaxExtraMobsPerHorde=2",
                    "night_events.eventIdentityMaxNearbyMobs=9",
                    "ambient_soundscape.nightSurfaceStingersChance=0.20",
                    "ambient_soundscape.nightSurfaceStingersIntervalTicks=2000"
            });

    private final String id;
    private final String displayName;
    private final String description;
    /**
     * Each element has the form "prefix.key=value". The prefix before the dot groups related keys:
     * zombie_scaling, loot, hordes, night_events or ambient_soundscape.
     */
    private final String[] settings;

    /**
     * Runs once per constant when the enum class initialises and stores the passed array reference
     * as is.
     */
    Beta2Preset(String id, String displayName, String description, String[] settings) {
        this.id = id;
        this.displayName = displayName;
        this.description = description;
        this.settings = settings;
    }

    public String id() {
        return id;
    }

    public String displayName() {
        return displayName;
    }

    public String description() {
        return description;
    }

    /**
     * Returns the stored array itself. Each constant exists once, so a write into the returned
     * array changes that preset for every later caller.
     */
    public String[] settings() {
        return settings;
    }
}
