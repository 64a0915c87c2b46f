// Stand-in for Minecraft's FireBlock: fire that sets entities inside it alight and hurts them (no spreading here).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class FireBlock extends Block {
    private static final VoxelShape DOWN_AABB = Block.m_49796_(0.0D, 0.0D, 0.0D, 16.0D, 1.0D, 16.0D);
    private final float fireDamage;

    public FireBlock(float fireDamage, Properties properties) {
        super(properties);
        this.fireDamage = fireDamage;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return DOWN_AABB; }

    @Override
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
        // Minecraft's fire makes the hurt call for fire-immune entities too; this stub skips both
        // calls for them.
        if (!entity.m_5825_()) {
            entity.m_20254_(8);
            entity.m_6469_(level.m_269111_().m_269387_(), this.fireDamage);
        }
        super.m_7892_(state, level, pos, entity);
    }
}
