// Stand-in for Minecraft's Turtle: a slow animal that breeds on seagrass (no egg laying).
package net.minecraft.world.entity.animal;


import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * The game's Turtle breathes underwater and uses its own swimming navigation; this stub overrides
 * neither.
 */
public class Turtle extends Animal {
    public Turtle(EntityType<? extends Turtle> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder m_30207_() {
        return Mob.m_21552_().m_22268_(Attributes.f_22276_, 30.0D).m_22268_(Attributes.f_22279_, 0.25D);
    }

    @Override
    protected void m_8099_() {
        addStandInWanderGoals(1.0D);
    }

    @Override
    public boolean m_6898_(ItemStack stack) {
        return isStandInItem(stack, "seagrass");
    }
}
