/*
 * Drives a hostile cow drawn by GeckoLib, with one controller choosing among idle, walk, gore,
 * hurt and death clips. When m_5776_() is false, a landed m_7327_ raises ATTACK_POSE for 18
 * m_8107_ calls. A non-fatal m_6469_ raises HURT_POSE for 11 calls unless the attack pose is up,
 * and m_6667_ lowers both. m_6153_ counts f_20919_ to 34 before removal, while the controller
 * reads f_20919_, the pose flags and movement to pick a clip.
 */
package com.solnoren.entity.fauna;

import com.solnoren.config.CommonConfig;
import com.solnoren.registry.ModSounds;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class ZombieCowEntity extends Cow implements ZombifiedAnimal, GeoEntity
{
	private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin().thenLoop("animation.zombie_cow_premium_v1.idle_heavy");
	private static final RawAnimation WALK_ANIMATION = RawAnimation.begin().thenLoop("animation.zombie_cow_premium_v1.walk_heavy");
	private static final RawAnimation GORE_ANIMATION = RawAnimation.begin().thenPlay("animation.zombie_cow_premium_v1.gore");
	private static final RawAnimation HURT_ANIMATION = RawAnimation.begin().thenPlay("animation.zombie_cow_premium_v1.hurt");
	private static final RawAnimation DEATH_ANIMATION = RawAnimation.begin().thenPlay("animation.zombie_cow_premium_v1.death");

	/**
	 * After m_8097_ sets them false, only the four pose helpers write these, and no path through
	 * them leaves both true.
	 */
	private static final EntityDataAccessor<Boolean> ATTACK_POSE = SynchedEntityData.m_135353_(ZombieCowEntity.class, EntityDataSerializers.f_135035_);
	private static final EntityDataAccessor<Boolean> HURT_POSE = SynchedEntityData.m_135353_(ZombieCowEntity.class, EntityDataSerializers.f_135035_);

	/**
	 * An attack pose set on a hit is lowered on the 18th m_8107_ call after it, and a hurt pose on
	 * the 11th.
	 */
	private static final int ATTACK_POSE_TICKS = 18;
	private static final int HURT_POSE_TICKS = 11;
	private static final int DEATH_ANIMATION_TICKS = 34;
	private static final int CONTROLLER_TRANSITION_TICKS = 4;
	private static final double WALK_MOTION_THRESHOLD_SQR = 1.5E-5D;

	private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);
	private int attackPoseTicks;
	private int hurtPoseTicks;

	public ZombieCowEntity(final EntityType<? extends ZombieCowEntity> entityType, final Level level)
	{
		super(entityType, level);
	}

	public static AttributeSupplier.Builder m_28307_()
	{
		return Cow.m_28307_().m_22268_(Attributes.f_22276_, 32.0D).m_22268_(Attributes.f_22281_, 5.0D).m_22268_(Attributes.f_22279_, 0.18D)
				.m_22268_(Attributes.f_22278_, 0.35D);
	}

	@Override
	protected void m_8099_()
	{
		// Registers only the shared hostile goals, with 0.92 and 0.7 passed in; super.m_8099_ is
		// not called.
		ZombifiedFaunaGoals.registerBasicHostileGoals(this, 0.92D, 0.7D);
	}

	@Override
	protected void m_8097_()
	{
		super.m_8097_();
		this.f_19804_.m_135372_(ATTACK_POSE, false);
		this.f_19804_.m_135372_(HURT_POSE, false);
	}

	@Override
	protected SoundEvent m_7515_()
	{
		// The config flag is read on every call; when it is off, the inherited sound is returned.
		return CommonConfig.ENABLE_VARIANT_SOUNDS.get() ? ModSounds.ZOMBIE_COW_IDLE.get() : super.m_7515_();
	}

	@Override
	protected SoundEvent m_7975_(final DamageSource source)
	{
		return CommonConfig.ENABLE_VARIANT_SOUNDS.get() ? ModSounds.ZOMBIE_COW_HURT.get() : super.m_7975_(source);
	}

	@Override
	protected SoundEvent m_5592_()
	{
		return CommonConfig.ENABLE_VARIANT_SOUNDS.get() ? ModSounds.ZOMBIE_COW_DEATH.get() : super.m_5592_();
	}

	@Override
	public void m_8107_()
	{
		super.m_8107_();
		// The pose counters advance after super.m_8107_, and only on the side that raised the
		// flags.
		if (!this.m_9236_().m_5776_())
		{
			this.tickActionPoses();
		}
	}

	@Override
	public boolean m_7327_(final Entity target)
	{
		final boolean hurt = super.m_7327_(target);
		if (hurt && !this.m_9236_().m_5776_())
		{
			this.triggerAttackPose();
		}
		return hurt;
	}

	@Override
	public boolean m_6469_(final DamageSource source, final float amount)
	{
		final boolean hurt = super.m_6469_(source, amount);
		// A blow that leaves m_21223_ at 0 skips the hurt pose, so the death branch takes over the
		// clip.
		if (hurt && !this.m_9236_().m_5776_() && this.m_21223_() > 0.0F)
		{
			this.triggerHurtPose();
		}
		return hurt;
	}

	@Override
	public void m_6667_(final DamageSource source)
	{
		// Lowering both flags before super.m_6667_ means no pose flag is still up once f_20919_
		// starts counting.
		if (!this.m_9236_().m_5776_())
		{
			this.clearActionPoses();
		}
		super.m_6667_(source);
	}

	@Override
	protected void m_6153_()
	{
		// Overrides the inherited death tick without calling super. After 34 calls, when m_5776_()
		// is false and m_213877_ is not yet true, event 60 is sent and the cow is removed as
		// KILLED.
		this.f_20919_++;
		if (!this.m_9236_().m_5776_() && this.f_20919_ >= DEATH_ANIMATION_TICKS && !this.m_213877_())
		{
			this.m_9236_().m_7605_(this, (byte)60);
			this.m_142687_(RemovalReason.KILLED);
		}
	}

	@Override
	public MobType m_6336_()
	{
		return MobType.f_21641_;
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllers)
	{
		controllers.add(new AnimationController<>(this, "zombie_cow_controller", CONTROLLER_TRANSITION_TICKS, state ->
		{
			// The checks run in priority order and each returns CONTINUE, so the controller always
			// has a clip. Because the flags are exclusive, checking hurt before attack never has
			// to break a tie.
			if (this.f_20919_ > 0)
			{
				state.setAnimation(DEATH_ANIMATION);
				return PlayState.CONTINUE;
			}

			if (this.f_19804_.m_135370_(HURT_POSE))
			{
				state.setAnimation(HURT_ANIMATION);
				return PlayState.CONTINUE;
			}

			if (this.f_19804_.m_135370_(ATTACK_POSE))
			{
				state.setAnimation(GORE_ANIMATION);
				return PlayState.CONTINUE;
			}

			state.setAnimation(this.getMovementAnimation(state));
			return PlayState.CONTINUE;
		}));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache()
	{
		return this.geoCache;
	}

	@Override
	public boolean m_6898_(ItemStack stack)
	{
		return false;
	}

	@Override
	public InteractionResult m_6071_(Player player, InteractionHand hand)
	{
		return InteractionResult.PASS;
	}

	private void triggerAttackPose()
	{
		this.attackPoseTicks = ATTACK_POSE_TICKS;
		// Zeroing the hurt counter along with its flag keeps a later countdown from touching a
		// hurt pose that is no longer shown.
		this.hurtPoseTicks = 0;
		this.f_19804_.m_135381_(HURT_POSE, false);
		this.f_19804_.m_135381_(ATTACK_POSE, true);
	}

	private void triggerHurtPose()
	{
		// Returns early while the gore pose is up, so a hit taken mid-attack leaves the attack
		// clip running.
		if (this.f_19804_.m_135370_(ATTACK_POSE))
		{
			return;
		}

		this.hurtPoseTicks = HURT_POSE_TICKS;
		this.f_19804_.m_135381_(HURT_POSE, true);
	}

	private void tickActionPoses()
	{
		// Each counter is touched only while it is above zero, and its flag is lowered on the step
		// that reaches zero.
		if (this.attackPoseTicks > 0)
		{
			this.attackPoseTicks--;
			if (this.attackPoseTicks <= 0)
			{
				this.f_19804_.m_135381_(ATTACK_POSE, false);
			}
		}

		if (this.hurtPoseTicks > 0)
		{
			this.hurtPoseTicks--;
			if (this.hurtPoseTicks <= 0)
			{
				this.f_19804_.m_135381_(HURT_POSE, false);
			}
		}
	}

	private void clearActionPoses()
	{
		this.attackPoseTicks = 0;
		this.hurtPoseTicks = 0;
		this.f_19804_.m_135381_(ATTACK_POSE, false);
		this.f_19804_.m_135381_(HURT_POSE, false);
	}

	private RawAnimation getMovementAnimation(final AnimationState<ZombieCowEntity> state)
	{
		final double speedSqr = this.m_20184_().m_165925_();
		// Walks when the controller state reports movement or the m_165925_ value of m_20184_ is
		// above 1.5E-5, a lower cutoff than the chicken's 1.8E-5. A value of 2.0E-5 walks even
		// when isMoving is false.
		return state.isMoving() || speedSqr > WALK_MOTION_THRESHOLD_SQR ? WALK_ANIMATION : IDLE_ANIMATION;
	}
}
