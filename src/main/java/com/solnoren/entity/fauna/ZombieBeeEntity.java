/*
 * Turns a bee into a hostile mob. m_8099_ swaps the inherited goals for the shared hostile set,
 * m_7327_ deals damage and adds a mob effect, and m_6898_ and m_6071_ turn away every item and
 * interaction.
 */
package com.solnoren.entity.fauna;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ZombieBeeEntity extends Bee implements ZombifiedAnimal
{
	public ZombieBeeEntity(final EntityType<? extends ZombieBeeEntity> entityType, final Level level)
	{
		super(entityType, level);
	}

	public static AttributeSupplier.Builder m_27858_()
	{
		return Bee.m_27858_().m_22268_(Attributes.f_22276_, 14.0D).m_22268_(Attributes.f_22281_, 4.0D).m_22268_(Attributes.f_22280_, 0.72D)
				.m_22268_(Attributes.f_22277_, 26.0D);
	}

	@Override
	protected void m_8099_()
	{
		super.m_8099_();
		// Drop all vanilla bee goals before adding the hostile ones
		this.f_21345_.m_262460_(goal -> true);
		this.f_21346_.m_262460_(goal -> true);
		ZombifiedFaunaGoals.registerBasicHostileGoals(this, 1.3D, 1.0D);
	}

	@Override
	public boolean m_7327_(final Entity target)
	{
		// Not the bee's own sting: a bee that has stung dies soon after, and this one keeps attacking.
		final boolean hurt = target.m_6469_(this.m_269291_().m_269333_(this), (float) this.m_21133_(Attributes.f_22281_));
		if (hurt && target instanceof LivingEntity living)
		{
			living.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 100, 0));
		}
		return hurt;
	}

	@Override
	public MobType m_6336_()
	{
		return MobType.f_21641_;
	}

	@Override
	public boolean m_6898_(ItemStack stack)
	{
		return false;
	}

	@Override
	public InteractionResult m_6071_(Player player, InteractionHand hand)
	{
		// Returns PASS without calling super, so no player interaction is handled here.
		return InteractionResult.PASS;
	}
}
