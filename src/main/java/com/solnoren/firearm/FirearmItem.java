/*
 * Handles a firearm item that fires server-side hitscan shots. A shot is checked in order against
 * the item cooldown, backpack ammo and a random jam roll. It then traces a ray to the nearest
 * block or living entity, applies damage adjusted by the skill tree, plays visuals and layered
 * sounds, emits gunshot noise and wears the stack. Automatic types fire once through useAutomatic
 * and then keep calling tryFire from m_5929_, where the cooldown that tryFire sets paces the
 * shots. A secondary action, reachable from either hand, fires either a grenade launcher or a
 * short-range cone shove, each with its own ammo item, durability cost and fixed cooldown. The
 * cooldown is keyed on this item, so primary and secondary actions block each other.
 */
package com.solnoren.firearm;

import com.solnoren.combat.NetherWeaponUpgradeManager;
import com.solnoren.config.CommonConfig;
import com.solnoren.explosive.ExplosiveProjectileEntity;
import com.solnoren.explosive.ExplosiveWeaponProfile;
import com.solnoren.item.WeaponTooltipHelper;
import com.solnoren.progression.CellularSkillTree;
import com.solnoren.registry.ModEntities;
import com.solnoren.registry.ModItems;
import com.solnoren.survival.PlayerBackpackData;

import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class FirearmItem extends Item {
    /**
     * Added to the type's base cooldown on a jam before the skill-tree adjustment, so a 20-tick
     * base becomes 56 ticks going into adjustFirearmCooldown.
     */
    private static final int JAM_RECOVERY_EXTRA_TICKS = 36;
    /**
     * Applied as is after a launcher shot; unlike primary shots it does not go through
     * CellularSkillTree.adjustFirearmCooldown.
     */
    private static final int INTEGRATED_LAUNCHER_COOLDOWN_TICKS = 90;
    /**
     * Fixed cooldown after a tank shock, likewise not adjusted by the skill tree.
     */
    private static final int TANK_SHOCK_COOLDOWN_TICKS = 120;
    /**
     * Limit on the distance from the eye to a target's mid-height point, and also the length the
     * search box is stretched along the look vector.
     */
    private static final double TANK_SHOCK_RANGE = 4.75D;
    /**
     * Minimum dot product between the normalized look vector and the direction to the target; 0.48
     * gives a cone of roughly 61 degrees either side of the look.
     */
    private static final double TANK_SHOCK_CONE_DOT = 0.48D;

    private final FirearmType firearmType;
    /**
     * Resolved through get() at every use rather than stored, so each ammo check, consume and
     * tooltip asks the supplier again.
     */
    private final Supplier<Item> ammoSupplier;

    public FirearmItem(FirearmType firearmType, Supplier<Item> ammoSupplier, Properties properties) {
        super(properties);
        this.firearmType = firearmType;
        this.ammoSupplier = ammoSupplier;
    }

    public FirearmType getFirearmType() {
        return this.firearmType;
    }

    public Item getAmmoItem() {
        return this.ammoSupplier.get();
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack firearmStack = player.m_21120_(hand);
        // With firearms disabled in config the stack is returned without any cooldown, ammo or jam
        // handling.
        if (!CommonConfig.ENABLE_FIREARMS.get()) {
            return InteractionResultHolder.m_19098_(firearmStack);
        }

        // Automatic types branch before the server check because useAutomatic also handles the
        // client side.
        if (this.firearmType.isAutomatic()) {
            return this.useAutomatic(level, player, hand, firearmStack);
        }

        // Only the server resolves a shot; the client falls through to the holder built at the
        // end.
        if (level instanceof ServerLevel serverLevel && player instanceof ServerPlayer serverPlayer) {
            FireAttempt fireAttempt = this.tryFire(serverLevel, serverPlayer, firearmStack, hand);
            // The switch covers all four FireAttempt values, so it needs no default; FIRED and
            // JAMMED share one result and COOLDOWN and NO_AMMO another.
            return switch (fireAttempt) {
                case FIRED, JAMMED -> InteractionResultHolder.m_19090_(firearmStack);
                case COOLDOWN, NO_AMMO -> InteractionResultHolder.m_19100_(firearmStack);
            };
        }

        return InteractionResultHolder.m_19092_(firearmStack, level.m_5776_());
    }

    /**
     * On the server a COOLDOWN attempt still reaches m_6672_, so holding the button keeps the use
     * running until m_5929_ can fire. Only NO_AMMO and JAMMED end early. The client always calls
     * m_6672_.
     */
    private InteractionResultHolder<ItemStack> useAutomatic(Level level, Player player, InteractionHand hand, ItemStack firearmStack) {
        if (level instanceof ServerLevel serverLevel && player instanceof ServerPlayer serverPlayer) {
            FireAttempt fireAttempt = this.tryFire(serverLevel, serverPlayer, firearmStack, hand);
            if (fireAttempt == FireAttempt.NO_AMMO) {
                return InteractionResultHolder.m_19100_(firearmStack);
            }
            if (fireAttempt == FireAttempt.JAMMED) {
                return InteractionResultHolder.m_19090_(firearmStack);
            }
            player.m_6672_(hand);
            return InteractionResultHolder.m_19096_(firearmStack);
        }

        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(firearmStack);
    }

    /**
     * The checks run in a fixed order: cooldown, ammo, jam, fire. Because ammo is checked before
     * the jam roll, an empty gun never jams. A jam consumes no ammo but still costs durability and
     * a longer cooldown.
     */
    private FireAttempt tryFire(ServerLevel serverLevel, ServerPlayer player, ItemStack firearmStack, InteractionHand hand) {
        if (player.m_36335_().m_41519_(this)) {
            return FireAttempt.COOLDOWN;
        }

        if (!this.hasAmmo(player)) {
            player.m_5661_(Component.m_237115_("message.noches_muertas.firearm_no_ammo"), true);
            serverLevel.m_5594_(null, player.m_20183_(), SoundEvents.f_11797_, SoundSource.PLAYERS, 0.6F, 0.85F);
            // The short 10-tick cooldown throttles the no-ammo message and click, which automatic
            // weapons would otherwise repeat on every m_5929_ call.
            player.m_36335_().m_41524_(this, 10);
            return FireAttempt.NO_AMMO;
        }

        if (this.isJammed(serverLevel, player)) {
            player.m_5661_(Component.m_237115_("message.noches_muertas.firearm_jammed"), true);
            this.playJamFeedback(serverLevel, player, hand);
            // Example: a 20-tick type that jams gets adjustFirearmCooldown(player, 56) instead of
            // adjustFirearmCooldown(player, 20).
            player.m_36335_().m_41524_(this, CellularSkillTree.adjustFirearmCooldown(player, this.firearmType.getCooldownTicks() + JAM_RECOVERY_EXTRA_TICKS));
            this.damageFirearm(firearmStack, player, hand);
            return FireAttempt.JAMMED;
        }

        // Ammo is taken before the ray is traced, so a shot that hits nothing still spends a
        // round.
        this.consumeAmmo(player);
        this.shoot(serverLevel, player, firearmStack, hand);
        player.m_36335_().m_41524_(this, CellularSkillTree.adjustFirearmCooldown(player, this.firearmType.getCooldownTicks()));
        return FireAttempt.FIRED;
    }

    @Override
    public void m_5929_(Level level, LivingEntity livingEntity, ItemStack stack, int remainingUseDuration) {
        if (!this.firearmType.isAutomatic() || !CommonConfig.ENABLE_FIREARMS.get()) {
            return;
        }
        if (!(level instanceof ServerLevel serverLevel) || !(livingEntity instanceof ServerPlayer player)) {
            return;
        }
        FireAttempt fireAttempt = this.tryFire(serverLevel, player, stack, player.m_7655_());
        if (fireAttempt == FireAttempt.NO_AMMO || fireAttempt == FireAttempt.JAMMED) {
            player.m_5810_();
        }
    }

    @Override
    public int m_8105_(ItemStack stack) {
        // Automatic types return 72000 so use continues while held; other types keep the base Item
        // value.
        return this.firearmType.isAutomatic() ? 72000 : super.m_8105_(stack);
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        // Automatic types show no use animation; the rest keep the base Item result.
        return this.firearmType.isAutomatic() ? UseAnim.NONE : super.m_6164_(stack);
    }

    /**
     * Draws from the level's f_46441_ only when jamming is enabled, and jams when the draw is
     * below the product of the type's jam chance, the config multiplier and the player's skill
     * multiplier. For example 0.04 × 1.5 × 0.5 gives a threshold of 0.03.
     */
    private boolean isJammed(ServerLevel level, Player player) {
        return CommonConfig.ENABLE_FIREARM_JAMMING.get() && level.f_46441_.m_188500_()
                < this.firearmType.getJamChance()
                * CommonConfig.FIREARM_JAM_CHANCE_MULTIPLIER.get()
                * CellularSkillTree.getFirearmJamMultiplier(player);
    }

    /**
     * Damage applies only when resolveShot found a target. Visuals always aim at the impact point,
     * which is an entity hit, a block hit or the end of the range.
     */
    private void shoot(ServerLevel level, ServerPlayer player, ItemStack firearmStack, InteractionHand hand) {
        FirearmShotResult shot = this.resolveShot(level, player);
        // The type's base damage goes through CellularSkillTree.increaseFirearmDamage with this
        // specific target before being dealt.
        shot.target().ifPresent(target -> target.m_6469_(level.m_269111_().m_269075_(player), CellularSkillTree.increaseFirearmDamage(player, target, this.firearmType.getDamage())));

        if (this.firearmType.usesShotgunSpreadVisuals()) {
            FirearmVisualEffects.spawnShotgunVisuals(
                    level,
                    player,
                    hand,
                    shot.impact(),
                    this.firearmType.getVisualPelletCount(),
                    this.firearmType.getVisualSpreadDegrees()
            );
        } else {
            FirearmVisualEffects.spawnShotVisuals(level, player, hand, shot.impact());
        }

        this.playShotSound(level, player);
        // Noise intensity is the type's value times the player's skill-tree noise multiplier,
        // emitted at the player's block position.
        FirearmNoiseManager.emitGunshot(level, player, player.m_20183_(), this.firearmType.getNoiseIntensity() * CellularSkillTree.getNoiseIntensityMultiplier(player));
        this.damageFirearm(firearmStack, player, hand);
    }

    /**
     * Returns true only when a secondary action actually fired. If a type has both flags, the
     * launcher takes precedence and the tank shock is never reached.
     */
    public boolean useSecondaryAction(ServerLevel level, ServerPlayer player, ItemStack firearmStack, InteractionHand hand) {
        if (!CommonConfig.ENABLE_FIREARMS.get()) {
            return false;
        }
        if (player.m_36335_().m_41519_(this)) {
            player.m_5661_(Component.m_237115_("message.noches_muertas.firearm_secondary_cooldown"), true);
            return false;
        }
        if (this.firearmType.hasIntegratedLauncher()) {
            return this.fireIntegratedLauncher(level, player, firearmStack, hand);
        }
        if (this.firearmType.hasTankShockAction()) {
            return this.fireTankShock(level, player, firearmStack, hand);
        }
        return false;
    }

    /**
     * The main hand is tried first. The off hand is tried only if the main hand returned false,
     * including when a main-hand firearm was on cooldown or out of secondary ammo.
     */
    public static boolean useSecondaryActionFromHands(ServerPlayer player) {
        return useSecondaryActionFromHand(player, InteractionHand.MAIN_HAND)
                || useSecondaryActionFromHand(player, InteractionHand.OFF_HAND);
    }

    private static boolean useSecondaryActionFromHand(ServerPlayer player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // A non-firearm stack, or a player whose level is not a ServerLevel, yields false with no
        // side effects.
        if (stack.m_41720_() instanceof FirearmItem firearmItem && player.m_9236_() instanceof ServerLevel serverLevel) {
            return firearmItem.useSecondaryAction(serverLevel, player, stack, hand);
        }
        return false;
    }

    /**
     * Uses launcher grenades instead of the firearm's own ammo. On failure it sets a 16-tick
     * cooldown; on success it costs 4 durability and takes its noise from the grenade profile
     * rather than the firearm type.
     */
    private boolean fireIntegratedLauncher(ServerLevel level, ServerPlayer player, ItemStack firearmStack, InteractionHand hand) {
        Item ammoItem = ModItems.LAUNCHER_GRENADE.get();
        if (!hasAmmo(player, ammoItem)) {
            player.m_5661_(Component.m_237115_("message.noches_muertas.firearm_secondary_no_ammo"), true);
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_11797_, SoundSource.PLAYERS, 0.75F, 0.62F);
            player.m_36335_().m_41524_(this, 16);
            return false;
        }

        consumeAmmo(player, ammoItem);
        ExplosiveWeaponProfile profile = ExplosiveWeaponProfile.LAUNCHER_GRENADE;
        ExplosiveProjectileEntity projectile = new ExplosiveProjectileEntity(
                ModEntities.LAUNCHER_GRENADE_PROJECTILE.get(),
                player,
                level
        );
        // The projectile gets a fresh grenade stack that does not depend on the one taken from the
        // backpack.
        projectile.m_37446_(new ItemStack(ModItems.LAUNCHER_GRENADE.get()));
        // Speed is 92% of the profile velocity and spread is 0.12 above the profile inaccuracy; a
        // profile velocity of 1.5 launches at 1.38.
        projectile.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, profile.getVelocity() * 0.92F, profile.getInaccuracy() + 0.12F);
        level.m_7967_(projectile);

        FirearmVisualEffects.spawnSecondaryMuzzleBlast(level, player, hand);
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_11847_, SoundSource.PLAYERS, 1.55F, 0.52F);
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_11874_, SoundSource.PLAYERS, 0.82F, 0.46F);
        FirearmNoiseManager.emitGunshot(level, player, player.m_20183_(), profile.getNoiseIntensity() * CellularSkillTree.getNoiseIntensityMultiplier(player));
        this.damageSecondaryAttachment(firearmStack, player, hand, 4);
        player.m_36335_().m_41524_(this, INTEGRATED_LAUNCHER_COOLDOWN_TICKS);
        return true;
    }

    private boolean fireTankShock(ServerLevel level, ServerPlayer player, ItemStack firearmStack, InteractionHand hand) {
        Item ammoItem = ModItems.BREACHER_SHELLS.get();
        if (!hasAmmo(player, ammoItem)) {
            player.m_5661_(Component.m_237115_("message.noches_muertas.firearm_secondary_no_ammo"), true);
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_11797_, SoundSource.PLAYERS, 0.75F, 0.58F);
            player.m_36335_().m_41524_(this, 14);
            return false;
        }

        consumeAmmo(player, ammoItem);
        Vec3 origin = player.m_146892_();
        Vec3 look = player.m_20252_(1.0F).m_82541_();
        // The box only preselects candidates: the player's box is stretched along the look by the
        // range, then grown 2.35 horizontally and 1.0 vertically. The distance, cone and
        // line-of-sight checks below make the real decision.
        AABB area = player.m_20191_()
                .m_82369_(look.m_82490_(TANK_SHOCK_RANGE))
                .m_82377_(2.35D, 1.0D, 2.35D);

        for (LivingEntity target : level.m_6443_(LivingEntity.class, area, LivingEntity::m_6084_)) {
            // The player and any entity for which m_5833_ is true are skipped.
            if (target == player || target.m_5833_()) {
                continue;
            }

            // Distance and line of sight are measured to the target's mid-height point, not its
            // feet.
            Vec3 targetCenter = target.m_20182_().m_82520_(0.0D, target.m_20206_() * 0.5D, 0.0D);
            Vec3 toTarget = targetCenter.m_82546_(origin);
            double distance = toTarget.m_82553_();
            // The 0.15 floor also avoids normalizing a near-zero vector on the next step.
            if (distance > TANK_SHOCK_RANGE || distance < 0.15D) {
                continue;
            }

            Vec3 direction = toTarget.m_82541_();
            if (direction.m_82526_(look) < TANK_SHOCK_CONE_DOT) {
                continue;
            }
            // Only block colliders stop the shove; fluids are ignored, as in
            // hasClearSecondaryPath.
            if (!hasClearSecondaryPath(level, origin, targetCenter, player)) {
                continue;
            }

            // Knockback fades linearly with distance but never falls below 18%. At 2.375 the
            // falloff is 0.5 and the push is 0.525; at 4.5 it would be 0.053, so it is clamped to
            // 0.18, giving 0.189.
            double falloff = Math.max(0.18D, 1.0D - distance / TANK_SHOCK_RANGE);
            // A fixed 0.12 upward component is added regardless of distance.
            Vec3 push = direction.m_82490_(1.05D * falloff).m_82520_(0.0D, 0.12D, 0.0D);
            target.m_20256_(target.m_20184_().m_82549_(push));
            target.f_19864_ = true;
            // Both effects last 45 ticks, the first with amplifier 1 and the second with amplifier
            // 0.
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 45, 1));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 45, 0));
        }

        // Visuals, sounds, noise, durability and cooldown all apply even when no entity passed the
        // checks, since the shell is already spent.
        FirearmVisualEffects.spawnTankShockVisuals(level, player, hand);
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 0.72F, 0.68F);
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_12346_, SoundSource.PLAYERS, 1.15F, 0.54F);
        // Particles spawn 1.6 blocks ahead using only the horizontal parts of the look vector,
        // 0.34 below the m_20188_ height, 16 in total.
        level.m_8767_(
                ParticleTypes.f_123759_,
                player.m_20185_() + look.f_82479_ * 1.6D,
                player.m_20188_() - 0.34D,
                player.m_20189_() + look.f_82481_ * 1.6D,
                16,
                0.85D,
                0.25D,
                0.85D,
                0.08D
        );
        // A tank shock makes 80% of the firearm's own noise before the skill multiplier.
        FirearmNoiseManager.emitGunshot(level, player, player.m_20183_(), this.firearmType.getNoiseIntensity() * 0.8D * CellularSkillTree.getNoiseIntensityMultiplier(player));
        // A tank shock costs 3 durability against 1 for a normal shot or jam.
        this.damageSecondaryAttachment(firearmStack, player, hand, 3);
        player.m_36335_().m_41524_(this, TANK_SHOCK_COOLDOWN_TICKS);
        return true;
    }

    private void playJamFeedback(ServerLevel level, ServerPlayer player, InteractionHand hand) {
        FirearmVisualEffects.spawnJamVisuals(level, player, hand);
        // The base volume is scaled by 0.72 and clamped to the range 0.85 to 1.35; a sound volume
        // of 1.0 gives 0.72, which is raised to 0.85.
        float volume = Math.max(0.85F, Math.min(1.35F, this.firearmType.getSoundVolume() * 0.72F));
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_11797_, SoundSource.PLAYERS, volume, 0.50F);
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_11842_, SoundSource.PLAYERS, Math.min(0.9F, volume * 0.7F), 0.62F);
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_12011_, SoundSource.PLAYERS, Math.min(0.58F, volume * 0.44F), 1.35F);
    }

    /**
     * Plays layered sounds: the type's own shot sound, a quieter mechanical layer, and a blast
     * layer only for loud types. Automatic types use lower caps and factors so rapid fire stays
     * quieter. For example, a volume of 2.0 gives a mechanical layer of 0.44 when automatic and
     * 0.6 otherwise.
     */
    private void playShotSound(ServerLevel level, ServerPlayer player) {
        float volume = this.firearmType.getSoundVolume();
        float pitch = this.firearmType.getSoundPitch();

        level.m_6263_(
                null,
                player.m_20185_(),
                player.m_20186_(),
                player.m_20189_(),
                this.firearmType.getShotSound(),
                SoundSource.PLAYERS,
                volume,
                pitch
        );

        float mechanicalVolume = this.firearmType.isAutomatic()
                ? Math.min(0.48F, volume * 0.22F)
                : Math.min(0.72F, volume * 0.30F);
        level.m_6263_(
                null,
                player.m_20185_(),
                player.m_20186_(),
                player.m_20189_(),
                SoundEvents.f_11847_,
                SoundSource.PLAYERS,
                mechanicalVolume,
                Math.max(0.55F, pitch * 0.78F)
        );

        // The extra blast layer is tied to noise intensity, not to sound volume, so only types at
        // or above 1.45 get it.
        if (this.firearmType.getNoiseIntensity() >= 1.45D) {
            float blastVolume = this.firearmType.isAutomatic()
                    ? Math.min(0.42F, volume * 0.18F)
                    : Math.min(0.85F, volume * 0.32F);
            level.m_6263_(
                    null,
                    player.m_20185_(),
                    player.m_20186_(),
                    player.m_20189_(),
                    SoundEvents.f_11928_,
                    SoundSource.PLAYERS,
                    blastVolume,
                    Math.max(0.50F, pitch * 0.70F)
            );
        }
    }

    /**
     * Normal shots and jams each cost 1 durability through the same path as the secondary actions.
     */
    private void damageFirearm(ItemStack firearmStack, Player player, InteractionHand hand) {
        this.damageSecondaryAttachment(firearmStack, player, hand, 1);
    }

    /**
     * Does nothing when the skill tree preserves gear. Otherwise the lambda maps the hand to its
     * equipment slot for m_21166_ when m_41622_ invokes it.
     */
    private void damageSecondaryAttachment(ItemStack firearmStack, Player player, InteractionHand hand, int amount) {
        if (CellularSkillTree.shouldPreserveGearDurability(player)) {
            return;
        }
        firearmStack.m_41622_(amount, player, entity -> entity.m_21166_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND));
    }

    /**
     * Casts a ray from the eye along the look for the type's range. A block hit shortens the
     * allowed distance, and an entity wins only if its inflated box is crossed closer than that.
     * Example: range 30 with a wall at 12 sets the limit to 144, so an entity hit at 10 (squared
     * 100) is chosen and the impact moves onto it.
     */
    private FirearmShotResult resolveShot(Level level, Player player) {
        Vec3 start = player.m_146892_();
        Vec3 direction = player.m_20252_(1.0F);
        Vec3 end = start.m_82549_(direction.m_82490_(this.firearmType.getRange()));
        HitResult blockHit = level.m_45547_(new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        Vec3 impact = blockHit.m_6662_() == HitResult.Type.MISS ? end : blockHit.m_82450_();
        // Distances are compared squared throughout, so no square roots are needed.
        double maxDistanceSqr = this.firearmType.getRange() * this.firearmType.getRange();
        if (blockHit.m_6662_() != HitResult.Type.MISS) {
            maxDistanceSqr = start.m_82557_(blockHit.m_82450_());
        }

        AABB searchBox = player.m_20191_()
                .m_82369_(direction.m_82490_(this.firearmType.getRange()))
                .m_82400_(this.firearmType.getHitboxInflation());

        LivingEntity closestTarget = null;
        double closestDistanceSqr = maxDistanceSqr;
        // The predicate keeps only living entities for which both m_6084_ and m_6087_ are true;
        // the player is also excluded by the first argument.
        for (Entity entity : level.m_6249_(player, searchBox, candidate -> candidate instanceof LivingEntity && candidate.m_6084_() && candidate.m_6087_())) {
            if (!(entity instanceof LivingEntity livingEntity) || livingEntity == player) {
                continue;
            }

            AABB targetBox = livingEntity.m_20191_().m_82400_(this.firearmType.getHitboxInflation());
            // An empty Optional means the full start-to-end segment misses this inflated box.
            Optional<Vec3> hit = targetBox.m_82371_(start, end);
            if (hit.isEmpty()) {
                continue;
            }

            double distanceSqr = start.m_82557_(hit.get());
            // The strict comparison keeps the earlier entity on a tie, and an entity at exactly
            // the block distance loses to the block.
            if (distanceSqr < closestDistanceSqr) {
                closestTarget = livingEntity;
                closestDistanceSqr = distanceSqr;
                impact = hit.get();
            }
        }

        // The target is empty when nothing beat the block or range limit; the impact is always
        // set.
        return new FirearmShotResult(Optional.ofNullable(closestTarget), impact);
    }

    private boolean hasAmmo(Player player) {
        return hasAmmo(player, this.ammoSupplier.get());
    }

    /**
     * Ammo presence is decided by PlayerBackpackData rather than by this class.
     */
    private static boolean hasAmmo(Player player, Item ammoItem) {
        return PlayerBackpackData.hasAmmo(player, ammoItem);
    }

    private void consumeAmmo(Player player) {
        consumeAmmo(player, this.ammoSupplier.get());
    }

    /**
     * Consumption is skipped when m_150110_().f_35937_ is true or the skill tree preserves ammo.
     * Callers still require hasAmmo to pass first, so an exempt player still needs the ammo item
     * in the backpack.
     */
    private static void consumeAmmo(Player player, Item ammoItem) {
        if (player.m_150110_().f_35937_) {
            return;
        }
        if (CellularSkillTree.shouldPreserveFirearmAmmo(player)) {
            return;
        }
        PlayerBackpackData.consumeAmmo(player, ammoItem);
    }

    /**
     * True only when the ray from origin to the target's center meets no block collider; fluids
     * never block it.
     */
    private static boolean hasClearSecondaryPath(Level level, Vec3 origin, Vec3 targetCenter, Player player) {
        HitResult hitResult = level.m_45547_(new ClipContext(origin, targetCenter, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        return hitResult.m_6662_() == HitResult.Type.MISS;
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        if (!CommonConfig.ENABLE_FIREARM_TOOLTIPS.get()) {
            return;
        }
        tooltip.add(Component.m_237115_(this.firearmType.getTooltipKey()).m_130940_(ChatFormatting.DARK_RED));
        tooltip.add(Component.m_237110_(
                "tooltip.noches_muertas.firearm_stats",
                WeaponTooltipHelper.formatOneDecimal(this.firearmType.getDamage()),
                WeaponTooltipHelper.formatOneDecimal(this.firearmType.getRange())
        ).m_130940_(ChatFormatting.RED));
        // Declared as Object because the value is either a formatted percent String or a
        // translatable Component.
        Object jamChanceText = CommonConfig.ENABLE_FIREARM_JAMMING.get()
                ? WeaponTooltipHelper.formatPercent(this.firearmType.getJamChance() * CommonConfig.FIREARM_JAM_CHANCE_MULTIPLIER.get()) + "%"
                : Component.m_237115_("tooltip.noches_muertas.firearm_jam_disabled");
        tooltip.add(Component.m_237110_(
                "tooltip.noches_muertas.firearm_cycle",
                WeaponTooltipHelper.formatOneDecimal(this.firearmType.getCooldownTicks() / 20.0D),
                jamChanceText
        ).m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237110_(
                "tooltip.noches_muertas.firearm_ammo_noise",
                this.ammoSupplier.get().m_41466_(),
                WeaponTooltipHelper.formatOneDecimal(this.firearmType.getNoiseIntensity())
        ).m_130940_(ChatFormatting.AQUA));
        if (this.firearmType.isAutomatic()) {
            tooltip.add(Component.m_237115_("tooltip.noches_muertas.firearm_mode_automatic").m_130940_(ChatFormatting.YELLOW));
        }
        NetherWeaponUpgradeManager.appendHeatedTooltip(stack, tooltip);
        WeaponTooltipHelper.appendDurabilityTooltip(stack, tooltip);
        tooltip.add(Component.m_237115_("tooltip.noches_muertas.firearm_noise_warning").m_130940_(ChatFormatting.GOLD));
    }

    /**
     * Holds what resolveShot found: an optional living entity that was hit and the impact point.
     */
    private record FirearmShotResult(Optional<LivingEntity> target, Vec3 impact) {
    }

    /**
     * Outcome of tryFire; COOLDOWN is also returned while the short cooldown set after a failed
     * attempt is still running.
     */
    private enum FireAttempt {
        FIRED,
        JAMMED,
        NO_AMMO,
        COOLDOWN
    }
}
