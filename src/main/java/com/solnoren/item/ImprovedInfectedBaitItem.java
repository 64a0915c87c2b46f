/*
 * Passes every use on a block straight to BaitUseHandler, which decides the whole result of using
 * the improved infected bait.
 */
package com.solnoren.item;

import com.solnoren.survival.BaitUseHandler;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;

public class ImprovedInfectedBaitItem extends Item {
    public ImprovedInfectedBaitItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        return BaitUseHandler.useImprovedInfectedBait(context);
    }
}
