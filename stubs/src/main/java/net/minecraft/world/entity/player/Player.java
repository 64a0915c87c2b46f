// Stand-in for Minecraft's Player: inventory, food, abilities, experience, cooldowns, menus, item dropping and pickup.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.List;
import java.util.OptionalInt;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.stats.Stat;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    protected FoodData f_36097_ = new FoodData();            // foodData
    private final ItemCooldowns cooldowns = m_7478_();
    private final GameProfile gameProfile;
    public final InventoryMenu f_36095_;                     // inventoryMenu
    public AbstractContainerMenu f_36096_;                   // containerMenu
    public int f_36078_;                                     // experienceLevel
    public int f_36079_;                                     // totalExperience
    public float f_36080_;                                   // experienceProgress
    private HumanoidArm mainArm = HumanoidArm.RIGHT;
    private int sleepCounter;

    public Player(Level level, BlockPos pos, float yRot, GameProfile profile) {
        super(EntityType.f_20532_, level);
        this.gameProfile = profile;
        m_20084_(profile.getId());
        this.f_36095_ = new InventoryMenu(inventory, level == null || !level.m_5776_(), this);
        this.f_36096_ = f_36095_;
        m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_() + 1, pos.m_123343_() + 0.5D, yRot, 0.0F);
    }

    // createAttributes
    public static AttributeSupplier.Builder m_36340_() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22281_, 1.0D).m_22268_(Attributes.f_22279_, 0.1F)
                .m_22266_(Attributes.f_22283_).m_22266_(Attributes.f_22286_);
    }

    protected ItemCooldowns m_7478_() { return new ItemCooldowns(); } // createItemCooldowns

    // ---- getters ----
    public Inventory m_150109_() { return inventory; }       // getInventory
    public Abilities m_150110_() { return abilities; }       // getAbilities
    public FoodData m_36324_() { return f_36097_; }          // getFoodData
    public ItemCooldowns m_36335_() { return cooldowns; }    // getCooldowns
    public GameProfile m_36316_() { return gameProfile; }    // getGameProfile
    public GameProfile getGameProfile() { return gameProfile; }
    public abstract boolean m_7500_();                       // isCreative
    @Override public abstract boolean m_5833_();             // isSpectator
    public boolean isCreative() { return m_7500_(); }
    public boolean isSpectator() { return m_5833_(); }
    public boolean m_36341_() { return m_6144_(); }          // isSecondaryUseActive
    public float m_36336_() { return (float) m_21133_(Attributes.f_22286_); } // getLuck

    public boolean m_36325_() { return m_21223_() > 0.0F && m_21223_() < m_21233_(); } // isHurt
    @Override public Component m_7755_() { return Component.m_237113_(gameProfile.getName()); } // getName
    @Override public String m_6302_() { return gameProfile.getName(); }                         // getScoreboardName
    @Override public HumanoidArm m_5737_() { return mainArm; }                                  // getMainArm
    @Override public boolean m_6087_() { return !m_5833_() && super.m_6087_(); }               // isPickable
    @Override public boolean m_6094_() { return !m_5833_(); }                                  // isPushable
    @Override public boolean m_142066_() { return !abilities.f_35934_ && super.m_142066_(); }   // canBeSeenAsEnemy
    /**
     * Minecraft also gives an eye height of 0.4 for swimming, elytra flight and riptide spinning,
     * while this stub knows only crouching and standing.
     */
    @Override protected float m_6380_(Pose pose, EntityDimensions dims) { return pose == Pose.CROUCHING ? 1.27F : 1.62F; } // getStandingEyeHeight
    @Override public float m_6113_() { return (float) m_21133_(Attributes.f_22279_); }         // getSpeed

    // ---- equipment: hands and armour live in the inventory ----
    @Override public Iterable<ItemStack> m_6168_() { return inventory.f_35975_; }               // getArmorSlots

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {                                              // getItemBySlot
        if (slot == EquipmentSlot.MAINHAND) return inventory.m_36056_();
        if (slot == EquipmentSlot.OFFHAND) return inventory.f_35976_.get(0);
        return inventory.f_35975_.get(slot.m_20749_());
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {                                   // setItemSlot
        if (slot == EquipmentSlot.MAINHAND) inventory.f_35974_.set(inventory.f_35977_, stack);
        else if (slot == EquipmentSlot.OFFHAND) inventory.f_35976_.set(0, stack);
        else inventory.f_35975_.set(slot.m_20749_(), stack);
    }

    // addItem
    public boolean m_36356_(ItemStack stack) { return inventory.m_36054_(stack); }

    // drop(stack, includeThrowerName)
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) { return m_7197_(stack, false, includeThrowerName); }

    // drop(stack, dropAround, includeThrowerName): the item entity leaves the player's eyes and enters the level
    public ItemEntity m_7197_(ItemStack stack, boolean dropAround, boolean includeThrowerName) {
        if (stack.m_41619_()) return null;
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3D, m_20189_(), stack);
        item.m_32010_(40);
        if (includeThrowerName) item.m_32052_(m_20148_());
        if (dropAround) {
            float f = f_19796_.m_188501_() * 0.5F, f1 = f_19796_.m_188501_() * ((float) Math.PI * 2F);
            item.m_20334_(-Mth.m_14031_(f1) * f, 0.2D, Mth.m_14089_(f1) * f);
        } else {
            float s = Mth.m_14031_(m_146909_() * ((float) Math.PI / 180F)), c = Mth.m_14089_(m_146909_() * ((float) Math.PI / 180F));
            float ys = Mth.m_14031_(m_146908_() * ((float) Math.PI / 180F)), yc = Mth.m_14089_(m_146908_() * ((float) Math.PI / 180F));
            // Minecraft adds a small random spread to this throw, while this stub throws exactly
            // along the look direction.
            item.m_20334_(-ys * c * 0.3F, -s * 0.3F + 0.1F, yc * c * 0.3F);
        }
        if (captureDrops() != null) captureDrops().add(item);
        else if (!m_9236_().m_5776_()) m_9236_().m_7967_(item);
        return item;
    }

    // hasCorrectToolForDrops
    public boolean m_36298_(BlockState state) {
        // Minecraft passes this result through Forge's harvest-check event, which can change it;
        // this stub returns it directly.
        return !state.m_60834_() || inventory.m_36056_().m_41735_(state);
    }

    // ---- food and experience ----
    public void m_36399_(float exhaustion) {                  // causeFoodExhaustion
        if (!abilities.f_35934_ && !m_9236_().m_5776_()) f_36097_.m_38703_(exhaustion);
    }

    public boolean m_36391_(boolean ignoreHunger) { return abilities.f_35934_ || ignoreHunger || f_36097_.m_38721_(); } // canEat

    @Override
    public ItemStack m_5584_(Level level, ItemStack stack) {  // eat
        if (stack.m_41614_()) f_36097_.m_38712_(stack.m_41720_(), stack);
        return super.m_5584_(level, stack);
    }

    public int m_36323_() {                                   // getXpNeededForNextLevel
        if (f_36078_ >= 30) return 112 + (f_36078_ - 30) * 9;
        return f_36078_ >= 15 ? 37 + (f_36078_ - 15) * 5 : 7 + f_36078_ * 2;
    }

    public void m_6756_(int xp) {                             // giveExperiencePoints
        f_36080_ += (float) xp / (float) m_36323_();
        f_36079_ = Mth.m_14045_(f_36079_ + xp, 0, Integer.MAX_VALUE);
        while (f_36080_ < 0.0F) {
            float f = f_36080_ * (float) m_36323_();
            if (f_36078_ > 0) {
                m_6749_(-1);
                f_36080_ = 1.0F + f / (float) m_36323_();
            } else {
                m_6749_(-1);
                f_36080_ = 0.0F;
            }
        }
        while (f_36080_ >= 1.0F) {
            f_36080_ = (f_36080_ - 1.0F) * (float) m_36323_();
            m_6749_(1);
            f_36080_ /= (float) m_36323_();
        }
    }

    public void m_6749_(int levels) {                         // giveExperienceLevels
        f_36078_ += levels;
        if (f_36078_ < 0) {
            f_36078_ = 0;
            f_36080_ = 0.0F;
            f_36079_ = 0;
        }
    }

    public void m_36246_(Stat<?> stat) { m_36222_(stat, 1); } // awardStat
    public void m_36222_(Stat<?> stat, int amount) {}          // awardStat(amount)

    // ---- messages and menus ----
    public void m_5661_(Component message, boolean actionBar) {}                       // displayClientMessage
    public void displayClientMessage(Component message, boolean actionBar) { m_5661_(message, actionBar); }

    // openMenu: the provider's menu becomes the open container
    public OptionalInt m_5893_(MenuProvider provider) {
        if (provider == null) return OptionalInt.empty();
        // This stub always passes container id 0, leaves any open menu unclosed and sends nothing;
        // Minecraft's server player first closes a non-inventory menu, then uses a fresh id and
        // tells the client to open the screen.
        AbstractContainerMenu menu = provider.m_7208_(0, inventory, this);
        if (menu == null) return OptionalInt.empty();
        f_36096_ = menu;
        return OptionalInt.of(menu.f_38840_);
    }

    // closeContainer
    public void m_6915_() {
        if (f_36096_ != null && f_36096_ != f_36095_) f_36096_.m_6877_(this);
        f_36096_ = f_36095_;
    }

    // interactOn: EntityInteract event, then the entity's interact, then the held item's interactLivingEntity
    public InteractionResult m_36157_(Entity entity, InteractionHand hand) {
        if (m_5833_()) return InteractionResult.PASS;
        PlayerInteractEvent.EntityInteract event = new PlayerInteractEvent.EntityInteract(this, hand, entity);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        ItemStack stack = m_21120_(hand);
        InteractionResult result = entity.m_6096_(this, hand);
        // Minecraft restores the held count for a creative player after a consuming interaction
        // and empties the hand when the item is used up, while this stub leaves the stack as the
        // call left it.
        if (result.m_19077_()) return result;
        if (!stack.m_41619_() && entity instanceof LivingEntity living) {
            InteractionResult r = stack.m_41647_(this, living, hand);
            if (r.m_19077_()) return r;
        }
        return InteractionResult.PASS;
    }

    // attack: the held item's attack damage
    public void m_5706_(Entity target) {
        if (!target.m_6097_()) return;
        float damage = (float) m_21133_(Attributes.f_22281_);
        // Minecraft scales damage by attack cooldown, adds enchantment and critical damage, sweeps
        // nearby mobs and gives extra knockback only for sprinting or enchantments; this stub
        // deals the bare attribute value and always knocks back by 0.4.
        if (damage > 0.0F && target.m_6469_(m_269291_().m_269075_(this), damage)) {
            if (target instanceof LivingEntity living) {
                inventory.m_36056_().m_41640_(living, this);
                living.m_147240_(0.4D, Mth.m_14031_(m_146908_() * ((float) Math.PI / 180F)), -Mth.m_14089_(m_146908_() * ((float) Math.PI / 180F)));
            }
            m_21335_(target);
            m_36399_(0.1F);
        }
    }

    // ---- damage and death ----
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_6673_(source)) return false;
        boolean bypass = source.m_276093_(net.minecraft.world.damagesource.DamageTypes.FELL_OUT_OF_WORLD) || source.m_276093_(net.minecraft.world.damagesource.DamageTypes.GENERIC_KILL);
        // Minecraft also scales damage by difficulty for sources that scale with it, while this
        // stub passes the amount on unchanged.
        if (abilities.f_35934_ && !bypass) return false;
        if (m_21224_()) return false;
        return amount != 0.0F && super.m_6469_(source, amount);
    }

    @Override
    protected void m_6475_(DamageSource source, float amount) {   // actuallyHurt
        float before = m_21223_();
        super.m_6475_(source, amount);
        if (m_21223_() < before) m_36399_(source.m_19377_());
    }

    @Override
    protected void m_5907_() {                                   // dropEquipment
        super.m_5907_();
        // Minecraft also destroys items with the curse of vanishing before dropping the rest,
        // while this stub drops everything.
        if (!m_9236_().m_46469_().m_46207_(GameRules.f_46133_)) inventory.m_36071_();
    }

    @Override
    public int m_213860_() {                                     // getExperienceReward
        return !m_9236_().m_46469_().m_46207_(GameRules.f_46133_) && !m_5833_() ? Math.min(f_36078_ * 7, 100) : 0;
    }

    @Override protected boolean m_6124_() { return true; }       // isAlwaysExperienceDropper
    @Override protected boolean m_6125_() { return true; }       // shouldDropLoot

    // tickDeath: players stay in the level until they respawn
    @Override protected void m_6153_() { ++f_20919_; }

    // ---- sleeping ----
    // startSleepInBed: the game returns Either<problem, Unit>; here the problem, or null once asleep
    public BedSleepingProblem m_7720_(BlockPos pos) {
        m_5802_(pos);
        sleepCounter = 0;
        return null;
    }

    // stopSleepInBed(wakeImmediately, updateLevel)
    public void m_6145_(boolean wakeImmediately, boolean updateLevel) {
        m_5796_();
        // Minecraft also fires a Forge wake-up event here and, when updateLevel is set, updates
        // the server level's sleeping-player list; this stub ignores updateLevel.
        sleepCounter = wakeImmediately ? 0 : 100;
    }

    public boolean m_36317_() { return m_5803_() && sleepCounter >= 100; } // isSleepingLongEnough
    @Override protected boolean m_6107_() { return super.m_6107_() || m_5803_(); } // isImmobile

    // ---- ticking ----
    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        f_19794_ = m_5833_();
        if (m_5803_()) {
            sleepCounter = Math.min(sleepCounter + 1, 100);
            if (!m_9236_().m_5776_() && !(m_9236_().m_8055_(m_21257_().get()).m_60734_() instanceof net.minecraft.world.level.block.BedBlock)) m_6145_(true, true);
            else if (!m_9236_().m_5776_() && !net.minecraftforge.event.ForgeEventFactory.fireSleepingTimeCheck(this, m_21257_())) m_6145_(false, true);
        } else if (sleepCounter > 0 && ++sleepCounter >= 110) {
            sleepCounter = 0;
        }
        super.m_8119_();
        if (!m_9236_().m_5776_()) {
            if (f_36096_ != null && f_36096_ != f_36095_ && !f_36096_.m_6875_(this)) m_6915_();
            f_36097_.m_38710_(this);
        }
        cooldowns.m_41518_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    // aiStep: inventory tick, then touching items and orbs nearby
    @Override
    public void m_8107_() {
        super.m_8107_();
        inventory.m_36068_();
        // Minecraft also regenerates health and food here on peaceful difficulty and runs the
        // touch check on both sides, while this stub touches entities only on the server.
        if (m_6084_() && !m_5833_() && !m_9236_().m_5776_()) {
            List<Entity> touching = m_9236_().m_45933_(this, m_20191_().m_82377_(1.0D, 0.5D, 1.0D));
            for (Entity e : touching) if (!e.m_213877_()) e.m_6123_(this);
        }
    }

    // ---- save / load ----
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Minecraft also saves the score, sleep timer, experience seed and ender chest items, and
        // this stub writes none of them.
        tag.m_128365_("Inventory", inventory.m_36026_(new ListTag()));
        tag.m_128405_("SelectedItemSlot", inventory.f_35977_);
        tag.m_128350_("XpP", f_36080_);
        tag.m_128405_("XpLevel", f_36078_);
        tag.m_128405_("XpTotal", f_36079_);
        f_36097_.m_38719_(tag);
        abilities.m_35945_(tag);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        inventory.m_36035_(tag.m_128437_("Inventory", 10));
        inventory.f_35977_ = tag.m_128451_("SelectedItemSlot");
        f_36080_ = tag.m_128457_("XpP");
        f_36078_ = tag.m_128451_("XpLevel");
        f_36079_ = tag.m_128451_("XpTotal");
        f_36097_.m_38715_(tag);
        abilities.m_35950_(tag);
    }

    public enum BedSleepingProblem {
        NOT_POSSIBLE_HERE(null), NOT_POSSIBLE_NOW("block.minecraft.bed.no_sleep"), TOO_FAR_AWAY("block.minecraft.bed.too_far_away"),
        OTHER_PROBLEM(null);

        private final String messageKey;

        BedSleepingProblem(String messageKey) { this.messageKey = messageKey; }

        public Component m_36423_() { return messageKey == null ? null : Component.m_237115_(messageKey); } // getMessage
    }
}
