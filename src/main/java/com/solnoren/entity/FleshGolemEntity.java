/*
 * Defines a defensive golem in three tiers that share this class and differ only by attribute set
 * and by display name, which is chosen from the entity type. A target goal picks living Enemy
 * implementers, and four overrides (target setter, target check, attack and per-step update) keep
 * players, other golems and survivors from becoming or staying its target. Three feed items repair
 * it: each use consumes one item and plays a sound and a message. A landed hit that leaves
 * m_21223_ below a third of m_21233_ may play an extra sound.
 */
package com.solnoren.entity;

import com.solnoren.registry.ModEntities;
import com.solnoren.registry.ModItems;
import com.solnoren.survivor.SurvivorEntity;
import com.solnoren.survivor.SurvivorTraderEntity;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.MoveTowardsTargetGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class FleshGolemEntity extends IronGolem {
    private static final double PATROL_SPEED = 0.72D;
    private static final double ATTACK_SPEED = 1.0D;

    public FleshGolemEntity(EntityType<? extends IronGolem> type, Level level) {
        super(type, level);
        this.m_28887_(true);
        this.m_21530_();
    }

    /**
     * The tiers scale the same four stats: basic gets 76 health and 10 damage, stitched 112 and
     * 13, and armored 156 and 16. Speed falls from 0.240 to 0.215 as knockback resistance rises.
     */
    public static AttributeSupplier.Builder createBasicAttributes() {
        return baseAttributes(76.0D, 10.0D, 0.240D, 0.62D);
    }

    public static AttributeSupplier.Builder createStitchedAttributes() {
        return baseAttributes(112.0D, 13.0D, 0.230D, 0.72D);
    }

    public static AttributeSupplier.Builder createArmoredAttributes() {
        return baseAttributes(156.0D, 16.0D, 0.215D, 0.86D);
    }

    /**
     * Starts from the Mob default builder and sets the four tier values, plus two values that are
     * the same for every tier (34.0 and 4.0).
     */
    private static AttributeSupplier.Builder baseAttributes(double health, double damage, double speed, double knockbackResistance) {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, health)
                .m_22268_(Attributes.f_22279_, speed)
                .m_22268_(Attributes.f_22278_, knockbackResistance)
                .m_22268_(Attributes.f_22281_, damage)
                .m_22268_(Attributes.f_22277_, 34.0D)
                .m_22268_(Attributes.f_22284_, 4.0D);
    }

    @Override
    protected void m_8099_() {
        // Lower numbers win when goals compete, so floating comes first, then melee, then
        // approaching a target within 28 blocks; wandering and looking around only run when
        // nothing else does.
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, ATTACK_SPEED, true));
        this.f_21345_.m_25352_(3, new MoveTowardsTargetGoal(this, PATROL_SPEED, 28.0F));
        this.f_21345_.m_25352_(6, new RandomStrollGoal(this, 0.55D));
        this.f_21345_.m_25352_(7, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
        // Passing FleshGolemEntity.class means a golem hit by another golem does not retaliate
        // against it.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, FleshGolemEntity.class));
        // With interval 10, a visibility requirement and no reachability requirement, scans for
        // living entities that pass isValidDefenseTarget.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(
                this,
                LivingEntity.class,
                10,
                true,
                false,
                FleshGolemEntity::isValidDefenseTarget
        ));
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        float repair = repairAmount(stack.m_41720_());
        // Falls through to the inherited interaction when the held item repairs nothing or
        // m_21223_ already reaches m_21233_, so other items keep their normal use.
        if (repair <= 0.0F || this.m_21223_() >= this.m_21233_()) {
            return super.m_6071_(player, hand);
        }

        // Healing, item use and feedback run only where m_5776_ is false, so they happen once
        // rather than on both sides.
        if (!this.m_9236_().m_5776_()) {
            this.m_5634_(repair);
            // The stack is kept when the f_35937_ flag on the player's m_150110_ is set.
            if (!player.m_150110_().f_35937_) {
                stack.m_41774_(1);
            }
            this.m_9236_().m_5594_(
                    null,
                    this.m_20183_(),
                    SoundEvents.f_12009_,
                    SoundSource.NEUTRAL,
                    0.9F,
                    0.85F + this.f_19796_.m_188501_() * 0.25F
            );
            // The amount is truncated for the message: infected cells heal 18.0 and the message
            // shows 18.
            player.m_5661_(Component.m_237110_("message.noches_muertas.flesh_golem.repaired", (int) repair), true);
        }
        return InteractionResult.m_19078_(this.m_9236_().m_5776_());
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        boolean hurt = super.m_6469_(source, amount);
        // The sound needs three things: a hit that landed, m_21223_ under 33% of m_21233_, and a
        // draw of m_188503_(12) that returns 0. For example, if m_21233_ is 76 the threshold is
        // 25.08.
        if (hurt && !this.m_9236_().m_5776_() && this.m_21223_() < this.m_21233_() * 0.33F && this.f_19796_.m_188503_(12) == 0) {
            this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12058_, SoundSource.NEUTRAL, 0.65F, 0.75F);
        }
        return hurt;
    }

    @Override
    public Component m_7755_() {
        if (this.m_8077_()) {
            return this.m_7770_();
        }
        return Component.m_237115_(getTierTranslationKey());
    }

    public String getTierTranslationKey() {
        // Compares against the registered tier types by identity; any other type falls back to the
        // plain flesh golem key.
        EntityType<?> type = this.m_6095_();
        if (type == ModEntities.ARMORED_FLESH_GOLEM.get()) {
            return "entity.noches_muertas.armored_flesh_golem";
        }
        if (type == ModEntities.STITCHED_FLESH_GOLEM.get()) {
            return "entity.noches_muertas.stitched_flesh_golem";
        }
        return "entity.noches_muertas.flesh_golem";
    }

    /**
     * Heals 6 for the vanilla item checked first, 10 for infected flesh and 18 for infected cells;
     * 0 for anything else makes m_6071_ treat the item as not food.
     */
    private static float repairAmount(Item item) {
        if (item == Items.f_42583_) {
            return 6.0F;
        }
        if (item == ModItems.INFECTED_FLESH.get()) {
            return 10.0F;
        }
        if (item == ModItems.INFECTED_CELLS.get()) {
            return 18.0F;
        }
        return 0.0F;
    }

    @Override
    public void m_6710_(@Nullable LivingEntity target) {
        // Any ally passed in is replaced with null, so no caller can set an ally as this golem's
        // target.
        super.m_6710_(isProtectedAlly(target) ? null : target);
    }

    @Override
    public boolean m_6779_(LivingEntity target) {
        return !isProtectedAlly(target) && isValidDefenseTarget(target) && super.m_6779_(target);
    }

    @Override
    public boolean m_7327_(Entity target) {
        // If an ally became the target some other way, the hit is refused and the target dropped.
        if (target instanceof LivingEntity livingTarget && isProtectedAlly(livingTarget)) {
            this.m_6710_(null);
            return false;
        }
        return super.m_7327_(target);
    }

    @Override
    protected void m_8024_() {
        if (isProtectedAlly(this.m_5448_())) {
            this.m_6710_(null);
        }
        super.m_8024_();
    }

    private static boolean isProtectedAlly(@Nullable LivingEntity target) {
        return target instanceof Player
                || target instanceof FleshGolemEntity
                || target instanceof SurvivorEntity
                || target instanceof SurvivorTraderEntity;
    }

    private static boolean isValidDefenseTarget(LivingEntity target) {
        // Rejects targets failing m_6084_ first, then allies; after that only Enemy implementers
        // are valid, so passive mobs are never picked.
        if (!target.m_6084_()) {
            return false;
        }
        if (isProtectedAlly(target)) {
            return false;
        }
        return target instanceof Enemy;
    }
}
