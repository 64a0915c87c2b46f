/*
 * Describes one weighted loot table choice for a survivor structure type, gated by a minimum day
 * and, unless its event is NONE, by a matching active night event; NONE marks a role profile that
 * fits during any event.
 */
package com.solnoren.world.structure;

import com.solnoren.night.NightEventType;

import net.minecraft.resources.ResourceLocation;

public record StructureLootProfile(
	String id,
	SurvivorStructureType structureType,
	StructureLootRole role,
	NightEventType eventType,
	int minDay,
	int weight,
	ResourceLocation lootTable
) {
	public boolean isEventProfile() {
		return eventType != NightEventType.NONE;
	}

	public boolean isEligible(SurvivorStructureType type, NightEventType activeEvent, long currentDay) {
		return structureType == type
			&& currentDay >= minDay
			&& (eventType == NightEventType.NONE || eventType == activeEvent);
	}
}
