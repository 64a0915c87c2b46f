/*
 * Lists the survivor structure kinds, each with an id, a display name, a minimum day and a weight,
 * and builds a loot table location from each id. Each id is also the key into
 * StructureLoreNoteManager's notes.
 */
package com.solnoren.world.structure;

import net.minecraft.resources.ResourceLocation;

public enum SurvivorStructureType {
    /**
     * The arguments are id, display name, minimum day and weight. Every id here has a note
     * registered in StructureLoreNoteManager.
     */
    ABANDONED_SURVIVOR_CAMP("abandoned_survivor_camp", "Campamento abandonado", 1, 34),
    SURVIVOR_SUPPLY_CACHE("survivor_supply_cache", "Alijo de emergencia", 1, 18),
    IMPROVISED_SHELTER("improvised_shelter", "Refugio improvisado", 5, 24),
    FORTIFIED_HOUSE("fortified_house", "Casa fortificada", 7, 14),
    DESTROYED_FARM("destroyed_farm", "Granja destruida", 12, 12),
    CONTAMINATED_MEDICAL_POST("contaminated_medical_post", "Puesto medico contaminado", 10, 16),
    WOUNDED_SURVIVOR_RESCUE("wounded_survivor_rescue", "Rescate de superviviente herido", 15, 8),
    MINOR_INFECTED_LAB("minor_infected_lab", "Laboratorio infectado menor", 20, 7),
    HOSPITAL_ABANDONADO("hospital_abandonado", "Hospital abandonado", 1, 6),
    SURVIVOR_WATCHTOWER("survivor_watchtower", "Torre de vigilancia", 8, 16),
    SURVIVOR_TRADER_OUTPOST("survivor_trader_outpost", "Puesto de comerciante", 10, 10);

    private final String id;
    private final String displayName;
    private final int minDay;
    private final int weight;
    private final ResourceLocation lootTable;

    SurvivorStructureType(String id, String displayName, int minDay, int weight) {
        this.id = id;
        this.displayName = displayName;
        this.minDay = minDay;
        this.weight = weight;
        // The location is built once per constant, so FORTIFIED_HOUSE gets
        // noches_muertas:chests/fortified_house. Ids must stay valid resource paths, such as
        // lowercase with underscores, or construction fails.
        this.lootTable = new ResourceLocation("noches_muertas", "chests/" + id);
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getMinDay() {
        return minDay;
    }

    public int getWeight() {
        return weight;
    }

    public ResourceLocation getLootTable() {
        return lootTable;
    }
}
