/*
 * Builds a per-player "sky pressure" charge while a player stays well above nearby terrain or the
 * level's sea height, and answers a full charge with harpy spawns or a warning effect.
 * onPlayerTick drives everything: it gates by config, day and elevation, adds an increment scaled
 * by sky exposure and night events, then on a full charge keeps a third of it, sets a cooldown and
 * calls spawnSkyPressureHarpies. The charge, the cooldown tick and a block anchor live in the
 * player's persistent NBT, so they persist between checks and are shared by
 * isStableElevatedPosition and decayPressure.
 */
package com.solnoren.world;

import com.solnoren.SolnoRenMod;
import com.solnoren.apocalypse.Day100EventManager;
import com.solnoren.config.CommonConfig;
import com.solnoren.entity.InfectedHarpyEntity;
import com.solnoren.night.NightEventManager;
import com.solnoren.night.NightEventType;
import com.solnoren.registry.ModEntities;
import com.solnoren.registry.ModSounds;
import com.solnoren.scaling.DayScalingManager;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class SkyPressureManager {
  /**
   * Keys into the player's persistent data, read and written from several methods; renaming a key
   * leaves the old stored values behind.
   */
  private static final String NBT_CHARGE_TICKS = "noches_muertas.sky_pressure_charge_ticks";
  private static final String NBT_NEXT_RESPONSE_TICK = "noches_muertas.sky_pressure_next_response_tick";
  private static final String NBT_ANCHOR_X = "noches_muertas.sky_pressure_anchor_x";
  private static final String NBT_ANCHOR_Y = "noches_muertas.sky_pressure_anchor_y";
  private static final String NBT_ANCHOR_Z = "noches_muertas.sky_pressure_anchor_z";

  /**
   * Spacing of full checks, and also the unit for charge increments and decay amounts, so charge
   * is counted in ticks.
   */
  private static final int CHECK_INTERVAL_TICKS = 40;
  private static final int TERRAIN_SAMPLE_RADIUS = 18;
  private static final int TERRAIN_SAMPLE_STEP = 6;
  /**
   * Squared horizontal distance, 18 blocks, that the player may drift from the anchor before
   * charging restarts.
   */
  private static final int ANCHOR_RESET_DISTANCE_SQR = 18 * 18;
  /**
   * Horizontal reach of the harpy count box; its vertical reach is a fixed 48 blocks in
   * countActiveHarpiesNear.
   */
  private static final double ACTIVE_HARPY_CHECK_RADIUS = 64.0D;

  private SkyPressureManager() {
  }

  @SubscribeEvent
  public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
    // Works only in the END phase and only for ServerPlayer instances.
    if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) {
      return;
    }
    if (!(player.m_9236_() instanceof ServerLevel level)) {
      return;
    }
    // Continues only when the sum of the two counters is a multiple of 40, so the decay amounts
    // below match the gap between checks.
    if ((player.f_19797_ + player.m_19879_()) % CHECK_INTERVAL_TICKS != 0) {
      return;
    }
    if (!canUseSkyPressure(level, player)) {
      // Ineligible players lose one interval of charge rather than all of it.
      decayPressure(player, CHECK_INTERVAL_TICKS);
      return;
    }

    long currentDay = DayScalingManager.getCurrentDay(level);
    if (currentDay < CommonConfig.SKY_PRESSURE_MIN_DAY.get()) {
      decayPressure(player, CHECK_INTERVAL_TICKS);
      return;
    }
    if (!isStableElevatedPosition(level, player)) {
      // Losing height or leaving the anchor area drains twice as fast as the other ineligible
      // cases.
      decayPressure(player, CHECK_INTERVAL_TICKS * 2);
      return;
    }

    CompoundTag data = player.getPersistentData();
    long gameTime = level.m_46467_();
    // While the cooldown runs, the charge neither rises nor decays.
    if (gameTime < data.m_128454_(NBT_NEXT_RESPONSE_TICK)) {
      return;
    }

    int charge = data.m_128451_(NBT_CHARGE_TICKS) + getChargeIncrement(level, player, currentDay);
    // The stored charge is capped at twice the threshold, but the uncapped sum is tested below;
    // e.g. with a threshold of 600 the stored value stops at 1200.
    data.m_128405_(NBT_CHARGE_TICKS, Math.min(charge, CommonConfig.SKY_PRESSURE_STABLE_TICKS.get() * 2));
    if (charge < CommonConfig.SKY_PRESSURE_STABLE_TICKS.get()) {
      return;
    }

    // Keeping a third of the threshold, e.g. 200 of 600, lets the next response arrive sooner than
    // the first.
    data.m_128405_(NBT_CHARGE_TICKS, CommonConfig.SKY_PRESSURE_STABLE_TICKS.get() / 3);
    data.m_128356_(NBT_NEXT_RESPONSE_TICK, gameTime + getResponseCooldown(level, currentDay));

    // Before the harpy day only the warning plays, but the charge reset and cooldown still apply.
    if (currentDay < CommonConfig.SKY_PRESSURE_HARPY_MIN_DAY.get()) {
      emitSkyWarning(level, player);
      return;
    }

    int spawned = spawnSkyPressureHarpies(level, player, currentDay);
    // When no harpy could be placed, because of the cap or no valid spot, the player still gets
    // the warning.
    if (spawned <= 0) {
      emitSkyWarning(level, player);
    }

    if (CommonConfig.SKY_PRESSURE_DEBUG_LOGS.get()) {
      SolnoRenMod.LOGGER.info(
          "Sky pressure response for {} at day {} spawned {} harpies.",
          player.m_36316_().getName(),
          currentDay,
          spawned);
    }
  }

  /**
   * Every config switch must be on, the level must equal Level.f_46428_, and the player must pass
   * all three state checks.
   */
  private static boolean canUseSkyPressure(ServerLevel level, ServerPlayer player) {
    return CommonConfig.ENABLE_SKY_PRESSURE.get()
        && CommonConfig.ENABLE_INFECTED_HARPY.get()
        && CommonConfig.ENABLE_CUSTOM_HARPY_ENTITY.get()
        && level.m_46472_() == Level.f_46428_
        && player.m_6084_()
        && !player.m_5833_()
        && !player.m_7500_();
  }

  private static boolean isStableElevatedPosition(ServerLevel level, ServerPlayer player) {
    BlockPos pos = player.m_20183_();
    int terrainY = findNearbySurfaceFloor(level, pos);
    // Height is measured against the lowest sampled surface nearby, so a tall pillar above a
    // valley counts even though the block below is solid.
    double terrainDelta = player.m_20186_() - terrainY;
    double seaDelta = player.m_20186_() - level.m_5736_();
    // Either condition is enough; e.g. with a delta setting of 20, standing at Y 90 over a sampled
    // floor at 65 qualifies.
    boolean elevated = terrainDelta >= CommonConfig.SKY_PRESSURE_HEIGHT_DELTA.get()
        || seaDelta >= CommonConfig.SKY_PRESSURE_HEIGHT_ABOVE_SEA.get();
    if (!elevated) {
      return false;
    }

    CompoundTag data = player.getPersistentData();
    // The first elevated check only records an anchor and returns false, so charging starts on the
    // next check.
    if (!data.m_128441_(NBT_ANCHOR_X)) {
      setAnchor(data, pos);
      return false;
    }

    // Moving too far from the anchor restarts the charge at the new spot.
    int dx = pos.m_123341_() - data.m_128451_(NBT_ANCHOR_X);
    int dz = pos.m_123343_() - data.m_128451_(NBT_ANCHOR_Z);
    int dy = Math.abs(pos.m_123342_() - data.m_128451_(NBT_ANCHOR_Y));
    // A vertical move of more than 10 blocks also resets; on reset the charge is zeroed and this
    // check returns false.
    if (dx * dx + dz * dz > ANCHOR_RESET_DISTANCE_SQR || dy > 10) {
      setAnchor(data, pos);
      data.m_128405_(NBT_CHARGE_TICKS, 0);
      return false;
    }

    return true;
  }

  private static int getChargeIncrement(ServerLevel level, ServerPlayer player, long currentDay) {
    boolean openSky = level.m_45527_(player.m_20183_().m_7494_());
    // When the block above passes the open-sky check the base is 40, otherwise 10; escalation
    // events add 20 and the airlift day adds 10, e.g. 40 + 20 + 10 = 70 at most.
    int increment = openSky ? CHECK_INTERVAL_TICKS : Math.max(1, CHECK_INTERVAL_TICKS / 4);
    if (isSkyEscalationEvent(level)) {
      increment += CHECK_INTERVAL_TICKS / 2;
    }
    if (currentDay >= CommonConfig.HARPY_AIRLIFT_MIN_DAY.get()) {
      increment += CHECK_INTERVAL_TICKS / 4;
    }
    return increment;
  }

  /**
   * Picks one of three cooldowns by priority; e.g. a base of 2400 gives 1200 from day 100 on, 1560
   * during an escalation event, otherwise 2400.
   */
  private static long getResponseCooldown(ServerLevel level, long currentDay) {
    int baseCooldown = CommonConfig.SKY_PRESSURE_COOLDOWN_TICKS.get();
    if (Day100EventManager.isActive(level) || currentDay >= 100) {
      // The 600-tick floor keeps a small configured base from dropping lower.
      return Math.max(600L, baseCooldown / 2L);
    }
    if (isSkyEscalationEvent(level)) {
      return Math.max(900L, (long) (baseCooldown * 0.65D));
    }
    return baseCooldown;
  }

  /**
   * Returns how many harpies were placed, 0 when the cap is 0 or already met, and the caller turns
   * 0 into the warning.
   */
  private static int spawnSkyPressureHarpies(ServerLevel level, ServerPlayer player, long currentDay) {
    int maxNear = CommonConfig.SKY_PRESSURE_MAX_HARPIES_NEAR_PLAYER.get();
    if (maxNear <= 0) {
      return 0;
    }
    int active = countActiveHarpiesNear(level, player);
    // Live harpies already inside the box count against the cap, so repeated responses never
    // exceed it.
    int available = maxNear - active;
    if (available <= 0) {
      return 0;
    }

    // Two harpies from the airlift day or during an escalation event, otherwise one, and never
    // more than the free slots.
    int desired = currentDay >= CommonConfig.HARPY_AIRLIFT_MIN_DAY.get() || isSkyEscalationEvent(level) ? 2 : 1;
    desired = Math.min(desired, available);

    int spawned = 0;
    for (int i = 0; i < desired; i++) {
      BlockPos spawnPos = findHarpySpawnPos(level, player);
      // A failed spot or creation skips that harpy without another try, so fewer than desired may
      // appear.
      if (spawnPos == null) {
        continue;
      }

      InfectedHarpyEntity harpy = ModEntities.INFECTED_HARPY.get().m_20615_(level);
      if (harpy == null) {
        continue;
      }

      harpy.m_7678_(
          spawnPos.m_123341_() + 0.5D,
          spawnPos.m_123342_(),
          spawnPos.m_123343_() + 0.5D,
          level.f_46441_.m_188501_() * 360.0F,
          0.0F);
      harpy.m_6518_(level, level.m_6436_(spawnPos), MobSpawnType.EVENT, null, null);
      harpy.m_6710_(player);
      level.m_47205_(harpy);
      spawned++;
    }

    if (spawned > 0) {
      // Feedback plays once for the whole batch.
      emitSkyResponseFeedback(level, player);
    }
    return spawned;
  }

  /**
   * Tries up to 16 random points on a circle around the player and returns the first that passes,
   * or null.
   */
  private static BlockPos findHarpySpawnPos(ServerLevel level, ServerPlayer player) {
    int minDistance = CommonConfig.SKY_PRESSURE_SPAWN_MIN_DISTANCE.get();
    // Forces the range to span at least one block even if the config sets max below min.
    int maxDistance = Math.max(minDistance + 1, CommonConfig.SKY_PRESSURE_SPAWN_MAX_DISTANCE.get());
    for (int attempt = 0; attempt < 16; attempt++) {
      double angle = level.f_46441_.m_188500_() * Math.PI * 2.0D;
      // Distance is an integer in [min, max] inclusive; e.g. min 24 and max 40 draws from 24 to
      // 40.
      int distance = minDistance + level.f_46441_.m_188503_(Math.max(1, maxDistance - minDistance + 1));
      int x = player.m_20183_().m_123341_() + (int) Math.round(Math.cos(angle) * distance);
      int z = player.m_20183_().m_123343_() + (int) Math.round(Math.sin(angle) * distance);
      // Spawn height is 12 to 21 blocks above the player, kept at least 4 blocks inside the
      // level's vertical limits.
      int y = clamp(
          player.m_20183_().m_123342_() + 12 + level.f_46441_.m_188503_(10),
          level.m_141937_() + 4,
          level.m_151558_() - 4);
      BlockPos pos = new BlockPos(x, y, z);
      // Rejects points failing the m_6857_ bounds check and points whose block or the block above
      // fails m_60795_.
      if (!level.m_6857_().m_61937_(pos)
          || !level.m_8055_(pos).m_60795_()
          || !level.m_8055_(pos.m_7494_()).m_60795_()) {
        continue;
      }
      // The harpy type's box at that point must also pass m_45772_.
      if (!level.m_45772_(ModEntities.INFECTED_HARPY.get().m_20585_(x + 0.5D, y, z + 0.5D))) {
        continue;
      }
      return pos;
    }
    return null;
  }

  private static int countActiveHarpiesNear(ServerLevel level, ServerPlayer player) {
    return level.m_6443_(
        InfectedHarpyEntity.class,
        player.m_20191_().m_82377_(ACTIVE_HARPY_CHECK_RADIUS, 48.0D, ACTIVE_HARPY_CHECK_RADIUS),
        harpy -> harpy.m_6084_() && !harpy.m_213877_()).size();
  }

  // Lowest surface height in a ring around the player, skipping the center column.
  private static int findNearbySurfaceFloor(ServerLevel level, BlockPos center) {
    int lowest = Integer.MAX_VALUE;
    // Steps of 6 over -18..18 give 7 offsets per axis; the test below drops only the (0,0) column,
    // leaving 48 samples.
    for (int dx = -TERRAIN_SAMPLE_RADIUS; dx <= TERRAIN_SAMPLE_RADIUS; dx += TERRAIN_SAMPLE_STEP) {
      for (int dz = -TERRAIN_SAMPLE_RADIUS; dz <= TERRAIN_SAMPLE_RADIUS; dz += TERRAIN_SAMPLE_STEP) {
        if (Math.abs(dx) >= TERRAIN_SAMPLE_STEP || Math.abs(dz) >= TERRAIN_SAMPLE_STEP) {
          int surfaceY = level.m_6924_(
              Heightmap.Types.WORLD_SURFACE,
              center.m_123341_() + dx,
              center.m_123343_() + dz);
          lowest = Math.min(lowest, surfaceY);
        }
      }
    }
    // Falls back to the player's own Y if no sample was taken, which makes the terrain delta about
    // zero.
    return lowest == Integer.MAX_VALUE ? center.m_123342_() : lowest;
  }

  /**
   * Shared by the charge, cooldown and harpy-count logic; true during a blood moon, the screaming
   * night or contaminated day events, or the day-100 event.
   */
  private static boolean isSkyEscalationEvent(ServerLevel level) {
    NightEventType activeEvent = NightEventManager.getActiveNightEvent(level);
    return NightEventManager.isBloodMoonActive(level)
        || activeEvent == NightEventType.SCREAMING_NIGHT
        || activeEvent == NightEventType.CONTAMINATED_DAY
        || Day100EventManager.isActive(level);
  }

  /**
   * Marks a completed charge that brought no harpies: one sound at the player plus 8 particles
   * spread 3 blocks wide, 8 blocks above.
   */
  private static void emitSkyWarning(ServerLevel level, ServerPlayer player) {
    BlockPos pos = player.m_20183_();
    level.m_5594_(null, pos, SoundEvents.f_12227_, SoundSource.HOSTILE, 0.72F, 0.72F);
    level.m_8767_(
        ParticleTypes.f_123796_,
        player.m_20185_(),
        player.m_20186_() + 8.0D,
        player.m_20189_(),
        8,
        3.0D,
        1.0D,
        3.0D,
        0.02D);
  }

  /**
   * Two sounds and 12 particles 9 blocks overhead, played once when harpies arrive.
   */
  private static void emitSkyResponseFeedback(ServerLevel level, ServerPlayer player) {
    BlockPos pos = player.m_20183_();
    level.m_5594_(null, pos, ModSounds.HARPY_IDLE.get(), SoundSource.HOSTILE, 0.95F, 0.78F);
    level.m_5594_(null, pos, SoundEvents.f_12230_, SoundSource.HOSTILE, 0.80F, 0.62F);
    level.m_8767_(
        ParticleTypes.f_123777_,
        player.m_20185_(),
        player.m_20186_() + 9.0D,
        player.m_20189_(),
        12,
        4.5D,
        1.2D,
        4.5D,
        0.018D);
  }

  /**
   * Lowers the charge by amount but not below 0, and writes nothing when the charge is already 0.
   */
  private static void decayPressure(ServerPlayer player, int amount) {
    CompoundTag data = player.getPersistentData();
    int charge = data.m_128451_(NBT_CHARGE_TICKS);
    if (charge > 0) {
      data.m_128405_(NBT_CHARGE_TICKS, Math.max(0, charge - amount));
    }
  }

  private static void setAnchor(CompoundTag data, BlockPos pos) {
    data.m_128405_(NBT_ANCHOR_X, pos.m_123341_());
    data.m_128405_(NBT_ANCHOR_Y, pos.m_123342_());
    data.m_128405_(NBT_ANCHOR_Z, pos.m_123343_());
  }

  private static int clamp(int value, int min, int max) {
    return Math.max(min, Math.min(max, value));
  }
}
