// Stand-in for Minecraft's Phantom: a sized flying undead that swoops straight at the nearest player and bites; burns in daylight.
package net.minecraft.world.entity.monster;

import java.util.EnumSet;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Size is only clamped and synced; the game also resizes the body and sets attack damage to 6 plus
 * the size.
 */
public class Phantom extends Mob implements Enemy {
    private static final EntityDataAccessor<Integer> ID_SIZE =
            SynchedEntityData.m_135353_(Phantom.class, EntityDataSerializers.f_135028_);

    public Phantom(EntityType<? extends Phantom> type, Level level) {
        super(type, level);
        this.f_21364_ = 5;
        m_20242_(true);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(ID_SIZE, 0);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new SwoopGoal());
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, false));
    }

    public void m_33108_(int size) {
        this.f_19804_.m_135381_(ID_SIZE, Math.max(0, Math.min(64, size)));
    }

    public int m_33172_() {
        return this.f_19804_.m_135370_(ID_SIZE);
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21641_;
    }

    @Override
    public void m_8107_() {
        // A fixed 1.2-in-30 chance per tick, the game's value at full light; the game scales the
        // chance with light level and skips it in rain.
        if (m_6084_() && !m_9236_().m_5776_() && m_9236_().m_46461_() && m_9236_().m_45527_(m_20183_())
                && m_217043_().m_188501_() * 30.0F < 1.2F) {
            m_20254_(8);
        }
        super.m_8107_();
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Size", m_33172_());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        m_33108_(tag.m_128451_("Size"));
    }

    // Flies straight at the target at about 0.3 blocks a tick, bites within 1.5 blocks, then climbs away for a second.
    private class SwoopGoal extends Goal {
        private int retreatTicks;

        SwoopGoal() {
            m_7021_(EnumSet.of(Goal.Flag.MOVE));
        }

        @Override
        public boolean m_8036_() {
            LivingEntity target = m_5448_();
            return target != null && target.m_6084_();
        }

        @Override
        public void m_8037_() {
            LivingEntity target = m_5448_();
            if (target == null) {
                return;
            }
            if (this.retreatTicks > 0) {
                this.retreatTicks--;
                m_20256_(new Vec3(0.0D, 0.3D, 0.0D));
                return;
            }
            Vec3 to = target.m_20182_().m_82520_(0.0D, target.m_20206_() * 0.5D, 0.0D).m_82546_(m_20182_());
            if (to.m_82556_() > 1.0E-4D) {
                m_20256_(to.m_82541_().m_82490_(0.3D));
            }
            if (m_20280_(target) < 2.25D) {
                m_7327_(target);
                this.retreatTicks = 20;
            }
        }
    }
}
