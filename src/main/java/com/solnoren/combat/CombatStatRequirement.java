/*
 * Pairs a combat stat with a threshold; matches asks PlayerCombatStatsData whether the player
 * holds at least that value.
 */
package com.solnoren.combat;

import net.minecraft.world.entity.player.Player;

public record CombatStatRequirement(CombatStatType statType, int requiredValue) {
    public boolean matches(Player player) {
        return PlayerCombatStatsData.hasAtLeast(player, this.statType, this.requiredValue);
    }
}
