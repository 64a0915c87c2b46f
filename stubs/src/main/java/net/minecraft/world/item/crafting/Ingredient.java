// Stand-in for Minecraft's Ingredient: the items (listed, or in an item tag) a recipe slot accepts.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;
import javax.annotation.Nullable;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/**
 * Minecraft's of(TagKey) and fromJson factories are absent here, so a tag ingredient can only be
 * made through the protected constructor.
 */
public class Ingredient implements Predicate<ItemStack> {
    // EMPTY
    public static final Ingredient f_43901_ = new Ingredient(List.of(), null);

    private final List<ItemStack> stacks;
    @Nullable private final TagKey<Item> tag;
    @Nullable private ItemStack[] itemStacks;

    protected Ingredient(List<ItemStack> stacks, @Nullable TagKey<Item> tag) {
        this.stacks = stacks;
        this.tag = tag;
    }

    // getItems: the listed stacks, or one stack of each registered item in the tag
    public ItemStack[] m_43908_() {
        if (this.itemStacks == null) {
            List<ItemStack> out = new ArrayList<>(this.stacks);
            if (this.tag != null) {
                for (ResourceLocation id : BuiltInRegistries.ITEM.keySet()) {
                    if (this.tag.contains(id)) out.add(new ItemStack(BuiltInRegistries.ITEM.get(id)));
                }
            }
            this.itemStacks = out.toArray(new ItemStack[0]);
        }
        return this.itemStacks;
    }

    @Override
    public boolean test(@Nullable ItemStack stack) {
        if (stack == null) return false;
        if (this.m_43947_()) return stack.m_41619_();
        if (this.tag != null && !stack.m_41619_() && this.tag.contains(BuiltInRegistries.ITEM.getKey(stack.m_41720_()))) return true;
        for (ItemStack candidate : this.stacks) {
            if (stack.m_150930_(candidate.m_41720_())) return true;
        }
        return false;
    }

    // isEmpty
    public boolean m_43947_() { return this.stacks.isEmpty() && this.tag == null; }

    // of(ItemLike...)
    public static Ingredient m_43929_(ItemLike... items) {
        return m_43921_(Arrays.stream(items).map(ItemStack::new));
    }

    // of(Stream<ItemStack>)
    public static Ingredient m_43921_(Stream<ItemStack> stacks) {
        List<ItemStack> list = stacks.filter(stack -> !stack.m_41619_()).toList();
        return list.isEmpty() ? f_43901_ : new Ingredient(list, null);
    }
}
