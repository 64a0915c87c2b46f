// Stand-in for Minecraft's ClipContext: a ray traced over the block map (steps block by block, first solid block).
package net.minecraft.world.level;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
    private final Vec3 from;
    private final Vec3 to;
    private final Block block;
    private final Fluid fluid;
    @Nullable
    private final Entity entity;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, @Nullable Entity entity) {
        this.from = from;
        this.to = to;
        this.block = block;
        this.fluid = fluid;
        this.entity = entity;
    }

    public enum Block {
        COLLIDER;

        boolean stops(BlockState state) {
            return this == COLLIDER ? Heightmap.blocksMotion(state) : !state.m_60795_();
        }
    }

    public enum Fluid {
        NONE, SOURCE_ONLY, ANY, WATER;

        // canPick
        public boolean m_45731_(FluidState state) {
            return switch (this) {
                case NONE -> false;
                case SOURCE_ONLY -> state.m_76170_();
                case ANY -> !state.m_76178_();
                case WATER -> state.m_192917_(net.minecraft.world.level.material.Fluids.f_76193_) || state.m_192917_(net.minecraft.world.level.material.Fluids.f_76192_);
            };
        }
    }

    // Walks the blocks the segment crosses (3D DDA); the first block that stops the ray is hit.
    BlockHitResult trace(BlockGetter level) {
        double dx = to.f_82479_ - from.f_82479_, dy = to.f_82480_ - from.f_82480_, dz = to.f_82481_ - from.f_82481_;
        int x = floor(from.f_82479_), y = floor(from.f_82480_), z = floor(from.f_82481_);
        int ex = floor(to.f_82479_), ey = floor(to.f_82480_), ez = floor(to.f_82481_);
        int sx = (int) Math.signum(dx), sy = (int) Math.signum(dy), sz = (int) Math.signum(dz);
        double tdx = sx == 0 ? Double.MAX_VALUE : Math.abs(1.0D / dx);
        double tdy = sy == 0 ? Double.MAX_VALUE : Math.abs(1.0D / dy);
        double tdz = sz == 0 ? Double.MAX_VALUE : Math.abs(1.0D / dz);
        double tmx = sx == 0 ? Double.MAX_VALUE : tdx * (sx > 0 ? 1.0D - frac(from.f_82479_) : frac(from.f_82479_));
        double tmy = sy == 0 ? Double.MAX_VALUE : tdy * (sy > 0 ? 1.0D - frac(from.f_82480_) : frac(from.f_82480_));
        double tmz = sz == 0 ? Double.MAX_VALUE : tdz * (sz > 0 ? 1.0D - frac(from.f_82481_) : frac(from.f_82481_));
        Direction face = nearest(-dx, -dy, -dz);
        for (int steps = 0; steps < 4096; steps++) {
            BlockPos pos = new BlockPos(x, y, z);
            BlockState state = level.m_8055_(pos);
            // A block is hit as a whole cube whenever it blocks motion, and the hit point is where
            // the ray enters that cube. Vanilla clips the ray against the block's collider shape
            // and the fluid's own shape, then keeps the nearer point. The entity given to the
            // constructor plays no part here, while vanilla builds its collision context from it.
            boolean hit = block.stops(state) || fluid.m_45731_(level.m_6425_(pos));
            if (hit) {
                Vec3 at = new AABB(pos).m_82371_(from, to).orElse(from);
                return new BlockHitResult(at, face, pos, false);
            }
            if (x == ex && y == ey && z == ez) break;
            if (tmx < tmy && tmx < tmz) {
                if (tmx > 1.0D) break;
                x += sx; tmx += tdx; face = sx > 0 ? Direction.WEST : Direction.EAST;
            } else if (tmy < tmz) {
                if (tmy > 1.0D) break;
                y += sy; tmy += tdy; face = sy > 0 ? Direction.DOWN : Direction.UP;
            } else {
                if (tmz > 1.0D) break;
                z += sz; tmz += tdz; face = sz > 0 ? Direction.NORTH : Direction.SOUTH;
            }
        }
        return BlockHitResult.m_82426_(to, nearest(dx, dy, dz), BlockPos.m_274446_(to));
    }

    private static int floor(double v) { return (int) Math.floor(v); }
    private static double frac(double v) { return v - Math.floor(v); }

    private static Direction nearest(double x, double y, double z) {
        double ax = Math.abs(x), ay = Math.abs(y), az = Math.abs(z);
        if (ay >= ax && ay >= az) return y >= 0 ? Direction.UP : Direction.DOWN;
        if (ax >= az) return x >= 0 ? Direction.EAST : Direction.WEST;
        return z >= 0 ? Direction.SOUTH : Direction.NORTH;
    }
}
