/*
 * Tracks a per-player heat value from 0 to 100 in persistent NBT. It rises while the player is in
 * the Nether with the V2 state active, and falls anywhere else. The end-phase player tick runs the
 * check at most once per configured interval. Each heat-up step works out a gain from config,
 * world intensity, armor and fire resistance, then sends stage warnings and applies effects,
 * contamination, fire damage and particles, in that order. Clone events carry heat over to the new
 * player entity.
 */
package com.solnoren.world;

import com.solnoren.SolnoRenMod;
import com.solnoren.combat.NetherArmorProtection;
import com.solnoren.config.CommonConfig;
import com.solnoren.infection.ContaminationManager;
import com.solnoren.infection.ExposureSource;
import com.solnoren.visual.ModVisualParticles;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class NetherHeatPressureManager {
    /**
     * All three keys live on the player's persistent data; the next-tick key is measured on the
     * server tick counter.
     */
    private static final String NBT_HEAT = "noches_muertas.nether_heat_pressure";
    private static final String NBT_NEXT_TICK = "noches_muertas.nether_heat_pressure_next_tick";
    private static final String NBT_LAST_WARNING_STAGE = "noches_muertas.nether_heat_pressure_warning_stage";
    private static final int MAX_HEAT = 100;

    private NetherHeatPressureManager() {
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // On a clone that is not a death, heat and warned stage are copied as they are; the
        // next-tick key is not copied, so the new entity checks at once.
        if (!event.isWasDeath()) {
            event.getEntity().getPersistentData().putInt(
                    NBT_HEAT,
                    event.getOriginal().getPersistentData().getInt(NBT_HEAT)
            );
            event.getEntity().getPersistentData().putInt(
                    NBT_LAST_WARNING_STAGE,
                    event.getOriginal().getPersistentData().getInt(NBT_LAST_WARNING_STAGE)
            );
            return;
        }

        // On death, half of the accumulated heat carries over and warnings start again.
        event.getEntity().getPersistentData().putInt(NBT_HEAT, event.getOriginal().getPersistentData().getInt(NBT_HEAT) / 2);
        event.getEntity().getPersistentData().putInt(NBT_LAST_WARNING_STAGE, 0);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the end phase, for server-side players who are not spectators, does any work.
        if (event.phase != TickEvent.Phase.END
                || !CommonConfig.ENABLE_NETHER_HEAT_PRESSURE.get()
                || !(event.player instanceof ServerPlayer player)
                || player.isSpectator()) {
            return;
        }

        MinecraftServer server = player.getServer();
        if (server == null) {
            return;
        }

        CompoundTag data = player.getPersistentData();
        long gameTime = server.getTickCount();
        // A missing next-tick value reads as 0, so the first check runs at once.
        // A value further ahead than one interval is left over from an earlier server run.
        long nextTick = data.getLong(NBT_NEXT_TICK);
        // With an interval of 40, gameTime 100 and nextTick 130 waits (30 ≤ 40), but nextTick 5000
        // is more than 40 ahead, so the check runs now.
        if (gameTime < nextTick
                && nextTick - gameTime <= CommonConfig.NETHER_HEAT_PRESSURE_INTERVAL_TICKS.get()) {
            return;
        }

        // The next check is scheduled before the heat work, whatever branch follows.
        data.putLong(NBT_NEXT_TICK, gameTime + CommonConfig.NETHER_HEAT_PRESSURE_INTERVAL_TICKS.get());
        if (isInsideActiveNether(player)) {
            heatUp(player, data);
        } else {
            coolDown(data);
        }
    }

    public static int getHeat(ServerPlayer player) {
        // Clamping means callers always see 0..100, even if the stored value is out of range.
        return clamp(player.getPersistentData().getInt(NBT_HEAT));
    }

    private static boolean isInsideActiveNether(ServerPlayer player) {
        return player.serverLevel().dimension() == Level.NETHER
                && NetherV2CoreManager.isNetherV2Active(player);
    }

    private static void heatUp(ServerPlayer player, CompoundTag data) {
        int previousHeat = clamp(data.getInt(NBT_HEAT));
        int gain = calculateHeatGain(player);
        int heat = clamp(previousHeat + gain);
        data.putInt(NBT_HEAT, heat);
        // Warnings compare the heat before and after this step; every later step uses the new heat
        // only.
        warnIfNeeded(player, data, previousHeat, heat);
        applyHeatEffects(player, heat);
        applyHeatContamination(player, heat);
        applyHeatDamage(player, heat);
        spawnHeatParticles(player, heat);
        if (CommonConfig.NETHER_V2_DEBUG_LOGS.get()) {
            SolnoRenMod.LOGGER.info(
                    "Nether heat pressure player={} heat={} gain={} pieces={} heatReduction={} contaminationReduction={}.",
                    player.getGameProfile().getName(),
                    heat,
                    gain,
                    NetherArmorProtection.countNetherExpeditionPieces(player),
                    NetherArmorProtection.getHeatDamageReduction(player),
                    NetherArmorProtection.getAmbientContaminationReduction(player)
            );
        }
    }

    private static int calculateHeatGain(ServerPlayer player) {
        int baseGain = CommonConfig.NETHER_HEAT_PRESSURE_GAIN.get();
        if (baseGain <= 0) {
            return 0;
        }

        double intensity = heatIntensity(player);
        // Example: contamination reduction 0.4, heat reduction 0.3 and 2 pieces give 0.26 + 0.135
        // + 0.10 = 0.495, below the 0.90 cap.
        double armorReduction = Math.min(
                0.90D,
                (NetherArmorProtection.getAmbientContaminationReduction(player) * 0.65D)
                        + (NetherArmorProtection.getHeatDamageReduction(player) * 0.45D)
                        + (NetherArmorProtection.countNetherExpeditionPieces(player) * 0.05D)
        );

        if (player.hasEffect(MobEffects.FIRE_RESISTANCE)) {
            // Continuing the example, fire resistance raises 0.495 to 0.845, which the 0.95 cap
            // leaves as it is.
            armorReduction = Math.min(0.95D, armorReduction + 0.35D);
        }
        if (NetherCinderStormManager.isCinderStormActive(player)) {
            intensity *= 1.25D;
        }

        // With base 4, intensity 1.0 raised to 1.25 by a storm and reduction 0.845, 4 × 1.25 ×
        // 0.155 = 0.775 rounds to 1; the floor of 1 keeps heat rising whenever the base gain is
        // positive.
        return Math.max(1, (int) Math.round(baseGain * intensity * (1.0D - armorReduction)));
    }

    private static double heatIntensity(ServerPlayer player) {
        MinecraftServer server = player.getServer();
        if (server == null) {
            return 1.0D;
        }

        ServerLevel overworld = server.getLevel(Level.OVERWORLD);
        // Intensity is read from the overworld even though the player is in the Nether, and it
        // falls back to 1.0 when no overworld is loaded.
        return overworld == null ? 1.0D : NetherV2CoreManager.heatIntensity(overworld);
    }

    private static void coolDown(CompoundTag data) {
        int heat = clamp(data.getInt(NBT_HEAT));
        if (heat <= 0) {
            data.putInt(NBT_LAST_WARNING_STAGE, 0);
            return;
        }

        int nextHeat = Math.max(0, heat - CommonConfig.NETHER_HEAT_PRESSURE_COOLDOWN.get());
        data.putInt(NBT_HEAT, nextHeat);
        // Dropping below 25 resets the warned stage so that crossing 25 again warns; above that
        // the stage is kept, so heat cooling from 80 to 60 and climbing back to 78 sends no new
        // stage 3 message.
        if (nextHeat < 25) {
            data.putInt(NBT_LAST_WARNING_STAGE, 0);
        }
    }

    private static void warnIfNeeded(ServerPlayer player, CompoundTag data, int previousHeat, int heat) {
        int stage = warningStage(heat);
        // A message is sent only when the new stage is above both the last warned stage and the
        // previous heat's stage; a jump from 48 to 92 warns stage 4 alone, skipping 2 and 3.
        if (stage <= 0
                || stage <= data.getInt(NBT_LAST_WARNING_STAGE)
                || stage == warningStage(previousHeat)) {
            return;
        }

        data.putInt(NBT_LAST_WARNING_STAGE, stage);
        player.displayClientMessage(Component.translatable(
                "message.noches_muertas.nether_heat.stage" + stage,
                heat
        ), false);
    }

    private static int warningStage(int heat) {
        if (heat >= 90) {
            return 4;
        }
        if (heat >= 75) {
            return 3;
        }
        if (heat >= 50) {
            return 2;
        }
        if (heat >= 25) {
            return 1;
        }
        return 0;
    }

    private static void applyHeatEffects(ServerPlayer player, int heat) {
        // Each effect is ambient, without particles but with an icon, and is added again on every
        // heat-up step while its threshold holds.
        if (heat >= 35 && NetherArmorProtection.countNetherExpeditionPieces(player) < 2) {
            player.addEffect(new MobEffectInstance(MobEffects.DIG_SLOWDOWN, 80, 0, true, false, true));
        }
        if (heat >= 55) {
            player.addEffect(new MobEffectInstance(MobEffects.DARKNESS, 90, 0, true, false, true));
        }
        if (heat >= 75 && !player.hasEffect(MobEffects.FIRE_RESISTANCE)) {
            player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 70, 0, true, false, true));
        }
        if (heat >= 90) {
            player.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 90, 0, true, false, true));
        }
    }

    private static void applyHeatContamination(ServerPlayer player, int heat) {
        if (!CommonConfig.ENABLE_NETHER_AMBIENT_EXPOSURE.get()
                || heat < CommonConfig.NETHER_HEAT_PRESSURE_CONTAMINATION_THRESHOLD.get()) {
            return;
        }
        ContaminationManager.tryApplyExposure(player, ExposureSource.NETHER_AMBIENT);
    }

    private static void applyHeatDamage(ServerPlayer player, int heat) {
        // Creative players, a zero damage setting and heat below the damage threshold all skip
        // damage.
        if (player.isCreative()
                || CommonConfig.NETHER_HEAT_PRESSURE_DAMAGE.get() <= 0.0D
                || heat < CommonConfig.NETHER_HEAT_PRESSURE_DAMAGE_THRESHOLD.get()) {
            return;
        }

        float reduction = NetherArmorProtection.getCinderStormDamageReduction(player);
        if (player.hasEffect(MobEffects.FIRE_RESISTANCE)) {
            // Example: config damage 2.0 and storm reduction 0.3 become 0.85 with fire resistance,
            // giving 0.3 damage; a reduction at the 0.95 cap gives 0.1, which the 0.15 floor
            // skips.
            reduction = Math.min(0.95F, reduction + 0.55F);
        }
        float damage = CommonConfig.NETHER_HEAT_PRESSURE_DAMAGE.get().floatValue()
                * (1.0F - reduction);
        if (damage >= 0.15F) {
            player.hurt(player.serverLevel().damageSources().onFire(), damage);
        }
    }

    private static void spawnHeatParticles(ServerPlayer player, int heat) {
        if (heat < 25) {
            return;
        }

        // Heat from 25 to 49 sends 6 embers, 50 to 74 sends 12, and 75 or more sends 18.
        int count = heat >= 75 ? 18 : heat >= 50 ? 12 : 6;
        player.serverLevel().sendParticles(
                ModVisualParticles.netherEmber(),
                player.getX(),
                player.getY() + 1.0D,
                player.getZ(),
                count,
                0.65D,
                0.65D,
                0.65D,
                0.018D
        );
    }

    /**
     * Keeps every stored or computed heat within 0..MAX_HEAT, so negative or overflowing sums end
     * at 0 or 100.
     */
    private static int clamp(int value) {
        return Math.max(0, Math.min(MAX_HEAT, value));
    }
}
