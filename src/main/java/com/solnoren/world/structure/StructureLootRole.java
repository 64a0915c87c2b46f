/*
 * Lists the roles a structure loot profile can carry, each with a lowercase id printed in the
 * debug log of chosen profiles.
 */
package com.solnoren.world.structure;

public enum StructureLootRole {
	MEDIC("medic"),
	GUARDIAN("guardian"),
	MARKSMAN("marksman"),
	ENGINEER("engineer"),
	SHADOW("shadow"),
	HUNTER("hunter"),
	GATHERER("gatherer");

	private final String id;

	StructureLootRole(String id) {
		this.id = id;
	}

	public String id() {
		return id;
	}
}
