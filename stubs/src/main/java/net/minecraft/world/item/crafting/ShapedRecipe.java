// Stand-in for Minecraft's ShapedRecipe: a width by height pattern of ingredients and a result.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * This stub has no serializer, canCraftInDimensions, or group and category getters, all of which
 * Minecraft's ShapedRecipe has; a recipe here can only be built through this constructor.
 */
public class ShapedRecipe implements CraftingRecipe {
    final int width;
    final int height;
    final NonNullList<Ingredient> recipeItems;
    final ItemStack result;
    private final ResourceLocation id;
    final String group;
    final CraftingBookCategory category;
    final boolean showNotification;

    public ShapedRecipe(ResourceLocation id, String group, CraftingBookCategory category, int width, int height,
                        NonNullList<Ingredient> recipeItems, ItemStack result, boolean showNotification) {
        this.id = id;
        this.group = group;
        this.category = category;
        this.width = width;
        this.height = height;
        this.recipeItems = recipeItems;
        this.result = result;
        this.showNotification = showNotification;
    }

    @Override
    public ResourceLocation m_6423_() { return this.id; }

    @Override
    public ItemStack m_8043_(RegistryAccess registryAccess) { return this.result; }

    @Override
    public NonNullList<Ingredient> m_7527_() { return this.recipeItems; }

    // matches: the pattern, or its mirror, at any offset in the grid
    @Override
    public boolean m_5818_(CraftingContainer container, Level level) {
        for (int x = 0; x <= container.m_39347_() - this.width; x++) {
            for (int y = 0; y <= container.m_39346_() - this.height; y++) {
                if (this.matches(container, x, y, true) || this.matches(container, x, y, false)) return true;
            }
        }
        return false;
    }

    private boolean matches(CraftingContainer container, int offsetX, int offsetY, boolean mirrored) {
        for (int x = 0; x < container.m_39347_(); x++) {
            for (int y = 0; y < container.m_39346_(); y++) {
                int px = x - offsetX;
                int py = y - offsetY;
                Ingredient wanted = Ingredient.f_43901_;
                if (px >= 0 && py >= 0 && px < this.width && py < this.height) {
                    wanted = this.recipeItems.get(mirrored ? this.width - px - 1 + py * this.width : px + py * this.width);
                }
                if (!wanted.test(container.m_8020_(x + y * container.m_39347_()))) return false;
            }
        }
        return true;
    }

    @Override
    public ItemStack m_5874_(CraftingContainer container, RegistryAccess registryAccess) { return this.result.m_41777_(); }

    // getWidth
    public int m_44220_() { return this.width; }

    // getHeight
    public int m_44221_() { return this.height; }
}
