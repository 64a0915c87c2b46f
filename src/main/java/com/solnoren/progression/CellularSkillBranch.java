/*
 * Lists the fixed set of skill branches, each carrying a short id, a display key string and, for
 * six of the eight constants, a linked SurvivalVocation.
 */
package com.solnoren.progression;

import com.solnoren.vocation.SurvivalVocation;

import java.util.Optional;

public enum CellularSkillBranch {
    BASE("base", "branch.noches_muertas.base", null),
    MEDIC("medic", "branch.noches_muertas.medic", SurvivalVocation.MEDIC),
    GUARDIAN("guardian", "branch.noches_muertas.guardian", SurvivalVocation.GUARDIAN),
    MARKSMAN("marksman", "branch.noches_muertas.marksman", SurvivalVocation.MARKSMAN),
    ENGINEER("engineer", "branch.noches_muertas.engineer", SurvivalVocation.ENGINEER),
    SHADOW("shadow", "branch.noches_muertas.shadow", SurvivalVocation.SHADOW),
    HUNTER("hunter", "branch.noches_muertas.hunter", SurvivalVocation.HUNTER),
    GATHERER("gatherer", "branch.noches_muertas.gatherer", null);

    private final String id;
    private final String displayKey;
    private final SurvivalVocation vocation;

    private CellularSkillBranch(String id, String displayKey, SurvivalVocation vocation) {
        this.id = id;
        this.displayKey = displayKey;
        this.vocation = vocation;
    }

    public String id() {
        return this.id;
    }

    public String displayKey() {
        return this.displayKey;
    }

    /**
     * BASE and GATHERER hold a null vocation, and Optional.ofNullable turns that into an empty
     * Optional for those two instead of handing callers a null.
     */
    public Optional<SurvivalVocation> vocation() {
        return Optional.ofNullable(this.vocation);
    }
}
