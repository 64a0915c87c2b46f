// Stand-in for Minecraft's BooleanOp: how two shapes combine.
package net.minecraft.world.phys.shapes;

@FunctionalInterface
public interface BooleanOp {
    BooleanOp f_82695_ = (a, b) -> a || b; // OR
    BooleanOp f_82689_ = (a, b) -> a && b; // AND
    BooleanOp f_82685_ = (a, b) -> a && !b; // ONLY_FIRST

    boolean m_82701_(boolean a, boolean b); // apply
}
