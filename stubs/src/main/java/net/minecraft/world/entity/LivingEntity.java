// Stand-in for Minecraft's LivingEntity: health, attributes, effects, equipment, item use, hurt/death/drops, walking physics.
package net.minecraft.world.entity;

import com.google.common.collect.Multimap;
import java.util.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * Keeps health, absorption, attributes, effects, item use and sleeping state in plain fields. Hurt
 * feeds actuallyHurt and then die with its drops, while baseTick, tick and aiStep run timers,
 * effects, equipment modifiers and movement.
 */
public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private float absorptionAmount;
    public int f_20916_;               // hurtTime
    public int f_20917_;               // hurtDuration
    public int f_20919_;               // deathTime
    public float f_20883_, f_20884_;   // yBodyRot, yBodyRotO
    public float f_20885_, f_20886_;   // yHeadRot, yHeadRotO
    public boolean f_20911_;           // swinging
    public InteractionHand f_20912_;   // swingingArm
    public int f_20913_;               // swingTime
    protected boolean f_20890_;        // dead
    protected Player f_20888_;         // lastHurtByPlayer
    protected int f_20889_;            // lastHurtByPlayerTime
    protected float f_20898_;          // lastHurt
    public float f_20900_, f_20901_, f_20902_; // xxa, yya, zza
    protected boolean f_20899_;        // jumping
    protected ItemStack f_20935_ = ItemStack.f_41583_; // useItem
    protected int f_20936_;            // useItemRemaining
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private LivingEntity lastHurtMob;
    private int lastHurtMobTimestamp;
    private float speed;
    private int noJumpDelay;
    protected int f_20891_;            // noActionTime

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.m_22297_(type);
        this.attributes = new AttributeMap(supplier != null ? supplier : m_21183_().m_22265_());
        this.health = m_21233_();
        this.f_20883_ = this.f_20885_ = m_146908_();
    }

    // createLivingAttributes
    public static AttributeSupplier.Builder m_21183_() {
        // Builds only these five attributes; Forge's version also adds its own swim speed, nametag
        // distance, gravity and step height attributes.
        return AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_)
                .m_22266_(Attributes.f_22279_).m_22266_(Attributes.f_22284_).m_22266_(Attributes.f_22285_);
    }

    /**
     * Registers nothing, unlike vanilla, which keeps health and other living state in synched
     * entity data; here health is a plain field.
     */
    @Override protected void m_8097_() {}

    // ---- attributes ----
    public AttributeInstance m_21051_(Attribute attribute) { return attributes.m_22146_(attribute); } // getAttribute
    public double m_21133_(Attribute attribute) { return attributes.m_22181_(attribute); }        // getAttributeValue
    public int m_21230_() { return Mth.m_14107_(m_21133_(Attributes.f_22284_)); }                 // getArmorValue

    // ---- health ----
    public float m_21223_() { return health; }                                                    // getHealth
    public void m_21153_(float h) { health = Mth.m_14036_(h, 0.0F, m_21233_()); }                // setHealth
    public final float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }              // getMaxHealth
    /**
     * Heals directly; Forge first posts LivingHealEvent, which can change or cancel the amount,
     * and this stub posts none.
     */
    public void m_5634_(float amount) { if (m_21223_() > 0.0F) m_21153_(m_21223_() + amount); }  // heal
    public boolean m_21224_() { return m_21223_() <= 0.0F; }                                     // isDeadOrDying
    @Override public boolean m_6084_() { return !m_213877_() && m_21223_() > 0.0F; }             // isAlive
    public float m_6103_() { return absorptionAmount; }                                           // getAbsorptionAmount
    public void m_7911_(float a) { absorptionAmount = Math.max(0.0F, a); }                        // setAbsorptionAmount

    // ---- kind ----
    public MobType m_6336_() { return MobType.f_21640_; }                                         // getMobType
    public boolean m_6162_() { return false; }                                                    // isBaby
    public boolean m_6040_() { return m_6336_() == MobType.f_21641_; }                            // canBreatheUnderwater
    public boolean m_5803_() { return sleepingPos != null; }                                      // isSleeping
    // ---- sleeping: the bed position while asleep ----
    private net.minecraft.core.BlockPos sleepingPos;
    public Optional<net.minecraft.core.BlockPos> m_21257_() { return Optional.ofNullable(sleepingPos); } // getSleepingPos
    public void m_21250_(net.minecraft.core.BlockPos pos) { sleepingPos = pos; }                  // setSleepingPos
    public void m_21251_() { sleepingPos = null; }                                                // clearSleepingPos

    // startSleeping: the bed is marked occupied, the entity lies on it
    public void m_5802_(net.minecraft.core.BlockPos pos) {
        if (m_20159_()) m_8127_();
        var state = m_9236_().m_8055_(pos);
        if (state.m_60734_() instanceof net.minecraft.world.level.block.BedBlock) m_9236_().m_7731_(pos, state.m_61124_(net.minecraft.world.level.block.BedBlock.f_49441_, true), 3);
        m_20124_(Pose.SLEEPING);
        m_6034_(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.6875D, pos.m_123343_() + 0.5D);
        m_21250_(pos);
        m_20256_(Vec3.f_82478_);
    }

    // stopSleeping: the bed is freed and the entity stands up on it
    public void m_5796_() {
        m_21257_().ifPresent(pos -> {
            var state = m_9236_().m_8055_(pos);
            if (state.m_60734_() instanceof net.minecraft.world.level.block.BedBlock) m_9236_().m_7731_(pos, state.m_61124_(net.minecraft.world.level.block.BedBlock.f_49441_, false), 3);
            // Stands the entity on top of the bed block, unlike vanilla, which searches for a free
            // stand-up spot around the bed.
            m_6034_(pos.m_123341_() + 0.5D, pos.m_123342_() + 1, pos.m_123343_() + 0.5D);
        });
        m_20124_(Pose.STANDING);
        m_21251_();
    }
    @Override public boolean m_6087_() { return !m_213877_(); }                                   // isPickable
    @Override public boolean m_6094_() { return m_6084_() && !m_5833_(); }                        // isPushable
    public boolean m_142065_() { return !m_5833_() && m_6084_(); }                               // canBeSeenByAnyone
    public boolean m_142066_() { return !m_20147_() && m_142065_(); }                            // canBeSeenAsEnemy
    public boolean m_5801_() { return true; }                                                     // isAffectedByPotions

    // canAttack
    public boolean m_6779_(LivingEntity target) {
        // Unlike vanilla, there is no Peaceful-difficulty check that stops players from being
        // valid targets.
        return target.m_142066_();
    }

    // hasLineOfSight: no block with a collision shape on the straight line between the eyes
    public boolean m_142582_(Entity target) {
        if (target.m_9236_() != m_9236_()) return false;
        Vec3 from = m_146892_(), to = target.m_146892_();
        if (from.m_82557_(to) > 128.0D * 128.0D) return false;
        // Samples points a quarter block apart instead of clipping one exact ray as vanilla does:
        // eyes 10 blocks apart give 40 steps, so 39 probe points are tested.
        int steps = (int) Math.ceil(from.m_82554_(to) * 4.0D);
        for (int i = 1; i < steps; i++) {
            Vec3 p = from.m_165921_(to, (double) i / steps);
            if (isSolidAt(net.minecraft.core.BlockPos.m_274561_(p.f_82479_, p.f_82480_, p.f_82481_))) return false;
        }
        return true;
    }

    // ---- rotation ----
    @Override public float m_6080_() { return f_20885_; }                // getYHeadRot
    @Override public void m_5616_(float rot) { f_20885_ = rot; }         // setYHeadRot

    // ---- effects ----
    public Collection<MobEffectInstance> m_21220_() { return activeEffects.values(); }   // getActiveEffects
    public boolean m_21023_(MobEffect effect) { return activeEffects.containsKey(effect); } // hasEffect
    public MobEffectInstance m_21124_(MobEffect effect) { return activeEffects.get(effect); } // getEffect
    public final boolean m_7292_(MobEffectInstance inst) { return m_147207_(inst, null); } // addEffect
    public final boolean addEffect(MobEffectInstance inst) { return m_7292_(inst); }
    public boolean hasEffect(MobEffect effect) { return m_21023_(effect); }

    // canBeAffected
    public boolean m_7301_(MobEffectInstance inst) {
        MobEffect e = inst.m_19544_();
        return !(m_6336_() == MobType.f_21641_ && (e == MobEffects.f_19605_ || e == MobEffects.f_19614_));
    }

    // addEffect(instance, source)
    public boolean m_147207_(MobEffectInstance inst, Entity source) {
        if (!m_7301_(inst)) return false;
        MobEffectInstance old = activeEffects.get(inst.m_19544_());
        if (old == null) {
            activeEffects.put(inst.m_19544_(), inst);
            m_142540_(inst, source);
            return true;
        }
        if (old.m_19558_(inst)) {
            m_141973_(old, true, source);
            return true;
        }
        return false;
    }

    public MobEffectInstance m_6234_(MobEffect effect) { return activeEffects.remove(effect); } // removeEffectNoUpdate

    // removeEffect
    public boolean m_21195_(MobEffect effect) {
        MobEffectInstance inst = m_6234_(effect);
        if (inst == null) return false;
        m_7285_(inst);
        return true;
    }

    // removeAllEffects
    public boolean m_21219_() {
        if (m_9236_() != null && m_9236_().m_5776_()) return false;
        boolean any = !activeEffects.isEmpty();
        for (MobEffect e : new ArrayList<>(activeEffects.keySet())) m_21195_(e);
        return any;
    }

    protected void m_142540_(MobEffectInstance inst, Entity source) {           // onEffectAdded
        if (!m_9236_().m_5776_()) inst.m_19544_().m_6385_(this, attributes, inst.m_19564_());
    }

    protected void m_141973_(MobEffectInstance inst, boolean reapply, Entity source) { // onEffectUpdated
        if (reapply && !m_9236_().m_5776_()) {
            inst.m_19544_().m_6386_(this, attributes, inst.m_19564_());
            inst.m_19544_().m_6385_(this, attributes, inst.m_19564_());
        }
    }

    protected void m_7285_(MobEffectInstance inst) {                            // onEffectRemoved
        if (!m_9236_().m_5776_()) inst.m_19544_().m_6386_(this, attributes, inst.m_19564_());
    }

    // tickEffects: each effect ticks; the ones that ran out are removed
    protected void m_21217_() {
        for (MobEffect e : new ArrayList<>(activeEffects.keySet())) {
            MobEffectInstance inst = activeEffects.get(e);
            if (inst == null) continue;
            if (!inst.m_19552_(this, () -> m_141973_(inst, true, null))) {
                if (!m_9236_().m_5776_() && activeEffects.get(e) == inst) {
                    activeEffects.remove(e);
                    m_7285_(inst);
                }
            }
        }
    }

    // ---- equipment ----
    public abstract Iterable<ItemStack> m_6168_();                         // getArmorSlots
    public abstract ItemStack m_6844_(EquipmentSlot slot);                 // getItemBySlot
    public abstract void m_8061_(EquipmentSlot slot, ItemStack stack);     // setItemSlot
    public abstract HumanoidArm m_5737_();                                 // getMainArm

    public ItemStack m_21120_(InteractionHand hand) {                      // getItemInHand
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }
    public void m_21008_(InteractionHand hand, ItemStack stack) {          // setItemInHand
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }
    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); } // getMainHandItem
    public ItemStack m_21206_() { return m_6844_(EquipmentSlot.OFFHAND); }  // getOffhandItem
    /**
     * Always sends entity event 47, the main-hand break event, whatever the slot; vanilla picks 47
     * to 52 by slot.
     */
    public void m_21166_(EquipmentSlot slot) { m_9236_().m_7605_(this, (byte) 47); } // broadcastBreakEvent(slot)
    public void m_21190_(InteractionHand hand) { m_21166_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); } // broadcastBreakEvent(hand)

    // Equipment attribute modifiers follow what is worn or held (vanilla collectEquipmentChanges).
    private void detectEquipmentUpdates() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack old = lastEquipment.getOrDefault(slot, ItemStack.f_41583_);
            ItemStack now = m_6844_(slot);
            if (ItemStack.m_41728_(old, now)) continue;
            if (!old.m_41619_()) applyModifiers(old.m_41638_(slot), false);
            if (!now.m_41619_()) applyModifiers(now.m_41638_(slot), true);
            lastEquipment.put(slot, now.m_41777_());
        }
    }

    private void applyModifiers(Multimap<Attribute, AttributeModifier> mods, boolean add) {
        for (Map.Entry<Attribute, AttributeModifier> e : mods.entries()) {
            AttributeInstance inst = m_21051_(e.getKey());
            if (inst == null) continue;
            inst.m_22130_(e.getValue());
            if (add) inst.m_22118_(e.getValue());
        }
    }

    // ---- using items ----
    public boolean m_6117_() { return !f_20935_.m_41619_(); }              // isUsingItem
    public InteractionHand m_7655_() { return usedHand; }                  // getUsedItemHand
    public ItemStack m_21211_() { return f_20935_; }                       // getUseItem
    public int m_21212_() { return f_20936_; }                             // getUseItemRemainingTicks

    // startUsingItem
    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (!stack.m_41619_() && !m_6117_()) {
            f_20935_ = stack;
            f_20936_ = stack.m_41779_();
            usedHand = hand;
        }
    }

    // updatingUsingItem
    protected void m_21329_() {
        if (!m_6117_()) return;
        if (ItemStack.m_41656_(m_21120_(usedHand), f_20935_)) {
            f_20935_ = m_21120_(usedHand);
            m_142106_(f_20935_);
        } else {
            m_5810_();
        }
    }

    // updateUsingItem
    protected void m_142106_(ItemStack stack) {
        stack.m_41731_(m_9236_(), this, m_21212_());
        // Completes at zero or below, and unlike vanilla it does not skip items marked
        // useOnRelease, such as crossbows; Forge's use-tick event is not posted.
        if (--f_20936_ <= 0 && !m_9236_().m_5776_()) m_8095_();
    }

    // completeUsingItem: the item's finishUsingItem result goes back into the hand
    protected void m_8095_() {
        if (m_6117_() && !m_9236_().m_5776_()) {
            InteractionHand hand = m_7655_();
            ItemStack result = f_20935_.m_41671_(m_9236_(), this);
            if (result != f_20935_) m_21008_(hand, result);
            m_5810_();
        }
    }

    // stopUsingItem
    public void m_5810_() {
        f_20935_ = ItemStack.f_41583_;
        f_20936_ = 0;
    }

    public boolean m_21254_() {                                            // isBlocking
        // Only a ShieldItem counts; vanilla accepts any item whose use animation is blocking
        // (Forge: the shield-block tool action), after the same five ticks of use.
        return m_6117_() && f_20935_.m_41720_() instanceof net.minecraft.world.item.ShieldItem && f_20935_.m_41779_() - f_20936_ >= 5;
    }

    // eat: the stack shrinks by one (creative players keep it)
    public ItemStack m_5584_(Level level, ItemStack stack) {
        // Only shrinks the stack; vanilla also plays the eating sound and applies the food's
        // effects.
        if (stack.m_41614_()) {
            if (!(this instanceof Player p && p.m_150110_().f_35937_)) stack.m_41774_(1);
        }
        return stack;
    }

    // swing
    public void m_6674_(InteractionHand hand) {
        // Always restarts the swing, whereas vanilla only restarts one past half its duration;
        // tick ends it after a fixed 6 ticks, ignoring Haste and Mining Fatigue.
        f_20911_ = true;
        f_20912_ = hand;
        f_20913_ = 0;
    }

    // ---- combat bookkeeping ----
    public LivingEntity m_21188_() { return lastHurtByMob; }               // getLastHurtByMob
    public int m_21213_() { return lastHurtByMobTimestamp; }               // getLastHurtByMobTimestamp
    public void m_6703_(LivingEntity mob) {                                // setLastHurtByMob
        lastHurtByMob = mob;
        lastHurtByMobTimestamp = f_19797_;
    }
    public LivingEntity m_21214_() { return lastHurtMob; }                 // getLastHurtMob
    public int m_21215_() { return lastHurtMobTimestamp; }                 // getLastHurtMobTimestamp
    public void m_21335_(Entity e) {                                       // setLastHurtMob
        lastHurtMob = e instanceof LivingEntity l ? l : null;
        lastHurtMobTimestamp = f_19797_;
    }
    public LivingEntity m_21232_() {                                       // getKillCredit
        if (f_20888_ != null) return f_20888_;
        return lastHurtByMob;
    }
    public int m_21216_() { return f_20891_; }                              // getNoActionTime

    // doHurtTarget: a plain living entity only records its target
    public boolean m_7327_(Entity target) {
        m_21335_(target);
        return false;
    }

    // ---- damage ----
    // hurt: invulnerability frames, LivingHurtEvent / LivingDamageEvent (in actuallyHurt), knockback, death
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Posts no LivingAttackEvent and has no shield blocking or totem of undying check, all of
        // which Forge's hurt does before damage lands.
        if (m_6673_(source)) return false;
        if (m_9236_().m_5776_()) return false;
        if (m_21224_()) return false;
        if (source.m_269533_(DamageTypeTags.f_268745_) && m_21023_(MobEffects.f_19607_)) return false;
        f_20891_ = 0;
        boolean fullHurt = true;
        if ((float) f_19802_ > 10.0F) {
            if (amount <= f_20898_) return false;
            m_6475_(source, amount - f_20898_);
            f_20898_ = amount;
            fullHurt = false;
        } else {
            f_20898_ = amount;
            f_19802_ = 20;
            m_6475_(source, amount);
            f_20917_ = 10;
            f_20916_ = f_20917_;
        }
        Entity attacker = source.m_7639_();
        if (attacker != null) {
            if (attacker instanceof LivingEntity living) m_6703_(living);
            if (attacker instanceof Player player) {
                f_20889_ = 100;
                f_20888_ = player;
            }
        }
        if (fullHurt) {
            m_5834_();
            Entity direct = source.m_7640_();
            if (direct != null) {
                double dx = direct.m_20185_() - m_20185_(), dz = direct.m_20189_() - m_20189_();
                while (dx * dx + dz * dz < 1.0E-4D) {
                    dx = (f_19796_.m_188500_() - f_19796_.m_188500_()) * 0.01D;
                    dz = (f_19796_.m_188500_() - f_19796_.m_188500_()) * 0.01D;
                }
                m_147240_(0.4D, dx, dz);
            }
        }
        if (m_21224_()) {
            SoundEvent death = m_5592_();
            if (fullHurt && death != null) m_5496_(death, m_6121_(), m_6100_());
            m_6667_(source);
        } else if (fullHurt) {
            m_6677_(source);
        }
        return true;
    }

    // playHurtSound
    protected void m_6677_(DamageSource source) {
        SoundEvent sound = m_7975_(source);
        if (sound != null) m_5496_(sound, m_6121_(), m_6100_());
    }

    // actuallyHurt
    protected void m_6475_(DamageSource source, float amount) {
        if (m_6673_(source)) return;
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        amount = MinecraftForge.EVENT_BUS.post(hurt) ? 0.0F : hurt.getAmount();
        if (amount <= 0.0F) return;
        amount = m_21161_(source, amount);
        amount = m_6515_(source, amount);
        float afterAbsorption = Math.max(amount - m_6103_(), 0.0F);
        m_7911_(m_6103_() - (amount - afterAbsorption));
        LivingDamageEvent damage = new LivingDamageEvent(this, source, afterAbsorption);
        afterAbsorption = MinecraftForge.EVENT_BUS.post(damage) ? 0.0F : damage.getAmount();
        if (afterAbsorption != 0.0F) m_21153_(m_21223_() - afterAbsorption);
    }

    // getDamageAfterArmorAbsorb
    protected float m_21161_(DamageSource source, float amount) {
        if (!source.m_269533_(DamageTypeTags.f_268490_)) {
            amount = CombatRules.m_19272_(amount, (float) m_21230_(), (float) m_21133_(Attributes.f_22285_));
        }
        return amount;
    }

    // getDamageAfterMagicAbsorb
    protected float m_6515_(DamageSource source, float amount) {
        // Only Resistance reduces damage here; vanilla also subtracts armor enchantment protection
        // such as Protection.
        if (m_21023_(MobEffects.f_19606_) && !source.m_276093_(net.minecraft.world.damagesource.DamageTypes.FELL_OUT_OF_WORLD)
                && !source.m_276093_(net.minecraft.world.damagesource.DamageTypes.GENERIC_KILL)) {
            int i = (m_21124_(MobEffects.f_19606_).m_19564_() + 1) * 5;
            amount = Math.max(amount * (float) (25 - i) / 25.0F, 0.0F);
        }
        return amount <= 0.0F ? 0.0F : amount;
    }

    // knockback
    public void m_147240_(double strength, double x, double z) {
        // No LivingKnockBackEvent is posted, unlike Forge, so listeners cannot change or cancel
        // knockback.
        strength *= 1.0D - m_21133_(Attributes.f_22278_);
        if (strength <= 0.0D) return;
        f_19812_ = true;
        Vec3 v = m_20184_();
        Vec3 d = new Vec3(x, 0.0D, z).m_82541_().m_82490_(strength);
        m_20334_(v.f_82479_ / 2.0D - d.f_82479_, m_20096_() ? Math.min(0.4D, v.f_82480_ / 2.0D + strength) : v.f_82480_, v.f_82481_ / 2.0D - d.f_82481_);
    }

    // kill
    @Override public void m_6074_() { m_6469_(m_269291_().m_287172_(), Float.MAX_VALUE); }

    // causeFallDamage
    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        // Ignores Jump Boost, which vanilla subtracts from the distance, and posts no
        // LivingFallEvent: a 5-block fall at multiplier 1 gives ceil(2) = 2 damage regardless.
        int dmg = Mth.m_14167_((distance - 3.0F) * multiplier);
        if (dmg <= 0) return false;
        m_6469_(source, (float) dmg);
        return true;
    }

    // ---- death ----
    // die: LivingDeathEvent, then drops
    public void m_6667_(DamageSource source) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        if (m_213877_() || f_20890_) return;
        f_20890_ = true;
        if (!m_9236_().m_5776_()) m_6668_(source);
        m_9236_().m_7605_(this, (byte) 3);
        m_20124_(Pose.DYING);
    }

    // dropAllDeathLoot: the drop methods, then LivingDropsEvent; the drops enter the level unless it is canceled
    protected void m_6668_(DamageSource source) {
        // Looting is always 0 here; Forge computes it from the damage source.
        int looting = 0;
        captureDrops(new ArrayList<>());
        boolean recentlyHit = f_20889_ > 0;
        if (m_6125_() && m_9236_().m_46469_().m_46207_(GameRules.f_46135_)) {
            m_7625_(source, recentlyHit);
            m_7472_(source, looting, recentlyHit);
        }
        m_5907_();
        m_21226_();
        Collection<ItemEntity> drops = captureDrops(null);
        if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops, looting, recentlyHit))) {
            for (ItemEntity item : drops) m_9236_().m_7967_(item);
        }
    }

    protected boolean m_6125_() { return !m_6162_(); }                          // shouldDropLoot
    protected void m_7625_(DamageSource source, boolean recentlyHit) {}         // dropFromLootTable (no loot table data here)
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {} // dropCustomDeathLoot
    protected void m_5907_() {}                                                  // dropEquipment
    public int m_213860_() { return 0; }                                         // getExperienceReward
    public boolean m_6149_() { return !m_6162_(); }                              // shouldDropExperience
    protected boolean m_6124_() { return false; }                                // isAlwaysExperienceDropper

    // dropExperience: LivingExperienceDropEvent decides the amount of the orbs
    protected void m_21226_() {
        if (m_9236_() instanceof ServerLevel level && (m_6124_() || f_20889_ > 0 && m_6149_() && level.m_46469_().m_46207_(GameRules.f_46135_))) {
            LivingExperienceDropEvent event = new LivingExperienceDropEvent(this, f_20888_, m_213860_());
            int reward = MinecraftForge.EVENT_BUS.post(event) ? 0 : event.getDroppedExperience();
            ExperienceOrb.m_147082_(level, m_20182_(), reward);
        }
    }

    // tickDeath: removed 20 ticks after dying
    protected void m_6153_() {
        ++f_20919_;
        if (f_20919_ >= 20 && !m_9236_().m_5776_() && !m_213877_()) {
            m_9236_().m_7605_(this, (byte) 60);
            m_142687_(Entity.RemovalReason.KILLED);
        }
    }

    // ---- sounds ----
    protected SoundEvent m_7975_(DamageSource source) { return null; }   // getHurtSound
    protected SoundEvent m_5592_() { return null; }                      // getDeathSound
    protected float m_6121_() { return 1.0F; }                           // getSoundVolume
    public float m_6100_() { return m_6162_() ? 1.5F : 1.0F; }           // getVoicePitch

    // ---- air ----
    protected int m_7302_(int air) { return air - 1; }                                 // decreaseAirSupply
    protected int m_7305_(int air) { return Math.min(air + 4, m_6062_()); }           // increaseAirSupply

    // ---- ticking ----
    @Override
    public void m_6075_() {                                                            // baseTick
        super.m_6075_();
        if (!m_9236_().m_5776_()) {
            if (m_6084_()) {
                boolean breathes = m_6040_() || m_21023_(MobEffects.f_19608_) || (this instanceof Player p && p.m_150110_().f_35934_);
                if (m_5842_() && !breathes) {
                    m_20301_(m_7302_(m_20146_()));
                    if (m_20146_() == -20) {
                        m_20301_(0);
                        m_6469_(m_269291_().m_269063_(), 2.0F);
                    }
                } else if (m_20146_() < m_6062_()) {
                    m_20301_(m_7305_(m_20146_()));
                }
            }
        }
        if (f_20916_ > 0) --f_20916_;
        if (f_19802_ > 0) --f_19802_;
        if (m_21224_()) m_6153_();
        if (f_20889_ > 0) --f_20889_; else f_20888_ = null;
        if (lastHurtMob != null && !lastHurtMob.m_6084_()) lastHurtMob = null;
        if (lastHurtByMob != null && (!lastHurtByMob.m_6084_() || f_19797_ - lastHurtByMobTimestamp > 100)) m_6703_(null);
        m_21217_();
        f_20884_ = f_20883_;
        f_20886_ = f_20885_;
    }

    // tick: LivingTickEvent (canceled: nothing else), item use, equipment, aiStep
    @Override
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        super.m_8119_();
        m_21329_();
        if (!m_9236_().m_5776_()) detectEquipmentUpdates();
        if (!m_213877_()) m_8107_();
        if (f_20911_ && ++f_20913_ >= 6) { f_20913_ = 0; f_20911_ = false; }
        Vec3 v = m_20184_();
        // The body yaw snaps to the facing yaw once moving, instead of vanilla's gradual body
        // turn.
        if (v.m_165925_() > 2.5E-7D) f_20883_ = m_146908_();
    }

    // aiStep: AI (server), jumping, then travel by the input and push neighbours
    public void m_8107_() {
        if (noJumpDelay > 0) --noJumpDelay;
        Vec3 v = m_20184_();
        m_20334_(Math.abs(v.f_82479_) < 0.003D ? 0.0D : v.f_82479_, Math.abs(v.f_82480_) < 0.003D ? 0.0D : v.f_82480_, Math.abs(v.f_82481_) < 0.003D ? 0.0D : v.f_82481_);
        if (m_6107_()) {
            f_20899_ = false;
            f_20900_ = 0.0F;
            f_20902_ = 0.0F;
        } else if (!m_9236_().m_5776_()) {
            m_6140_();
        }
        if (f_20899_) {
            if (m_20072_() || m_20077_()) {
                m_20256_(m_20184_().m_82520_(0.0D, 0.04D, 0.0D));
            } else if (m_20096_() && noJumpDelay == 0) {
                m_6135_();
                noJumpDelay = 10;
            }
        } else {
            noJumpDelay = 0;
        }
        f_20900_ *= 0.98F;
        f_20902_ *= 0.98F;
        if (!(this instanceof Mob mob && mob.m_21525_())) m_7023_(new Vec3(f_20900_, f_20901_, f_20902_));
        m_6138_();
    }

    protected boolean m_6107_() { return m_21224_(); }                   // isImmobile
    @Override protected void m_6088_() { m_6469_(m_269291_().m_269341_(), 4.0F); } // onBelowWorld
    protected void m_6140_() {}                                          // serverAiStep
    public void m_6862_(boolean jumping) { f_20899_ = jumping; }         // setJumping
    public float m_6113_() { return speed; }                              // getSpeed
    public void m_7910_(float speed) { this.speed = speed; }             // setSpeed
    /**
     * Fixed 0.42; vanilla scales it by the block's jump factor (honey lowers it), and vanilla's
     * jumpFromGround adds a Jump Boost bonus that m_6135_ lacks.
     */
    protected float m_6118_() { return 0.42F; }                           // getJumpPower
    public void m_21564_(float zza) { f_20902_ = zza; }                   // setZza

    // jumpFromGround
    protected void m_6135_() {
        Vec3 v = m_20184_();
        m_20334_(v.f_82479_, m_6118_(), v.f_82481_);
        if (m_20142_()) {
            float f = m_146908_() * ((float) Math.PI / 180F);
            m_20256_(m_20184_().m_82520_(-Mth.m_14031_(f) * 0.2F, 0.0D, Mth.m_14089_(f) * 0.2F));
        }
        f_19812_ = true;
    }

    // moveRelative
    public void m_19920_(float amount, Vec3 input) {
        double len = input.m_82556_();
        if (len < 1.0E-7D) return;
        Vec3 v = (len > 1.0D ? input.m_82541_() : input).m_82490_(amount);
        float sin = Mth.m_14031_(m_146908_() * ((float) Math.PI / 180F)), cos = Mth.m_14089_(m_146908_() * ((float) Math.PI / 180F));
        m_20256_(m_20184_().m_82520_(v.f_82479_ * cos - v.f_82481_ * sin, v.f_82480_, v.f_82481_ * cos + v.f_82479_ * sin));
    }

    // travel: vanilla ground friction and gravity
    public void m_7023_(Vec3 input) {
        // Gravity is fixed at 0.08; Forge reads its gravity attribute and vanilla lowers it under
        // Slow Falling.
        double gravity = m_20068_() ? 0.0D : 0.08D;
        // Water and lava share one branch with 0.8 damping; vanilla damps lava at 0.5 and adjusts
        // water for sprinting, Depth Strider and Dolphin's Grace.
        if (m_20072_() || m_20077_()) {
            m_19920_(0.02F, input);
            m_6478_(MoverType.SELF, m_20184_());
            Vec3 v = m_20184_().m_82490_(0.8D);
            m_20334_(v.f_82479_, v.f_82480_ - gravity / 16.0D, v.f_82481_);
            return;
        }
        // Every surface acts as a 0.6-friction block, unlike vanilla, which reads the block below;
        // since 0.6³ = 0.216, ground acceleration comes out about equal to the speed.
        float blockFriction = 0.6F;
        float friction = m_20096_() ? blockFriction * 0.91F : 0.91F;
        float accel = m_20096_() ? m_6113_() * (0.21600002F / (blockFriction * blockFriction * blockFriction)) : 0.02F;
        m_19920_(accel, input);
        m_6478_(MoverType.SELF, m_20184_());
        Vec3 v = m_20184_();
        m_20334_(v.f_82479_ * friction, (v.f_82480_ - gravity) * 0.98D, v.f_82481_ * friction);
    }

    // pushEntities
    protected void m_6138_() {
        if (m_9236_() == null || m_9236_().m_5776_()) return;
        List<Entity> list = m_9236_().m_6249_(this, m_20191_(), e -> e.m_6094_() && !e.m_5833_());
        for (Entity e : list) m_7324_(e);
    }

    protected void m_7324_(Entity entity) { entity.m_7334_(this); }       // doPush

    // ---- save / load ----
    @Override
    public void m_7380_(CompoundTag tag) {
        // The sleeping position is neither written nor read back, unlike vanilla's SleepingX/Y/Z,
        // so after loading m_5803_ reports not sleeping.
        tag.m_128350_("Health", m_21223_());
        tag.m_128376_("HurtTime", (short) f_20916_);
        tag.m_128405_("HurtByTimestamp", lastHurtByMobTimestamp);
        tag.m_128376_("DeathTime", (short) f_20919_);
        tag.m_128350_("AbsorptionAmount", m_6103_());
        tag.m_128365_("Attributes", attributes.m_22180_());
        if (!activeEffects.isEmpty()) {
            ListTag list = new ListTag();
            for (MobEffectInstance inst : activeEffects.values()) list.add(inst.m_19555_(new CompoundTag()));
            tag.m_128365_("ActiveEffects", list);
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        m_7911_(tag.m_128457_("AbsorptionAmount"));
        if (tag.m_128425_("Attributes", 9)) attributes.m_22168_(tag.m_128437_("Attributes", 10));
        if (tag.m_128425_("ActiveEffects", 9)) {
            ListTag list = tag.m_128437_("ActiveEffects", 10);
            for (int i = 0; i < list.size(); i++) {
                MobEffectInstance inst = MobEffectInstance.m_19560_(list.m_128728_(i));
                if (inst != null) activeEffects.put(inst.m_19544_(), inst);
            }
        }
        if (tag.m_128425_("Health", 99)) m_21153_(tag.m_128457_("Health"));
        f_20916_ = tag.m_128448_("HurtTime");
        f_20919_ = tag.m_128448_("DeathTime");
        lastHurtByMobTimestamp = tag.m_128451_("HurtByTimestamp");
    }
}
