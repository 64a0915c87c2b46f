// Stand-in for Minecraft's Direction: the six block faces with axes and planes.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.util.Mth;
import net.minecraft.util.StringRepresentable;

public enum Direction implements StringRepresentable {
    DOWN(0, 1, -1, "down", Axis.Y, 0, -1, 0),
    UP(1, 0, -1, "up", Axis.Y, 0, 1, 0),
    NORTH(2, 3, 2, "north", Axis.Z, 0, 0, -1),
    SOUTH(3, 2, 0, "south", Axis.Z, 0, 0, 1),
    WEST(4, 5, 1, "west", Axis.X, -1, 0, 0),
    EAST(5, 4, 3, "east", Axis.X, 1, 0, 0);

    private static final Direction[] BY_2D = {SOUTH, WEST, NORTH, EAST};
    private final int data3d, opposite, data2d;
    private final String name;
    private final Axis axis;
    private final Vec3i normal;

    Direction(int data3d, int opposite, int data2d, String name, Axis axis, int x, int y, int z) {
        this.data3d = data3d;
        this.opposite = opposite;
        this.data2d = data2d;
        this.name = name;
        this.axis = axis;
        this.normal = new Vec3i(x, y, z);
    }

    public Direction m_122424_() { return values()[opposite]; } // getOpposite
    public Axis m_122434_() { return axis; }                  // getAxis
    public int m_122429_() { return normal.m_123341_(); }     // getStepX
    public int m_122430_() { return normal.m_123342_(); }     // getStepY
    public int m_122431_() { return normal.m_123343_(); }     // getStepZ
    public Vec3i m_122436_() { return normal; }               // getNormal
    @Override public String m_7912_() { return name; }

    // getClockWise (around Y)
    public Direction m_122427_() {
        return switch (this) {
            case NORTH -> EAST; case EAST -> SOUTH; case SOUTH -> WEST; case WEST -> NORTH;
            default -> throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        };
    }

    // getCounterClockWise (around Y)
    public Direction m_122428_() {
        return switch (this) {
            case NORTH -> WEST; case WEST -> SOUTH; case SOUTH -> EAST; case EAST -> NORTH;
            default -> throw new IllegalStateException("Unable to get CCW facing of " + this);
        };
    }

    public static Direction m_122407_(int v) { return BY_2D[Math.abs(v % 4)]; }    // from2DDataValue
    // fromYRot
    public static Direction m_122364_(double yRot) { return m_122407_(Mth.m_14107_(yRot / 90.0D + 0.5D) & 3); }

    // orderedByNearest: the six directions sorted by how closely the entity looks along them
    public static Direction[] m_122382_(net.minecraft.world.entity.Entity entity) {
        net.minecraft.world.phys.Vec3 look = entity.m_20154_();
        Direction[] dirs = values().clone();
        java.util.Arrays.sort(dirs, java.util.Comparator.comparingDouble(d -> -(d.m_122429_() * look.f_82479_ + d.m_122430_() * look.f_82480_ + d.m_122431_() * look.f_82481_)));
        return dirs;
    }

    @Override public String toString() { return name; }

    public enum Axis implements StringRepresentable, Predicate<Direction> {
        X("x"), Y("y"), Z("z");
        private final String name;
        Axis(String name) { this.name = name; }
        public boolean m_122479_() { return this != Y; } // isHorizontal
        @Override public boolean test(Direction d) { return d != null && d.m_122434_() == this; }
        @Override public String m_7912_() { return name; }
    }

    public enum Plane implements Iterable<Direction>, Predicate<Direction> {
        /**
         * The game's Plane also has VERTICAL (UP, DOWN); only HORIZONTAL exists here.
         */
        HORIZONTAL(NORTH, EAST, SOUTH, WEST);
        private final List<Direction> faces;
        Plane(Direction... faces) { this.faces = List.of(faces); }
        @Override public Iterator<Direction> iterator() { return faces.iterator(); }
        @Override public boolean test(Direction d) { return faces.contains(d); }
    }
}
