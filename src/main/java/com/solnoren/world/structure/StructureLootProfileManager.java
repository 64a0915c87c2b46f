/*
 * Chooses a survivor structure chest's loot table from a fixed list of role and event profiles.
 * selectLootTable first rolls for an event profile matching the active night event, then for a
 * role profile, and otherwise falls back to the structure type's own table; collectProfiles
 * filters the list and selectWeighted draws from it by weight. With the feature off in config the
 * base table is returned before any roll.
 */
package com.solnoren.world.structure;

import com.solnoren.SolnoRenMod;
import com.solnoren.config.CommonConfig;
import com.solnoren.night.NightEventManager;
import com.solnoren.night.NightEventType;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;

public final class StructureLootProfileManager {
	/**
	 * Arguments are id, structure type, role, event for event profiles, minimum day, weight, and
	 * the path under chests/.
	 */
	private static final List<StructureLootProfile> PROFILES = List.of(
		roleProfile("medical_post_medic", SurvivorStructureType.CONTAMINATED_MEDICAL_POST, StructureLootRole.MEDIC, 10, 12, "role/medic_medical_post"),
		roleProfile("wounded_rescue_medic", SurvivorStructureType.WOUNDED_SURVIVOR_RESCUE, StructureLootRole.MEDIC, 15, 10, "role/medic_wounded_rescue"),
		roleProfile("minor_lab_medic", SurvivorStructureType.MINOR_INFECTED_LAB, StructureLootRole.MEDIC, 20, 8, "role/medic_minor_lab"),
		roleProfile("destroyed_farm_gatherer", SurvivorStructureType.DESTROYED_FARM, StructureLootRole.GATHERER, 12, 12, "role/gatherer_destroyed_farm"),
		roleProfile("fortified_house_guardian", SurvivorStructureType.FORTIFIED_HOUSE, StructureLootRole.GUARDIAN, 7, 11, "role/guardian_fortified_house"),
		roleProfile("watchtower_marksman", SurvivorStructureType.SURVIVOR_WATCHTOWER, StructureLootRole.MARKSMAN, 8, 9, "role/marksman_watchtower"),
		roleProfile("trader_outpost_scavenger", SurvivorStructureType.SURVIVOR_TRADER_OUTPOST, StructureLootRole.SHADOW, 10, 7, "role/scavenger_trader_outpost"),
		eventProfile("fog_medical_post", SurvivorStructureType.CONTAMINATED_MEDICAL_POST, StructureLootRole.MEDIC, NightEventType.INFECTIOUS_FOG, 11, 12, "event/infectious_fog_medical"),
		eventProfile("contaminated_day_fortified", SurvivorStructureType.FORTIFIED_HOUSE, StructureLootRole.GUARDIAN, NightEventType.CONTAMINATED_DAY, 46, 10, "event/contaminated_day_quarantine"),
		eventProfile("screaming_night_watchtower", SurvivorStructureType.SURVIVOR_WATCHTOWER, StructureLootRole.HUNTER, NightEventType.SCREAMING_NIGHT, 26, 9, "event/screaming_night_watchtower"),
		eventProfile("blood_moon_fortified", SurvivorStructureType.FORTIFIED_HOUSE, StructureLootRole.GUARDIAN, NightEventType.BLOOD_MOON, 15, 8, "event/blood_moon_fortified")
	);

	private StructureLootProfileManager() {
	}

	public static ResourceLocation selectLootTable(ServerLevel level, SurvivorStructureType structureType, long currentDay, RandomSource random) {
		ResourceLocation baseLootTable = structureType.getLootTable();
		if (!CommonConfig.ENABLE_ROLE_EVENT_STRUCTURE_LOOT.get()) {
			return baseLootTable;
		}

		NightEventType activeEvent = NightEventManager.getActiveNightEvent(level);
		// The event roll is skipped when no event is active; if it passes but no event profile is
		// eligible, such as infectious fog at a watchtower, control falls through to the role
		// roll.
		if (activeEvent != NightEventType.NONE
			&& random.m_188500_() <= CommonConfig.STRUCTURE_EVENT_LOOT_TABLE_CHANCE.get()) {
			Optional<StructureLootProfile> eventProfile = selectWeighted(collectProfiles(structureType, activeEvent, currentDay, true), random);
			if (eventProfile.isPresent()) {
				debugSelected(structureType, eventProfile.get(), currentDay, activeEvent);
				return eventProfile.get().lootTable();
			}
		}

		// Role profiles have event NONE, so isEligible lets them through whatever event is active
		// and only structure type and day matter here.
		if (random.m_188500_() <= CommonConfig.STRUCTURE_ROLE_LOOT_TABLE_CHANCE.get()) {
			Optional<StructureLootProfile> roleProfile = selectWeighted(collectProfiles(structureType, activeEvent, currentDay, false), random);
			if (roleProfile.isPresent()) {
				debugSelected(structureType, roleProfile.get(), currentDay, activeEvent);
				return roleProfile.get().lootTable();
			}
		}

		return baseLootTable;
	}

	public static List<StructureLootProfile> getProfiles() {
		return PROFILES;
	}

	private static List<StructureLootProfile> collectProfiles(
		SurvivorStructureType structureType,
		NightEventType activeEvent,
		long currentDay,
		boolean eventProfiles
	) {
		List<StructureLootProfile> candidates = new ArrayList<>();
		for (StructureLootProfile profile : PROFILES) {
			// Matching isEventProfile against the flag keeps the pools apart, so an event profile
			// is never drawn in the role roll or the reverse.
			if (profile.isEventProfile() == eventProfiles && profile.isEligible(structureType, activeEvent, currentDay)) {
				candidates.add(profile);
			}
		}
		return candidates;
	}

	/**
	 * Negative weights count as zero and an empty list or all-zero weights give empty. The roll
	 * lies in [0, total) and each weight is subtracted in list order; with weights 12 and 10, roll
	 * 11 picks the first and roll 12 the second.
	 */
	private static Optional<StructureLootProfile> selectWeighted(List<StructureLootProfile> candidates, RandomSource random) {
		int totalWeight = 0;
		for (StructureLootProfile candidate : candidates) {
			totalWeight += Math.max(0, candidate.weight());
		}
		if (totalWeight <= 0) {
			return Optional.empty();
		}

		int roll = random.m_188503_(totalWeight);
		for (StructureLootProfile candidate : candidates) {
			roll -= Math.max(0, candidate.weight());
			if (roll < 0) {
				return Optional.of(candidate);
			}
		}
		// The roll is below the positive total, so the loop returns before reaching this line.
		return Optional.of(candidates.get(candidates.size() - 1));
	}

	private static StructureLootProfile roleProfile(
		String id,
		SurvivorStructureType structureType,
		StructureLootRole role,
		int minDay,
		int weight,
		String path
	) {
		return new StructureLootProfile(id, structureType, role, NightEventType.NONE, minDay, weight, lootTable(path));
	}

	private static StructureLootProfile eventProfile(
		String id,
		SurvivorStructureType structureType,
		StructureLootRole role,
		NightEventType eventType,
		int minDay,
		int weight,
		String path
	) {
		return new StructureLootProfile(id, structureType, role, eventType, minDay, weight, lootTable(path));
	}

	private static ResourceLocation lootTable(String path) {
		// medic_minor_lab under role/ becomes noches_muertas:chests/role/medic_minor_lab.
		return new ResourceLocation("noches_muertas", "chests/" + path);
	}

	private static void debugSelected(
		SurvivorStructureType structureType,
		StructureLootProfile profile,
		long currentDay,
		NightEventType activeEvent
	) {
		// Logged only while the survivor structure debug flag is on.
		if (CommonConfig.SURVIVOR_STRUCTURES_DEBUG_LOGS.get()) {
			SolnoRenMod.LOGGER.info(
				"Loot perfilado de estructura: {} usa {} rol {} evento {} dia {}.",
				structureType.getId(),
				profile.id(),
				profile.role().id(),
				activeEvent.getId(),
				currentDay
			);
		}
	}
}
