/*
 * Declares the single firearm secondary key mapping, active only in game, bound by default to
 * key-symbol code 86 and listed under the mod's own category.
 */
package com.solnoren.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.client.settings.KeyConflictContext;

public final class FirearmKeyMappings {
    public static final KeyMapping FIREARM_SECONDARY = new KeyMapping(
            "key.noches_muertas.firearm_secondary",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            86,
            "key.categories.noches_muertas"
    );

    private FirearmKeyMappings() {
    }
}
