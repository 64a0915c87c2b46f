/*
 * An item whose only added behavior is a single tooltip line: the stored translation key, rendered
 * in the stored chat formatting. The line is the same for every stack.
 */
package com.solnoren.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class LoreItem extends Item {
    /**
     * Translation key resolved when the tooltip is built. It is not checked against any language
     * file here.
     */
    private final String tooltipKey;
    /**
     * Applied to the whole tooltip line. Any ChatFormatting value passed to the constructor,
     * including a non-color one, is used as given.
     */
    private final ChatFormatting style;

    public LoreItem(String tooltipKey, ChatFormatting style, Properties properties) {
        super(properties);
        this.tooltipKey = tooltipKey;
        this.style = style;
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltipComponents, TooltipFlag isAdvanced) {
        tooltipComponents.add(Component.m_237115_(tooltipKey).m_130940_(style));
    }
}
