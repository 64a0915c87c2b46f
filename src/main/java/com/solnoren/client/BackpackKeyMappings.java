/*
 * Declares the two client key mappings polled by BackpackClientInputEvents: M opens the equipped
 * backpack and N the equipped ammo pouch. Both are limited to the in-game conflict context and
 * share one category key.
 */
package com.solnoren.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.client.settings.KeyConflictContext;

import org.lwjgl.glfw.GLFW;

public final class BackpackKeyMappings {
    public static final KeyMapping OPEN_EQUIPPED_BACKPACK = new KeyMapping(
            "key.noches_muertas.open_equipped_backpack",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_M,
            "key.categories.noches_muertas"
    );

    public static final KeyMapping OPEN_EQUIPPED_AMMO_POUCH = new KeyMapping(
            "key.noches_muertas.open_equipped_ammo_pouch",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_N,
            "key.categories.noches_muertas"
    );

    private BackpackKeyMappings() {
    }
}
