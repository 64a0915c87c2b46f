// Stand-in for Minecraft's Explosion: damages and pushes entities in its radius and clears non-bedrock blocks.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class Explosion {
    public enum BlockInteraction { KEEP, DESTROY }

    private final Level level;
    @Nullable
    private final Entity source;
    private final double x, y, z;
    private final float radius;
    private final boolean fire;
    private final BlockInteraction blockInteraction;
    private final DamageSource damageSource;
    private final List<BlockPos> toBlow = new ArrayList<>();

    public Explosion(Level level, @Nullable Entity source, double x, double y, double z, float radius, boolean fire, BlockInteraction blockInteraction) {
        this.level = level;
        this.source = source;
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
        this.fire = fire;
        this.blockInteraction = blockInteraction;
        this.damageSource = level.m_269111_().m_269093_(source, source);
    }

    // explode: collects the blocks to clear and hurts the entities in range
    public void m_46061_() {
        if (blockInteraction != BlockInteraction.KEEP) {
            int r = (int) Math.ceil(radius);
            BlockPos center = BlockPos.m_274561_(x, y, z);
            for (int dx = -r; dx <= r; dx++) for (int dy = -r; dy <= r; dy++) for (int dz = -r; dz <= r; dz++) {
                // Blocks in the sphere are taken whatever their blast resistance; vanilla casts
                // rays whose strength is used up by resistant blocks, so those blocks shield what
                // lies behind them.
                if (dx * dx + dy * dy + dz * dz > radius * radius) continue;
                BlockPos pos = center.m_7918_(dx, dy, dz);
                BlockState state = level.m_8055_(pos);
                if (!state.m_60795_() && !state.m_60713_(Blocks.f_50752_)) toBlow.add(pos);
            }
        }
        double diameter = radius * 2.0D;
        Vec3 center = new Vec3(x, y, z);
        AABB box = new AABB(x - diameter - 1, y - diameter - 1, z - diameter - 1, x + diameter + 1, y + diameter + 1, z + diameter + 1);
        for (Entity entity : level.m_45933_(source, box)) {
            double dist = Math.sqrt(entity.m_20238_(center)) / diameter;
            if (dist > 1.0D) continue;
            double ex = entity.m_20185_() - x, ey = entity.m_20188_() - y, ez = entity.m_20189_() - z;
            double len = Math.sqrt(ex * ex + ey * ey + ez * ez);
            if (len == 0.0D) { ex = 0; ey = 1; ez = 0; len = 1; }
            double impact = (1.0D - dist) * seenPercent(center, entity);
            entity.m_6469_(damageSource, (float) ((int) ((impact * impact + impact) / 2.0D * 7.0D * diameter + 1.0D)));
            entity.m_20256_(entity.m_20184_().m_82520_(ex / len * impact, ey / len * impact, ez / len * impact));
        }
    }

    // finalizeExplosion: clears the collected blocks (and drops them when asked)
    public void m_46075_(boolean spawnParticles) {
        for (BlockPos pos : toBlow) level.m_7740_(pos, blockInteraction == BlockInteraction.DESTROY, source, 512);
        if (fire) {
            for (BlockPos pos : toBlow) {
                if (level.f_46441_.m_188503_(3) == 0 && level.m_8055_(pos).m_60795_() && !level.m_8055_(pos.m_7495_()).m_60795_()) {
                    level.m_46597_(pos, Blocks.f_50083_.m_49966_());
                }
            }
        }
    }

    private double seenPercent(Vec3 center, Entity entity) {
        Vec3 eye = new Vec3(entity.m_20185_(), entity.m_20188_(), entity.m_20189_());
        BlockHitResult hit = level.m_45547_(new ClipContext(center, eye, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity));
        // Exposure here is 0 or 1 from a single ray to the eye; vanilla casts rays to a grid of
        // points over the entity's box and returns the share that are not blocked.
        return hit.m_6662_() == HitResult.Type.MISS || BlockPos.m_274446_(center).equals(hit.m_82425_()) ? 1.0D : 0.0D;
    }
}
