/*
 * Finds random surface spawn spots within a distance band around a player. Two public entry points
 * set the band and attempt count (16 for hordes from config, 32 for events) and share one sampling
 * loop. Each sample goes through isSafeZombieSpawnPosition, which runs loaded, height, distance,
 * fluid, floor, space, box and sight tests in turn and returns false at the first failure.
 */
package com.solnoren.world;

import com.solnoren.config.CommonConfig;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class SpawnSafetyHelper {
  private static final int POSITION_ATTEMPTS = 16;

  private SpawnSafetyHelper() {
  }

  public static Optional<BlockPos> findSafeHordeSpawnPosition(ServerLevel level, Player player, RandomSource random) {
    int minDistance = CommonConfig.MIN_SPAWN_DISTANCE.get();
    int maxDistance = Math.max(minDistance + 1, CommonConfig.MAX_SPAWN_DISTANCE.get());
    return findSafeSpawnPosition(level, player, random, minDistance, maxDistance, POSITION_ATTEMPTS);
  }

  public static Optional<BlockPos> findSafeEventSpawnPosition(
      ServerLevel level,
      Player player,
      RandomSource random,
      int minDistance,
      int maxDistance) {
    // The minimum is raised to at least 4 and the maximum kept above it; e.g. min 2 and max 3
    // become 4 and 5.
    return findSafeSpawnPosition(level, player, random, Math.max(4, minDistance), Math.max(Math.max(4, minDistance) + 1, maxDistance), POSITION_ATTEMPTS * 2);
  }

  private static Optional<BlockPos> findSafeSpawnPosition(
      ServerLevel level,
      Player player,
      RandomSource random,
      int minDistance,
      int maxDistance,
      int attempts) {
    // Guards against a max that is not above min.
    int safeMaxDistance = Math.max(minDistance + 1, maxDistance);

    for (int attempt = 0; attempt < attempts; attempt++) {
      double angle = random.m_188500_() * Math.PI * 2.0D;
      // Distance is a real number in [min, max), rounded to a block only after the angle is
      // applied.
      double distance = minDistance + random.m_188500_() * (safeMaxDistance - minDistance);
      int x = player.m_146903_() + (int) Math.round(Math.cos(angle) * distance);
      int z = player.m_146907_() + (int) Math.round(Math.sin(angle) * distance);
      // Y comes from the heightmap at the sampled column; the player's own height only seeds the
      // position.
      BlockPos surfacePos = level.m_5452_(
          Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
          new BlockPos(x, player.m_146904_(), z));

      if (isSafeZombieSpawnPosition(level, player, surfacePos, minDistance)) {
        return Optional.of(surfacePos);
      }
    }

    return Optional.empty();
  }

  public static boolean isSafeZombieSpawnPosition(ServerLevel level, Player player, BlockPos pos, int minDistance) {
    if (!level.m_46749_(pos)) {
      return false;
    }
    if (pos.m_123342_() <= level.m_141937_() || pos.m_123342_() >= level.m_151558_() - 2) {
      return false;
    }
    // Squared 3D distance to the player's block, so height difference counts toward it; e.g. min
    // 24 needs at least 576.
    if (pos.m_123331_(player.m_20183_()) < (double) minDistance * minDistance) {
      return false;
    }
    // Rejects the spot if either it or the block below holds the tagged fluid.
    if (level.m_6425_(pos).m_205070_(FluidTags.f_13132_) || level.m_6425_(pos.m_7495_()).m_205070_(FluidTags.f_13132_)) {
      return false;
    }

    BlockState floor = level.m_8055_(pos.m_7495_());
    BlockState feet = level.m_8055_(pos);
    BlockState head = level.m_8055_(pos.m_7494_());
    // The floor must pass m_60783_ on its UP face, and both the feet and head blocks must pass
    // m_60795_.
    if (!floor.m_60783_(level, pos.m_7495_(), Direction.UP)) {
      return false;
    }
    if (!feet.m_60795_() || !head.m_60795_()) {
      return false;
    }

    // The entity box is placed at the block center so the whole body, not just one block, must
    // fit.
    AABB zombieBox = EntityType.f_20501_.m_20680_().m_20384_(
        pos.m_123341_() + 0.5D,
        pos.m_123342_(),
        pos.m_123343_() + 0.5D);
    if (!level.m_45772_(zombieBox)) {
      return false;
    }

    // Runs last because it casts a ray, the costliest test here.
    return hasLineOfSeparation(level, player, pos);
  }

  // True when the spot is hidden from the player's eyes by a block, or far enough away.
  private static boolean hasLineOfSeparation(Level level, Player player, BlockPos pos) {
    Vec3 from = player.m_20182_().m_82520_(0.0D, player.m_20192_(), 0.0D);
    Vec3 to = Vec3.m_82512_(pos).m_82520_(0.0D, 0.75D, 0.0D);
    ClipContext context = new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player);
    HitResult result = level.m_45547_(context);
    // The ray runs from the eye point to 0.75 above the target; past 24 blocks straight-line, 576
    // squared, the spot passes even in plain view.
    return result.m_6662_() == HitResult.Type.BLOCK || from.m_82557_(to) >= 24.0D * 24.0D;
  }
}
