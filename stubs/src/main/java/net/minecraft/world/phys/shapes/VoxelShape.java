// Stand-in for Minecraft's VoxelShape: a block shape as a union of boxes (block-local coordinates).
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class VoxelShape {
    private final List<AABB> boxes;

    public VoxelShape(List<AABB> boxes) { this.boxes = Collections.unmodifiableList(new ArrayList<>(boxes)); }

    public List<AABB> m_83299_() { return boxes; }           // toAabbs
    public boolean m_83281_() { return boxes.isEmpty(); }     // isEmpty
    // bounds
    public AABB m_83215_() {
        if (boxes.isEmpty()) throw new UnsupportedOperationException("No bounds for empty shape.");
        AABB b = boxes.get(0);
        for (AABB a : boxes) b = b.m_82367_(a);
        return b;
    }
    public double m_83288_(Direction.Axis axis) { return boxes.isEmpty() ? Double.POSITIVE_INFINITY : m_83215_().m_82340_(axis); } // min
    public double m_83297_(Direction.Axis axis) { return boxes.isEmpty() ? Double.NEGATIVE_INFINITY : m_83215_().m_82374_(axis); } // max
    // move
    public VoxelShape m_83216_(double x, double y, double z) {
        List<AABB> moved = new ArrayList<>();
        for (AABB a : boxes) moved.add(a.m_82386_(x, y, z));
        return new VoxelShape(moved);
    }
    public VoxelShape m_83296_() { return this; } // optimize

    // clip: nearest box hit by the segment, in world space at pos
    public BlockHitResult m_83220_(Vec3 from, Vec3 to, BlockPos pos) {
        BlockHitResult best = null;
        double bestDist = Double.MAX_VALUE;
        for (AABB a : boxes) {
            Optional<Vec3> hit = a.m_82338_(pos).m_82371_(from, to);
            if (hit.isPresent() && hit.get().m_82557_(from) < bestDist) {
                bestDist = hit.get().m_82557_(from);
                Vec3 d = to.m_82546_(from);
                best = new BlockHitResult(hit.get(), Direction.m_122364_(Math.toDegrees(Math.atan2(-d.f_82479_, d.f_82481_))).m_122424_(), pos, false);
            }
        }
        return best;
    }

    @Override public String toString() { return "VoxelShape" + boxes; }
}
