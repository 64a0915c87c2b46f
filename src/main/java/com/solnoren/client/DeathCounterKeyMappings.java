/*
 * Declares the single death counter key binding, K by default, limited to the in-game conflict
 * context and grouped under the mod's own category; DeathCounterClientInputEvents polls it.
 */
package com.solnoren.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.client.settings.KeyConflictContext;
import org.lwjgl.glfw.GLFW;

public final class DeathCounterKeyMappings {

    public static final KeyMapping OPEN_DEATH_COUNTER = new KeyMapping(
            "key.noches_muertas.open_death_counter",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_K,
            "key.categories.noches_muertas"
    );

    private DeathCounterKeyMappings() {
    }
}
