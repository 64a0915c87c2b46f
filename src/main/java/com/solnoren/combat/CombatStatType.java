/*
 * Lists the kill counters a player can build up, each tied to a fixed camel-case string returned
 * by key(). CombatStatsManager increments these counters and CombatStatRequirement checks them.
 */
package com.solnoren.combat;

public enum CombatStatType {
    TOTAL_ZOMBIE_KILLS("totalZombieKills"),
    COMMON_INFECTED_KILLS("commonInfectedKills"),
    RUNNER_KILLS("runnerKills"),
    TANK_KILLS("tankKills"),
    SCREAMER_KILLS("screamerKills"),
    BLOATER_KILLS("bloaterKills"),
    DEVOURER_KILLS("devourerKills"),
    PATIENT_ZERO_KILLS("patientZeroKills"),
    BLOOD_MOON_KILLS("bloodMoonKills");

    private final String key;

    CombatStatType(String key) {
        this.key = key;
    }

    public String key() {
        return this.key;
    }
}
