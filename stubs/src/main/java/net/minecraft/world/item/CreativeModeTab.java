// Stand-in for Minecraft's CreativeModeTab: a titled tab whose item list is built by its display generator.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    private final Component displayName;
    private final Supplier<ItemStack> iconGenerator;
    private final CreativeModeTab.DisplayItemsGenerator displayItemsGenerator;
    private final List<ResourceLocation> tabsBefore;
    private final List<ResourceLocation> tabsAfter;
    private ItemStack iconItemStack;
    private List<ItemStack> displayItems = new ArrayList<>();
    private Set<ItemStack> displayItemsSearchTab = new LinkedHashSet<>();

    CreativeModeTab(CreativeModeTab.Builder builder) {
        this.displayName = builder.displayName;
        this.iconGenerator = builder.iconGenerator;
        this.displayItemsGenerator = builder.displayItemsGenerator;
        this.tabsBefore = builder.tabsBefore;
        this.tabsAfter = builder.tabsAfter;
    }

    // builder
    public static CreativeModeTab.Builder builder() { return new CreativeModeTab.Builder(); }

    // getDisplayName
    public Component m_40786_() { return this.displayName; }

    // getIconItem
    public ItemStack m_40787_() {
        if (this.iconItemStack == null) this.iconItemStack = this.iconGenerator.get();
        return this.iconItemStack;
    }

    // buildContents: runs the display generator and keeps what it accepts
    public void m_269498_(CreativeModeTab.ItemDisplayParameters parameters) {
        List<ItemStack> parent = new ArrayList<>();
        Set<ItemStack> search = new LinkedHashSet<>();
        this.displayItemsGenerator.m_257865_(parameters, (stack, visibility) -> {
            if (stack.m_41613_() != 1) throw new IllegalArgumentException("Stack size must be exactly 1");
            if (visibility != TabVisibility.SEARCH_TAB_ONLY) parent.add(stack);
            if (visibility != TabVisibility.PARENT_TAB_ONLY) search.add(stack);
        });
        this.displayItems = parent;
        this.displayItemsSearchTab = search;
    }

    // getDisplayItems
    public Collection<ItemStack> m_261235_() { return this.displayItems; }

    // getSearchTabDisplayItems
    public Collection<ItemStack> m_261213_() { return this.displayItemsSearchTab; }

    // contains
    public boolean m_260957_(ItemStack stack) {
        for (ItemStack shown : this.displayItemsSearchTab) if (ItemStack.m_150942_(shown, stack)) return true;
        return false;
    }

    public List<ResourceLocation> tabsBefore() { return this.tabsBefore; }

    public List<ResourceLocation> tabsAfter() { return this.tabsAfter; }

    // Stand-in for Minecraft's CreativeModeTab.ItemDisplayParameters: what the generator may consider.
    public record ItemDisplayParameters(boolean hasPermissions) {
        // hasPermissions
        public boolean m_269367_() { return this.hasPermissions; }
    }

    // Stand-in for Minecraft's CreativeModeTab.DisplayItemsGenerator.
    @FunctionalInterface
    public interface DisplayItemsGenerator {
        // accept
        void m_257865_(CreativeModeTab.ItemDisplayParameters parameters, CreativeModeTab.Output output);
    }

    // Stand-in for Minecraft's CreativeModeTab.Output: where the generator puts each stack.
    @FunctionalInterface
    public interface Output {
        void m_246267_(ItemStack stack, CreativeModeTab.TabVisibility visibility);

        // accept(ItemStack)
        default void m_246342_(ItemStack stack) { this.m_246267_(stack, TabVisibility.PARENT_AND_SEARCH_TABS); }

        // accept(ItemLike)
        default void m_246326_(ItemLike item) { this.m_246267_(new ItemStack(item), TabVisibility.PARENT_AND_SEARCH_TABS); }

        // acceptAll(Collection<ItemStack>, TabVisibility)
        default void m_246233_(Collection<ItemStack> stacks, CreativeModeTab.TabVisibility visibility) {
            stacks.forEach(stack -> this.m_246267_(stack, visibility));
        }

        // acceptAll(Collection<ItemStack>)
        default void m_246601_(Collection<ItemStack> stacks) { this.m_246233_(stacks, TabVisibility.PARENT_AND_SEARCH_TABS); }
    }

    public enum TabVisibility {
        PARENT_AND_SEARCH_TABS, PARENT_TAB_ONLY, SEARCH_TAB_ONLY
    }

    // Stand-in for Minecraft's CreativeModeTab.Builder (with Forge's tab ordering).
    public static class Builder {
        private Component displayName = Component.m_237119_();
        private Supplier<ItemStack> iconGenerator = () -> ItemStack.f_41583_;
        private CreativeModeTab.DisplayItemsGenerator displayItemsGenerator = (parameters, output) -> { };
        private final List<ResourceLocation> tabsBefore = new ArrayList<>();
        private final List<ResourceLocation> tabsAfter = new ArrayList<>();

        // title
        public CreativeModeTab.Builder m_257941_(Component title) {
            this.displayName = title;
            return this;
        }

        // icon
        public CreativeModeTab.Builder m_257737_(Supplier<ItemStack> icon) {
            this.iconGenerator = icon;
            return this;
        }

        // displayItems
        public CreativeModeTab.Builder m_257501_(CreativeModeTab.DisplayItemsGenerator generator) {
            this.displayItemsGenerator = generator;
            return this;
        }

        public CreativeModeTab.Builder withTabsBefore(ResourceLocation... tabs) {
            this.tabsBefore.addAll(List.of(tabs));
            return this;
        }

        public CreativeModeTab.Builder withTabsAfter(ResourceLocation... tabs) {
            this.tabsAfter.addAll(List.of(tabs));
            return this;
        }

        // build
        public CreativeModeTab m_257652_() { return new CreativeModeTab(this); }
    }
}
