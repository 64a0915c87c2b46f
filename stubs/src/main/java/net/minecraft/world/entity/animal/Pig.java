// Stand-in for Minecraft's Pig: a farm animal that breeds on carrots, potatoes and beetroots (no saddle).
package net.minecraft.world.entity.animal;


import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * The game's Pig turns into a zombified piglin when lightning strikes it; this stub does not.
 */
public class Pig extends Animal {
    public Pig(EntityType<? extends Pig> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder m_29503_() {
        return Mob.m_21552_().m_22268_(Attributes.f_22276_, 10.0D).m_22268_(Attributes.f_22279_, 0.25D);
    }

    @Override
    protected void m_8099_() {
        addStandInWanderGoals(1.0D);
    }

    @Override
    public boolean m_6898_(ItemStack stack) {
        return isStandInItem(stack, "carrot", "potato", "beetroot");
    }
}
