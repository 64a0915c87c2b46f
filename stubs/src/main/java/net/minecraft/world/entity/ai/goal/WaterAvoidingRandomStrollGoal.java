// Stand-in for Minecraft's WaterAvoidingRandomStrollGoal: a random stroll that leaves water first.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class WaterAvoidingRandomStrollGoal extends RandomStrollGoal {
    protected final float f_25985_;   // probability

    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speed) { this(mob, speed, 0.001F); }

    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speed, float probability) {
        super(mob, speed);
        this.f_25985_ = probability;
    }

    @Override
    protected Vec3 m_7037_() {
        // Unlike the real class, this never seeks land and ignores the probability.
        Vec3 pos = super.m_7037_();
        if (f_25725_.m_20072_()) return new Vec3(pos.f_82479_, pos.f_82480_ + 1.0D, pos.f_82481_);
        return pos;
    }
}
