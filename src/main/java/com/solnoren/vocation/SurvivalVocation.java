/*
 * Defines the six vocations and resolves stored ids back to constants. Each vocation has an id
 * used for storage and for network messages, plus translation keys for its name and its
 * description.
 */
package com.solnoren.vocation;

import java.util.Optional;

public enum SurvivalVocation {
    MEDIC("medic",
            "vocation.noches_muertas.medic",
            "vocation.noches_muertas.medic.description"),
    GUARDIAN("guardian",
            "vocation.noches_muertas.guardian",
            "vocation.noches_muertas.guardian.description"),
    MARKSMAN("marksman",
            "vocation.noches_muertas.marksman",
            "vocation.noches_muertas.marksman.description"),
    ENGINEER("engineer",
            "vocation.noches_muertas.engineer",
            "vocation.noches_muertas.engineer.description"),
    SHADOW("shadow",
            "vocation.noches_muertas.shadow",
            "vocation.noches_muertas.shadow.description"),
    HUNTER("hunter",
            "vocation.noches_muertas.hunter",
            "vocation.noches_muertas.hunter.description");

    /**
     * This id is what gets persisted in player data and sent to clients, so changing it stops byId
     * from finding values that are already stored.
     */
    private final String id;
    private final String displayKey;
    private final String descriptionKey;

    SurvivalVocation(String id, String displayKey, String descriptionKey) {
        this.id = id;
        this.displayKey = displayKey;
        this.descriptionKey = descriptionKey;
    }

    public String id() {
        return this.id;
    }

    public String displayKey() {
        return this.displayKey;
    }

    public String descriptionKey() {
        return this.descriptionKey;
    }

    /**
     * Searches all constants in order for an exact, case-sensitive match; an unknown or null id
     * gives empty instead of throwing.
     */
    public static Optional<SurvivalVocation> byId(String id) {
        for (SurvivalVocation vocation : values()) {
            if (vocation.id.equals(id)) {
                return Optional.of(vocation);
            }
        }
        return Optional.empty();
    }
}
