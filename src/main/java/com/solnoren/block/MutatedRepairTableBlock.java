package com.solnoren.block;

import com.solnoren.block.entity.MutatedRepairTableBlockEntity;
import com.solnoren.registry.ModBlockEntities;

import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * The mutated repair table, where damaged gear is repaired with infected materials.
 */
public class MutatedRepairTableBlock extends MenuTableBlock<MutatedRepairTableBlockEntity> {
    public MutatedRepairTableBlock(BlockBehaviour.Properties properties) {
        super(properties, MutatedRepairTableBlockEntity.class, ModBlockEntities.MUTATED_REPAIR_TABLE, MutatedRepairTableBlockEntity::serverTick);
    }

    // The output slot only holds a preview copy, so it is cleared before the drop.
    @Override
    protected void beforeContentsDrop(MutatedRepairTableBlockEntity table) {
        table.clearPreviewOutput();
    }
}
