/*
 * Plays variant-specific sounds for zombies on the server. Idle sounds follow a per-zombie due
 * tick kept in the zombie's persistent data: scheduleInitialIdleSound writes the first one, and
 * onLivingTick plays the sound once it is reached and writes the next. onLivingHurt adds hurt
 * sounds for TANK and INFECTIOUS_BLOATER victims and an attack sound for RUNNER attackers, each
 * throttled by a last-played tick in persistent data. playScreamerScream and playBloaterDeathCloud
 * are public one-shot calls gated by config flags.
 */
package com.solnoren.variant;

import com.solnoren.config.CommonConfig;
import com.solnoren.registry.ModSounds;

import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class ZombieVariantAudioManager {

    /**
     * Wait used when no eligible player is near. It is shorter than every normal idle delay except
     * RUNNER's 90-tick base.
     */
    private static final int NO_PLAYER_RETRY_TICKS = 100;
    /**
     * Minimum tick gaps between repeated hurt or attack sounds from one zombie, enforced by
     * markSoundTick.
     */
    private static final int TANK_HURT_SOUND_COOLDOWN_TICKS = 20;
    private static final int BLOATER_HURT_SOUND_COOLDOWN_TICKS = 24;
    private static final int RUNNER_ATTACK_SOUND_COOLDOWN_TICKS = 14;

    private ZombieVariantAudioManager() {
    }

    public static void scheduleInitialIdleSound(
            final Zombie zombie,
            final ZombieVariantType variant
    ) {
        // Only a ServerLevel gets a schedule.
        if (!(zombie.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        // The stored tick is the m_46467_ value plus getIdleDelay, which is the same clock and key
        // that onLivingTick compares against.
        long nextSoundTick = level.m_46467_() + getIdleDelay(zombie, variant);
        zombie.getPersistentData().m_128356_("noches_muertas.next_variant_idle_sound_tick", nextSoundTick);
    }

    public static void playScreamerScream(
            final ServerLevel level,
            final Zombie screamer
    ) {
        // All three flags must be true.
        if (!CommonConfig.ENABLE_VARIANT_SOUNDS.get()
                || !CommonConfig.SCREAMER_SOUND_ENABLED.get()
                || !CommonConfig.ENABLE_SCREAMER_CUSTOM_SOUNDS.get()) {
            return;
        }

        // WINGED_SCREAMER gets its own scream. Any other zombie passed in, not only SCREAMER, uses
        // the standard one.
        SoundEvent screamSound = ZombieVariantManager.isVariant(screamer, ZombieVariantType.WINGED_SCREAMER)
                ? ModSounds.WINGED_SCREAMER_SCREAM.get()
                : ModSounds.SCREAMER_SCREAM.get();

        level.m_5594_(
                null,
                screamer.m_20183_(),
                screamSound,
                SoundSource.HOSTILE,
                1.0F,
                1.0F
        );
    }

    public static void playBloaterDeathCloud(
            final ServerLevel level,
            final Zombie bloater
    ) {
        // Uses the same bloater flags as the hurt path, together with the global flag, and plays
        // at volume 0.95.
        if (!CommonConfig.ENABLE_VARIANT_SOUNDS.get()
                || !CommonConfig.BLOATER_SOUND_ENABLED.get()
                || !CommonConfig.ENABLE_BLOATER_CUSTOM_SOUNDS.get()) {
            return;
        }

        level.m_5594_(
                null,
                bloater.m_20183_(),
                ModSounds.BLOATER_DEATH_CLOUD.get(),
                SoundSource.HOSTILE,
                0.95F,
                1.0F
        );
    }

    /**
     * Called for every living entity on every tick, so the cheap checks come first: the global
     * flag, then m_5776_, the Zombie type, the stored variant and its idle flag. While the idle
     * flag is off the stored tick is not advanced. Once the flag is turned back on, a past-due
     * tick plays at the first eligible check.
     */
    @SubscribeEvent
    public static void onLivingTick(final LivingEvent.LivingTickEvent event) {
        if (!CommonConfig.ENABLE_VARIANT_SOUNDS.get()) {
            return;
        }

        if (event.getEntity().m_9236_().m_5776_()) {
            return;
        }

        if (!(event.getEntity() instanceof Zombie zombie)) {
            return;
        }

        Optional<ZombieVariantType> optionalVariant = ZombieVariantManager.getStoredVariant(zombie);

        if (optionalVariant.isEmpty() || !isIdleSoundEnabled(optionalVariant.get())) {
            return;
        }

        if (!(zombie.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        CompoundTag data = zombie.getPersistentData();
        long currentTick = level.m_46467_();
        long nextSoundTick = data.m_128454_("noches_muertas.next_variant_idle_sound_tick");

        if (currentTick < nextSoundTick) {
            return;
        }

        // Looks up a player with a range of 24.0 around the zombie. That player must also pass
        // m_6084_ and fail m_5833_ for the sound to play.
        Player nearestPlayer = level.m_45930_(
                zombie,
                24.0D
        );

        // No audible player nearby: retry later instead of playing into the void.
        if (nearestPlayer == null || !nearestPlayer.m_6084_() || nearestPlayer.m_5833_()) {
            // Example: at tick 1000 with no listener, the next check is at tick 1100 instead of
            // after a fresh full delay.
            data.m_128356_(
                    "noches_muertas.next_variant_idle_sound_tick",
                    currentTick + NO_PLAYER_RETRY_TICKS
            );
            return;
        }

        playIdleSound(level, zombie, optionalVariant.get());

        // A new random delay is drawn after each play. Example: a COMMON_INFECTED that plays at
        // tick 1000 with a delay of 300 is next due at 1300.
        long nextDelay = getIdleDelay(zombie, optionalVariant.get());
        data.m_128356_(
                "noches_muertas.next_variant_idle_sound_tick",
                currentTick + nextDelay
        );
    }

    /**
     * Both helpers run for every hurt event. playHurtSound looks at the hurt entity, and
     * playRunnerAttackSound looks at the damage source's m_7639_ entity, so one hit can produce
     * both a victim sound and an attacker sound.
     */
    @SubscribeEvent
    public static void onLivingHurt(final LivingHurtEvent event) {
        if (!CommonConfig.ENABLE_VARIANT_SOUNDS.get()) {
            return;
        }

        if (event.getEntity().m_9236_().m_5776_()) {
            return;
        }

        if (!(event.getEntity().m_9236_() instanceof ServerLevel level)) {
            return;
        }

        playHurtSound(level, event);
        playRunnerAttackSound(level, event);
    }

    private static void playHurtSound(
            final ServerLevel level,
            final LivingHurtEvent event
    ) {
        if (!(event.getEntity() instanceof Zombie zombie)) {
            return;
        }

        Optional<ZombieVariantType> optionalVariant = ZombieVariantManager.getStoredVariant(zombie);

        if (optionalVariant.isEmpty()) {
            return;
        }

        // Only TANK and INFECTIOUS_BLOATER have hurt sounds. The other constants are listed with
        // an empty body so that every variant is named.
        switch (optionalVariant.get()) {
            case TANK -> playTankHurtSound(level, zombie);
            case INFECTIOUS_BLOATER -> playBloaterHurtSound(level, zombie);

            case COMMON_INFECTED,
                 RUNNER,
                 SCREAMER,
                 WINGED_SCREAMER,
                 ADVANCED_AQUATIC_INFECTED,
                 INFECTED_DROWNED,
                 SPORE_CARRIER,
                 FUNGAL_HEAD_INFECTED,
                 INFECTED_HARPY,
                 STRONG_ARMED_INFECTED -> {
            }
        }
    }

    private static void playTankHurtSound(
            final ServerLevel level,
            final Zombie zombie
    ) {
        if (!CommonConfig.TANK_SOUND_ENABLED.get() || !CommonConfig.ENABLE_TANK_CUSTOM_SOUNDS.get()) {
            return;
        }

        // When markSoundTick returns false it writes nothing, so hits during the cooldown do not
        // extend it.
        if (!markSoundTick(level, zombie, "noches_muertas.last_tank_hurt_sound_tick", TANK_HURT_SOUND_COOLDOWN_TICKS)) {
            return;
        }

        level.m_5594_(
                null,
                zombie.m_20183_(),
                ModSounds.TANK_HURT.get(),
                SoundSource.HOSTILE,
                1.0F,
                1.0F
        );

        // The particles follow the sound, so they share its flags and cooldown.
        ZombieVariantParticleManager.emitTankHurtParticles(level, zombie);
    }

    private static void playBloaterHurtSound(
            final ServerLevel level,
            final Zombie zombie
    ) {
        if (!CommonConfig.BLOATER_SOUND_ENABLED.get() || !CommonConfig.ENABLE_BLOATER_CUSTOM_SOUNDS.get()) {
            return;
        }

        if (!markSoundTick(level, zombie, "noches_muertas.last_bloater_hurt_sound_tick", BLOATER_HURT_SOUND_COOLDOWN_TICKS)) {
            return;
        }

        level.m_5594_(
                null,
                zombie.m_20183_(),
                ModSounds.BLOATER_HURT.get(),
                SoundSource.HOSTILE,
                0.85F,
                1.0F
        );
    }

    private static void playRunnerAttackSound(
            final ServerLevel level,
            final LivingHurtEvent event
    ) {
        // Gated only by RUNNER_SOUND_ENABLED and by the global flag already checked in
        // onLivingHurt.
        if (!CommonConfig.RUNNER_SOUND_ENABLED.get()) {
            return;
        }

        if (!(event.getSource().m_7639_() instanceof Zombie runner)) {
            return;
        }

        if (!ZombieVariantManager.isVariant(runner, ZombieVariantType.RUNNER)) {
            return;
        }

        // The cooldown key is stored on the attacking runner, so one runner hitting several
        // targets is still held to one sound per 14-tick window.
        if (!markSoundTick(level, runner, "noches_muertas.last_runner_attack_sound_tick", RUNNER_ATTACK_SOUND_COOLDOWN_TICKS)) {
            return;
        }

        level.m_5594_(
                null,
                runner.m_20183_(),
                ModSounds.RUNNER_ATTACK.get(),
                SoundSource.HOSTILE,
                0.85F,
                1.0F
        );
    }

    // Returns false while the cooldown is running; otherwise records the current tick.
    private static boolean markSoundTick(
            final ServerLevel level,
            final Zombie zombie,
            final String key,
            final int cooldownTicks
    ) {
        // This clock is the m_129921_ value from m_7654_, not the m_46467_ value used for idle
        // scheduling. The two are never compared because they are stored under different keys.
        long currentTick = level.m_7654_().m_129921_();
        long lastTick = zombie.getPersistentData().m_128454_(key);

        // Both tests are needed. A stored tick ahead of the current one, as when the counter
        // starts over, fails the first test, so the sound plays and the old value is replaced.
        // Example: with a cooldown of 20 and a last tick of 100, tick 115 is blocked and tick 120
        // plays and stores 120.
        if (currentTick >= lastTick && currentTick - lastTick < cooldownTicks) {
            return false;
        }

        zombie.getPersistentData().m_128356_(key, currentTick);
        return true;
    }

    private static void playIdleSound(
            final ServerLevel level,
            final Zombie zombie,
            final ZombieVariantType variant
    ) {
        SoundProfile profile = getSoundProfile(variant);

        level.m_5594_(
                null,
                zombie.m_20183_(),
                profile.soundEvent(),
                SoundSource.HOSTILE,
                profile.volume(),
                profile.pitch()
        );
    }

    /**
     * Some variants borrow another variant's flag: FUNGAL_HEAD_INFECTED uses the bloater flag and
     * STRONG_ARMED_INFECTED the tank flag. TANK alone also needs its custom-sound flag.
     * COMMON_INFECTED and the four cases returning true depend only on the global flag checked by
     * the caller.
     */
    private static boolean isIdleSoundEnabled(final ZombieVariantType variant) {
        return switch (variant) {
            case COMMON_INFECTED -> true;
            case TANK -> CommonConfig.TANK_SOUND_ENABLED.get()
                    && CommonConfig.ENABLE_TANK_CUSTOM_SOUNDS.get();
            case INFECTIOUS_BLOATER -> CommonConfig.BLOATER_SOUND_ENABLED.get();
            case RUNNER -> CommonConfig.RUNNER_SOUND_ENABLED.get();
            case SCREAMER -> CommonConfig.SCREAMER_SOUND_ENABLED.get();
            case WINGED_SCREAMER -> CommonConfig.SCREAMER_SOUND_ENABLED.get();

            case FUNGAL_HEAD_INFECTED -> CommonConfig.BLOATER_SOUND_ENABLED.get();
            case STRONG_ARMED_INFECTED -> CommonConfig.TANK_SOUND_ENABLED.get();
            case INFECTED_DROWNED -> true;
            case INFECTED_HARPY -> true;
            case SPORE_CARRIER -> true;
            case ADVANCED_AQUATIC_INFECTED -> true;
        };
    }

    private static int getIdleDelay(
            final Zombie zombie,
            final ZombieVariantType variant
    ) {
        // The base and randomExtra tables must both list every variant. The delay is base plus the
        // result of m_188503_ called with randomExtra + 1. Example: COMMON_INFECTED passes 181 and
        // adds the result to 260.
        int base = switch (variant) {
            case COMMON_INFECTED -> 260;
            case RUNNER -> 90;
            case TANK -> 210;
            case SCREAMER -> 150;
            case WINGED_SCREAMER -> 170;
            case INFECTIOUS_BLOATER -> 240;
            case INFECTED_HARPY -> 150;
            case STRONG_ARMED_INFECTED -> 210;
            case INFECTED_DROWNED -> 180;
            case ADVANCED_AQUATIC_INFECTED -> 145;
            case FUNGAL_HEAD_INFECTED -> 220;
            case SPORE_CARRIER -> 190;
        };

        int randomExtra = switch (variant) {
            case COMMON_INFECTED -> 180;
            case RUNNER -> 80;
            case TANK -> 140;
            case SCREAMER -> 100;
            case WINGED_SCREAMER -> 120;
            case INFECTIOUS_BLOATER -> 160;
            case INFECTED_HARPY -> 110;
            case STRONG_ARMED_INFECTED -> 120;
            case INFECTED_DROWNED -> 120;
            case ADVANCED_AQUATIC_INFECTED -> 95;
            case FUNGAL_HEAD_INFECTED -> 140;
            case SPORE_CARRIER -> 150;
        };

        return base + zombie.m_217043_().m_188503_(randomExtra + 1);
    }

    /**
     * Pitch is 1.0 in every profile, so variants differ only in their sound and volume.
     */
    private static SoundProfile getSoundProfile(final ZombieVariantType variant) {
        return switch (variant) {
            case COMMON_INFECTED -> new SoundProfile(
                    ModSounds.COMMON_IDLE.get(),
                    0.45F,
                    1.0F
            );

            case RUNNER -> new SoundProfile(
                    ModSounds.RUNNER_IDLE.get(),
                    0.70F,
                    1.0F
            );

            case TANK -> new SoundProfile(
                    ModSounds.TANK_IDLE.get(),
                    1.0F,
                    1.0F
            );

            case INFECTIOUS_BLOATER -> new SoundProfile(
                    ModSounds.BLOATER_IDLE.get(),
                    0.80F,
                    1.0F
            );

            case SCREAMER -> new SoundProfile(
                    ModSounds.SCREAMER_WARNING.get(),
                    0.85F,
                    1.0F
            );

            case WINGED_SCREAMER -> new SoundProfile(
                    ModSounds.WINGED_SCREAMER_WARNING.get(),
                    0.8F,
                    1.0F
            );

            case INFECTED_HARPY -> new SoundProfile(
                    ModSounds.HARPY_IDLE.get(),
                    0.75F,
                    1.0F
            );

            case STRONG_ARMED_INFECTED -> new SoundProfile(
                    ModSounds.STRONG_ARMED_IDLE.get(),
                    0.86F,
                    1.0F
            );

            case INFECTED_DROWNED -> new SoundProfile(
                    ModSounds.INFECTED_DROWNED_IDLE.get(),
                    0.75F,
                    1.0F
            );

            case ADVANCED_AQUATIC_INFECTED -> new SoundProfile(
                    ModSounds.ADVANCED_AQUATIC_IDLE.get(),
                    0.85F,
                    1.0F
            );

            case FUNGAL_HEAD_INFECTED -> new SoundProfile(
                    ModSounds.FUNGAL_IDLE.get(),
                    0.68F,
                    1.0F
            );

            case SPORE_CARRIER -> new SoundProfile(
                    ModSounds.SPORE_CARRIER_IDLE.get(),
                    0.75F,
                    1.0F
            );
        };
    }

    /**
     * Holds the sound, volume and pitch of one idle sound, which playIdleSound passes to m_5594_.
     */
    private record SoundProfile(
            SoundEvent soundEvent,
            float volume,
            float pitch
    ) {
    }
}
