// Stand-in for Minecraft's Mob: goal and target selectors, target, straight-line navigation, equipment with drop chances, spawn finalisation.
package net.minecraft.world.entity;

import java.util.Arrays;
import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.JumpControl;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_;          // goalSelector
    public final GoalSelector f_21346_;          // targetSelector
    protected PathNavigation f_21344_;           // navigation
    protected MoveControl f_21342_;              // moveControl
    protected LookControl f_21365_;              // lookControl
    protected JumpControl f_21343_;              // jumpControl
    protected int f_21364_;                      // xpReward
    private final NonNullList<ItemStack> handItems = NonNullList.m_122780_(2, ItemStack.f_41583_);
    private final NonNullList<ItemStack> armorItems = NonNullList.m_122780_(4, ItemStack.f_41583_);
    protected final float[] f_21347_ = new float[2];   // handDropChances
    protected final float[] f_21348_ = new float[4];   // armorDropChances
    private LivingEntity target;
    private boolean persistenceRequired;
    private boolean noAi;
    private boolean leftHanded;
    private boolean aggressive;
    private boolean canPickUpLoot;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.f_21345_ = new GoalSelector();
        this.f_21346_ = new GoalSelector();
        this.f_21365_ = new LookControl(this);
        this.f_21342_ = new MoveControl(this);
        this.f_21343_ = new JumpControl(this);
        this.f_21344_ = m_6037_(level);
        Arrays.fill(f_21348_, 0.085F);
        Arrays.fill(f_21347_, 0.085F);
        if (level != null && !level.m_5776_()) m_8099_();
    }

    // createMobAttributes
    public static AttributeSupplier.Builder m_21552_() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22277_, 16.0D).m_22266_(Attributes.f_22282_);
    }

    protected PathNavigation m_6037_(Level level) { return new PathNavigation(this, level); } // createNavigation
    protected void m_8099_() {}                                                             // registerGoals

    public PathNavigation m_21573_() { return f_21344_; }   // getNavigation
    public MoveControl m_21566_() { return f_21342_; }      // getMoveControl
    public LookControl m_21563_() { return f_21365_; }      // getLookControl
    public JumpControl m_21569_() { return f_21343_; }      // getJumpControl
    public int m_8132_() { return 75; }                     // getMaxHeadYRot
    public int m_21529_() { return 10; }                    // getHeadRotSpeed

    // ---- target ----
    public LivingEntity m_5448_() { return target; }                         // getTarget
    public void m_6710_(LivingEntity target) { this.target = target; }       // setTarget
    public void setTarget(LivingEntity target) { m_6710_(target); }
    public void m_21561_(boolean b) { aggressive = b; }                       // setAggressive
    public boolean m_6549_(EntityType<?> type) { return type != EntityType.f_20453_; }  // canAttackType

    // ---- flags ----
    public boolean m_21525_() { return noAi; }                          // isNoAi
    public void m_21557_(boolean b) { noAi = b; }                       // setNoAi
    public boolean m_21531_() { return leftHanded; }                    // isLeftHanded
    public void m_21553_(boolean b) { leftHanded = b; }                 // setLeftHanded
    @Override public HumanoidArm m_5737_() { return leftHanded ? HumanoidArm.LEFT : HumanoidArm.RIGHT; } // getMainArm
    public boolean m_21532_() { return persistenceRequired; }           // isPersistenceRequired
    public void m_21530_() { persistenceRequired = true; }              // setPersistenceRequired
    public void m_6863_(boolean baby) {}                                // setBaby
    /**
     * Minecraft also refuses a mob that is already leashed; this stub checks only whether the mob
     * is an enemy.
     */
    public boolean m_6573_(Player player) { return !(this instanceof net.minecraft.world.entity.monster.Enemy); } // canBeLeashed
    public boolean m_6785_(double distanceToClosestPlayer) { return true; } // removeWhenFarAway
    public boolean m_8023_() { return m_20159_(); }                     // requiresCustomPersistence
    @Override public void m_7910_(float speed) { super.m_7910_(speed); m_21564_(speed); } // setSpeed
    @Override protected boolean m_6107_() { return super.m_6107_() || noAi; } // isImmobile

    // checkDespawn: beyond its category's despawn distance from every player, a mob that may be removed goes away
    public void m_6043_() {
        // Minecraft's despawn check also removes a mob in peaceful difficulty and can randomly
        // remove a long-idle mob standing between the no-despawn and despawn distances; this stub
        // does neither.
        if (persistenceRequired || m_8023_() || m_8077_() || m_6095_().m_20674_().m_21610_()) { f_20891_ = 0; return; }
        Player nearest = null;
        double best = Double.MAX_VALUE;
        for (Player p : m_9236_().m_6907_()) {
            if (p.m_5833_()) continue;
            double d = p.m_20280_(this);
            if (d < best) { best = d; nearest = p; }
        }
        int d = m_6095_().m_20674_().m_21611_(), near = m_6095_().m_20674_().m_21612_();
        if (nearest != null && best > (double) (d * d) && m_6785_(best)) m_146870_();
        else if (nearest != null && best < (double) (near * near)) f_20891_ = 0;
    }

    // ---- AI ----
    @Override
    protected void m_6140_() {                                           // serverAiStep
        ++f_20891_;
        // Here the despawn check runs inside the AI step, whereas Minecraft's server level calls
        // it separately for each ticked entity.
        m_6043_();
        if (m_213877_()) return;
        int i = f_19797_ + m_19879_();
        if (i % 2 != 0 && f_19797_ > 1) {
            f_21346_.m_186081_(false);
            f_21345_.m_186081_(false);
        } else {
            f_21346_.m_25373_();
            f_21345_.m_25373_();
        }
        f_21344_.m_7638_();
        m_8024_();
        f_21342_.m_8126_();
        f_21365_.m_8128_();
        f_21343_.m_8124_();
    }

    protected void m_8024_() {}                                          // customServerAiStep

    // doHurtTarget: attack damage and knockback attributes
    @Override
    public boolean m_7327_(Entity target) {
        // Minecraft adds enchantment damage and knockback bonuses from the held item and applies
        // fire aspect; this stub uses only the bare attribute values.
        float damage = (float) m_21133_(Attributes.f_22281_);
        float knockback = (float) m_21133_(Attributes.f_22282_);
        boolean hurt = target.m_6469_(m_269291_().m_269333_(this), damage);
        if (hurt) {
            if (knockback > 0.0F && target instanceof LivingEntity living) {
                living.m_147240_(knockback * 0.5F, Mth.m_14031_(m_146908_() * ((float) Math.PI / 180F)), -Mth.m_14089_(m_146908_() * ((float) Math.PI / 180F)));
                m_20256_(m_20184_().m_82542_(0.6D, 1.0D, 0.6D));
            }
            m_21335_(target);
        }
        return hurt;
    }

    // interact: a player's use on the mob goes to mobInteract
    @Override
    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        // Minecraft first deals with leash holders and item interactions such as leads and name
        // tags before the mob's own handler; this stub passes every use on a living mob straight
        // on.
        if (!m_6084_()) return InteractionResult.PASS;
        return m_6071_(player, hand);
    }

    protected InteractionResult m_6071_(Player player, InteractionHand hand) { return InteractionResult.PASS; } // mobInteract

    // finalizeSpawn: a random follow-range bonus and handedness
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, SpawnGroupData spawnData, CompoundTag dataTag) {
        AttributeInstance follow = m_21051_(Attributes.f_22277_);
        if (follow != null) {
            follow.m_22125_(new AttributeModifier("Random spawn bonus", f_19796_.m_188583_() * 0.05D, AttributeModifier.Operation.MULTIPLY_BASE));
        }
        m_21553_(f_19796_.m_188501_() < 0.05F);
        return spawnData;
    }

    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, SpawnGroupData spawnData, CompoundTag dataTag) {
        return m_6518_(level, difficulty, reason, spawnData, dataTag);
    }

    // ---- sounds ----
    protected SoundEvent m_7515_() { return null; }                      // getAmbientSound

    // ---- equipment ----
    @Override public Iterable<ItemStack> m_6168_() { return armorItems; }         // getArmorSlots

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {                                   // getItemBySlot
        return slot.m_20743_() == EquipmentSlot.Type.HAND ? handItems.get(slot.m_20749_()) : armorItems.get(slot.m_20749_());
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {                       // setItemSlot
        if (slot.m_20743_() == EquipmentSlot.Type.HAND) handItems.set(slot.m_20749_(), stack);
        else armorItems.set(slot.m_20749_(), stack);
    }

    // setDropChance
    public void m_21409_(EquipmentSlot slot, float chance) {
        if (slot.m_20743_() == EquipmentSlot.Type.HAND) f_21347_[slot.m_20749_()] = chance;
        else f_21348_[slot.m_20749_()] = chance;
    }

    // getEquipmentDropChance
    protected float m_21519_(EquipmentSlot slot) {
        return slot.m_20743_() == EquipmentSlot.Type.HAND ? f_21347_[slot.m_20749_()] : f_21348_[slot.m_20749_()];
    }

    // dropCustomDeathLoot: each piece of equipment by its drop chance
    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        super.m_7472_(source, looting, recentlyHit);
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = m_6844_(slot);
            float chance = m_21519_(slot);
            boolean always = chance > 1.0F;
            // Minecraft also skips items with the curse of vanishing and, for chances of 1 or
            // less, gives a dropped damageable item random wear; this stub drops the stack
            // unchanged.
            if (!stack.m_41619_() && (recentlyHit || always) && Math.max(f_19796_.m_188501_() - (float) looting * 0.01F, 0.0F) < chance) {
                m_19983_(stack);
                m_8061_(slot, ItemStack.f_41583_);
            }
        }
    }

    // getExperienceReward
    @Override
    public int m_213860_() {
        if (f_21364_ <= 0) return f_21364_;
        int xp = f_21364_;
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (!m_6844_(slot).m_41619_() && m_21519_(slot) <= 1.0F) xp += 1 + f_19796_.m_188503_(3);
        }
        return xp;
    }

    // ---- save / load ----
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("CanPickUpLoot", canPickUpLoot);
        tag.m_128379_("PersistenceRequired", persistenceRequired);
        tag.m_128365_("ArmorItems", saveStacks(armorItems));
        tag.m_128365_("HandItems", saveStacks(handItems));
        tag.m_128365_("ArmorDropChances", saveFloats(f_21348_));
        tag.m_128365_("HandDropChances", saveFloats(f_21347_));
        tag.m_128379_("LeftHanded", leftHanded);
        if (noAi) tag.m_128379_("NoAI", true);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Minecraft reads this flag only when the tag holds it and otherwise keeps the current
        // value; this stub resets it to false when it is absent.
        canPickUpLoot = tag.m_128471_("CanPickUpLoot");
        persistenceRequired = tag.m_128471_("PersistenceRequired");
        loadStacks(tag.m_128437_("ArmorItems", 10), armorItems);
        loadStacks(tag.m_128437_("HandItems", 10), handItems);
        loadFloats(tag.m_128437_("ArmorDropChances", 5), f_21348_);
        loadFloats(tag.m_128437_("HandDropChances", 5), f_21347_);
        leftHanded = tag.m_128471_("LeftHanded");
        noAi = tag.m_128471_("NoAI");
    }

    private static ListTag saveStacks(List<ItemStack> stacks) {
        ListTag list = new ListTag();
        for (ItemStack s : stacks) {
            CompoundTag t = new CompoundTag();
            if (!s.m_41619_()) s.m_41739_(t);
            list.add(t);
        }
        return list;
    }

    private static void loadStacks(ListTag list, List<ItemStack> into) {
        for (int i = 0; i < into.size() && i < list.size(); i++) into.set(i, ItemStack.m_41712_(list.m_128728_(i)));
    }

    private static ListTag saveFloats(float[] values) {
        ListTag list = new ListTag();
        for (float f : values) list.add(FloatTag.m_128566_(f));
        return list;
    }

    private static void loadFloats(ListTag list, float[] into) {
        for (int i = 0; i < into.length && i < list.size(); i++) into[i] = list.m_128775_(i);
    }
}
