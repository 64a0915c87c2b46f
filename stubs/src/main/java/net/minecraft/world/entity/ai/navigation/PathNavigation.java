// Stand-in for Minecraft's PathNavigation: moves a mob in a straight line toward a point or an entity (no path finding).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    protected final Mob f_26494_;     // mob
    protected final Level f_26495_;   // level
    private Vec3 target;
    private Entity targetEntity;
    private double speedModifier;
    private Vec3 lastProgressPos = Vec3.f_82478_;
    private int stuckTicks;

    public PathNavigation(Mob mob, Level level) {
        this.f_26494_ = mob;
        this.f_26495_ = level;
    }

    // moveTo(x, y, z, speed)
    public boolean m_26519_(double x, double y, double z, double speed) {
        targetEntity = null;
        return start(new Vec3(x, y, z), speed);
    }

    // moveTo(entity, speed)
    public boolean m_5624_(Entity entity, double speed) {
        targetEntity = entity;
        return start(entity.m_20182_(), speed);
    }

    private boolean start(Vec3 pos, double speed) {
        // Fails only when the target block and the one above are both not air; the real moveTo
        // fails whenever no path is found.
        if (!f_26495_.m_8055_(BlockPos.m_274561_(pos.f_82479_, pos.f_82480_, pos.f_82481_)).m_60795_()
                && !f_26495_.m_8055_(BlockPos.m_274561_(pos.f_82479_, pos.f_82480_ + 1.0D, pos.f_82481_)).m_60795_()) {
            // a target buried in blocks counts as unreachable
            return false;
        }
        target = pos;
        speedModifier = speed;
        stuckTicks = 0;
        lastProgressPos = f_26494_.m_20182_();
        return true;
    }

    public void m_26517_(double speed) { speedModifier = speed; }   // setSpeedModifier
    public boolean m_26571_() { return target == null; }            // isDone
    public void m_26573_() { target = null; targetEntity = null; }  // stop
    public BlockPos m_26567_() { return target == null ? null : BlockPos.m_274561_(target.f_82479_, target.f_82480_, target.f_82481_); } // getTargetPos

    // tick: hands the wanted point to the move control until the mob is close enough
    public void m_7638_() {
        if (target == null) return;
        if (targetEntity != null) {
            if (!targetEntity.m_6084_() || targetEntity.m_9236_() != f_26495_) { m_26573_(); return; }
            // Re-aims at the entity every tick, while the real navigation keeps the path made when
            // moveTo was called.
            target = targetEntity.m_20182_();
        }
        double reach = f_26494_.m_20205_() > 0.75F ? f_26494_.m_20205_() / 2.0F : 0.75F - f_26494_.m_20205_() / 2.0F;
        double dx = target.f_82479_ - f_26494_.m_20185_(), dz = target.f_82481_ - f_26494_.m_20189_();
        double dy = Math.abs(target.f_82480_ - f_26494_.m_20186_());
        if (dx * dx + dz * dz < reach * reach && dy < 1.0D) {
            m_26573_();
            return;
        }
        if (f_26494_.f_19797_ % 20 == 0) {
            if (f_26494_.m_20182_().m_82557_(lastProgressPos) < 0.0025D) {
                if (++stuckTicks >= 5) { m_26573_(); return; }
            } else {
                stuckTicks = 0;
            }
            lastProgressPos = f_26494_.m_20182_();
        }
        f_26494_.m_21566_().m_6849_(target.f_82479_, target.f_82480_, target.f_82481_, speedModifier);
    }
}
