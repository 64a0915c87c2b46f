// Stand-in for Minecraft's VineBlock: vines attached to the faces flagged UP/NORTH/EAST/SOUTH/WEST.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Only the face flags and the outline shape are modelled. Vanilla vines also check support in
 * canSurvive, drop unsupported faces in updateShape, spread on random ticks, and rotate and mirror
 * their faces. Here all of these fall back to the BlockBehaviour defaults.
 */
public class VineBlock extends Block {
    public static final BooleanProperty f_57833_ = BlockStateProperties.f_61366_; // UP
    public static final BooleanProperty f_57834_ = BlockStateProperties.f_61368_; // NORTH
    public static final BooleanProperty f_57835_ = BlockStateProperties.f_61369_; // EAST
    public static final BooleanProperty f_57836_ = BlockStateProperties.f_61370_; // SOUTH
    public static final BooleanProperty f_57837_ = BlockStateProperties.f_61371_; // WEST

    public VineBlock(Properties properties) {
        super(properties);
        this.m_49959_(this.m_49966_().m_61124_(f_57833_, false).m_61124_(f_57834_, false)
                .m_61124_(f_57835_, false).m_61124_(f_57836_, false).m_61124_(f_57837_, false));
    }

    // the thin slab along each attached face
    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        VoxelShape shape = Shapes.m_83040_();
        if (state.m_61143_(f_57833_)) shape = Shapes.m_83110_(shape, m_49796_(0, 15, 0, 16, 16, 16));
        if (state.m_61143_(f_57834_)) shape = Shapes.m_83110_(shape, m_49796_(0, 0, 0, 16, 16, 1));
        if (state.m_61143_(f_57835_)) shape = Shapes.m_83110_(shape, m_49796_(15, 0, 0, 16, 16, 16));
        if (state.m_61143_(f_57836_)) shape = Shapes.m_83110_(shape, m_49796_(0, 0, 15, 16, 16, 16));
        if (state.m_61143_(f_57837_)) shape = Shapes.m_83110_(shape, m_49796_(0, 0, 0, 1, 16, 16));
        return shape.m_83281_() ? Shapes.m_83144_() : shape;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_57833_, f_57834_, f_57835_, f_57836_, f_57837_);
    }
}
