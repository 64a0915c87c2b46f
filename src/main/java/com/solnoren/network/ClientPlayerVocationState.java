/*
 * Client map from player UUID to vocation id, updated from the vocation packet. A null or blank id
 * removes the player's entry, so get then returns Optional.empty.
 */
package com.solnoren.network;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

public final class ClientPlayerVocationState {
    private static final Map<UUID, String> VOCATIONS = new HashMap<>();

    private ClientPlayerVocationState() {
    }

    public static Optional<String> get(UUID playerId) {
        String vocationId = VOCATIONS.get(playerId);
        // The blank check here repeats the rule in set, so callers never receive a present
        // Optional that holds a blank string.
        return vocationId == null || vocationId.isBlank() ? Optional.empty() : Optional.of(vocationId);
    }

    public static void set(UUID playerId, String vocationId) {
        if (vocationId == null || vocationId.isBlank()) {
            VOCATIONS.remove(playerId);
        } else {
            VOCATIONS.put(playerId, vocationId);
        }
    }
}
