// Stand-in for Minecraft's ThrowableProjectile: each tick traces its path for blocks and entities, hits the first, then moves, slows and falls by its gravity.
package net.minecraft.world.entity.projectile;

import java.util.Optional;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) {
        super(type, level);
    }

    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, double x, double y, double z, Level level) {
        this(type, level);
        m_7678_(x, y, z, m_146908_(), m_146909_());
    }

    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, LivingEntity shooter, Level level) {
        this(type, shooter.m_20185_(), shooter.m_20188_() - 0.1D, shooter.m_20189_(), level);
        m_5602_(shooter);
    }

    protected float m_7139_() {
        return 0.03F;
    }

    // Base tick only (not Entity's move): the projectile moves itself after the hit test.
    @Override
    public void m_8119_() {
        m_6075_();
        Entity owner = m_19749_();
        // Here the owner counts as left once its squared distance exceeds 4, whereas Minecraft
        // checks whether the projectile's box still overlaps the owner's.
        if (!this.leftOwner && (owner == null || m_20280_(owner) > 4.0D)) {
            this.leftOwner = true;
        }
        Vec3 from = m_20182_();
        Vec3 motion = m_20184_();
        Vec3 to = from.m_82549_(motion);
        HitResult hit = m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (hit.m_6662_() != HitResult.Type.MISS) {
            to = hit.m_82450_();
        }
        EntityHitResult entityHit = findHitEntity(from, to);
        if (entityHit != null) {
            hit = entityHit;
        }
        if (hit.m_6662_() != HitResult.Type.MISS && !m_213877_()) {
            m_6532_(hit);
        }
        Vec3 next = from.m_82549_(motion);
        double drag = m_20072_() ? 0.8D : 0.99D;
        Vec3 slowed = motion.m_82490_(drag);
        // Gravity is taken off even for entities flagged with no gravity, unlike Minecraft, which
        // skips it for them; the rotation also stays fixed instead of turning to face the motion.
        m_20256_(slowed.m_82520_(0.0D, -m_7139_(), 0.0D));
        m_7678_(next.f_82479_, next.f_82480_, next.f_82481_, m_146908_(), m_146909_());
    }

    // The nearest entity whose box (grown by 0.3) the segment crosses.
    private EntityHitResult findHitEntity(Vec3 from, Vec3 to) {
        AABB sweep = m_20191_().m_82369_(to.m_82546_(from)).m_82400_(1.0D);
        EntityHitResult nearest = null;
        double best = Double.MAX_VALUE;
        for (Entity candidate : m_9236_().m_6443_(Entity.class, sweep, this::m_5603_)) {
            Optional<Vec3> crossing = candidate.m_20191_().m_82400_(0.3D).m_82371_(from, to);
            if (crossing.isPresent()) {
                double dist = from.m_82557_(crossing.get());
                if (dist < best) {
                    best = dist;
                    nearest = new EntityHitResult(candidate, crossing.get());
                }
            }
        }
        return nearest;
    }
}
