// Stand-in for Minecraft's Mth: math helpers.
package net.minecraft.util;

public class Mth {
    public static final float f_144830_ = (float) Math.PI;          // PI
    public static final float f_144842_ = (float) Math.PI / 180.0F; // DEG_TO_RAD
    public static final float f_144843_ = 180.0F / (float) Math.PI; // RAD_TO_DEG

    public static float m_14031_(float a) { return (float) Math.sin(a); }   // sin
    public static float m_14089_(float a) { return (float) Math.cos(a); }   // cos
    public static float m_14116_(float a) { return (float) Math.sqrt(a); }  // sqrt
    public static double m_14136_(double y, double x) { return Math.atan2(y, x); } // atan2
    public static int m_14107_(double v) { return (int) Math.floor(v); }    // floor
    public static int m_14143_(float v) { return (int) Math.floor(v); }     // floor
    public static long m_14134_(double v) { return (long) Math.floor(v); }  // lfloor
    public static int m_14165_(double v) { return (int) Math.ceil(v); }     // ceil
    public static int m_14167_(float v) { return (int) Math.ceil(v); }      // ceil
    public static int m_14045_(int v, int lo, int hi) { return Math.min(Math.max(v, lo), hi); }            // clamp
    public static float m_14036_(float v, float lo, float hi) { return v < lo ? lo : Math.min(v, hi); }     // clamp
    public static double m_14008_(double v, double lo, double hi) { return v < lo ? lo : Math.min(v, hi); } // clamp
    public static float m_14179_(float t, float a, float b) { return a + t * (b - a); }      // lerp
    public static double m_14139_(double t, double a, double b) { return a + t * (b - a); }  // lerp
    public static float m_14154_(float v) { return Math.abs(v); } // abs
    public static int m_14040_(int v) { return Math.abs(v); }     // abs
    public static float m_14207_(float v) { return v * v; }       // square
    public static double m_144952_(double v) { return v * v; }    // square
    public static float m_14177_(float d) { float r = d % 360.0F; if (r >= 180.0F) r -= 360.0F; if (r < -180.0F) r += 360.0F; return r; }     // wrapDegrees
    public static double m_14175_(double d) { double r = d % 360.0D; if (r >= 180.0D) r -= 360.0D; if (r < -180.0D) r += 360.0D; return r; } // wrapDegrees
    public static float m_14118_(float from, float to) { return m_14177_(to - from); } // degreesDifference
    public static float m_14148_(float from, float to, float step) { return from < to ? Math.min(from + Math.abs(step), to) : Math.max(from - Math.abs(step), to); } // approach
    public static int m_216271_(RandomSource r, int lo, int hi) { return lo >= hi ? lo : lo + r.m_188503_(hi - lo + 1); }     // nextInt
    public static float m_216283_(RandomSource r, float lo, float hi) { return lo >= hi ? lo : lo + r.m_188501_() * (hi - lo); } // nextFloat
    public static double m_216263_(RandomSource r, double lo, double hi) { return lo >= hi ? lo : lo + r.m_188500_() * (hi - lo); } // nextDouble
}
