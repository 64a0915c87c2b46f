// Stand-in for Minecraft's ItemEntity: an ItemStack lying in the world; falls, ages out after 6000 ticks, and is picked up by a player touching it.
package net.minecraft.world.entity.item;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ItemEntity extends Entity {
    private static final int LIFETIME = 6000;
    private static final int INFINITE_PICKUP_DELAY = 32767;
    private ItemStack item = ItemStack.f_41583_;
    private int age;
    private int pickupDelay;
    private UUID thrower;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(level, x, y, z, stack, level.f_46441_.m_188500_() * 0.2D - 0.1D, 0.2D, level.f_46441_.m_188500_() * 0.2D - 0.1D);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack, double dx, double dy, double dz) {
        this(EntityType.f_20461_, level);
        m_7678_(x, y, z, level.f_46441_.m_188501_() * 360.0F, 0.0F);
        m_20256_(new Vec3(dx, dy, dz));
        m_32045_(stack);
    }

    public ItemStack m_32055_() {
        return this.item;
    }

    public void m_32045_(ItemStack stack) {
        this.item = stack;
    }

    public void m_32010_(int ticks) {
        this.pickupDelay = ticks;
    }

    public void m_32060_() {
        this.pickupDelay = 0;
    }

    // Who dropped it (kept and saved; anyone may pick it up).
    public void m_32052_(UUID thrower) {
        this.thrower = thrower;
    }

    public boolean m_32063_() {
        return this.pickupDelay > 0;
    }

    @Override
    public void m_8119_() {
        if (this.item.m_41619_()) {
            m_146870_();
            return;
        }
        if (this.pickupDelay > 0 && this.pickupDelay != INFINITE_PICKUP_DELAY) {
            this.pickupDelay--;
        }
        m_20256_(m_20184_().m_82520_(0.0D, -0.04D, 0.0D));
        super.m_8119_();
        // The game uses the friction of the block below times 0.98, so ice slides farther; this
        // stub always uses 0.6, and water and lava never lift the item.
        double friction = m_20096_() ? 0.6D * 0.98D : 0.98D;
        Vec3 motion = m_20184_().m_82542_(friction, 0.98D, friction);
        m_20256_(m_20096_() && motion.f_82480_ < 0.0D ? motion.m_82542_(1.0D, -0.5D, 1.0D) : motion);
        this.age++;
        if (m_9236_().m_5776_()) {
            return;
        }
        if (this.age >= LIFETIME) {
            m_146870_();
            return;
        }
        // In the game a player's own tick triggers pickup, and nearby stacks of the same item
        // merge; this stub does neither.
        if (this.pickupDelay == 0) {
            for (Player player : m_9236_().m_6443_(Player.class, m_20191_().m_82400_(1.0D), Player::m_6084_)) {
                m_6123_(player);
                if (m_213877_()) {
                    return;
                }
            }
        }
    }

    // Pickup (the game's playerTouch): goes into the player's inventory once the delay is over.
    public void m_6123_(Player player) {
        if (m_9236_().m_5776_() || this.pickupDelay != 0 || m_213877_()) {
            return;
        }
        int count = this.item.m_41613_();
        if (player.m_150109_().m_36054_(this.item) && this.item.m_41619_()) {
            m_146870_();
            this.item.m_41764_(count);
        }
    }

    @Override
    protected void m_8097_() {
    }

    /**
     * The game also saves Health and an Owner that restricts pickup; this stub has neither.
     */
    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Age", this.age);
        tag.m_128405_("PickupDelay", this.pickupDelay);
        if (this.thrower != null) {
            tag.m_128362_("Thrower", this.thrower);
        }
        if (!this.item.m_41619_()) {
            tag.m_128365_("Item", this.item.m_41739_(new CompoundTag()));
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        this.age = tag.m_128451_("Age");
        this.pickupDelay = tag.m_128451_("PickupDelay");
        if (tag.m_128403_("Thrower")) {
            this.thrower = tag.m_128342_("Thrower");
        }
        this.item = tag.m_128441_("Item") ? ItemStack.m_41712_(tag.m_128469_("Item")) : ItemStack.f_41583_;
        if (this.item.m_41619_()) {
            m_146870_();
        }
    }
}
