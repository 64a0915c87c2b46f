package com.solnoren.block;

import com.solnoren.block.entity.ArmamentTableBlockEntity;
import com.solnoren.registry.ModBlockEntities;

import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * The armament table, where weapons are crafted and heated with nether fragments.
 */
public class ArmamentTableBlock extends MenuTableBlock<ArmamentTableBlockEntity> {
    public ArmamentTableBlock(BlockBehaviour.Properties properties) {
        super(properties, ArmamentTableBlockEntity.class, ModBlockEntities.ARMAMENT_TABLE, ArmamentTableBlockEntity::serverTick);
    }
}
