/*
 * Runs defenses on the server: each update takes the DefenseWeaponProfile from the entity type,
 * then a charge or mine counts down or waits to detonate, while a turret finds the nearest visible
 * infected, loads a round from DefenseSupplyNetwork and fires. The placing player is stored as a
 * UUID and looked up among online players only for damage credit, skill adjustments and noise, so
 * an offline owner loses those extras. Upgrade stacks scale damage and ammo use and drop with the
 * item when a player hits the defense. Display stack and recoil are synced; owner, cooldown,
 * loaded round and upgrades are saved.
 */
package com.solnoren.defense;

import com.solnoren.block.AmmoSupplyPipeBlock;
import com.solnoren.entity.ModEntityPredicates;
import com.solnoren.explosive.ExplosiveProjectileEntity;
import com.solnoren.firearm.FirearmNoiseManager;
import com.solnoren.incendiary.IncendiaryAreaEntity;
import com.solnoren.menu.TurretUpgradeContainer;
import com.solnoren.menu.TurretUpgradeMenu;
import com.solnoren.menu.TurretUpgradeSlot;
import com.solnoren.progression.CellularSkillTree;
import com.solnoren.registry.ModEntities;
import com.solnoren.registry.ModItems;
import com.solnoren.registry.ModSounds;

import java.util.Comparator;
import java.util.UUID;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

/**
 * A defense placed by a player: mines and charges arm and blow up, turrets fire at infected in
 * range on their cooldown, pulling ammo from containers and pipes next to them. Its stats come
 * from the DefenseWeaponProfile matched to its entity type.
 */
public class PlacedDefenseEntity extends Entity {
    /**
     * Item the client renders for this defense; filled from the placed item in the constructor and
     * not written anywhere else in this class.
     */
    private static final EntityDataAccessor<ItemStack> DATA_DISPLAY_STACK =
            SynchedEntityData.m_135353_(PlacedDefenseEntity.class, EntityDataSerializers.f_135033_);
    /**
     * Recoil countdown: set to RECOIL_TICKS on each turret shot and lowered by one per server
     * update until it reaches 0, synced so the client can animate it.
     */
    private static final EntityDataAccessor<Integer> DATA_RECOIL_TICKS =
            SynchedEntityData.m_135353_(PlacedDefenseEntity.class, EntityDataSerializers.f_135028_);

    // Recoil fades over 8 ticks in PlacedDefenseRenderer.
    private static final int RECOIL_TICKS = 8;

    /**
     * Fixed-size upgrade inventory of TurretUpgradeContainer.SLOT_COUNT slots, each starting as
     * the empty stack; the accessors below ignore indexes outside that range.
     */
    private final NonNullList<ItemStack> upgradeItems = NonNullList.m_122780_(TurretUpgradeContainer.SLOT_COUNT, ItemStack.f_41583_);
    /**
     * Kept while the owner is offline; null when setOwner was never called or a loaded tag has no
     * Owner entry, and then every owner-dependent step is skipped.
     */
    @Nullable
    private UUID ownerId;
    /**
     * Lowered only after arming; a shot resets it, and it can drift below zero while the turret
     * waits for a target or ammo, which only means the next chance fires at once.
     */
    private int cooldownTicks;
    /**
     * Rounds already pulled from the supply network but not yet spent; takeAmmo asks the network
     * for one more round only when this is 0 or less.
     */
    private int loadedAmmo;

    public PlacedDefenseEntity(EntityType<? extends PlacedDefenseEntity> entityType, Level level) {
        super(entityType, level);
        // The profile, and so the placed item, depends only on the entity type that super has just
        // set, so the display stack can be filled here.
        this.f_19804_.m_135381_(DATA_DISPLAY_STACK, new ItemStack(getPlacedItem()));
    }

    @Override
    protected void m_8097_() {
        // Both synced values start empty or zero; the constructor then overwrites the display
        // stack.
        this.f_19804_.m_135372_(DATA_DISPLAY_STACK, ItemStack.f_41583_);
        this.f_19804_.m_135372_(DATA_RECOIL_TICKS, 0);
    }

    public void setOwner(ServerPlayer owner) {
        // Only the UUID is kept, so the owner survives saving and does not hold a player object.
        this.ownerId = owner.m_20148_();
    }

    @Nullable
    private ServerPlayer getOwner() {
        // Returns null on the client, with no stored owner, or when the player list has no online
        // player with that UUID.
        if (ownerId == null || !(this.m_9236_() instanceof ServerLevel serverLevel)) {
            return null;
        }
        return serverLevel.m_7654_().m_6846_().m_11259_(ownerId);
    }

    /**
     * The profile comes from the entity type alone. Unknown types are treated as the scrap mine.
     */
    public DefenseWeaponProfile getProfile() {
        EntityType<?> type = this.m_6095_();
        if (type == ModEntities.BREACHER_CHARGE_ENTITY.get()) return DefenseWeaponProfile.BREACHER_CHARGE;
        if (type == ModEntities.MANUAL_SCRAP_TURRET_ENTITY.get()) return DefenseWeaponProfile.MANUAL_SCRAP_TURRET;
        if (type == ModEntities.HEAVY_AUTOMATIC_TURRET_ENTITY.get()) return DefenseWeaponProfile.HEAVY_AUTOMATIC_TURRET;
        if (type == ModEntities.GRENADE_LAUNCHER_TURRET_ENTITY.get()) return DefenseWeaponProfile.GRENADE_LAUNCHER_TURRET;
        if (type == ModEntities.FLAMETHROWER_TURRET_ENTITY.get()) return DefenseWeaponProfile.FLAMETHROWER_TURRET;
        return DefenseWeaponProfile.SCRAP_MINE;
    }

    private Item getPlacedItem() {
        // This switch has no default, so adding a DefenseWeaponProfile constant does not compile
        // until it gets a case here.
        return switch (getProfile()) {
            case SCRAP_MINE -> ModItems.SCRAP_MINE.get();
            case BREACHER_CHARGE -> ModItems.BREACHER_CHARGE.get();
            case MANUAL_SCRAP_TURRET -> ModItems.MANUAL_SCRAP_TURRET.get();
            case HEAVY_AUTOMATIC_TURRET -> ModItems.HEAVY_AUTOMATIC_TURRET.get();
            case GRENADE_LAUNCHER_TURRET -> ModItems.GRENADE_LAUNCHER_TURRET.get();
            case FLAMETHROWER_TURRET -> ModItems.FLAMETHROWER_TURRET.get();
        };
    }

    // Each turret fires the ammo its weapon family uses.
    private Item getAmmoItem() {
        // The default also covers MANUAL_SCRAP_TURRET and both explosive profiles; explosives
        // never reach this, since only tickTurret asks for ammo.
        return switch (getProfile()) {
            case GRENADE_LAUNCHER_TURRET -> ModItems.LAUNCHER_GRENADE.get();
            case FLAMETHROWER_TURRET -> ModItems.FUEL_TANK.get();
            case HEAVY_AUTOMATIC_TURRET -> ModItems.HEAVY_ROUNDS.get();
            default -> ModItems.SCRAP_ROUNDS.get();
        };
    }

    public ItemStack getDisplayStack() {
        return this.f_19804_.m_135370_(DATA_DISPLAY_STACK);
    }

    public int getRecoilTicks() {
        return this.f_19804_.m_135370_(DATA_RECOIL_TICKS);
    }

    public ItemStack getUpgradeItem(int slot) {
        // An index out of range yields the empty stack instead of throwing.
        return slot >= 0 && slot < upgradeItems.size() ? upgradeItems.get(slot) : ItemStack.f_41583_;
    }

    public NonNullList<ItemStack> getUpgradeItems() {
        // Returns the field itself, so writes through this list change the entity's upgrades
        // directly.
        return upgradeItems;
    }

    public void setUpgradeItem(int slot, ItemStack stack) {
        // Out-of-range slots are ignored without error.
        if (slot >= 0 && slot < upgradeItems.size()) {
            upgradeItems.set(slot, stack);
        }
    }

    /**
     * Upgrades are read on every shot and saved with the entity, so nothing else needs refreshing.
     */
    public void markUpgradeInventoryChanged() {
    }

    @Override
    public void m_8119_() {
        // The base update runs on both sides; everything after the ServerLevel check runs on the
        // server only.
        super.m_8119_();
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }
        int recoil = getRecoilTicks();
        // One step per update: with RECOIL_TICKS of 8 the value is back at 0 eight updates after a
        // shot.
        if (recoil > 0) {
            this.f_19804_.m_135381_(DATA_RECOIL_TICKS, recoil - 1);
        }

        DefenseWeaponProfile profile = getProfile();
        if (profile.isExplosivePlacement()) {
            tickExplosive(serverLevel, profile);
        } else {
            tickTurret(serverLevel, profile);
        }
    }

    /**
     * A fused charge goes off when its fuse runs out. A mine arms after its arm ticks and goes off
     * when an infected comes within its trigger radius.
     */
    private void tickExplosive(ServerLevel level, DefenseWeaponProfile profile) {
        // A positive fuse takes precedence, so such a charge ignores arm ticks and the trigger
        // radius entirely.
        if (profile.getFuseTicks() > 0) {
            if (this.f_19797_ >= profile.getFuseTicks()) {
                detonate(level, profile);
            }
            return;
        }
        if (this.f_19797_ < profile.getArmTicks()) {
            return;
        }
        // The trigger area is the bounding box grown by the radius on every axis, a box rather
        // than a sphere, so infected near its corners set the mine off from farther away than
        // along an axis.
        AABB triggerArea = this.m_20191_().m_82400_(profile.getTriggerRadius());
        if (!level.m_6443_(LivingEntity.class, triggerArea,
                entity -> entity.m_6084_() && ModEntityPredicates.isInfectedHostile(entity)).isEmpty()) {
            detonate(level, profile);
        }
    }

    private void detonate(ServerLevel level, DefenseWeaponProfile profile) {
        Vec3 center = this.m_20182_();
        double radius = profile.getRadius();
        // The damage source names this entity and the owner, or no owner when getOwner returns
        // null.
        DamageSource source = level.m_269111_().m_269390_(this, getOwner());
        // The query box is a cube of side twice the radius around the centre; the distance check
        // below trims it to a sphere.
        for (LivingEntity target : level.m_6443_(LivingEntity.class, new AABB(center, center).m_82400_(radius), LivingEntity::m_6084_)) {
            double distance = Math.sqrt(target.m_20238_(center));
            // Players are skipped, the owner included, so a blast only hurts non-player mobs.
            if (distance > radius || target instanceof Player) {
                continue;
            }
            // Damage runs from the edge value at the radius to the centre value at the middle.
            double falloff = 1.0D - distance / radius;
            // Example: radius 4, edge damage 4, centre damage 20, target 1 block away: falloff
            // 0.75, damage 4 + 16 × 0.75 = 16; at exactly the radius the edge value applies.
            target.m_6469_(source, (float) (profile.getEdgeDamage() + (profile.getCenterDamage() - profile.getEdgeDamage()) * falloff));
        }
        level.m_6263_(null, center.f_82479_, center.f_82480_, center.f_82481_, SoundEvents.f_11913_, SoundSource.BLOCKS, 1.6F, 0.8F);
        ServerPlayer owner = getOwner();
        // Noise is only raised when the owner is online, since FirearmNoiseManager needs a player.
        if (owner != null) {
            FirearmNoiseManager.emitGunshot(level, owner, this.m_20183_(), profile.getNoiseIntensity());
        }
        // Removal right after the blast makes each placement detonate once.
        this.m_146870_();
    }

    /**
     * Turrets warm up for their arm ticks, then fire at the nearest visible infected in range each
     * time the cooldown runs out, using one ammo item unless an upgrade or the owner's skills save
     * it.
     */
    private void tickTurret(ServerLevel level, DefenseWeaponProfile profile) {
        // Example: after a shot sets the cooldown to 20, the next 19 updates decrement it to 19
        // down to 1 and return, and the 20th reaches 0 and tries to fire. While arming, the
        // short-circuit leaves the cooldown untouched.
        if (this.f_19797_ < profile.getArmTicks() || --cooldownTicks > 0) {
            return;
        }
        // The target is found before any ammo is taken, so an idle turret never drains the
        // network.
        LivingEntity target = findTarget(level, profile.getTurretRange());
        if (target == null) {
            return;
        }
        ServerPlayer owner = getOwner();
        // With no round available nothing fires and the cooldown is not reset, so the turret
        // retries on the next update.
        if (!takeAmmo(level, owner)) {
            return;
        }
        // Base damage times the multiplier of whatever sits in the power slot.
        float damage = profile.getTurretDamage() * TurretUpgradeSlot.getDamageMultiplier(getUpgradeItem(TurretUpgradeContainer.SLOT_POWER));
        fireAt(level, profile, target, damage, owner);

        // The cooldown resets only after a real shot; the owner's skills may adjust it only while
        // the owner is online.
        cooldownTicks = owner == null
                ? profile.getTurretCooldownTicks()
                : CellularSkillTree.adjustDefenseCooldown(owner, profile.getTurretCooldownTicks());
        this.f_19804_.m_135381_(DATA_RECOIL_TICKS, RECOIL_TICKS);
        // Automatic turrets use their own noise call; others raise the same gunshot noise as a
        // detonation.
        if (owner != null) {
            if (profile.isAutomaticPlacement()) {
                FirearmNoiseManager.emitAutomaticDefenseGunshot(level, owner, this.m_20183_(), profile.getNoiseIntensity());
            } else {
                FirearmNoiseManager.emitGunshot(level, owner, this.m_20183_(), profile.getNoiseIntensity());
            }
        }
    }

    @Nullable
    private LivingEntity findTarget(ServerLevel level, double range) {
        Vec3 muzzle = getMuzzle();
        // The box grown by the range only narrows the search; the squared-distance test from the
        // muzzle makes it a true sphere without a square root.
        return level.m_6443_(LivingEntity.class, this.m_20191_().m_82400_(range),
                        entity -> entity.m_6084_() && ModEntityPredicates.isInfectedHostile(entity)
                                && entity.m_20238_(muzzle) <= range * range && canSee(level, muzzle, entity))
                .stream()
                .min(Comparator.comparingDouble(entity -> entity.m_20238_(muzzle)))
                .orElse(null);
    }

    private boolean canSee(ServerLevel level, Vec3 from, LivingEntity target) {
        Vec3 to = target.m_20182_().m_82520_(0.0D, target.m_20206_() * 0.5D, 0.0D);
        // The ray from the muzzle to the target's mid-height counts only block collision shapes
        // and ignores fluids, so other entities in between do not block the shot.
        return level.m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this))
                .m_6662_() == HitResult.Type.MISS;
    }

    private Vec3 getMuzzle() {
        // The muzzle sits at 80% of the entity's height, and targeting, line of sight and grenade
        // spawn all start there.
        return this.m_20182_().m_82520_(0.0D, this.m_20206_() * 0.8D, 0.0D);
    }

    /**
     * The turret loads one round at a time from containers and pipes next to it. A shot saved by
     * the efficiency upgrade or the owner's skills keeps that round loaded for the next one.
     */
    private boolean takeAmmo(ServerLevel level, @Nullable ServerPlayer owner) {
        // A reload happens only when no round is loaded; a failed pull leaves loadedAmmo at 0 or
        // below and reports no shot.
        if (loadedAmmo <= 0) {
            loadedAmmo = DefenseSupplyNetwork.extractAmmo(level, this.m_20183_(), getAmmoItem(), 1);
            if (loadedAmmo <= 0) {
                return false;
            }
        }
        double preserveChance = TurretUpgradeSlot.getAmmoPreserveChance(getUpgradeItem(TurretUpgradeContainer.SLOT_EFFICIENCY));
        // Either source saves the round: with a 0.25 preserve chance about one shot in four leaves
        // loadedAmmo unchanged, and an online owner's skills can save it as well.
        boolean preserved = this.f_19796_.m_188500_() < preserveChance
                || (owner != null && CellularSkillTree.shouldPreserveDefenseAmmo(owner));
        if (!preserved) {
            loadedAmmo--;
        }
        return true;
    }

    private void fireAt(ServerLevel level, DefenseWeaponProfile profile, LivingEntity target, float damage, @Nullable ServerPlayer owner) {
        Vec3 muzzle = getMuzzle();
        // The yaw comes from atan2 of the z and x offsets minus 90 degrees: a target straight
        // along +x gives atan2(0, 1) = 0, so a yaw of -90.
        this.m_146922_((float) (Math.toDegrees(Math.atan2(target.m_20189_() - this.m_20189_(), target.m_20185_() - this.m_20185_())) - 90.0D));
        switch (profile) {
            case GRENADE_LAUNCHER_TURRET -> {
                ExplosiveProjectileEntity grenade = new ExplosiveProjectileEntity(ModEntities.LAUNCHER_GRENADE_PROJECTILE.get(), level);
                // The grenade's owner is this turret, not the player.
                grenade.m_5602_(this);
                grenade.m_37446_(new ItemStack(ModItems.LAUNCHER_GRENADE.get()));
                grenade.m_6034_(muzzle.f_82479_, muzzle.f_82480_, muzzle.f_82481_);
                Vec3 aim = target.m_20182_().m_82520_(0.0D, target.m_20206_() * 0.5D, 0.0D).m_82546_(muzzle);
                // The aim is lifted by 0.12 per block of horizontal distance to arc the grenade: a
                // target 10 blocks away gets 1.2 extra upward; 1.2F is the speed and 0.5F the
                // spread.
                grenade.m_6686_(aim.f_82479_, aim.f_82480_ + aim.m_165924_() * 0.12D, aim.f_82481_, 1.2F, 0.5F);
                level.m_7967_(grenade);
            }
            case FLAMETHROWER_TURRET -> {
                IncendiaryAreaEntity area = new IncendiaryAreaEntity(ModEntities.FLAMETHROWER_AREA.get(), level);
                area.setOwner(this);
                // The fire area spawns at the target's feet, facing the turret's current yaw.
                area.m_7678_(target.m_20185_(), target.m_20186_(), target.m_20189_(), this.m_146908_(), 0.0F);
                level.m_7967_(area);
                // Besides the area, the target takes the shot damage directly and burns for 4.
                target.m_6469_(level.m_269111_().m_269390_(this, owner), damage);
                target.m_20254_(4);
            }
            // Shots from other turrets count as the owner's attack while the owner is online,
            // otherwise as damage from the turret itself.
            default -> target.m_6469_(owner != null ? level.m_269111_().m_269075_(owner) : level.m_269111_().m_269390_(this, null), damage);
        }
        // Every turret type plays the same shot sound at the muzzle.
        level.m_6263_(null, muzzle.f_82479_, muzzle.f_82480_, muzzle.f_82481_, ModSounds.AUTOMATIC_TURRET_SHOT.get(), SoundSource.BLOCKS, 0.9F, 1.0F);
    }

    @Override
    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        // Mines and charges have no upgrade screen, so the click falls through.
        if (!getProfile().isTurretPlacement()) {
            return InteractionResult.PASS;
        }
        if (player instanceof ServerPlayer serverPlayer) {
            // The entity id is written to the buffer so the client side of TurretUpgradeMenu can
            // find this turret.
            NetworkHooks.openScreen(serverPlayer, new SimpleMenuProvider(
                    (containerId, playerInventory, menuPlayer) -> new TurretUpgradeMenu(containerId, playerInventory, this),
                    Component.m_237115_("screen.noches_muertas.turret_upgrades")
            ), buffer -> buffer.m_130130_(this.m_19879_()));
        }
        // The result depends only on which side handles the click, so both sides agree it was
        // used.
        return InteractionResult.m_19078_(this.m_9236_().m_5776_());
    }

    @Override
    public boolean m_6087_() {
        return !this.m_213877_();
    }

    /**
     * A hit from a player picks the defense up: the item and any upgrades drop and it is removed.
     * Other damage does nothing.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Only a hit credited to a player, on the server and on a defense not yet removed, picks
        // it up; every other hit is ignored and reports no damage.
        if (this.m_9236_().m_5776_() || this.m_213877_() || !(source.m_7639_() instanceof Player)) {
            return false;
        }
        // The placed item drops first, then a copy of each non-empty upgrade, so no stack is
        // shared between the list and the dropped items.
        this.m_19983_(new ItemStack(getPlacedItem()));
        for (ItemStack upgrade : upgradeItems) {
            if (!upgrade.m_41619_()) {
                this.m_19983_(upgrade.m_41777_());
            }
        }
        this.m_146870_();
        return true;
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        super.m_142687_(reason);
        // Only turrets refresh the pipe connections around their block position when removed;
        // mines and charges skip this.
        if (!this.m_9236_().m_5776_() && getProfile().isTurretPlacement()) {
            AmmoSupplyPipeBlock.refreshConnectionsAround(this.m_9236_(), this.m_20183_());
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        if (ownerId != null) {
            // Owner is written only when present, so load can tell a missing owner from a stored
            // one.
            tag.m_128362_("Owner", ownerId);
        }
        tag.m_128405_("Cooldown", cooldownTicks);
        tag.m_128405_("LoadedAmmo", loadedAmmo);
        // Upgrade stacks go into the same tag as the counters.
        ContainerHelper.m_18973_(tag, upgradeItems);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // Missing keys fall back to defaults: no owner, cooldown 0, no loaded round.
        ownerId = tag.m_128403_("Owner") ? tag.m_128342_("Owner") : null;
        cooldownTicks = tag.m_128451_("Cooldown");
        loadedAmmo = tag.m_128451_("LoadedAmmo");
        // Clearing keeps the list size and empties every slot, so slots absent from the tag do not
        // keep old stacks.
        upgradeItems.clear();
        ContainerHelper.m_18980_(tag, upgradeItems);
    }
}
