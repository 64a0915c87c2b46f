/*
 * Tracks each player's contamination level and turns zombie hits and other exposure sources into
 * contamination gains, stage warnings and periodic stage effects. Exposure enters through
 * onLivingHurt, which maps the attacker to an ExposureSource, or through direct calls to
 * tryApplyExposure from other managers. That method enforces a cooldown, rolls a scaled chance,
 * adds an amount, and warns when the stage rises. All per-player state lives in
 * PlayerContaminationData. onPlayerTick reads it to apply effects on an interval, and
 * reduceContamination keeps the warning stage in step when the level drops.
 */
package com.solnoren.infection;

import com.solnoren.SolnoRenMod;
import com.solnoren.apocalypse.ApocalypseProgressionManager;
import com.solnoren.combat.NetherArmorProtection;
import com.solnoren.config.CommonConfig;
import com.solnoren.night.NightEventManager;
import com.solnoren.progression.CellularSkillTree;
import com.solnoren.variant.ZombieVariantManager;
import com.solnoren.variant.ZombieVariantType;

import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class ContaminationManager {
    private ContaminationManager() {
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // The death flag is passed so the stored data can decide what survives respawn, as opposed
        // to a dimension change.
        PlayerContaminationData.copy(event.getOriginal(), event.getEntity(), event.isWasDeath());
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // Hits with zero or negative damage never cause exposure.
        if (!CommonConfig.ENABLE_PLAYER_CONTAMINATION.get() || !CommonConfig.ENABLE_ZOMBIE_HIT_EXPOSURE.get() || event.getAmount() <= 0.0F) {
            return;
        }
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        Entity sourceEntity = event.getSource().m_7639_();
        if (!(sourceEntity instanceof LivingEntity livingSource)) {
            return;
        }

        // Attackers that map to no source are ignored.
        determineZombieExposure(livingSource).ifPresent(source -> tryApplyExposure(player, source));
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        if (!CommonConfig.ENABLE_PLAYER_CONTAMINATION.get() || !CommonConfig.ENABLE_INFECTION_STAGE_EFFECTS.get()) {
            return;
        }
        if (!(event.player instanceof ServerPlayer player)) {
            return;
        }

        InfectionStage stage = PlayerContaminationData.getStage(player);
        // Clean and mild players return before the timer check, so their next-effect tick is left
        // untouched.
        if (stage == InfectionStage.CLEAN || stage == InfectionStage.MILD) {
            return;
        }

        long currentTick = getGameTime(player);
        if (currentTick < PlayerContaminationData.getNextEffectTick(player)) {
            return;
        }
        // The next effect tick is moved forward before effects are applied. With a 100-tick
        // interval, effects run at most once every 100 game ticks per player.
        PlayerContaminationData.setNextEffectTick(player, currentTick + CommonConfig.INFECTION_EFFECT_INTERVAL_TICKS.get());

        applyStageEffects(player, stage);
    }

    public static void tryApplyExposure(ServerPlayer player, ExposureSource source) {
        if (!CommonConfig.ENABLE_PLAYER_CONTAMINATION.get()) {
            return;
        }

        long currentTick = getGameTime(player);
        long lastExposureTick = PlayerContaminationData.getLastExposureTick(player);
        // With a 40-tick cooldown and a last exposure at 1000, a hit at 1030 is skipped and one at
        // 1040 goes on. The cooldown restarts only when contamination is actually added below, so
        // failed rolls do not reset it.
        if (currentTick - lastExposureTick < CommonConfig.EXPOSURE_COOLDOWN_TICKS.get()) {
            return;
        }

        double chance = getExposureChance(source, player);
        // The exposure is skipped only when the roll is above the chance.
        if (player.m_217043_().m_188500_() > chance) {
            return;
        }

        // The skill tree can lower the amount to zero, which ends the exposure without touching
        // the cooldown or the stage.
        int amount = CellularSkillTree.reduceExposureAmount(player, getExposureAmount(source, player));
        if (amount <= 0) {
            return;
        }

        InfectionStage previousStage = PlayerContaminationData.getStage(player);
        int newContamination = PlayerContaminationData.addContamination(player, amount);
        InfectionStage newStage = InfectionStage.byContamination(newContamination);

        PlayerContaminationData.setLastExposureTick(player, currentTick);
        PlayerContaminationData.recordExposure(player, isHighRisk(source, amount));

        // A warning is sent only when the stage rises and also exceeds the last stage already
        // warned about, so each stage is announced once per climb.
        if (newStage.id() > previousStage.id()) {
            InfectionStage lastWarning = PlayerContaminationData.getLastWarningStage(player);
            if (newStage.id() > lastWarning.id()) {
                player.m_5661_(Component.m_237115_(newStage.warningKey()), false);
                PlayerContaminationData.setLastWarningStage(player, newStage);
            }
        }

        if (CommonConfig.CONTAMINATION_DEBUG_LOGS.get()) {
            SolnoRenMod.LOGGER.info(
                    "Applied contamination source={} amount={} player={} total={} stage={}.",
                    source,
                    amount,
                    player.m_36316_().getName(),
                    newContamination,
                    newStage
            );
        }
    }

    /**
     * Lowering the warning stage when the stage drops lets the player be warned again on the next
     * climb. For example, after a warning at SEVERE and a drop to MILD, rising back to MODERATE
     * warns again.
     */
    public static int reduceContamination(ServerPlayer player, int amount) {
        InfectionStage previousStage = PlayerContaminationData.getStage(player);
        int result = PlayerContaminationData.reduceContamination(player, amount);
        InfectionStage newStage = PlayerContaminationData.getStage(player);
        if (newStage.id() < previousStage.id()) {
            PlayerContaminationData.setLastWarningStage(player, newStage);
        }
        return result;
    }

    private static Optional<ExposureSource> determineZombieExposure(LivingEntity attacker) {
        // Boss tags in persistent data are checked before the zombie test, so a tagged attacker of
        // any entity type counts as that boss.
        if (attacker.getPersistentData().m_128471_("noches_muertas.patient_zero_boss")) {
            return Optional.of(ExposureSource.PATIENT_ZERO);
        }

        if (attacker.getPersistentData().m_128471_("noches_muertas.devourer_boss")) {
            return Optional.of(ExposureSource.DEVOURER);
        }

        if (!(attacker instanceof Zombie zombie)) {
            return Optional.empty();
        }

        // A zombie with no stored variant is treated as a common infected.
        ZombieVariantType variant = ZombieVariantManager.getStoredVariant(zombie).orElse(ZombieVariantType.COMMON_INFECTED);
        // The switch expression has no default, so adding a ZombieVariantType makes this fail to
        // compile until the new variant is mapped.
        return switch (variant) {
            case COMMON_INFECTED -> Optional.of(ExposureSource.COMMON_ZOMBIE);
            case RUNNER -> Optional.of(ExposureSource.RUNNER);
            case TANK -> Optional.of(ExposureSource.TANK);
            case SCREAMER -> Optional.of(ExposureSource.SCREAMER);
            case INFECTIOUS_BLOATER -> Optional.of(ExposureSource.INFECTIOUS_BLOATER);
            case FUNGAL_HEAD_INFECTED -> Optional.of(ExposureSource.INFECTIOUS_BLOATER);
            case STRONG_ARMED_INFECTED -> Optional.of(ExposureSource.TANK);
            case INFECTED_DROWNED -> Optional.of(ExposureSource.COMMON_ZOMBIE);
            case ADVANCED_AQUATIC_INFECTED -> Optional.of(ExposureSource.RUNNER);
            case INFECTED_HARPY -> Optional.of(ExposureSource.RUNNER);
            case SPORE_CARRIER -> Optional.of(ExposureSource.INFECTIOUS_BLOATER);
            case WINGED_SCREAMER -> Optional.of(ExposureSource.SCREAMER);
        };
    }

    private static double getExposureChance(ExposureSource source, ServerPlayer player) {
        double base = switch (source) {
            case COMMON_ZOMBIE -> CommonConfig.COMMON_EXPOSURE_CHANCE.get();
            case RUNNER -> CommonConfig.RUNNER_EXPOSURE_CHANCE.get();
            case TANK -> CommonConfig.TANK_EXPOSURE_CHANCE.get();
            case SCREAMER -> CommonConfig.SCREAMER_EXPOSURE_CHANCE.get();
            case INFECTIOUS_BLOATER -> CommonConfig.BLOATER_EXPOSURE_CHANCE.get();
            case CONTAMINATION_CLOUD -> CommonConfig.CONTAMINATION_CLOUD_EXPOSURE_CHANCE.get();
            case DEVOURER -> CommonConfig.DEVOURER_EXPOSURE_CHANCE.get();
            case PATIENT_ZERO -> CommonConfig.PATIENT_ZERO_EXPOSURE_CHANCE.get();
            case NETHER_AMBIENT -> CommonConfig.NETHER_AMBIENT_EXPOSURE_CHANCE.get();
            case INFECTED_BAIT -> CommonConfig.BAIT_EXPOSURE_CHANCE.get();
            case IMPROVED_INFECTED_BAIT -> CommonConfig.IMPROVED_BAIT_EXPOSURE_CHANCE.get();
        };
        // For example, a base chance of 0.4 with night and apocalypse multipliers of 1.5 and 2
        // gives 1.2, which the clamp brings down to 1.0.
        double multiplied = base;
        if (player.m_9236_() instanceof ServerLevel serverLevel) {
            multiplied *= NightEventManager.getContaminationExposureMultiplier(serverLevel);
            multiplied *= ApocalypseProgressionManager.getContaminationMultiplier(serverLevel);
        }
        // Nether armour reduces ambient Nether exposure here in the chance and again in
        // getExposureAmount.
        if (source == ExposureSource.NETHER_AMBIENT) {
            multiplied *= 1.0D - NetherArmorProtection.getAmbientContaminationReduction(player);
        }
        return Math.min(1.0D, Math.max(0.0D, multiplied));
    }

    private static int getExposureAmount(ExposureSource source, ServerPlayer player) {
        int base = switch (source) {
            case COMMON_ZOMBIE -> CommonConfig.COMMON_EXPOSURE_AMOUNT.get();
            case RUNNER -> CommonConfig.RUNNER_EXPOSURE_AMOUNT.get();
            case TANK -> CommonConfig.TANK_EXPOSURE_AMOUNT.get();
            case SCREAMER -> CommonConfig.SCREAMER_EXPOSURE_AMOUNT.get();
            case INFECTIOUS_BLOATER -> CommonConfig.BLOATER_EXPOSURE_AMOUNT.get();
            case CONTAMINATION_CLOUD -> CommonConfig.CONTAMINATION_CLOUD_EXPOSURE_AMOUNT.get();
            case DEVOURER -> CommonConfig.DEVOURER_EXPOSURE_AMOUNT.get();
            case PATIENT_ZERO -> CommonConfig.PATIENT_ZERO_EXPOSURE_AMOUNT.get();
            case NETHER_AMBIENT -> CommonConfig.NETHER_AMBIENT_EXPOSURE_AMOUNT.get();
            case INFECTED_BAIT -> CommonConfig.BAIT_EXPOSURE_AMOUNT.get();
            case IMPROVED_INFECTED_BAIT -> CommonConfig.IMPROVED_BAIT_EXPOSURE_AMOUNT.get();
        };
        int amount = base;
        if (source == ExposureSource.NETHER_AMBIENT && amount > 0) {
            float reduction = NetherArmorProtection.getAmbientContaminationReduction(player);
            // Math.round rounds halves up, so 5 with a 0.5 reduction becomes 3. Even a full
            // reduction leaves a positive base at 1.
            amount = Math.max(1, Math.round(amount * (1.0F - reduction)));
        }
        return amount;
    }

    private static boolean isHighRisk(ExposureSource source, int amount) {
        // An amount of 6 or more counts as high risk whatever the source. The listed sources are
        // high risk at any amount.
        return amount >= 6
                || source == ExposureSource.TANK
                || source == ExposureSource.INFECTIOUS_BLOATER
                || source == ExposureSource.DEVOURER
                || source == ExposureSource.PATIENT_ZERO;
    }

    private static void applyStageEffects(ServerPlayer player, InfectionStage stage) {
        // A single roll drives every effect in the stage, so the effects are linked. In SEVERE,
        // both effects apply only when the roll lies between 0.45 and 0.60.
        double roll = player.m_217043_().m_188500_();
        switch (stage) {
            case CLEAN, MILD -> {
            }
            case MODERATE -> {
                if (roll < 0.35D) {
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 100, 0));
                }
            }
            case SEVERE -> {
                if (roll < 0.60D) {
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 120, 0));
                }
                if (roll > 0.45D) {
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 100, 0));
                }
            }
            case CRITICAL -> {
                if (roll < 0.80D) {
                    // In CRITICAL, a roll below 0.25 gives the stronger first effect alone. From
                    // 0.25 to 0.55 the first two apply, from 0.55 to 0.80 all three apply, and
                    // 0.80 or above gives the second and third.
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 140, roll < 0.25D ? 1 : 0));
                }
                if (roll > 0.25D) {
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 0));
                }
                if (roll > 0.55D) {
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19612_, 120, 0));
                }
            }
        }
    }

    private static long getGameTime(ServerPlayer player) {
        // With no server the tick is 0. Game time, unlike the server's tick count, goes on across
        // restarts, so the stored ticks stay comparable.
        MinecraftServer server = player.m_20194_();
        return server == null ? 0L : player.m_9236_().m_46467_();
    }
}
