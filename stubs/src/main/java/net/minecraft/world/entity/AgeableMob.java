// Stand-in for Minecraft's AgeableMob: an age counter; negative ages are babies that grow up.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public abstract class AgeableMob extends PathfinderMob {
    protected int f_146733_;   // age

    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
        super(type, level);
    }

    public abstract AgeableMob m_142606_(ServerLevel level, AgeableMob otherParent); // getBreedOffspring

    public void m_146762_(int age) {                                          // setAge
        boolean wasBaby = m_6162_();
        f_146733_ = age;
        // Vanilla also flips a synched baby flag and calls ageBoundaryReached here.
        if (wasBaby != m_6162_()) m_6210_();
    }
    public boolean m_6162_() { return f_146733_ < 0; }                        // isBaby
    @Override public void m_6863_(boolean baby) { m_146762_(baby ? -24000 : 0); } // setBaby

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (!m_9236_().m_5776_() && m_6084_()) {
            if (f_146733_ < 0) m_146762_(f_146733_ + 1);
            else if (f_146733_ > 0) m_146762_(f_146733_ - 1);
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Vanilla also saves ForcedAge; this stub keeps only Age.
        tag.m_128405_("Age", f_146733_);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        m_146762_(tag.m_128451_("Age"));
    }
}
