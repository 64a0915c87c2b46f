/*
 * Makes a PolarBear variant that uses the shared hostile goals from ZombifiedFaunaGoals, refuses
 * every item and returns PASS from interaction. A successful melee hit adds a two-level effect and
 * calls m_5997_ to give upward motion to living targets.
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
import net.minecraft.world.entity.animal.PolarBear;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ZombiePolarBearEntity extends PolarBear implements ZombifiedAnimal {

    public ZombiePolarBearEntity(EntityType<? extends ZombiePolarBearEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Starts from PolarBear's attribute builder and overrides five attributes with 58, 10, 0.25,
     * 30 and 0.55.
     */
    public static AttributeSupplier.Builder m_29560_() {
        return PolarBear.m_29560_()
                .m_22268_(Attributes.f_22276_,      58.0D)
                .m_22268_(Attributes.f_22281_,   10.0D)
                .m_22268_(Attributes.f_22279_,  0.25D)
                .m_22268_(Attributes.f_22277_,    30.0D)
                .m_22268_(Attributes.f_22278_, 0.55D);
    }

    protected void m_8099_() {
        ZombifiedFaunaGoals.registerBasicHostileGoals(this, 1.08D, 0.75D);
    }

    public boolean m_6898_(ItemStack stack) { return false; }

    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    @Override
    public boolean m_7327_(Entity target) {
        // The extras only apply when the inherited attack succeeds and the target is a
        // LivingEntity. The effect lasts 50 ticks at amplifier 1, and m_5997_ is called with 0.48
        // on the middle axis only.
        boolean success = super.m_7327_(target);
        if (success && target instanceof LivingEntity living) {
            living.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 50, 1));
            living.m_5997_(0.0D, 0.48D, 0.0D);
        }
        return success;
    }

    public MobType m_6336_() { return MobType.f_21641_; }
}
