// Stand-in for Minecraft's TamableAnimal: owner UUID, tame and sitting flags.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends Animal {
    private UUID ownerUUID;
    private boolean tame;
    private boolean inSittingPose;
    private boolean orderedToSit;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    public boolean m_21824_() { return tame; }                      // isTame
    public void m_7105_(boolean tame) { this.tame = tame; }         // setTame
    public UUID m_21805_() { return ownerUUID; }                     // getOwnerUUID
    public void m_21816_(UUID uuid) { ownerUUID = uuid; }           // setOwnerUUID
    public void m_21837_(boolean b) { inSittingPose = b; }          // setInSittingPose
    public boolean m_21827_() { return orderedToSit; }              // isOrderedToSit
    public void m_21839_(boolean b) { orderedToSit = b; }           // setOrderedToSit

    // tame
    public void m_21828_(Player player) {
        // Minecraft also fires the tame-animal advancement trigger for a server player here; this
        // stub only sets the flag and the owner.
        m_7105_(true);
        m_21816_(player.m_20148_());
    }

    // getOwner: the owner, when it is a player in this level
    public LivingEntity m_269323_() {
        UUID uuid = m_21805_();
        return uuid == null || m_9236_() == null ? null : m_9236_().m_46003_(uuid);
    }

    public boolean m_21830_(LivingEntity entity) { return entity == m_269323_(); }        // isOwnedBy
    public boolean m_7757_(LivingEntity target, LivingEntity owner) { return true; }      // wantsToAttack

    @Override
    public boolean m_6779_(LivingEntity target) {                   // canAttack
        return !m_21830_(target) && super.m_6779_(target);
    }

    @Override
    public boolean m_7307_(Entity other) {                          // isAlliedTo
        if (m_21824_()) {
            LivingEntity owner = m_269323_();
            if (other == owner) return true;
            if (owner != null) return owner.m_7307_(other);
        }
        return super.m_7307_(other);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (ownerUUID != null) tag.m_128362_("Owner", ownerUUID);
        tag.m_128379_("Sitting", orderedToSit);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128403_("Owner")) {
            ownerUUID = tag.m_128342_("Owner");
            tame = true;
        }
        orderedToSit = tag.m_128471_("Sitting");
        inSittingPose = orderedToSit;
    }
}
