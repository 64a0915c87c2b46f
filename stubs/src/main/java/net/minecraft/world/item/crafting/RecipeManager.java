// Stand-in for Minecraft's RecipeManager: the loaded recipes by type and id.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.level.Level;

public class RecipeManager {
    /**
     * No method here adds recipes, so every lookup is empty; Minecraft fills its recipe map from
     * data packs.
     */
    private final Map<ResourceLocation, Recipe<?>> byName = new LinkedHashMap<>();

    // getAllRecipesFor
    @SuppressWarnings("unchecked")
    public <C extends Container, T extends Recipe<C>> List<T> m_44013_(RecipeType<T> type) {
        List<T> out = new ArrayList<>();
        for (Recipe<?> recipe : this.byName.values()) if (recipe.m_6671_() == type) out.add((T) recipe);
        return out;
    }

    // getRecipesFor
    public <C extends Container, T extends Recipe<C>> List<T> m_44056_(RecipeType<T> type, C container, Level level) {
        List<T> out = new ArrayList<>();
        for (T recipe : this.<C, T>m_44013_(type)) if (recipe.m_5818_(container, level)) out.add(recipe);
        return out;
    }

    // getRecipeFor
    public <C extends Container, T extends Recipe<C>> Optional<T> m_44015_(RecipeType<T> type, C container, Level level) {
        return this.m_44056_(type, container, level).stream().findFirst();
    }
}
