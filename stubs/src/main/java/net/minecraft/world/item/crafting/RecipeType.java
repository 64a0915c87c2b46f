// Stand-in for Minecraft's RecipeType: a named kind of recipe.
package net.minecraft.world.item.crafting;

public interface RecipeType<T extends Recipe<?>> {
    // CRAFTING
    RecipeType<CraftingRecipe> f_44107_ = m_44119_("crafting");

    // simple: a type that prints as its name
    static <T extends Recipe<?>> RecipeType<T> m_44119_(final String name) {
        return new RecipeType<T>() {
            @Override
            public String toString() { return name; }
        };
    }
}
