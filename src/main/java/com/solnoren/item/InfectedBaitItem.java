/*
 * An item that hands its whole use-on-block interaction to BaitUseHandler.useInfectedBait and
 * returns that handler's result unchanged.
 */
package com.solnoren.item;

import com.solnoren.survival.BaitUseHandler;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;

public class InfectedBaitItem extends Item {
    public InfectedBaitItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        return BaitUseHandler.useInfectedBait(context);
    }
}
