// Stand-in for Minecraft's Creeper: swells while near its target and explodes when the fuse is full.
package net.minecraft.world.entity.monster;

import java.util.EnumSet;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * The fuse counts up or down each tick from the synced swell direction and explodes at the cap.
 * This stub has no ignited state, so flint and steel cannot light it, as it can in the game.
 */
public class Creeper extends Monster {
    private static final EntityDataAccessor<Integer> DATA_SWELL_DIR =
            SynchedEntityData.m_135353_(Creeper.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> DATA_IS_POWERED =
            SynchedEntityData.m_135353_(Creeper.class, EntityDataSerializers.f_135035_);
    private int oldSwell;
    private int swell;
    private int maxSwell = 30;
    private int explosionRadius = 3;

    public Creeper(EntityType<? extends Creeper> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder m_32318_() {
        return Monster.m_33035_().m_22268_(Attributes.f_22279_, 0.25D);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_SWELL_DIR, -1);
        this.f_19804_.m_135372_(DATA_IS_POWERED, false);
    }

    @Override
    protected void m_8099_() {
        // Unlike the game's creeper, no goal here makes it flee cats or ocelots.
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new SwellGoal());
        this.f_21345_.m_25352_(4, new MeleeAttackGoal(this, 1.0D, false));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.8D));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(6, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(2, new HurtByTargetGoal(this));
    }

    @Override
    public void m_8119_() {
        if (m_6084_()) {
            this.oldSwell = this.swell;
            this.swell = Math.max(0, this.swell + m_32310_());
            if (this.swell >= this.maxSwell) {
                this.swell = this.maxSwell;
                explodeCreeper();
            }
        }
        super.m_8119_();
    }

    // -1 shrinking, 1 swelling.
    public int m_32310_() {
        return this.f_19804_.m_135370_(DATA_SWELL_DIR);
    }

    public void m_32283_(int dir) {
        this.f_19804_.m_135381_(DATA_SWELL_DIR, dir);
    }

    // Fuse progress between ticks, 0 at rest and about 1 when it blows.
    public float m_32320_(float partialTick) {
        return (this.oldSwell + (this.swell - this.oldSwell) * partialTick) / (this.maxSwell - 2);
    }

    public boolean m_7090_() {
        return this.f_19804_.m_135370_(DATA_IS_POWERED);
    }

    private void explodeCreeper() {
        if (m_9236_().m_5776_()) {
            return;
        }
        float radius = this.explosionRadius * (m_7090_() ? 2.0F : 1.0F);
        m_9236_().m_254849_(this, m_20185_(), m_20186_(), m_20189_(), radius, Level.ExplosionInteraction.MOB);
        // The game also releases a lingering cloud of the creeper's active effects at this point;
        // this stub does not.
        m_146870_();
    }

    /**
     * The game also saves an ignited flag and restores it on load; this stub neither writes nor
     * reads one.
     */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("powered", m_7090_());
        tag.m_128405_("Fuse", this.maxSwell);
        tag.m_128405_("ExplosionRadius", this.explosionRadius);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.f_19804_.m_135381_(DATA_IS_POWERED, tag.m_128471_("powered"));
        if (tag.m_128441_("Fuse")) {
            this.maxSwell = tag.m_128451_("Fuse");
        }
        if (tag.m_128441_("ExplosionRadius")) {
            this.explosionRadius = tag.m_128451_("ExplosionRadius");
        }
    }

    // Swells while the target is within 3 blocks (keeps swelling up to 7 blocks while it stays in sight).
    private class SwellGoal extends Goal {
        SwellGoal() {
            m_7021_(EnumSet.of(Goal.Flag.MOVE));
        }

        @Override
        public boolean m_8036_() {
            LivingEntity target = m_5448_();
            return m_32310_() > 0 || target != null && m_20280_(target) < 9.0D;
        }

        @Override
        public void m_8056_() {
            m_21573_().m_26573_();
        }

        @Override
        public void m_8041_() {
            m_32283_(-1);
        }

        @Override
        public void m_8037_() {
            LivingEntity target = m_5448_();
            if (target == null || m_20280_(target) > 49.0D || !m_142582_(target)) {
                m_32283_(-1);
            } else {
                m_32283_(1);
            }
        }
    }
}
