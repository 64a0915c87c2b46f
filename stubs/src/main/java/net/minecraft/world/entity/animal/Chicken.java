// Stand-in for Minecraft's Chicken: flaps its wings and falls slowly while airborne; breeds on seeds (no egg laying).
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * The game's Chicken also overrides fall damage so that it takes none; this stub has no such
 * override.
 */
public class Chicken extends Animal {
    public float f_28226_;
    public float f_28227_;
    public float f_28228_;
    public float f_28229_;
    public float f_28230_ = 1.0F;

    public Chicken(EntityType<? extends Chicken> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder m_28263_() {
        return Mob.m_21552_().m_22268_(Attributes.f_22276_, 4.0D).m_22268_(Attributes.f_22279_, 0.25D);
    }

    @Override
    protected void m_8099_() {
        addStandInWanderGoals(1.0D);
    }

    @Override
    public boolean m_6898_(ItemStack stack) {
        return isStandInItem(stack, "wheat_seeds", "melon_seeds", "pumpkin_seeds", "beetroot_seeds", "torchflower_seeds");
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        this.f_28229_ = this.f_28226_;
        this.f_28228_ = this.f_28227_;
        this.f_28227_ = Math.max(0.0F, Math.min(1.0F, this.f_28227_ + (m_20096_() ? -1.0F : 4.0F) * 0.3F));
        if (!m_20096_() && this.f_28230_ < 1.0F) {
            this.f_28230_ = 1.0F;
        }
        this.f_28230_ *= 0.9F;
        Vec3 motion = m_20184_();
        if (!m_20096_() && motion.f_82480_ < 0.0D) {
            m_20256_(motion.m_82542_(1.0D, 0.6D, 1.0D));
        }
        this.f_28226_ += this.f_28230_ * 2.0F;
    }
}
