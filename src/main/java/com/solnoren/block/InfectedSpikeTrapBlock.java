/*
 * Keeps one TrapType per block instance, chosen at construction, and passes it with the position
 * and entity to TrapDamageManager.triggerFloorTrap from both of its entity-contact hooks.
 */
package com.solnoren.block;

import com.solnoren.survival.TrapDamageManager;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A floor trap. It has no collision, so an entity walks into it, and whatever stands on or in it
 * is handed to TrapDamageManager with this block's trap type. It has no block entity.
 */
public class InfectedSpikeTrapBlock extends Block {
    /**
     * Spans the full 16 by 16 footprint but only 3 of 16 units in height, in the pixel units that
     * Block.m_49796_ takes.
     */
    private static final VoxelShape SHAPE = Block.m_49796_(0.0D, 0.0D, 0.0D, 16.0D, 3.0D, 16.0D);

    /**
     * Fixed for the life of the block; getTrapType exposes it so that other code can tell the trap
     * kinds apart.
     */
    private final TrapType trapType;

    public InfectedSpikeTrapBlock(BlockBehaviour.Properties properties) {
        // The plain constructor always builds INFECTED_SPIKES.
        this(properties, TrapType.INFECTED_SPIKES);
    }

    /**
     * true builds the reinforced spikes, false the plain ones.
     */
    public InfectedSpikeTrapBlock(BlockBehaviour.Properties properties, boolean reinforced) {
        this(properties, reinforced ? TrapType.REINFORCED_SPIKES : TrapType.INFECTED_SPIKES);
    }

    public InfectedSpikeTrapBlock(BlockBehaviour.Properties properties, TrapType trapType) {
        // The given type is stored as it is; the other two constructors both end here.
        super(properties);
        this.trapType = trapType;
    }

    public TrapType getTrapType() {
        return trapType;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Returns the empty shape from Shapes.m_83040_, so an entity passes into the block and the
        // inside hook above can fire.
        return Shapes.m_83040_();
    }

    @Override
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
        // Nothing in this class limits how often this runs, so any per-entity cooldown has to live
        // in TrapDamageManager.
        TrapDamageManager.triggerFloorTrap(level, pos, entity, trapType);
    }

    @Override
    public void m_141947_(Level level, BlockPos pos, BlockState state, Entity entity) {
        // The trap fires before the inherited stepping behaviour runs, and because super is still
        // called, that behaviour is kept.
        TrapDamageManager.triggerFloorTrap(level, pos, entity, trapType);
        super.m_141947_(level, pos, state, entity);
    }

    /**
     * The boolean constructor only reaches the first two values; the other three have to be passed
     * to the TrapType constructor directly.
     */
    public enum TrapType {
        INFECTED_SPIKES,
        REINFORCED_SPIKES,
        BARBED_WIRE,
        SNARE,
        FIRE
    }
}
