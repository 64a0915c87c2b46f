// Stand-in for Minecraft's AbstractHorse: horses remember whether they are tamed (no riding, saddles or chests).
package net.minecraft.world.entity.animal.horse;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class AbstractHorse extends Animal {
    /**
     * The game stores tameness as one bit of a shared flag byte, not as its own boolean.
     */
    private static final EntityDataAccessor<Boolean> DATA_TAME =
            SynchedEntityData.m_135353_(AbstractHorse.class, EntityDataSerializers.f_135035_);

    protected AbstractHorse(EntityType<? extends AbstractHorse> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder m_30627_() {
        // The game's base horse attributes also include jump strength; this builder sets only
        // health and speed.
        return Mob.m_21552_().m_22268_(Attributes.f_22276_, 53.0D).m_22268_(Attributes.f_22279_, 0.225D);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_TAME, false);
    }

    @Override
    protected void m_8099_() {
        addStandInWanderGoals(0.7D);
    }

    public boolean m_30614_() {
        return this.f_19804_.m_135370_(DATA_TAME);
    }

    public void m_30651_(boolean tamed) {
        this.f_19804_.m_135381_(DATA_TAME, tamed);
    }

    // Horses eat to heal and grow, not to breed on a single item.
    @Override
    public boolean m_6898_(ItemStack stack) {
        return false;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("Tame", m_30614_());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        m_30651_(tag.m_128471_("Tame"));
    }
}
