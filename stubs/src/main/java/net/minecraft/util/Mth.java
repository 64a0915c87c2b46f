// Stand-in for Minecraft's Mth: math helpers.
package net.minecraft.util;

public class Mth {
    /**
     * The stub uses exact Math.sin and Math.cos, while the game reads both from a lookup table, so
     * results differ slightly.
     */
    public static float m_14031_(float a) { return (float) Math.sin(a); }   // sin
    public static float m_14089_(float a) { return (float) Math.cos(a); }   // cos
    public static double m_14136_(double y, double x) { return Math.atan2(y, x); } // atan2
    public static int m_14107_(double v) { return (int) Math.floor(v); }    // floor
    public static int m_14165_(double v) { return (int) Math.ceil(v); }     // ceil
    public static int m_14167_(float v) { return (int) Math.ceil(v); }      // ceil
    public static int m_14045_(int v, int lo, int hi) { return Math.min(Math.max(v, lo), hi); }            // clamp
    public static float m_14036_(float v, float lo, float hi) { return v < lo ? lo : Math.min(v, hi); }     // clamp
    public static float m_14179_(float t, float a, float b) { return a + t * (b - a); }      // lerp
    public static double m_14139_(double t, double a, double b) { return a + t * (b - a); }  // lerp
    public static float m_14177_(float d) { float r = d % 360.0F; if (r >= 180.0F) r -= 360.0F; if (r < -180.0F) r += 360.0F; return r; }     // wrapDegrees
    public static float m_14118_(float from, float to) { return m_14177_(to - from); } // degreesDifference
}
