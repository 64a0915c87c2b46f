/*
 * Turns a Goat into a hostile mob: m_8099_ swaps the Goat goals for the shared hostile set from
 * ZombifiedFaunaGoals, and each landed m_7327_ adds a push on the target directed away from the
 * goat. m_6898_ returns false for every stack and m_6071_ returns PASS for every player and hand.
 */
package com.solnoren.entity.fauna;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ZombieGoatEntity extends Goat implements ZombifiedAnimal {
    public ZombieGoatEntity(EntityType<? extends ZombieGoatEntity> entityType, Level level) {
        super(entityType, level);
    }

    public static AttributeSupplier.Builder m_149401_() {
        return Goat.m_149401_()
                .m_22268_(Attributes.f_22276_, 30.0D)
                .m_22268_(Attributes.f_22281_, 6.0D)
                .m_22268_(Attributes.f_22279_, 0.31D)
                .m_22268_(Attributes.f_22277_, 26.0D)
                .m_22268_(Attributes.f_22278_, 0.18D);
    }

    @Override
    protected void m_8099_() {
        // No super call, so none of the Goat goals are registered.
        ZombifiedFaunaGoals.registerBasicHostileGoals(this, 1.22D, 0.92D);
    }

    @Override
    public boolean m_7327_(Entity target) {
        boolean hurt = super.m_7327_(target);
        // The push follows only a hit the superclass reports, and only for a LivingEntity target;
        // it points from the goat toward the target with factor 1.75 and 0.32 as the vertical
        // part.
        if (hurt && target instanceof LivingEntity living) {
            Vec3 ram = living.m_20182_().m_82546_(m_20182_()).m_82541_().m_82490_(1.75D);
            living.m_5997_(ram.f_82479_, 0.32D, ram.f_82481_);
        }
        return hurt;
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21641_;
    }

    @Override
    public boolean m_6898_(ItemStack stack) {
        return false;
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }
}
