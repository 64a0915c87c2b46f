/*
 * One death counter row, written and read field by field by the snapshot packet.
 */
package com.solnoren.network;

public record DeathCounterEntrySnapshot(String playerName, int deaths, String lastDeathMessage, boolean self) {
}
