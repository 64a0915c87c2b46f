/*
 * Declares the two KEYSYM key mappings that RecipeViewerClientInputEvents polls both on their own
 * and inside container screens; they share one category and the universal conflict context, so
 * either context can trigger them.
 */
package com.solnoren.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.client.settings.KeyConflictContext;

public final class RecipeViewerKeyMappings {
    public static final KeyMapping OPEN_RECIPE_VIEWER = new KeyMapping(
            "key.noches_muertas.open_recipe_viewer",
            KeyConflictContext.UNIVERSAL,
            InputConstants.Type.KEYSYM,
            82, // R
            "key.categories.noches_muertas"
    );

    public static final KeyMapping OPEN_RECIPE_USES = new KeyMapping(
            "key.noches_muertas.open_recipe_uses",
            KeyConflictContext.UNIVERSAL,
            InputConstants.Type.KEYSYM,
            85, // U
            "key.categories.noches_muertas"
    );

    private RecipeViewerKeyMappings() {
    }
}
