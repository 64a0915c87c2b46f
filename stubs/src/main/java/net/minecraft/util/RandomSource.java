// Stand-in for Minecraft's RandomSource: seeded random numbers (backed by java.util.Random).
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    // Stand-in: unseeded sources take their seeds from one process-wide sequence, seeded from the
    // system property standin.seed when it is set (tests set it, so every run draws the same numbers).
    Random SEEDS = new Random(Long.getLong("standin.seed", new Random().nextLong()));

    // create
    static RandomSource m_216327_() { synchronized (SEEDS) { return new Simple(SEEDS.nextLong()); } }
    // create(seed)
    static RandomSource m_216335_(long seed) { return new Simple(seed); }

    int m_188503_(int bound);        // nextInt(bound)
    long m_188505_();                // nextLong
    boolean m_188499_();             // nextBoolean
    float m_188501_();               // nextFloat
    double m_188500_();              // nextDouble
    double m_188583_();              // nextGaussian

    default double nextDouble() { return m_188500_(); }
    default int nextInt(int bound) { return m_188503_(bound); }

    // triangle
    default double m_216328_(double mid, double spread) { return mid + spread * (m_188500_() - m_188500_()); }

    class Simple implements RandomSource {
        private final Random random;
        public Simple(long seed) { this.random = new Random(seed); }
        @Override public int m_188503_(int bound) { return random.nextInt(bound); }
        @Override public long m_188505_() { return random.nextLong(); }
        @Override public boolean m_188499_() { return random.nextBoolean(); }
        @Override public float m_188501_() { return random.nextFloat(); }
        @Override public double m_188500_() { return random.nextDouble(); }
        @Override public double m_188583_() { return random.nextGaussian(); }
    }
}
