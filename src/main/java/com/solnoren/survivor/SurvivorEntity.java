/*
 * Defines a tameable survivor mob that a player recruits with a survival kit, orders to follow or
 * stay, heals with bandages and re-equips through a menu. A synced class id drives its health,
 * damage and speed, its default gear, its voice lines and a periodic support effect run from the
 * server tick. Combat goes through the goal list, where isValidSurvivorTarget decides who may be
 * attacked and tryFireEquippedFirearm fires a held firearm, using offhand ammo and a cooldown
 * counted down in the tick. Class, cooldown deadlines and the custom-equipment flag are saved and
 * reloaded, and stats and gear are rebuilt after loading and spawning.
 */
package com.solnoren.survivor;

import com.solnoren.config.CommonConfig;
import com.solnoren.entity.DevourerEntity;
import com.solnoren.entity.InfectiousBloaterEntity;
import com.solnoren.entity.PatientZeroEntity;
import com.solnoren.entity.fauna.ZombifiedAnimal;
import com.solnoren.firearm.FirearmItem;
import com.solnoren.firearm.FirearmNoiseManager;
import com.solnoren.firearm.FirearmType;
import com.solnoren.firearm.FirearmVisualEffects;
import com.solnoren.menu.SurvivorEquipmentMenu;
import com.solnoren.registry.ModItems;
import com.solnoren.registry.ModSounds;
import com.solnoren.scaling.DayScalingManager;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.FollowOwnerGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.SitWhenOrderedToGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtTargetGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

public class SurvivorEntity extends TamableAnimal {
    private static final String TAG_CLASS = "SurvivorClass";
    private static final String TAG_HEAL_COOLDOWN = "NextBandageHealTick";
    private static final String TAG_SUPPORT_COOLDOWN = "NextSupportTick";
    private static final String TAG_CUSTOM_EQUIPMENT = "CustomEquipment";
    /**
     * Firearm stats are scaled down from their item values for survivors, as the worked examples
     * in tryFireEquippedFirearm and getEquippedFirearmRange show.
     */
    private static final float SURVIVOR_FIREARM_DAMAGE_MULTIPLIER = 0.55F;
    private static final float SURVIVOR_FIREARM_COOLDOWN_MULTIPLIER = 1.35F;
    private static final double SURVIVOR_FIREARM_RANGE_MULTIPLIER = 0.82;
    private static final double SURVIVOR_FIREARM_MAX_RANGE = 42.0;
    /**
     * Slots that are handed back on death and given full drop chance once the player has
     * customized the equipment.
     */
    private static final EquipmentSlot[] CUSTOM_EQUIPMENT_SLOTS = new EquipmentSlot[]{
            EquipmentSlot.MAINHAND,
            EquipmentSlot.OFFHAND,
            EquipmentSlot.HEAD,
            EquipmentSlot.CHEST,
            EquipmentSlot.LEGS,
            EquipmentSlot.FEET
    };
    /**
     * The class is stored as its string id in synced entity data so that clients see the same
     * class as the server; reads fall back to MACHETE when the id is unknown.
     */
    private static final EntityDataAccessor<String> SURVIVOR_CLASS = SynchedEntityData.m_135353_(
            SurvivorEntity.class,
            EntityDataSerializers.f_135030_
    );

    /**
     * Game-time tick before which a bandage is refused; saved to NBT so the cooldown survives
     * reloads.
     */
    private long nextBandageHealTick;
    /**
     * One deadline shared by every class support routine; only the routine for the current class
     * runs, so they never compete for it.
     */
    private long nextSupportTick;
    /**
     * Once true, refreshVisualWeapon stops overwriting gear with class defaults; in the shown code
     * it is only set by markEquipmentCustomized or read back from NBT.
     */
    private boolean customEquipment;
    /**
     * Ticks left before another shot; counted down only on the server in the tick and not saved,
     * so it resets to zero on reload.
     */
    private int firearmCooldownTicks;

    public SurvivorEntity(EntityType<? extends SurvivorEntity> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Base attribute values; the first three are overwritten by refreshClassStats from the class
     * and day scaling, so these only matter before that runs.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 24.0)
                .m_22268_(Attributes.f_22281_, 5.0)
                .m_22268_(Attributes.f_22279_, 0.27)
                .m_22268_(Attributes.f_22277_, 24.0)
                .m_22268_(Attributes.f_22278_, 0.05);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Registers the class entry with the MACHETE id so reads are defined before spawn or load
        // sets a real class.
        this.f_19804_.m_135372_(SURVIVOR_CLASS, SurvivorClass.MACHETE.getId());
    }

    @Override
    protected void m_8099_() {
        // Lower priority numbers win, so the ranged firearm goal at 2 is considered before the
        // melee goal at 3, and both before following the owner.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new SitWhenOrderedToGoal(this));
        this.f_21345_.m_25352_(2, new SurvivorRangedFirearmGoal(this));
        this.f_21345_.m_25352_(3, new SurvivorMeleeAttackGoal(this, 1.12, true));
        this.f_21345_.m_25352_(4, new FollowOwnerGoal(this, 1.12, 6.0F, 2.0F, false));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.82));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));

        // Target order is: whoever hurt the owner, whatever the owner hurt, then the nearest
        // entity passing isValidSurvivorTarget, rescanned at a random interval of 10 and requiring
        // line of sight but not a reachable path.
        this.f_21346_.m_25352_(1, new OwnerHurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new OwnerHurtTargetGoal(this));
        this.f_21346_.m_25352_(
                3,
                new NearestAttackableTargetGoal<>(this, LivingEntity.class, 10, true, false, this::isValidSurvivorTarget)
        );
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(
            ServerLevelAccessor level,
            DifficultyInstance difficulty,
            MobSpawnType reason,
            @Nullable SpawnGroupData spawnData,
            @Nullable CompoundTag dataTag
    ) {
        SpawnGroupData result = super.m_6518_(level, difficulty, reason, spawnData, dataTag);

        // A spawn tag that already carries a class keeps it; otherwise a random class is rolled.
        if (dataTag == null || !dataTag.m_128441_(TAG_CLASS)) {
            this.setSurvivorClass(SurvivorClass.random(this.f_19796_));
        }

        // Stats and gear are refreshed after the class is settled, so spawned survivors start with
        // class health and the class weapon.
        this.refreshClassStats(false);
        this.refreshVisualWeapon();
        return result;
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        // With survivors disabled in config, all interaction passes through to other handlers.
        if (!CommonConfig.ENABLE_SURVIVORS.get()) {
            return InteractionResult.PASS;
        }

        // Order of checks: untamed survivors only react to a kit, foreign owners are refused,
        // sneaking with an empty hand opens equipment, a bandage heals only when hurt, and
        // anything else toggles stay/follow.
        if (!this.m_21824_()) {
            if (CommonConfig.ENABLE_SURVIVOR_RECRUITMENT.get() && stack.m_150930_(ModItems.SURVIVAL_KIT.get())) {
                return this.tryRecruit(player, hand, stack);
            }

            // Messages are sent only from the server so the player sees them once, while both
            // sides still return the same sided result.
            if (!this.m_9236_().m_5776_()) {
                player.m_5661_(Component.m_237115_("message.noches_muertas.survivor_needs_kit"), true);
            }

            return InteractionResult.m_19078_(this.m_9236_().m_5776_());
        }

        if (!this.m_21830_(player)) {
            if (!this.m_9236_().m_5776_()) {
                player.m_5661_(Component.m_237115_("message.noches_muertas.survivor_not_owner"), true);
            }

            return InteractionResult.m_19078_(this.m_9236_().m_5776_());
        }

        if (player.m_6144_() && stack.m_41619_()) {
            return this.openEquipmentMenu(player);
        }

        if (stack.m_150930_(ModItems.STERILIZED_BANDAGE.get()) && this.m_21223_() < this.m_21233_()) {
            return this.tryHealWithBandage(player, hand, stack);
        }

        // Toggling sit also clears the target and stops navigation, so a survivor told to stay
        // does not keep chasing or walking.
        if (!this.m_9236_().m_5776_()) {
            boolean shouldStay = !this.m_21827_();
            this.m_21839_(shouldStay);
            this.m_6710_(null);
            this.m_21573_().m_26573_();
            player.m_5661_(Component.m_237115_(
                    shouldStay ? "message.noches_muertas.survivor_stay" : "message.noches_muertas.survivor_follow"
            ), true);
            this.sendClassVoiceLine(player, shouldStay ? "stay" : "follow");
        }

        return InteractionResult.m_19078_(this.m_9236_().m_5776_());
    }

    private InteractionResult openEquipmentMenu(Player player) {
        // The menu is opened only on the server; the entity id is written to the open buffer so
        // the client-side menu can find this survivor.
        if (!this.m_9236_().m_5776_() && player instanceof ServerPlayer serverPlayer) {
            NetworkHooks.openScreen(serverPlayer, new SimpleMenuProvider(
                    (containerId, playerInventory, menuPlayer) -> new SurvivorEquipmentMenu(containerId, playerInventory, this),
                    Component.m_237115_("screen.noches_muertas.survivor_equipment")
            ), buffer -> buffer.m_130130_(this.m_19879_()));
        }

        return InteractionResult.m_19078_(this.m_9236_().m_5776_());
    }

    private InteractionResult tryRecruit(Player player, InteractionHand hand, ItemStack stack) {
        if (!this.m_9236_().m_5776_()) {
            // The survivor being recruited is still untamed, so it is not in the count; with a
            // limit of 3 and 3 owned nearby, recruiting is refused and the kit is kept.
            int currentCount = this.countNearbyOwnedSurvivors(player);
            if (currentCount >= CommonConfig.MAX_SURVIVORS_PER_PLAYER.get()) {
                player.m_5661_(Component.m_237115_("message.noches_muertas.survivor_limit"), true);
                return InteractionResult.CONSUME;
            }

            this.recruitFromWhistle(player);
            // Players with instant building (creative) keep their kit; everyone else loses one
            // item.
            if (!player.m_150110_().f_35937_) {
                stack.m_41774_(1);
            }
            // Entity event 7 shows the tame-success particles on clients.
            this.m_9236_().m_7605_(this, (byte)7);
            this.m_9236_().m_5594_(
                    null,
                    this.m_20183_(),
                    ModSounds.SURVIVOR_RECRUIT.get(),
                    SoundSource.NEUTRAL,
                    0.55F,
                    1.0F
            );
            player.m_5661_(Component.m_237115_("message.noches_muertas.survivor_recruited"), true);
            this.sendClassVoiceLine(player, "recruited");
        }

        return InteractionResult.m_19078_(this.m_9236_().m_5776_());
    }

    /**
     * Public so other code can recruit without a kit; it tames to the player, sets follow, clears
     * the target and heals to full through refreshClassStats(true).
     */
    public void recruitFromWhistle(Player player) {
        this.m_21828_(player);
        this.m_21839_(false);
        this.m_6710_(null);
        this.refreshClassStats(true);
        this.refreshVisualWeapon();
    }

    private InteractionResult tryHealWithBandage(Player player, InteractionHand hand, ItemStack stack) {
        if (!this.m_9236_().m_5776_()) {
            // The cooldown is checked against world game time, so a deadline loaded from an older
            // save is compared against the same clock.
            long gameTime = this.m_9236_().m_46467_();
            if (gameTime < this.nextBandageHealTick) {
                player.m_5661_(Component.m_237115_("message.noches_muertas.survivor_heal_cooldown"), true);
                return InteractionResult.CONSUME;
            }

            this.m_5634_(CommonConfig.SURVIVOR_BANDAGE_HEAL_AMOUNT.get().floatValue());
            // The next bandage is allowed only after the configured cooldown; e.g. at game time
            // 1000 with a cooldown of 200, the next heal is accepted from tick 1200.
            this.nextBandageHealTick = gameTime + CommonConfig.SURVIVOR_BANDAGE_COOLDOWN_TICKS.get();

            if (!player.m_150110_().f_35937_) {
                stack.m_41774_(1);
            }

            this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12642_, SoundSource.NEUTRAL, 0.8F, 1.1F);
            player.m_5661_(Component.m_237115_("message.noches_muertas.survivor_healed"), true);
        }

        return InteractionResult.m_19078_(this.m_9236_().m_5776_());
    }

    private int countNearbyOwnedSurvivors(Player player) {
        // Counts tamed survivors owned by this player within 192 blocks of the player's box;
        // scavenger collectors are left out so they do not use up recruit slots.
        return this.m_9236_().m_6443_(
                SurvivorEntity.class,
                player.m_20191_().m_82400_(192.0),
                survivor -> !(survivor instanceof ScavengerCollectorEntity)
                        && survivor.m_21824_()
                        && player.m_20148_().equals(survivor.m_21805_())
        ).size();
    }

    /**
     * Shared by the targeting goal and tryFireEquippedFirearm, so a firearm shot follows the same
     * target rules as target selection.
     */
    boolean isValidSurvivorTarget(@Nullable LivingEntity target) {
        if (!CommonConfig.SURVIVOR_CAN_ATTACK_ZOMBIES.get() || target == null) {
            return false;
        }

        // Players, survivors and traders are rejected before the namespace test below, so they are
        // never accepted even if their entity type sits in the same namespace.
        if (target instanceof Player || target instanceof SurvivorEntity || target instanceof SurvivorTraderEntity) {
            return false;
        }

        LivingEntity owner = this.m_269323_();
        // Anything allied with the survivor or its owner is left alone.
        if (target.m_7307_(this) || (owner != null && target.m_7307_(owner))) {
            return false;
        }

        // An entity counts as hostile if it is a zombie, a zombified animal, any Enemy, or any
        // entity registered under this mod's namespace.
        boolean hostile = target instanceof Zombie
                || target instanceof ZombifiedAnimal
                || target instanceof Enemy
                || this.isSolnoRenHostile(target);
        if (!hostile) {
            return false;
        }

        if (CommonConfig.SURVIVOR_AVOID_BLOATERS.get() && target instanceof InfectiousBloaterEntity) {
            return false;
        }

        // Bosses are rejected only when the boss config is off; every other hostile that reached
        // here is accepted.
        return CommonConfig.SURVIVOR_CAN_ATTACK_BOSSES.get()
                || !(target instanceof DevourerEntity || target instanceof PatientZeroEntity);
    }

    private boolean isSolnoRenHostile(LivingEntity target) {
        // Looks up the registry key of the target's entity type and compares only its namespace.
        ResourceLocation key = EntityType.m_20613_(target.m_6095_());
        return "noches_muertas".equals(key.m_135827_());
    }

    @Override
    public boolean m_6779_(LivingEntity target) {
        if (target instanceof Player) {
            return false;
        }

        // Survivors with the same owner cannot attack each other; survivors of different owners
        // fall through to the default check.
        if (target instanceof SurvivorEntity survivor && this.hasSameOwner(survivor)) {
            return false;
        }

        return super.m_6779_(target);
    }

    /**
     * False if either side is untamed or this survivor has no owner id, so two wild survivors
     * never count as sharing an owner.
     */
    private boolean hasSameOwner(SurvivorEntity other) {
        return this.m_21824_()
                && other.m_21824_()
                && this.m_21805_() != null
                && this.m_21805_().equals(other.m_21805_());
    }

    public SurvivorClass getSurvivorClass() {
        return SurvivorClass.byId(this.f_19804_.m_135370_(SURVIVOR_CLASS)).orElse(SurvivorClass.MACHETE);
    }

    /**
     * Setting the class re-applies stats, but gear is only replaced while equipment has not been
     * customized, so player-chosen items survive a class change.
     */
    public void setSurvivorClass(SurvivorClass survivorClass) {
        this.f_19804_.m_135381_(SURVIVOR_CLASS, survivorClass.getId());
        this.refreshClassStats(false);
        if (!this.customEquipment) {
            this.refreshVisualWeapon();
        }
    }

    /**
     * Health and damage are class base plus a day-scaled bonus; speed comes from the class alone.
     */
    private void refreshClassStats(boolean healToFull) {
        SurvivorClass survivorClass = this.getSurvivorClass();
        double healthBonus = this.survivorScalingBonus(
                CommonConfig.SURVIVOR_HEALTH_PER_DAY.get(),
                CommonConfig.SURVIVOR_MAX_HEALTH_BONUS.get()
        );
        double damageBonus = this.survivorScalingBonus(
                CommonConfig.SURVIVOR_DAMAGE_PER_DAY.get(),
                CommonConfig.SURVIVOR_MAX_DAMAGE_BONUS.get()
        );

        if (this.m_21051_(Attributes.f_22276_) != null) {
            this.m_21051_(Attributes.f_22276_).m_22100_(survivorClass.getHealth() + healthBonus);
        }

        if (this.m_21051_(Attributes.f_22281_) != null) {
            this.m_21051_(Attributes.f_22281_).m_22100_(survivorClass.getDamage() + damageBonus);
        }

        if (this.m_21051_(Attributes.f_22279_) != null) {
            this.m_21051_(Attributes.f_22279_).m_22100_(survivorClass.getMovementSpeed());
        }

        // Health is set to the new maximum on recruit, or clamped down when a lower maximum leaves
        // current health above it.
        if (healToFull || this.m_21223_() > this.m_21233_()) {
            this.m_21153_(this.m_21233_());
        }
    }

    /**
     * Returns zero when scaling is off, on the client, or when either setting is not positive;
     * otherwise the bonus grows per day after the start day and is capped.
     */
    private double survivorScalingBonus(double perDay, double maxBonus) {
        if (!CommonConfig.ENABLE_SURVIVOR_DAY_SCALING.get()
                || !(this.m_9236_() instanceof ServerLevel serverLevel)
                || perDay <= 0.0
                || maxBonus <= 0.0) {
            return 0.0;
        }

        long day = DayScalingManager.getCurrentDay(serverLevel);
        int startDay = CommonConfig.SURVIVOR_SCALING_START_DAY.get();
        // Example: day 12, start day 5, 0.5 per day and a cap of 3 give 7 days and 3.5, capped to
        // 3.0; on day 3 the difference is negative and becomes 0.
        long scaledDays = Math.max(0L, day - startDay);
        return Math.min(maxBonus, scaledDays * perDay);
    }

    private void refreshVisualWeapon() {
        // Equipment is only changed on the server.
        if (this.m_9236_().m_5776_()) {
            return;
        }

        // Customized gear is not replaced; only its drop chances are updated.
        if (this.customEquipment) {
            this.refreshCustomEquipmentDropChances();
            return;
        }

        SurvivorClass survivorClass = this.getSurvivorClass();
        this.m_8061_(EquipmentSlot.MAINHAND, survivorClass.createWeaponStack());
        this.m_8061_(EquipmentSlot.OFFHAND, survivorClass.createOffhandStack());
        this.m_8061_(EquipmentSlot.CHEST, survivorClass.createChestStack());
        // Only the main-hand weapon can drop, at 0.04 when weapon drops are enabled; the class
        // offhand and chest items never drop.
        this.m_21409_(EquipmentSlot.MAINHAND, CommonConfig.SURVIVOR_WEAPON_DROPS.get() ? 0.04F : 0.0F);
        this.m_21409_(EquipmentSlot.OFFHAND, 0.0F);
        this.m_21409_(EquipmentSlot.CHEST, 0.0F);
    }

    public void markEquipmentCustomized() {
        this.customEquipment = true;
        this.refreshCustomEquipmentDropChances();
    }

    /**
     * A shot needs firearms enabled, a finished cooldown, a firearm in the main hand and that
     * firearm's ammo item in the offhand.
     */
    public boolean canUseEquippedFirearm() {
        if (!CommonConfig.ENABLE_FIREARMS.get() || this.firearmCooldownTicks > 0) {
            return false;
        }

        ItemStack weapon = this.m_21205_();
        if (!(weapon.m_41720_() instanceof FirearmItem firearmItem)) {
            return false;
        }

        return this.m_21206_().m_150930_(firearmItem.getAmmoItem());
    }

    /**
     * Range is the firearm's range times 0.82, kept between 8 and 42; e.g. 30 gives 24.6, 60 gives
     * 49.2 capped to 42, and 5 gives 4.1 raised to 8.
     */
    public double getEquippedFirearmRange() {
        ItemStack weapon = this.m_21205_();
        if (!(weapon.m_41720_() instanceof FirearmItem firearmItem)) {
            return 0.0;
        }

        return Math.min(
                SURVIVOR_FIREARM_MAX_RANGE,
                Math.max(8.0, firearmItem.getFirearmType().getRange() * SURVIVOR_FIREARM_RANGE_MULTIPLIER)
        );
    }

    /**
     * Returns false without side effects until all checks pass; only then are ammo, durability and
     * cooldown spent.
     */
    public boolean tryFireEquippedFirearm(LivingEntity target) {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)
                || !this.canUseEquippedFirearm()
                || !this.isValidSurvivorTarget(target)) {
            return false;
        }

        ItemStack weapon = this.m_21205_();
        if (!(weapon.m_41720_() instanceof FirearmItem firearmItem)) {
            return false;
        }

        double range = this.getEquippedFirearmRange();
        // Distances are compared squared to avoid a square root; a target 25 blocks away at range
        // 24.6 (625 against about 605) is refused.
        if (this.m_20280_(target) > range * range || !this.hasClearFirearmShot(serverLevel, target)) {
            return false;
        }

        FirearmType firearmType = firearmItem.getFirearmType();
        this.rotateToward(target);
        // Ammo is taken before the damage is applied.
        this.consumeEquippedFirearmAmmo(firearmItem);

        // Impact point and aim point use the same height, 55% of the target's box height above its
        // feet.
        Vec3 impact = target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.55, 0.0);
        target.m_6469_(
                serverLevel.m_269111_().m_269333_(this),
                Math.max(1.0F, firearmType.getDamage() * SURVIVOR_FIREARM_DAMAGE_MULTIPLIER)
        );
        FirearmVisualEffects.spawnMobShotVisuals(
                serverLevel,
                this,
                impact,
                firearmType.usesShotgunSpreadVisuals(),
                firearmType.getVisualPelletCount(),
                firearmType.getVisualSpreadDegrees()
        );

        this.playSurvivorFirearmSound(serverLevel, firearmType);
        this.emitSurvivorGunshotNoise(serverLevel, firearmType);
        this.damageEquippedFirearm(weapon);
        // Cooldown is firearm cooldown times 1.35, rounded, at least 8; e.g. 20 gives 27, and 5
        // gives 6.75, rounded to 7 and raised to 8.
        this.firearmCooldownTicks = Math.max(
                8,
                Math.round(firearmType.getCooldownTicks() * SURVIVOR_FIREARM_COOLDOWN_MULTIPLIER)
        );
        return true;
    }

    private boolean hasClearFirearmShot(ServerLevel level, LivingEntity target) {
        // The ray starts slightly below eye height and stops at the first block collider, ignoring
        // fluids; any block hit blocks the shot.
        Vec3 origin = this.m_146892_().m_82520_(0.0, -0.10, 0.0);
        Vec3 targetCenter = target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.55, 0.0);
        HitResult hitResult = level.m_45547_(new ClipContext(
                origin,
                targetCenter,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                this
        ));
        return hitResult.m_6662_() == HitResult.Type.MISS;
    }

    private void rotateToward(LivingEntity target) {
        Vec3 origin = this.m_146892_();
        Vec3 targetCenter = target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.55, 0.0);
        Vec3 direction = targetCenter.m_82546_(origin);
        // Radians to degrees, shifted so yaw 0 faces +Z.
        float yaw = (float)(Mth.m_14136_(direction.f_82481_, direction.f_82479_) * 57.2957763671875) - 90.0F;
        this.m_146922_(yaw);
        // Body and head yaw are set too so the survivor visibly faces the target on the same tick.
        this.f_20883_ = yaw;
        this.f_20885_ = yaw;
    }

    private void consumeEquippedFirearmAmmo(FirearmItem firearmItem) {
        ItemStack ammo = this.m_21206_();
        // If the offhand no longer holds matching ammo nothing is taken.
        if (!ammo.m_150930_(firearmItem.getAmmoItem())) {
            return;
        }

        ammo.m_41774_(1);
        if (ammo.m_41619_()) {
            // An emptied ammo stack is replaced with the empty stack so the offhand reads as
            // empty.
            this.m_8061_(EquipmentSlot.OFFHAND, ItemStack.f_41583_);
        }
    }

    private void damageEquippedFirearm(ItemStack weapon) {
        // One durability point per shot; if the firearm breaks, the main-hand break event is sent.
        weapon.m_41622_(1, this, entity -> entity.m_21166_(EquipmentSlot.MAINHAND));
    }

    private void playSurvivorFirearmSound(ServerLevel level, FirearmType firearmType) {
        // Volume is 72% of the firearm's but at least 0.65; a second quieter sound follows at a
        // quarter of that volume (max 0.45) and 78% pitch (min 0.55), e.g. volume 1.0 and pitch
        // 1.0 give 0.72, then 0.18 at 0.78.
        float volume = Math.max(0.65F, firearmType.getSoundVolume() * 0.72F);
        level.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), firearmType.getShotSound(), SoundSource.NEUTRAL, volume, firearmType.getSoundPitch());
        level.m_6263_(
                null,
                this.m_20185_(),
                this.m_20186_(),
                this.m_20189_(),
                SoundEvents.f_11847_,
                SoundSource.NEUTRAL,
                Math.min(0.45F, volume * 0.25F),
                Math.max(0.55F, firearmType.getSoundPitch() * 0.78F)
        );
    }

    private void emitSurvivorGunshotNoise(ServerLevel level, FirearmType firearmType) {
        // Noise is emitted only when the owner is a server player, at 65% of the firearm's noise
        // intensity.
        LivingEntity owner = this.m_269323_();
        if (owner instanceof ServerPlayer serverPlayer) {
            FirearmNoiseManager.emitGunshot(
                    level,
                    serverPlayer,
                    this.m_20183_(),
                    firearmType.getNoiseIntensity() * 0.65
            );
        }
    }

    private void refreshCustomEquipmentDropChances() {
        if (!this.customEquipment) {
            return;
        }

        // Filled slots drop with certainty and empty ones get zero, so player gear is returned
        // whenever the default death drop applies.
        for (EquipmentSlot slot : CUSTOM_EQUIPMENT_SLOTS) {
            this.m_21409_(slot, this.m_6844_(slot).m_41619_() ? 0.0F : 1.0F);
        }
    }

    /**
     * Runs before the default death handling: each filled slot is dropped as a copy, then emptied
     * and given zero chance so the same item is not dropped a second time.
     */
    private void dropCustomizedEquipmentOnDeath() {
        if (this.m_9236_().m_5776_() || !this.customEquipment) {
            return;
        }

        for (EquipmentSlot slot : CUSTOM_EQUIPMENT_SLOTS) {
            ItemStack stack = this.m_6844_(slot);
            if (!stack.m_41619_()) {
                this.m_19983_(stack.m_41777_());
                this.m_8061_(slot, ItemStack.f_41583_);
                this.m_21409_(slot, 0.0F);
            }
        }
    }

    @Override
    public void m_8107_() {
        super.m_8107_();

        // The cooldown only counts down on the server, the only side that fires.
        if (!this.m_9236_().m_5776_() && this.firearmCooldownTicks > 0) {
            this.firearmCooldownTicks--;
        }

        if (!this.m_9236_().m_5776_()) {
            this.tickClassSupport();
        }
    }

    private void tickClassSupport() {
        // Wild survivors give no support.
        if (!this.m_21824_()) {
            return;
        }

        switch (this.getSurvivorClass()) {
            case MEDIC -> this.tickMedicSupport();
            case GUARDIAN -> this.tickGuardianSupport();
            case ENGINEER -> this.tickEngineerSupport();
            case HUNTER -> this.tickHunterSupport();
            default -> {
            }
        }
    }

    /**
     * Heals a hurt owner or ally by 2 every 360 ticks; with nobody hurt it checks again after 80
     * ticks.
     */
    private void tickMedicSupport() {
        long gameTime = this.m_9236_().m_46467_();
        if (gameTime < this.nextSupportTick) {
            return;
        }

        LivingEntity target = this.findMedicSupportTarget();
        if (target == null) {
            this.nextSupportTick = gameTime + 80L;
            return;
        }

        target.m_5634_(2.0F);
        this.nextSupportTick = gameTime + 360L;
        this.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_12642_, SoundSource.NEUTRAL, 0.55F, 1.35F);
    }

    /**
     * While the owner is alive and within 8 blocks (64 squared), the owner and same-owner
     * survivors within 6 blocks get a 100-tick effect every 180 ticks; otherwise it retries after
     * 100.
     */
    private void tickGuardianSupport() {
        long gameTime = this.m_9236_().m_46467_();
        if (gameTime < this.nextSupportTick) {
            return;
        }

        LivingEntity owner = this.m_269323_();
        if (owner == null || !owner.m_6084_() || this.m_20280_(owner) > 64.0) {
            this.nextSupportTick = gameTime + 100L;
            return;
        }

        owner.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 100, 0, true, false, true));
        this.m_9236_().m_6443_(
                SurvivorEntity.class,
                this.m_20191_().m_82400_(6.0),
                survivor -> survivor != this && survivor.m_6084_() && this.hasSameOwner(survivor)
        ).forEach(survivor -> survivor.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 100, 0, true, false, true)));
        this.nextSupportTick = gameTime + 180L;
    }

    /**
     * Needs a server-player owner within 6 blocks (36 squared); repairing one point waits 720
     * ticks, finding nothing to repair waits 180.
     */
    private void tickEngineerSupport() {
        long gameTime = this.m_9236_().m_46467_();
        if (gameTime < this.nextSupportTick) {
            return;
        }

        LivingEntity owner = this.m_269323_();
        if (!(owner instanceof ServerPlayer player) || this.m_20280_(player) > 36.0) {
            this.nextSupportTick = gameTime + 120L;
            return;
        }

        // The offhand is only tried when the main-hand item was not repaired, so at most one item
        // gains one point per cycle.
        boolean repaired = this.repairOnePoint(player.m_21205_())
                || this.repairOnePoint(player.m_21206_());
        if (repaired) {
            this.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11671_, SoundSource.NEUTRAL, 0.28F, 1.85F);
            this.nextSupportTick = gameTime + 720L;
        } else {
            this.nextSupportTick = gameTime + 180L;
        }
    }

    /**
     * Gives a living owner within 8 blocks an 80-tick effect every 220 ticks; otherwise it retries
     * after 100.
     */
    private void tickHunterSupport() {
        long gameTime = this.m_9236_().m_46467_();
        if (gameTime < this.nextSupportTick) {
            return;
        }

        LivingEntity owner = this.m_269323_();
        if (owner == null || !owner.m_6084_() || this.m_20280_(owner) > 64.0) {
            this.nextSupportTick = gameTime + 100L;
            return;
        }

        owner.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 80, 0, true, false, true));
        this.nextSupportTick = gameTime + 220L;
    }

    private boolean repairOnePoint(ItemStack stack) {
        // Empty, non-damageable or undamaged stacks are skipped and reported as not repaired.
        if (stack.m_41619_() || !stack.m_41763_() || stack.m_41773_() <= 0) {
            return false;
        }

        stack.m_41721_(Math.max(0, stack.m_41773_() - 1));
        return true;
    }

    @Nullable
    private LivingEntity findMedicSupportTarget() {
        LivingEntity owner = this.m_269323_();
        // The owner is preferred when alive, hurt and within 6 blocks; otherwise the first hurt,
        // living same-owner survivor within 6 blocks is returned, or null.
        if (owner != null && owner.m_6084_() && this.m_20280_(owner) <= 36.0 && owner.m_21223_() < owner.m_21233_()) {
            return owner;
        }

        return this.m_9236_().m_6443_(
                SurvivorEntity.class,
                this.m_20191_().m_82400_(6.0),
                survivor -> survivor != this
                        && survivor.m_6084_()
                        && this.hasSameOwner(survivor)
                        && survivor.m_21223_() < survivor.m_21233_()
        ).stream().findFirst().orElse(null);
    }

    private void sendClassVoiceLine(Player player, String action) {
        if (this.m_9236_().m_5776_()) {
            return;
        }

        // Classes without their own voice set, such as MACHETE, share the generic lines.
        String voiceId = switch (this.getSurvivorClass()) {
            case MEDIC -> "medic";
            case GUARDIAN -> "guardian";
            case ENGINEER -> "engineer";
            case HUNTER -> "hunter";
            case MARKSMAN -> "marksman";
            case SHADOW -> "shadow";
            default -> "generic";
        };

        // The key combines voice id and action, e.g. a medic told to stay gets the voice key for
        // medic and stay; it goes to chat rather than the action bar.
        player.m_5661_(Component.m_237115_("message.noches_muertas.survivor_voice." + voiceId + "." + action), false);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128359_(TAG_CLASS, this.getSurvivorClass().getId());
        tag.m_128356_(TAG_HEAL_COOLDOWN, this.nextBandageHealTick);
        tag.m_128356_(TAG_SUPPORT_COOLDOWN, this.nextSupportTick);
        tag.m_128379_(TAG_CUSTOM_EQUIPMENT, this.customEquipment);
    }

    /**
     * The custom-equipment flag is read first so refreshVisualWeapon at the end keeps loaded gear
     * instead of replacing it with class defaults.
     */
    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.customEquipment = tag.m_128471_(TAG_CUSTOM_EQUIPMENT);
        // An id that matches no class leaves the synced class as it was.
        SurvivorClass.byId(tag.m_128461_(TAG_CLASS)).ifPresent(survivorClass -> {
            this.f_19804_.m_135381_(SURVIVOR_CLASS, survivorClass.getId());
            this.refreshClassStats(false);
        });
        // Missing keys read as 0 and false, which means no pending cooldowns and default gear.
        this.nextBandageHealTick = tag.m_128454_(TAG_HEAL_COOLDOWN);
        this.nextSupportTick = tag.m_128454_(TAG_SUPPORT_COOLDOWN);
        this.refreshClassStats(false);
        this.refreshVisualWeapon();
    }

    @Override
    public void m_6667_(DamageSource damageSource) {
        // The owner is read before the death handling runs and is used afterwards for the death
        // message.
        LivingEntity owner = this.m_269323_();
        this.dropCustomizedEquipmentOnDeath();
        super.m_6667_(damageSource);

        if (!this.m_9236_().m_5776_() && owner instanceof ServerPlayer serverPlayer) {
            serverPlayer.m_5661_(Component.m_237115_("message.noches_muertas.survivor_died"), false);
        }
    }

    @Override
    public boolean m_6898_(ItemStack stack) {
        // These two items count as food for this animal.
        return stack.m_150930_(ModItems.SURVIVAL_KIT.get()) || stack.m_150930_(Items.f_42406_);
    }

    @Override
    public boolean m_7848_(Animal otherAnimal) {
        return false;
    }

    @Nullable
    @Override
    public AgeableMob m_142606_(ServerLevel level, AgeableMob otherParent) {
        return null;
    }
}
