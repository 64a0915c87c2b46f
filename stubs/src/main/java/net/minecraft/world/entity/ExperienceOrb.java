// Stand-in for Minecraft's ExperienceOrb: an entity holding experience, drawn to and collected by nearby players.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ExperienceOrb extends Entity {
    private int age;
    private int health = 5;
    public int f_20770_;   // value

    public ExperienceOrb(EntityType<? extends ExperienceOrb> type, Level level) {
        super(type, level);
    }

    public ExperienceOrb(Level level, double x, double y, double z, int value) {
        this(EntityType.f_20570_, level);
        m_6034_(x, y, z);
        m_146922_((float) (f_19796_.m_188500_() * 360.0D));
        // No random starting push is set, unlike vanilla.
        this.f_20770_ = value;
    }

    @Override protected void m_8097_() {}

    // award: the amount split into orbs of vanilla sizes
    public static void m_147082_(ServerLevel level, Vec3 pos, int amount) {
        while (amount > 0) {
            int i = m_20782_(amount);
            amount -= i;
            // Every piece spawns a new orb here; vanilla first tries merging it into a nearby orb
            // of equal value.
            level.m_7967_(new ExperienceOrb(level, pos.f_82479_, pos.f_82480_, pos.f_82481_, i));
        }
    }

    // getExperienceValue
    public static int m_20782_(int amount) {
        int[] sizes = {2477, 1237, 617, 307, 149, 73, 37, 17, 7, 3, 1};
        for (int s : sizes) if (amount >= s) return s;
        return 1;
    }

    // tick: falls, drifts toward the nearest player within 8 blocks, vanishes after 5 minutes
    @Override
    public void m_8119_() {
        if (!m_20068_()) m_20256_(m_20184_().m_82520_(0.0D, -0.03D, 0.0D));
        Player p = m_9236_().m_45930_(this, 8.0D);
        if (p != null && !p.m_5833_()) {
            Vec3 d = new Vec3(p.m_20185_() - m_20185_(), p.m_20186_() + p.m_20192_() / 2.0D - m_20186_(), p.m_20189_() - m_20189_());
            double l = d.m_82556_();
            if (l < 64.0D) {
                double f = 1.0D - Math.sqrt(l) / 8.0D;
                m_20256_(m_20184_().m_82549_(d.m_82541_().m_82490_(f * f * 0.1D)));
            }
        }
        super.m_8119_();
        m_20256_(m_20184_().m_82542_(0.98D, 0.98D, 0.98D));
        if (++age >= 6000) m_146870_();
    }

    // playerTouch: the player gains the experience
    @Override
    public void m_6123_(Player player) {
        if (m_9236_().m_5776_() || m_213877_()) return;
        // Vanilla adds a pickup delay and repairs mending gear first; here all of it is given at
        // once.
        player.m_6756_(f_20770_);
        m_146870_();
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128376_("Health", (short) health);
        tag.m_128376_("Age", (short) age);
        tag.m_128376_("Value", (short) f_20770_);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        health = tag.m_128448_("Health");
        age = tag.m_128448_("Age");
        f_20770_ = tag.m_128448_("Value");
    }
}
