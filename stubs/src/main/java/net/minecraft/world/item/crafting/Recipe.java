// Stand-in for Minecraft's Recipe: matches a container's items and gives a result.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface Recipe<C extends Container> {
    // matches
    boolean m_5818_(C container, Level level);

    // assemble
    ItemStack m_5874_(C container, RegistryAccess registryAccess);

    // canCraftInDimensions
    boolean m_8004_(int width, int height);

    // getResultItem
    ItemStack m_8043_(RegistryAccess registryAccess);

    // getRemainingItems: each slot's crafting remainder
    default NonNullList<ItemStack> m_7457_(C container) {
        NonNullList<ItemStack> out = NonNullList.m_122780_(container.m_6643_(), ItemStack.f_41583_);
        for (int i = 0; i < out.size(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (stack.hasCraftingRemainingItem()) out.set(i, stack.getCraftingRemainingItem());
        }
        return out;
    }

    // getIngredients
    default NonNullList<Ingredient> m_7527_() { return NonNullList.m_122779_(); }

    // isSpecial
    default boolean m_5598_() { return false; }

    // getGroup
    default String m_6076_() { return ""; }

    // getId
    ResourceLocation m_6423_();

    // getType
    RecipeType<?> m_6671_();
}
