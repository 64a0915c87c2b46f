// Stand-in for Minecraft's Slime: a sized mob that hops toward its target, hurts it on contact (unless tiny) and splits when it dies.
package net.minecraft.world.entity.monster;

import java.util.EnumSet;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Moves through one hop goal that sets velocity directly, in place of the game's slime move
 * control and its separate float, attack and wander goals.
 */
public class Slime extends Mob implements Enemy {
    private static final EntityDataAccessor<Integer> ID_SIZE =
            SynchedEntityData.m_135353_(Slime.class, EntityDataSerializers.f_135028_);

    public Slime(EntityType<? extends Slime> type, Level level) {
        super(type, level);
        m_7839_(m_33632_(), true);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(ID_SIZE, 1);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new HopGoal());
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false,
                player -> Math.abs(player.m_20186_() - m_20186_()) <= 4.0D));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
    }

    // Health size², speed 0.2 + 0.1·size, damage size, xp size.
    public void m_7839_(int size, boolean resetHealth) {
        int clamped = Math.max(1, Math.min(127, size));
        this.f_19804_.m_135381_(ID_SIZE, clamped);
        setBase(Attributes.f_22276_, clamped * clamped);
        setBase(Attributes.f_22279_, 0.2F + 0.1F * clamped);
        setBase(Attributes.f_22281_, clamped);
        if (resetHealth) {
            m_21153_(m_21233_());
        }
        this.f_21364_ = clamped;
    }

    private void setBase(Attribute attribute, double value) {
        AttributeInstance instance = m_21051_(attribute);
        if (instance != null) {
            instance.m_22100_(value);
        }
    }

    public int m_33632_() {
        return this.f_19804_.m_135370_(ID_SIZE);
    }

    public boolean m_33633_() {
        return m_33632_() <= 1;
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        int size = m_33632_();
        if (!m_9236_().m_5776_() && size > 1 && m_21224_()) {
            int half = size / 2;
            int count = 2 + m_217043_().m_188503_(3);
            for (int i = 0; i < count; i++) {
                float dx = ((i % 2) - 0.5F) * size / 4.0F;
                float dz = ((i / 2) - 0.5F) * size / 4.0F;
                // Children don't get the parent's custom name, persistence, no-AI or
                // invulnerability, all of which the game passes on.
                Entity child = m_6095_().m_20615_(m_9236_());
                if (child instanceof Slime slime) {
                    slime.m_7839_(half, true);
                    slime.m_7678_(m_20185_() + dx, m_20186_() + 0.5D, m_20189_() + dz, m_217043_().m_188501_() * 360.0F, 0.0F);
                    m_9236_().m_7967_(slime);
                }
            }
        }
        super.m_142687_(reason);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Size", m_33632_() - 1);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        m_7839_(tag.m_128451_("Size") + 1, false);
    }

    // Hops every 10-30 ticks (a third of that while hunting), toward the target or a random heading; hurts it when touching.
    private class HopGoal extends Goal {
        private int jumpDelay;

        HopGoal() {
            m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            return true;
        }

        @Override
        public void m_8037_() {
            LivingEntity target = m_5448_();
            if (target != null && !m_33633_()) {
                // Adds the target's width to the reach, where the game uses 0.6 times the size
                // alone. A size-4 slime here reaches a 0.6-wide player at 3.0 blocks instead of
                // 2.4.
                double reach = 0.6D * m_33632_() + target.m_20205_();
                if (m_20280_(target) < reach * reach && m_142582_(target)) {
                    m_7327_(target);
                }
            }
            if (!m_20096_() || this.jumpDelay-- > 0) {
                return;
            }
            this.jumpDelay = 10 + m_217043_().m_188503_(20);
            double dx;
            double dz;
            if (target != null) {
                this.jumpDelay /= 3;
                dx = target.m_20185_() - m_20185_();
                dz = target.m_20189_() - m_20189_();
            } else {
                double angle = m_217043_().m_188500_() * Math.PI * 2.0D;
                dx = Math.cos(angle);
                dz = Math.sin(angle);
            }
            double length = Math.sqrt(dx * dx + dz * dz);
            double speed = 0.2D + 0.1D * m_33632_();
            if (length > 1.0E-4D) {
                m_20256_(new Vec3(dx / length * speed, 0.42D, dz / length * speed));
            }
        }
    }
}
