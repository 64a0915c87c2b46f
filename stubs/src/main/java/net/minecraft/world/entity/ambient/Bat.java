// Stand-in for Minecraft's Bat: hangs still while resting, otherwise flutters toward random spots within 7 blocks.
package net.minecraft.world.entity.ambient;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Bat extends AmbientCreature {
    private static final EntityDataAccessor<Boolean> DATA_RESTING =
            SynchedEntityData.m_135353_(Bat.class, EntityDataSerializers.f_135035_);
    private Vec3 targetPosition;

    public Bat(EntityType<? extends Bat> type, Level level) {
        super(type, level);
        m_27456_(true);
    }

    public static AttributeSupplier.Builder m_27455_() {
        return Mob.m_21552_().m_22268_(Attributes.f_22276_, 6.0D);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_RESTING, false);
    }

    public boolean m_27452_() {
        return this.f_19804_.m_135370_(DATA_RESTING);
    }

    public void m_27456_(boolean resting) {
        this.f_19804_.m_135381_(DATA_RESTING, resting);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        Vec3 motion = m_20184_();
        m_20256_(m_27452_() ? Vec3.f_82478_ : motion.m_82542_(1.0D, 0.6D, 1.0D));
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();
        if (m_27452_()) {
            // The real bat wakes only when its ceiling goes or a player comes near; there this
            // 1-in-200 roll just turns its head.
            if (m_217043_().m_188503_(200) == 0) {
                m_27456_(false);
            }
            return;
        }
        // Never rests again here, and a target inside blocks is kept; the real bat drops such
        // targets and may roost below solid blocks.
        if (this.targetPosition == null || m_217043_().m_188503_(30) == 0
                || this.targetPosition.m_82557_(m_20182_()) < 4.0D) {
            this.targetPosition = new Vec3(m_20185_() + m_217043_().m_188503_(7) - m_217043_().m_188503_(7),
                    m_20186_() + m_217043_().m_188503_(6) - 2.0D, m_20189_() + m_217043_().m_188503_(7) - m_217043_().m_188503_(7));
        }
        double dx = this.targetPosition.f_82479_ + 0.5D - m_20185_();
        double dy = this.targetPosition.f_82480_ + 0.1D - m_20186_();
        double dz = this.targetPosition.f_82481_ + 0.5D - m_20189_();
        Vec3 motion = m_20184_();
        m_20256_(motion.m_82520_((Math.signum(dx) * 0.5D - motion.f_82479_) * 0.1D,
                (Math.signum(dy) * 0.7D - motion.f_82480_) * 0.1D, (Math.signum(dz) * 0.5D - motion.f_82481_) * 0.1D));
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("BatFlags", m_27452_());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        m_27456_(tag.m_128471_("BatFlags"));
    }
}
