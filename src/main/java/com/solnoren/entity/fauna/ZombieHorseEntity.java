/*
 * Turns a ZombieHorse into a hostile mob: m_8099_ swaps the inherited goals for the shared hostile
 * set, and each landed m_7327_ adds a push on the target directed away from the horse. m_6071_
 * returns PASS for every interaction and m_6573_ returns false for every player.
 */
package com.solnoren.entity.fauna;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.horse.ZombieHorse;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ZombieHorseEntity extends ZombieHorse implements ZombifiedAnimal {
    public ZombieHorseEntity(EntityType<? extends ZombieHorseEntity> entityType, Level level) {
        super(entityType, level);
    }

    public static AttributeSupplier.Builder m_31008_() {
        return ZombieHorse.m_31008_()
                .m_22268_(Attributes.f_22276_, 42.0D)
                .m_22268_(Attributes.f_22281_, 7.0D)
                .m_22268_(Attributes.f_22279_, 0.31D)
                .m_22268_(Attributes.f_22277_, 28.0D)
                .m_22268_(Attributes.f_22278_, 0.25D);
    }

    @Override
    protected void m_8099_() {
        // No super call, so none of the ZombieHorse goals are registered.
        ZombifiedFaunaGoals.registerBasicHostileGoals(this, 1.24D, 0.95D);
    }

    @Override
    public boolean m_7327_(Entity target) {
        boolean hurt = super.m_7327_(target);
        // Same pattern as ZombieGoatEntity but with factor 1.35 instead of 1.75 and 0.42 instead
        // of 0.32 as the vertical part, giving a smaller horizontal push and a larger upward one.
        if (hurt && target instanceof LivingEntity living) {
            Vec3 charge = living.m_20182_().m_82546_(m_20182_()).m_82541_().m_82490_(1.35D);
            living.m_5997_(charge.f_82479_, 0.42D, charge.f_82481_);
        }
        return hurt;
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    @Override
    public boolean m_6573_(Player player) {
        return false;
    }
}
