/*
 * Spawns hostile mobs near players on a timer, gated by a config toggle and by a phase flag read
 * from the overworld through NetherV2CoreManager. onServerTick throttles work through the shared
 * static nextGlobalCheckTick, then gives each player one trySpawnForPlayer call. That call checks
 * the player and a per-player nearby-mob cap, builds a NetherBiomeSpawnProfile from the
 * surroundings, picks an entity type through a chain of chance rolls, and searches random spots in
 * a ring around the player. The profile scales every chance and, on early search attempts, also
 * restricts the terrain.
 */
package com.solnoren.entity;

import com.solnoren.SolnoRenMod;
import com.solnoren.config.CommonConfig;
import com.solnoren.loot.LootContextHelper;
import com.solnoren.loot.ZombieSpawnSource;
import com.solnoren.registry.ModEntities;
import com.solnoren.visual.ModVisualParticles;
import com.solnoren.world.NetherCinderStormManager;
import com.solnoren.world.NetherV2CoreManager;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class NetherHostileLineageSpawnManager {
	/**
	 * Server tick at or after which the next pass may run. It is shared by all players, so one
	 * pass serves everyone at once.
	 */
	private static long nextGlobalCheckTick;

	/**
	 * No instances; every member is static.
	 */
	private NetherHostileLineageSpawnManager() {
	}

	@SubscribeEvent
	public static void onServerStarting(ServerStartingEvent event) {
		// The field is static, so a value left by an earlier server in the same JVM could block
		// passes until serverTick reached it.
		nextGlobalCheckTick = 0L;
	}

	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event) {
		// Only the END phase is handled, so a pass runs at most once per server tick, and never
		// while the lineage toggle is off.
		if (event.phase != TickEvent.Phase.END || !CommonConfig.ENABLE_NETHER_HOSTILE_LINEAGE.get()) {
			return;
		}

		MinecraftServer server = event.getServer();
		long serverTick = server.m_129921_();
		if (serverTick < nextGlobalCheckTick) {
			return;
		}

		// The deadline is set before the loop: with interval 200 and serverTick 1000 the next pass
		// runs at 1200, even if every player fails this time.
		nextGlobalCheckTick = serverTick + CommonConfig.NETHER_HOSTILE_LINEAGE_CHECK_INTERVAL_TICKS.get();
		// Each listed player gets at most one spawn per pass, and the boolean result is ignored
		// here.
		for (ServerPlayer player : server.m_6846_().m_11314_()) {
			trySpawnForPlayer(player);
		}
	}

	/**
	 * Returns true only when one mob was added. Checks run cheapest first: player state and
	 * dimension, the phase flag, the nearby cap, then type choice and the position search.
	 */
	private static boolean trySpawnForPlayer(ServerPlayer player) {
		// The player's level must have dimension key Level.f_46429_, while the phase flag is read
		// from the Level.f_46428_ level.
		if (!player.m_6084_() || player.m_5833_() || player.m_284548_().m_46472_() != Level.f_46429_) {
			return false;
		}
		ServerLevel overworld = player.m_20194_().m_129880_(Level.f_46428_);
		if (overworld == null || !isNetherThreatUnlocked(overworld)) {
			return false;
		}
		// countNearby includes InfectedQuarantineGuardEntity as well as LavaInfectedEntity, so
		// guards also use up the cap.
		if (countNearby(player.m_284548_(), player) >= NetherV2CoreManager.hostileLineageCap(player)) {
			return false;
		}

		// The profile is built once and reused for type choice, the terrain rule and the debug
		// label.
		NetherBiomeSpawnProfile profile = NetherBiomeSpawnProfile.forPlayer(player);
		EntityType<? extends Mob> type = chooseSpawnType(player, profile);
		// chooseSpawnType returns null when every roll fails, which ends the attempt quietly.
		if (type == null) {
			return false;
		}
		Optional<BlockPos> spawnPos = findSpawnPosition(player.m_284548_(), player, type, profile);
		if (spawnPos.isEmpty()) {
			return false;
		}

		Mob entity = type.m_20615_(player.m_284548_());
		if (entity == null) {
			return false;
		}

		BlockPos pos = spawnPos.get();
		// The mob is centred on the block at x+0.5, z+0.5 with a random yaw in [0, 360).
		entity.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D,
				player.m_284548_().f_46441_.m_188501_() * 360.0F, 0.0F);
		entity.m_6518_(player.m_284548_(), player.m_284548_().m_6436_(pos), MobSpawnType.NATURAL, null, null);
		entity.m_6710_(player);
		// Only LavaInfectedEntity instances get the NATURAL spawn-source mark; other types are
		// added unmarked.
		if (entity instanceof LavaInfectedEntity lavaInfected) {
			LootContextHelper.markSpawnSource(lavaInfected, ZombieSpawnSource.NATURAL);
		}
		player.m_284548_().m_47205_(entity);
		// emitSpawnFeedback resolves these flags in the order fissure warden, fortress guard,
		// brute, crawler; any other type falls through to its last option.
		emitSpawnFeedback(player.m_284548_(), pos, entity instanceof MagmaBruteEntity,
				entity instanceof BlisterCrawlerEntity, entity instanceof NetherFissureWardenEntity,
				entity instanceof InfectedQuarantineGuardEntity);
		if (CommonConfig.DIMENSION_LOCK_DEBUG_LOGS.get()) {
			SolnoRenMod.LOGGER.info("Amenaza Nether {} generada cerca de {} en pos={} perfil={}.",
					EntityType.m_20613_(type), player.m_36316_().getName(), pos.m_123344_(), profile.label());
		}
		return true;
	}

	/**
	 * Rolls run in a fixed order and the first success wins, so later types only roll when earlier
	 * ones fail. With guard chance 0.24 and warden chance 0.1, a warden results about 0.76 × 0.1 =
	 * 0.076 of the time. Each roll is a fresh random draw.
	 */
	private static EntityType<? extends Mob> chooseSpawnType(ServerPlayer player, NetherBiomeSpawnProfile profile) {
		// Guards need a fortress profile and fewer than 3 live guards nearby before their roll is
		// taken.
		if (profile.fortressZone() && countNearbyFortressGuards(player.m_284548_(), player) < 3
				&& player.m_284548_().f_46441_.m_188500_() < profile.fortressGuardChance(player)) {
			return ModEntities.INFECTED_QUARANTINE_GUARD.get();
		}
		// The warden roll is skipped entirely when its toggle is off or the per-player warden
		// limit is reached.
		if (CommonConfig.ENABLE_NETHER_FISSURE_WARDEN.get()
				&& countNearbyFissureWardens(player.m_284548_(), player) < CommonConfig.NETHER_FISSURE_WARDEN_MAX_NEAR_PLAYER.get()
				&& player.m_284548_().f_46441_.m_188500_() < profile.fissureWardenChance(player)) {
			return ModEntities.NETHER_FISSURE_WARDEN.get();
		}
		if (player.m_284548_().f_46441_.m_188500_() < profile.ashStalkerChance(player)) {
			return ModEntities.ASH_STALKER.get();
		}
		if (player.m_284548_().f_46441_.m_188500_() < profile.magmaBruteChance(player)) {
			return ModEntities.MAGMA_BRUTE.get();
		}
		if (CommonConfig.ENABLE_NETHER_BLISTER_CRAWLERS.get()
				&& player.m_284548_().f_46441_.m_188500_() < profile.blisterCrawlerChance(player)) {
			return ModEntities.BLISTER_CRAWLER.get();
		}
		// No type was chosen this pass.
		return null;
	}

	private static int countNearby(ServerLevel level, ServerPlayer player) {
		// The player's box is grown by the max spawn distance plus 18, so mobs placed at the outer
		// edge of the ring are still counted. With max 40 the box reaches 58 blocks out.
		AABB searchBox = player.m_20191_().m_82400_(CommonConfig.LAVA_INFECTED_MAX_SPAWN_DISTANCE.get() + 18.0D);
		return level.m_6443_(Mob.class, searchBox,
				mob -> mob.m_6084_()
						&& (mob instanceof com.solnoren.entity.LavaInfectedEntity
						|| mob instanceof com.solnoren.entity.InfectedQuarantineGuardEntity)).size();
	}

	private static int countNearbyFissureWardens(ServerLevel level, ServerPlayer player) {
		// A margin of 24 is used here, wider than the 18 used for the general cap.
		AABB searchBox = player.m_20191_().m_82400_(CommonConfig.LAVA_INFECTED_MAX_SPAWN_DISTANCE.get() + 24.0D);
		return level.m_6443_(com.solnoren.entity.NetherFissureWardenEntity.class, searchBox,
				LivingEntity::m_6084_).size();
	}

	private static int countNearbyFortressGuards(ServerLevel level, ServerPlayer player) {
		AABB searchBox = player.m_20191_().m_82400_(CommonConfig.LAVA_INFECTED_MAX_SPAWN_DISTANCE.get() + 18.0D);
		return level.m_6443_(com.solnoren.entity.InfectedQuarantineGuardEntity.class, searchBox,
				LivingEntity::m_6084_).size();
	}

	private static boolean isNetherThreatUnlocked(ServerLevel overworld) {
		return NetherV2CoreManager.isNetherPhaseActive(overworld);
	}

	/**
	 * Up to 44 attempts; each picks a random angle and a distance in [min, max), then scans one
	 * column from top to bottom, so the highest valid block in that column wins. Returns empty
	 * when all attempts fail.
	 */
	private static Optional<BlockPos> findSpawnPosition(ServerLevel level, ServerPlayer player, EntityType<?> type,
			NetherBiomeSpawnProfile profile) {
		int minDistance = CommonConfig.LAVA_INFECTED_MIN_SPAWN_DISTANCE.get();
		// Forces the ring to be at least one block wide: with min 24 and a configured max of 10,
		// max becomes 25.
		int maxDistance = Math.max(minDistance + 1, CommonConfig.LAVA_INFECTED_MAX_SPAWN_DISTANCE.get());
		BlockPos playerPos = player.m_20183_();

		for (int attempt = 0; attempt < 44; attempt++) {
			double angle = level.f_46441_.m_188500_() * Math.PI * 2.0D;
			double distance = minDistance + level.f_46441_.m_188500_() * (maxDistance - minDistance);
			int x = playerPos.m_123341_() + (int) Math.round(Math.cos(angle) * distance);
			int z = playerPos.m_123343_() + (int) Math.round(Math.sin(angle) * distance);
			// The random bound of 19 minus 9 gives a Y offset from -9 to +9. The column then spans
			// baseY+8 down to baseY-14, 23 blocks, clipped to the level's height limits.
			int baseY = playerPos.m_123342_() + level.f_46441_.m_188503_(19) - 9;
			int topY = Math.min(level.m_151558_() - 2, baseY + 8);
			int bottomY = Math.max(level.m_141937_() + 1, baseY - 14);

			for (int y = topY; y >= bottomY; y--) {
				BlockPos candidate = new BlockPos(x, y, z);
				// Later attempts drop the biome terrain rule so a spot can still be found.
				boolean strictProfile = CommonConfig.ENABLE_NETHER_BIOME_SPAWN_PROFILES.get() && attempt < 30;
				// Attempts 0 to 29 are strict when profiles are enabled; attempts 30 to 43 skip
				// the terrain rule.
				if (isValidSpawnPosition(level, player, candidate, minDistance, type, profile, strictProfile)) {
					return Optional.of(candidate);
				}
			}
		}
		return Optional.empty();
	}

	private static boolean isValidSpawnPosition(ServerLevel level, ServerPlayer player, BlockPos pos, int minDistance,
			EntityType<?> type, NetherBiomeSpawnProfile profile, boolean strictProfile) {
		// The squared-distance test includes Y and catches spots that rounding pulled inside the
		// ring: a distance of 24.0 at min 24 can round to about 23.6.
		if (!level.m_46749_(pos) || pos.m_123331_(player.m_20183_()) < (double) minDistance * minDistance) {
			return false;
		}
		BlockPos floorPos = pos.m_7495_();
		// The terrain rule runs before the block-state checks.
		if (strictProfile && !profile.matchesSpawnTerrain(level, pos, type)) {
			return false;
		}
		// Needs a floor whose top face passes the UP check, the spot and the block above both
		// passing the same state test, and no collision for the type's box placed at the block
		// centre.
		return level.m_8055_(floorPos).m_60783_(level, floorPos, Direction.UP)
				&& level.m_8055_(pos).m_60795_()
				&& level.m_8055_(pos.m_7494_()).m_60795_()
				&& level.m_45772_(type.m_20680_().m_20384_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D));
	}

	/**
	 * Sound, pitch, particle and count come from the first true flag in the order fissure warden,
	 * fortress guard, brute, crawler, else a default. Wardens get volume 1.0 and a wider spread;
	 * everything else gets 0.85.
	 */
	private static void emitSpawnFeedback(ServerLevel level, BlockPos pos, boolean brute, boolean crawler,
			boolean fissureWarden, boolean fortressGuard) {
		level.m_5594_(null, pos, fissureWarden ? SoundEvents.f_12651_ : fortressGuard ? SoundEvents.f_12009_ : brute ? SoundEvents.f_12112_ : crawler ? SoundEvents.f_12392_ : SoundEvents.f_11937_,
				SoundSource.HOSTILE, fissureWarden ? 1.0F : 0.85F, fissureWarden ? 0.50F : fortressGuard ? 0.65F : brute ? 0.45F : crawler ? 0.52F : 0.70F);
		level.m_8767_(fissureWarden ? ParticleTypes.f_123745_ : fortressGuard ? ParticleTypes.f_123762_ : brute ? ModVisualParticles.netherEmber() : crawler ? ModVisualParticles.infectedSpore() : ModVisualParticles.blackAsh(),
				pos.m_123341_() + 0.5D, pos.m_123342_() + 0.4D, pos.m_123343_() + 0.5D, fissureWarden ? 28 : fortressGuard ? 16 : brute ? 12 : 20, fissureWarden ? 0.58D : 0.35D, fissureWarden ? 0.36D : 0.22D, fissureWarden ? 0.58D : 0.35D,
				fissureWarden ? 0.035D : brute ? 0.025D : 0.02D);
	}

	/**
	 * Snapshot of the player's surroundings taken once per attempt. The flags are independent, so
	 * several can be true at once, and each chance method settles overlaps by the order of its own
	 * if-chain.
	 */
	private record NetherBiomeSpawnProfile(boolean stormActive, boolean basaltZone, boolean soulZone,
			boolean warpedZone, boolean crimsonZone, boolean lavaLakeZone, boolean fortressZone,
			boolean tunnelZone) {
		static NetherBiomeSpawnProfile forPlayer(ServerPlayer player) {
			ServerLevel level = player.m_284548_();
			BlockPos pos = player.m_20183_();
			boolean storm = NetherCinderStormManager.isCinderStormActive(player);
			// The biome flags test only the player's own block; lava is searched within radius 8
			// and fortress blocks within radius 6.
			boolean basalt = level.m_204166_(pos).m_203565_(Biomes.f_48175_);
			boolean soul = level.m_204166_(pos).m_203565_(Biomes.f_48199_);
			boolean warped = level.m_204166_(pos).m_203565_(Biomes.f_48201_);
			boolean crimson = level.m_204166_(pos).m_203565_(Biomes.f_48200_);
			boolean lava = isNearLava(level, pos, 8);
			boolean fortress = isFortressLike(level, pos, 6);
			return new NetherBiomeSpawnProfile(storm, basalt, soul, warped, crimson, lava, fortress, isTunnelLike(level, pos));
		}

		/**
		 * The base comes from the storm or calm config value and is then multiplied. With profiles
		 * on, calm weather in a warped biome and base 0.05: 0.05 × 1.55 = 0.0775 before
		 * NetherV2CoreManager scales it.
		 */
		double ashStalkerChance(ServerPlayer player) {
			double base = stormActive ? CommonConfig.ASH_STALKER_STORM_SPAWN_CHANCE.get() : CommonConfig.ASH_STALKER_SPAWN_CHANCE.get();
			double multiplier;
			if (!CommonConfig.ENABLE_NETHER_BIOME_SPAWN_PROFILES.get()) {
				multiplier = stormActive ? 1.0D : (warpedZone || soulZone ? 0.55D : 0.18D);
			} else if (stormActive) {
				multiplier = 1.0D;
			} else if (warpedZone || crimsonZone) {
				multiplier = 1.55D;
			} else if (soulZone) {
				multiplier = 0.75D;
			} else if (fortressZone) {
				multiplier = 0.35D;
			} else if (basaltZone || lavaLakeZone) {
				multiplier = 0.16D;
			} else {
				multiplier = 0.28D;
			}
			return NetherV2CoreManager.scaleSpawnChance(player, base * multiplier);
		}

		double magmaBruteChance(ServerPlayer player) {
			double multiplier;
			// With profiles off only basalt and crimson change the multiplier; fortress and
			// lava-lake flags matter only when profiles are on.
			if (!CommonConfig.ENABLE_NETHER_BIOME_SPAWN_PROFILES.get()) {
				multiplier = basaltZone ? 1.45D : (crimsonZone ? 0.45D : 0.12D);
			} else if (basaltZone) {
				multiplier = 1.75D;
			} else if (fortressZone) {
				multiplier = 0.70D;
			} else if (crimsonZone) {
				multiplier = 0.35D;
			} else if (lavaLakeZone) {
				multiplier = 0.22D;
			} else {
				multiplier = 0.10D;
			}
			return NetherV2CoreManager.scaleSpawnChance(player, CommonConfig.MAGMA_BRUTE_SPAWN_CHANCE.get() * multiplier);
		}

		double blisterCrawlerChance(ServerPlayer player) {
			double base = stormActive ? CommonConfig.BLISTER_CRAWLER_STORM_SPAWN_CHANCE.get() : CommonConfig.BLISTER_CRAWLER_SPAWN_CHANCE.get();
			double multiplier;
			if (!CommonConfig.ENABLE_NETHER_BIOME_SPAWN_PROFILES.get()) {
				// Tunnel areas keep 1.65 whether or not profiles are enabled.
				multiplier = tunnelZone ? 1.65D : (soulZone || basaltZone ? 0.85D : 0.25D);
			} else if (tunnelZone) {
				multiplier = 1.65D;
			} else if (warpedZone || crimsonZone) {
				multiplier = 0.75D;
			} else if (soulZone || basaltZone) {
				multiplier = 0.55D;
			} else if (fortressZone) {
				multiplier = 0.25D;
			} else {
				multiplier = 0.20D;
			}
			return NetherV2CoreManager.scaleSpawnChance(player, base * multiplier);
		}

		double fissureWardenChance(ServerPlayer player) {
			double base = stormActive ? CommonConfig.NETHER_FISSURE_WARDEN_STORM_SPAWN_CHANCE.get() : CommonConfig.NETHER_FISSURE_WARDEN_SPAWN_CHANCE.get();
			double multiplier;
			if (!CommonConfig.ENABLE_NETHER_BIOME_SPAWN_PROFILES.get()) {
				multiplier = basaltZone ? 1.35D : (soulZone ? 0.75D : 0.20D);
			} else if (fortressZone) {
				multiplier = 1.25D;
			} else if (basaltZone) {
				multiplier = 1.05D;
			} else if (soulZone) {
				multiplier = 0.75D;
			} else {
				multiplier = 0.15D;
			}
			return NetherV2CoreManager.scaleSpawnChance(player, base * multiplier);
		}

		double fortressGuardChance(ServerPlayer player) {
			// Fixed base of 0.24 in fortress zones and 0 elsewhere, before scaling.
			return NetherV2CoreManager.scaleSpawnChance(player, fortressZone ? 0.24D : 0.0D);
		}

		/**
		 * Each rule only bites when the profile flag that favoured the type is set. For example, a
		 * magma brute in a basalt profile needs a basalt floor or a basalt biome at the candidate;
		 * without that flag any terrain passes. Guards always need fortress blocks, and unlisted
		 * types always pass.
		 */
		boolean matchesSpawnTerrain(ServerLevel level, BlockPos pos, EntityType<?> type) {
			Block floor = level.m_8055_(pos.m_7495_()).m_60734_();
			if (type == ModEntities.MAGMA_BRUTE.get()) {
				return !basaltZone || isBasaltFloor(floor) || level.m_204166_(pos).m_203565_(Biomes.f_48175_);
			}
			if (type == ModEntities.ASH_STALKER.get()) {
				return (!warpedZone && !crimsonZone) || floor == Blocks.f_50690_ || floor == Blocks.f_50699_
						|| level.m_204166_(pos).m_203565_(Biomes.f_48201_)
						|| level.m_204166_(pos).m_203565_(Biomes.f_48200_);
			}
			if (type == ModEntities.BLISTER_CRAWLER.get()) {
				return !tunnelZone || isTunnelLike(level, pos);
			}
			if (type == ModEntities.NETHER_FISSURE_WARDEN.get()) {
				return !fortressZone || isFortressFloor(floor) || isFortressLike(level, pos, 5);
			}
			if (type == ModEntities.INFECTED_QUARANTINE_GUARD.get()) {
				return isFortressFloor(floor) || isFortressLike(level, pos, 5);
			}
			return true;
		}

		/**
		 * Returns the first true flag in this order, so an active storm hides every zone flag.
		 */
		String label() {
			if (stormActive) {
				return "storm";
			}
			if (fortressZone) {
				return "fortress";
			}
			if (lavaLakeZone) {
				return "lava_lake";
			}
			if (basaltZone) {
				return "basalt";
			}
			if (soulZone) {
				return "soul";
			}
			if (warpedZone) {
				return "warped";
			}
			if (crimsonZone) {
				return "crimson";
			}
			return tunnelZone ? "tunnel" : "wastes";
		}
	}

	/**
	 * Scores 2 points for a solid block three above and 1 point for each of four horizontal
	 * offsets two blocks away. A score of 3 or more counts as a tunnel, so a ceiling plus one side
	 * is enough, while without a ceiling three sides are needed.
	 */
	private static boolean isTunnelLike(ServerLevel level, BlockPos pos) {
		int enclosed = 0;
		if (isSolid(level, pos.m_6630_(3))) {
			enclosed += 2;
		}
		if (isSolid(level, pos.m_122013_(2))) {
			enclosed++;
		}
		if (isSolid(level, pos.m_122020_(2))) {
			enclosed++;
		}
		if (isSolid(level, pos.m_122030_(2))) {
			enclosed++;
		}
		if (isSolid(level, pos.m_122025_(2))) {
			enclosed++;
		}
		return enclosed >= 3;
	}

	private static boolean isSolid(ServerLevel level, BlockPos pos) {
		// Unloaded positions count as open, so unloaded neighbours never make a spot look
		// enclosed.
		return level.m_46749_(pos) && level.m_8055_(pos).m_60804_(level, pos);
	}

	private static boolean isBasaltFloor(Block block) {
		return block == Blocks.f_50137_
				|| block == Blocks.f_152597_
				|| block == Blocks.f_50730_
				|| block == Blocks.f_50734_
				|| block == Blocks.f_50735_
				|| block == Blocks.f_50736_;
	}

	private static boolean isFortressFloor(Block block) {
		return block == Blocks.f_50197_
				|| block == Blocks.f_50452_
				|| block == Blocks.f_50713_;
	}

	/**
	 * Scans a cylinder of the given radius across 7 layers (y -3 to 3) and stops at the fourth
	 * fortress-floor block. Radius 6 covers 113 columns, so at most 791 blocks are checked.
	 */
	private static boolean isFortressLike(ServerLevel level, BlockPos center, int radius) {
		BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
		int radiusSquared = radius * radius;
		int fortressBlocks = 0;
		for (int x = -radius; x <= radius; x++) {
			for (int y = -3; y <= 3; y++) {
				for (int z = -radius; z <= radius; z++) {
					if (x * x + z * z > radiusSquared) {
						continue;
					}
					cursor.m_122178_(center.m_123341_() + x, center.m_123342_() + y, center.m_123343_() + z);
					// Short-circuit && means the counter only rises for loaded fortress-floor
					// blocks.
					if (level.m_46749_(cursor) && isFortressFloor(level.m_8055_(cursor).m_60734_()) && ++fortressBlocks >= 4) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Same cylinder shape, but with 8 layers (y -4 to 3), stopping at the first match. Radius 8
	 * covers 197 columns, so at most 1576 blocks are checked.
	 */
	private static boolean isNearLava(ServerLevel level, BlockPos center, int radius) {
		BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
		int radiusSquared = radius * radius;
		for (int x = -radius; x <= radius; x++) {
			for (int y = -4; y <= 3; y++) {
				for (int z = -radius; z <= radius; z++) {
					if (x * x + z * z > radiusSquared) {
						continue;
					}
					cursor.m_122178_(center.m_123341_() + x, center.m_123342_() + y, center.m_123343_() + z);
					if (level.m_46749_(cursor) && level.m_8055_(cursor).m_60713_(Blocks.f_49991_)) {
						return true;
					}
				}
			}
		}
		return false;
	}
}
