/*
 * Defines item tag keys in the mod's namespace, so LOUD_WEAPONS is the item tag
 * noches_muertas:loud_weapons; which items belong to it comes from tag data files, not from this
 * code.
 */
package com.solnoren.core;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public final class ModTags {
    private ModTags() {
    }

    public static final class Items {
        public static final TagKey<Item> LOUD_WEAPONS =
                itemTag("loud_weapons");
        public static final TagKey<Item> VERY_LOUD_WEAPONS =
                itemTag("very_loud_weapons");

        private Items() {
        }

        /**
         * Builds a key in the item registry from MOD_ID and the given path.
         */
        private static TagKey<Item> itemTag(String name) {
            return TagKey.m_203882_(
                    Registries.f_256913_,
                    new ResourceLocation(ModConstants.MOD_ID, name)
            );
        }
    }
}
