// Stand-in for Minecraft's CreativeModeTab: a titled tab whose item list is built by its display generator.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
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

    CreativeModeTab(CreativeModeTab.Builder builder) {
        this.displayName = builder.displayName;
        this.iconGenerator = builder.iconGenerator;
        // The generator is stored, but nothing in this stub ever runs it; Minecraft calls it when
        // it builds the tab's contents.
        this.displayItemsGenerator = builder.displayItemsGenerator;
        this.tabsBefore = builder.tabsBefore;
        this.tabsAfter = builder.tabsAfter;
    }

    // builder
    public static CreativeModeTab.Builder builder() { return new CreativeModeTab.Builder(); }

    // Stand-in for Minecraft's CreativeModeTab.ItemDisplayParameters: what the generator may consider.
    public record ItemDisplayParameters(boolean hasPermissions) {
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

        // accept(ItemLike)
        default void m_246326_(ItemLike item) { this.m_246267_(new ItemStack(item), TabVisibility.PARENT_AND_SEARCH_TABS); }
    }

    /**
     * Only one visibility exists here; Minecraft also defines PARENT_TAB_ONLY and SEARCH_TAB_ONLY.
     */
    public enum TabVisibility {
        PARENT_AND_SEARCH_TABS
    }

    // Stand-in for Minecraft's CreativeModeTab.Builder (with Forge's tab ordering).
    public static class Builder {
        private Component displayName = Component.m_237119_();
        private Supplier<ItemStack> iconGenerator = () -> ItemStack.f_41583_;
        private CreativeModeTab.DisplayItemsGenerator displayItemsGenerator = (parameters, output) -> { };
        /**
         * No builder method here adds to either list, so both stay empty; Forge fills them through
         * withTabsBefore and withTabsAfter.
         */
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

        // build
        public CreativeModeTab m_257652_() { return new CreativeModeTab(this); }
    }
}
