/*
 * Runs a hostile bat that hunts by steering its own velocity. The constructor, each m_8107_ tick
 * and each goal tick call m_27456_(false), so that flag never stays set. FlyingBiteGoal picks a
 * target, stores it through m_6710_, flies at it and bites via m_7327_, which adds a mob effect on
 * each hit that lands.
 */
package com.solnoren.entity.fauna;

import com.solnoren.survivor.SurvivorEntity;
import com.solnoren.survivor.SurvivorTraderEntity;

import java.util.EnumSet;

import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ZombieBatEntity extends Bat implements ZombifiedAnimal
{
	public ZombieBatEntity(final EntityType<? extends ZombieBatEntity> entityType, final Level level)
	{
		super(entityType, level);
		this.m_27456_(false);
	}

	public static AttributeSupplier.Builder m_27455_()
	{
		// The 28 set for f_22277_ is a separate literal from the 28.0D search box in
		// FlyingBiteGoal, so changing one leaves the other as it is.
		return Bat.m_27455_().m_22268_(Attributes.f_22276_, 12.0D).m_22268_(Attributes.f_22281_, 3.0D).m_22268_(Attributes.f_22277_, 28.0D);
	}

	@Override
	protected void m_8099_()
	{
		this.f_21345_.m_25352_(1, new FlyingBiteGoal());
	}

	@Override
	public boolean m_7327_(final Entity target)
	{
		final boolean hurt = super.m_7327_(target);
		if (hurt && target instanceof LivingEntity living)
		{
			living.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 60, 0));
		}
		return hurt;
	}

	@Override
	public MobType m_6336_()
	{
		return MobType.f_21641_;
	}

	@Override
	public void m_8107_()
	{
		this.m_27456_(false);
		super.m_8107_();
	}

	private final class FlyingBiteGoal extends Goal
	{
		private int attackCooldown;

		private FlyingBiteGoal()
		{
			m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
		}

		@Override
		public boolean m_8036_()
		{
			// A missing target, or one failing m_6084_, starts a new search; m_6710_ stores the
			// result even when it is null, which clears the old target.
			LivingEntity target = ZombieBatEntity.this.m_5448_();
			if (target == null || !target.m_6084_())
			{
				// Keeps the isValidTarget match with the smallest m_20280_ value; an empty list
				// gives null through orElse.
				target = ZombieBatEntity.this.m_9236_().m_6443_(LivingEntity.class, ZombieBatEntity.this.m_20191_().m_82400_(28.0D),
						ZombieBatEntity.this::isValidTarget).stream().min((left, right) ->
						Double.compare(ZombieBatEntity.this.m_20280_(left), ZombieBatEntity.this.m_20280_(right))).orElse(null);
				ZombieBatEntity.this.m_6710_(target);
			}
			return target != null && target.m_6084_();
		}

		@Override
		public boolean m_8045_()
		{
			return this.m_8036_();
		}

		@Override
		public void m_8037_()
		{
			final LivingEntity target = ZombieBatEntity.this.m_5448_();
			if (target == null)
			{
				return;
			}

			ZombieBatEntity.this.m_27456_(false);
			final Vec3 toTarget = target.m_146892_().m_82546_(ZombieBatEntity.this.m_20182_());
			if (toTarget.m_82556_() > 1.0E-4D)
			{
				final Vec3 steering = toTarget.m_82541_().m_82490_(0.16D);
				// Keeps 0.72 of the old velocity and adds the steering, so under steady steering s
				// the velocity settles at s / 0.28, about 3.57 times s.
				ZombieBatEntity.this.m_20256_(ZombieBatEntity.this.m_20184_().m_82490_(0.72D).m_82549_(steering));
				ZombieBatEntity.this.f_19812_ = true;
				ZombieBatEntity.this.m_146922_((float) (Mth.m_14136_(steering.f_82481_, steering.f_82479_) * (180.0F / (float) Math.PI)) - 90.0F);
				ZombieBatEntity.this.f_20883_ = ZombieBatEntity.this.m_146908_();
			}

			if (this.attackCooldown > 0)
			{
				this.attackCooldown--;
			}
			// A bite sets the cooldown to 18, and the 18th tick after it brings the count back to
			// 0, so bites land at most once every 18 ticks.
			if (ZombieBatEntity.this.m_20280_(target) <= 2.0D && this.attackCooldown <= 0)
			{
				ZombieBatEntity.this.m_7327_(target);
				this.attackCooldown = 18;
			}
		}
	}

	/**
	 * && binds tighter than ||, so the m_7500_ and m_5833_ exclusions apply only to players.
	 */
	private boolean isValidTarget(final LivingEntity target)
	{
		return target instanceof Player player && !player.m_7500_() && !player.m_5833_()
				|| target instanceof SurvivorEntity
				|| target instanceof SurvivorTraderEntity
				|| target instanceof AbstractVillager;
	}
}
