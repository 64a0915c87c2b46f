/*
 * Binds the research table to MenuTableBlock with its block entity class, its registered type and
 * its serverTick method, so opening the menu, ticking and dropping the contents all come from the
 * shared base.
 */
package com.solnoren.block;

import com.solnoren.block.entity.InfectedResearchTableBlockEntity;
import com.solnoren.registry.ModBlockEntities;

import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * The infected research table, where research is unlocked.
 */
public class InfectedResearchTableBlock extends MenuTableBlock<InfectedResearchTableBlockEntity> {
    public InfectedResearchTableBlock(BlockBehaviour.Properties properties) {
        super(properties, InfectedResearchTableBlockEntity.class, ModBlockEntities.INFECTED_RESEARCH_TABLE, InfectedResearchTableBlockEntity::serverTick);
    }
}
