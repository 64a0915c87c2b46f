// Stand-in for Minecraft's IronGolem: guards against Enemy mobs; its swing hits for 50%-150% of its attack damage and tosses the target up.
package net.minecraft.world.entity.animal;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.MoveTowardsTargetGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class IronGolem extends AbstractGolem {
    private static final EntityDataAccessor<Boolean> DATA_PLAYER_CREATED =
            SynchedEntityData.m_135353_(IronGolem.class, EntityDataSerializers.f_135035_);
    private int attackAnimationTick;

    public IronGolem(EntityType<? extends IronGolem> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_PLAYER_CREATED, false);
    }

    /**
     * The game's golem is a neutral mob that also defends villages and offers flowers; these goals
     * only hunt non-creeper Enemy mobs and strike back when hurt.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.0D, true));
        this.f_21345_.m_25352_(2, new MoveTowardsTargetGoal(this, 0.9D, 32.0F));
        this.f_21345_.m_25352_(6, new WaterAvoidingRandomStrollGoal(this, 0.6D));
        this.f_21345_.m_25352_(7, new LookAtPlayerGoal(this, Player.class, 6.0F));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(2, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Mob.class, 5, false, false,
                entity -> entity instanceof Enemy && !(entity instanceof Creeper)));
    }

    public void m_28887_(boolean playerCreated) {
        this.f_19804_.m_135381_(DATA_PLAYER_CREATED, playerCreated);
    }

    public boolean m_28876_() {
        return this.f_19804_.m_135370_(DATA_PLAYER_CREATED);
    }

    // Ticks left of the arm swing (10 after a hit).
    public int m_28874_() {
        // On the client the game sets this to 10 when entity event 4 arrives; this stub handles no
        // such event, so on the client it stays 0.
        return this.attackAnimationTick;
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (this.attackAnimationTick > 0) {
            this.attackAnimationTick--;
        }
    }

    @Override
    public boolean m_7327_(Entity target) {
        this.attackAnimationTick = 10;
        m_9236_().m_7605_(this, (byte) 4);
        float damage = (float) m_21133_(Attributes.f_22281_);
        float dealt = (int) damage > 0 ? damage / 2.0F + m_217043_().m_188503_((int) damage) : damage;
        boolean hurt = target.m_6469_(m_9236_().m_269111_().m_269333_(this), dealt);
        if (hurt) {
            target.m_20256_(target.m_20184_().m_82520_(0.0D, 0.4D, 0.0D));
        }
        return hurt;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("PlayerCreated", m_28876_());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        m_28887_(tag.m_128471_("PlayerCreated"));
    }
}
