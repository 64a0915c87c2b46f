/*
 * Turns zombies that join a server world into the mod's scaled variants. Vanilla-family zombies
 * that pass canReplaceVanillaZombie are swapped for an entity built for their variant, and the
 * original's join is cancelled. Other zombies are scaled in place, once. Scaling reads the day
 * from DayScalingManager, derives health, damage, speed and knockback resistance, and lets a blood
 * moon boost the first three. It then applies the variant and evolution and marks the zombie
 * scaled. A check every 40 ticks per zombie retries replacement for vanilla-family zombies that
 * were loaded earlier or rejected at join.
 */
package com.solnoren.scaling;

import com.solnoren.SolnoRenMod;
import com.solnoren.config.CommonConfig;
import com.solnoren.entity.ModEntityPredicates;
import com.solnoren.entity.ZombieEntityFactory;
import com.solnoren.evolution.ZombieEvolutionManager;
import com.solnoren.loot.LootContextHelper;
import com.solnoren.loot.ZombieSpawnSource;
import com.solnoren.night.BloodMoonEvent;
import com.solnoren.night.NightEventManager;
import com.solnoren.registry.ModEntities;
import com.solnoren.variant.ZombieVariantApplier;
import com.solnoren.variant.ZombieVariantContext;
import com.solnoren.variant.ZombieVariantManager;
import com.solnoren.variant.ZombieVariantSpawnContext;
import com.solnoren.variant.ZombieVariantType;
import com.solnoren.variant.ZombieVariantVisualManager;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class ZombieScalingManager {
    private static final int VANILLA_ZOMBIE_RECHECK_INTERVAL_TICKS = 40;

    private ZombieScalingManager() {
    }

    /**
     * Runs before other handlers so the vanilla zombie's join can be cancelled before they act on
     * it.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_() || !(event.getEntity() instanceof Zombie zombie)) {
            return;
        }

        // True means the zombie was replaced or discarded, so it must not also be scaled.
        if (replaceVanillaZombieAtJoin(event, zombie)) {
            return;
        }

        scaleZombieIfNeeded(zombie, event.getLevel());
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Zombie zombie) || zombie.m_9236_().m_5776_()) {
            return;
        }

        // Spreads the rechecks out: each zombie passes only when its own counter is a multiple of
        // 40.
        if (zombie.f_19797_ % VANILLA_ZOMBIE_RECHECK_INTERVAL_TICKS != 0) {
            return;
        }

        if (!(zombie.m_9236_() instanceof ServerLevel level) || !isVanillaZombieFamily(zombie) || !canReplaceVanillaZombie(zombie)) {
            return;
        }

        replaceLoadedVanillaZombie(zombie, level);
    }

    public static void scaleZombieIfNeeded(Zombie zombie, Level level) {
        scaleZombieIfNeeded(zombie, level, ZombieVariantSpawnContext.NATURAL, null);
    }

    /**
     * Horde spawns pass the variant the horde asked for. The two-argument form above uses natural
     * spawning and lets the manager pick.
     */
    public static void scaleZombieIfNeeded(Zombie zombie, Level level, ZombieVariantType requestedVariant) {
        scaleZombieIfNeeded(zombie, level, ZombieVariantSpawnContext.HORDE, requestedVariant);
    }

    /**
     * Runs at most once per zombie, because the scaled flag written below makes later calls return
     * early. Replacement code clears that flag to force a new scale.
     */
    public static void scaleZombieIfNeeded(Zombie zombie, Level level, ZombieVariantSpawnContext spawnContext, ZombieVariantType requestedVariant) {
        if (!CommonConfig.ENABLE_ZOMBIE_SCALING.get()) {
            return;
        }

        if (!ModEntityPredicates.isTrackedZombie(zombie)) {
            return;
        }

        CompoundTag persistentData = zombie.getPersistentData();
        if (persistentData.m_128471_("noches_muertas.scaled")) {
            return;
        }

        // The spawn source is set only if missing, so a source marked earlier by the spawner takes
        // precedence.
        LootContextHelper.markSpawnSourceIfMissing(zombie, ZombieSpawnSource.fromSpawnContext(spawnContext));

        // The level is the same day value clamped to an int.
        int zombieLevel = DayScalingManager.getZombieLevel(level);
        long currentDay = DayScalingManager.getCurrentDay(level);
        ZombieVariantContext variantContext = buildVariantContext(zombie, level, currentDay, zombieLevel);
        ZombieVariantType variant = ZombieVariantManager.resolveVariant(zombie, currentDay, spawnContext, requestedVariant);
        ZombieVariantApplier.apply(zombie, variant, variantContext);

        persistentData.m_128379_("noches_muertas.scaled", true);
        persistentData.m_128405_("noches_muertas.level", zombieLevel);

        ZombieEvolutionManager.applyEvolutionIfNeeded(zombie, level, currentDay);

        if (CommonConfig.DEBUG_VARIANT_LOGS.get()) {
            SolnoRenMod.LOGGER.info("Scaled zombie {} at day {} to level {} as {}.", zombie.m_20148_(), currentDay, zombieLevel, variant.getId());
        }
    }

    private static ZombieVariantContext buildVariantContext(Zombie zombie, Level level, long currentDay, int zombieLevel) {
        double health = calculateScaledHealth(zombie, currentDay);
        double damage = calculateScaledDamage(zombie, currentDay);
        double speed = calculateScaledSpeed(zombie, currentDay);
        double knockbackResistance = calculateScaledKnockbackResistance(zombie, currentDay);

        // Knockback resistance is left out of the blood moon boost.
        if (NightEventManager.isBloodMoonActive(level)) {
            health = BloodMoonEvent.modifyZombieHealth(health);
            damage = BloodMoonEvent.modifyZombieDamage(damage);
            speed = BloodMoonEvent.modifyZombieSpeed(speed);
        }

        return new ZombieVariantContext(currentDay, zombieLevel, health, damage, speed, knockbackResistance);
    }

    private static boolean replaceVanillaZombieAtJoin(EntityJoinLevelEvent event, Zombie zombie) {
        if (!(event.getLevel() instanceof ServerLevel level) || !isVanillaZombieFamily(zombie) || !canReplaceVanillaZombie(zombie)) {
            return false;
        }

        CompoundTag persistentData = zombie.getPersistentData();
        long currentDay = DayScalingManager.getCurrentDay(level);
        ZombieVariantType variant;
        // A zombie that was already scaled keeps its stored variant, falling back to the common
        // variant, so a reloaded zombie keeps its kind.
        if (persistentData.m_128471_("noches_muertas.scaled")) {
            variant = ZombieVariantManager.getStoredVariant(zombie).orElse(ZombieVariantType.COMMON_INFECTED);
        } else {
            variant = ZombieVariantManager.resolveVariant(zombie, currentDay, ZombieVariantSpawnContext.NATURAL, null);
        }

        Zombie replacement = ZombieEntityFactory.createForVariant(level, variant);
        // With no replacement, or one of the vanilla family, the original is removed without a
        // substitute; returning true keeps it from being scaled.
        if (replacement == null || replacement.m_6095_() == EntityType.f_20501_) {
            discardVanillaZombie(event, zombie);
            return true;
        }

        boolean replaced = replaceWithVariantEntity(zombie, replacement, level, currentDay, variant);
        if (replaced) {
            // Cancelling keeps the original out of the world; the replacement was already added
            // inside replaceWithVariantEntity.
            event.setCanceled(true);
            return true;
        }

        // If the replacement could not enter the world, the vanilla zombie is still removed.
        discardVanillaZombie(event, zombie);
        return true;
    }

    private static boolean isVanillaZombieFamily(Zombie zombie) {
        EntityType<?> type = zombie.m_6095_();
        return type == EntityType.f_20501_ || type == EntityType.f_20458_ || type == EntityType.f_20530_;
    }

    private static boolean canReplaceVanillaZombie(Zombie zombie) {
        // Replacements carry the replaced flag, so they are never replaced again.
        if (!zombie.m_6084_() || zombie.getPersistentData().m_128471_("noches_muertas.vanilla_hostile_replaced")) {
            return false;
        }

        // Zombies failing these checks are left alone here, and the tick check retries them later.
        if (zombie.m_20159_() || zombie.m_20202_() != null) {
            return false;
        }

        if (CommonConfig.VANILLA_HOSTILE_REPLACEMENT_PROTECT_NAMED_MOBS.get() && zombie.m_8077_()) {
            return false;
        }

        return true;
    }

    private static void replaceLoadedVanillaZombie(Zombie zombie, ServerLevel level) {
        long currentDay = DayScalingManager.getCurrentDay(level);
        ZombieVariantType variant = ZombieVariantManager.resolveVariant(zombie, currentDay, ZombieVariantSpawnContext.NATURAL, null);
        Zombie replacement = ZombieEntityFactory.createForVariant(level, variant);

        if (replacement == null || replacement.m_6095_() == EntityType.f_20501_) {
            zombie.m_146870_();
            return;
        }

        replaceWithVariantEntity(zombie, replacement, level, currentDay, variant);
        // Unlike the join path, the original is discarded whether or not the replacement entered
        // the world.
        zombie.m_146870_();
    }

    private static void discardVanillaZombie(EntityJoinLevelEvent event, Zombie zombie) {
        event.setCanceled(true);
        zombie.m_146870_();
    }

    private static boolean replaceWithVariantEntity(Zombie original, Zombie replacement, ServerLevel level, long currentDay, ZombieVariantType variant) {
        // Keeps the original's health fraction, limited to 0.05 to 1; dividing by at least 1
        // avoids a zero maximum. For example, 10 of 20 health gives 0.5.
        float healthRatio = Mth.m_14036_(original.m_21223_() / Math.max(1.0F, original.m_21233_()), 0.05F, 1.0F);

        replacement.m_7678_(original.m_20185_(), original.m_20186_(), original.m_20189_(), original.m_146908_(), original.m_146909_());
        replacement.m_20256_(original.m_20184_());
        replacement.m_5616_(original.m_6080_());
        replacement.f_20883_ = original.f_20883_;
        replacement.m_6863_(false);
        replacement.m_21553_(false);
        replacement.m_21557_(original.m_21525_());
        if (original.m_21532_()) {
            replacement.m_21530_();
        }

        if (original.m_8077_()) {
            replacement.m_6593_(original.m_7770_());
            replacement.m_20340_(original.m_20151_());
        }

        // Spawn finalisation runs before the data copy, so the original's keys are merged over
        // anything finalisation wrote.
        replacement.m_6518_(level, level.m_6436_(original.m_20183_()), MobSpawnType.EVENT, null, null);
        replacement.getPersistentData().m_128391_(original.getPersistentData().m_6426_());
        // Clear the copied flags so the replacement is scaled and styled again.
        replacement.getPersistentData().m_128473_("noches_muertas.scaled");
        replacement.getPersistentData().m_128473_("noches_muertas.variant_applied");
        // Marks the replacement so canReplaceVanillaZombie rejects it, and records the original's
        // type id as the source.
        replacement.getPersistentData().m_128379_("noches_muertas.vanilla_hostile_replaced", true);
        replacement.getPersistentData().m_128359_("noches_muertas.vanilla_hostile_replacement_source", EntityType.m_20613_(original.m_6095_()).toString());

        // Keep the variant chosen for the original zombie.
        ZombieVariantManager.storeVariant(replacement, variant);
        // Scaling happens before the entity is added, so its maximum health is already final when
        // health is restored below.
        scaleZombieIfNeeded(replacement, level, ZombieVariantSpawnContext.NATURAL, variant);

        if (replacement.m_6095_() == ModEntities.EVOLVED_INFECTED.get()) {
            ZombieEvolutionManager.applyEvolutionIfNeeded(replacement, level, currentDay);
        }

        ZombieVariantVisualManager.stripVanillaEquipment(replacement);

        boolean added = level.m_7967_(replacement);
        // On failure the caller decides the original's fate; both callers discard it.
        if (!added) {
            return false;
        }

        // The target and health are applied only once the replacement is in the level.
        if (original.m_5448_() != null) {
            replacement.m_6710_(original.m_5448_());
        }

        // A ratio of 0.5 and a scaled maximum of 40 gives 20 health; the result never falls below
        // 1.
        replacement.m_21153_(Math.max(1.0F, replacement.m_21233_() * healthRatio));
        return true;
    }

    private static double calculateScaledHealth(Zombie zombie, long currentDay) {
        AttributeInstance maxHealth = zombie.m_21051_(Attributes.f_22276_);
        if (maxHealth == null) {
            // Without the attribute the base is taken as 20.
            return 20.0D + (currentDay * CommonConfig.HP_PER_DAY.get());
        }

        // The base is at least 20; base 20 on day 10 at 2 per day gives 40.
        double baseHp = Math.max(20.0D, maxHealth.m_22115_());
        return baseHp + (currentDay * CommonConfig.HP_PER_DAY.get());
    }

    private static double calculateScaledDamage(Zombie zombie, long currentDay) {
        AttributeInstance attackDamage = zombie.m_21051_(Attributes.f_22281_);
        if (attackDamage == null) {
            // Without the attribute only the per-day part remains; day 5 at 0.5 per day gives 2.5.
            return currentDay * CommonConfig.DAMAGE_PER_DAY.get();
        }

        return attackDamage.m_22115_() + (currentDay * CommonConfig.DAMAGE_PER_DAY.get());
    }

    private static double calculateScaledSpeed(Zombie zombie, long currentDay) {
        AttributeInstance movementSpeed = zombie.m_21051_(Attributes.f_22279_);
        if (movementSpeed == null) {
            // A missing attribute yields 0, with no bonus added.
            return 0.0D;
        }

        // Adds one hundredth per ten days, capped by config: day 50 gives 0.05, and a cap of 0.03
        // holds it at 0.03.
        double speedBonus = Math.min(CommonConfig.MAX_SPEED_BONUS.get(), (currentDay / 10.0D) * 0.01D);
        return movementSpeed.m_22115_() + speedBonus;
    }

    private static double calculateScaledKnockbackResistance(Zombie zombie, long currentDay) {
        AttributeInstance knockbackResistance = zombie.m_21051_(Attributes.f_22278_);
        double currentResistance = knockbackResistance == null ? 0.0D : knockbackResistance.m_22115_();

        if (!CommonConfig.ENABLE_KNOCKBACK_SCALING.get() || currentDay < CommonConfig.KNOCKBACK_START_DAY.get()) {
            return currentResistance;
        }

        // Counting starts at 1 on the start day: start 10 and day 15 give 6 days, which is 0.06,
        // capped at 0.65 and never below the current value.
        long daysAfterStart = currentDay - CommonConfig.KNOCKBACK_START_DAY.get() + 1L;
        double scaledResistance = Math.min(0.65D, daysAfterStart * 0.01D);
        return Math.max(currentResistance, scaledResistance);
    }
}
