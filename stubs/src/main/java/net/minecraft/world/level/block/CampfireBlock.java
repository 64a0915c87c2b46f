// Stand-in for Minecraft's CampfireBlock: a campfire that, while LIT, burns living entities standing in it.
package net.minecraft.world.level.block;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.CampfireBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class CampfireBlock extends BaseEntityBlock {
    protected static final VoxelShape f_51226_ = Block.m_49796_(0.0D, 0.0D, 0.0D, 16.0D, 7.0D, 16.0D); // SHAPE
    public static final BooleanProperty f_51227_ = BlockStateProperties.f_61443_;   // LIT
    public static final BooleanProperty f_51228_ = BlockStateProperties.f_61444_;   // SIGNAL_FIRE
    public static final BooleanProperty f_51229_ = BlockStateProperties.f_61362_;   // WATERLOGGED
    public static final DirectionProperty f_51230_ = BlockStateProperties.f_61374_; // FACING
    private final boolean spawnParticles;
    private final int fireDamage;

    public CampfireBlock(boolean spawnParticles, int fireDamage, Properties properties) {
        super(properties);
        this.spawnParticles = spawnParticles;
        this.fireDamage = fireDamage;
        this.m_49959_(this.m_49966_().m_61124_(f_51227_, true).m_61124_(f_51228_, false)
                .m_61124_(f_51229_, false).m_61124_(f_51230_, Direction.NORTH));
    }

    @Override
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
        // Minecraft spares living entities wearing Frost Walker boots rather than fire-immune
        // ones; this stub checks fire immunity instead.
        if (state.m_61143_(f_51227_) && entity instanceof LivingEntity && !entity.m_5825_()) {
            entity.m_6469_(level.m_269111_().m_269387_(), (float) this.fireDamage);
        }
        super.m_7892_(state, level, pos, entity);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Minecraft also sets WATERLOGGED from the fluid there, SIGNAL_FIRE from the block below
        // and LIT off when waterlogged; only FACING is set here.
        return this.m_49966_().m_61124_(f_51230_, context.m_8125_());
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return f_51226_; }

    @Override
    public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new CampfireBlockEntity(pos, state); }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) { return state.m_61124_(f_51230_, rotation.m_55954_(state.m_61143_(f_51230_))); }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) { return state.m_60717_(mirror.m_54846_(state.m_61143_(f_51230_))); }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(f_51227_, f_51228_, f_51229_, f_51230_); }
}
