/*
 * Gives tracked zombies a periodic upward-and-forward velocity push toward their target when
 * enough other qualifying zombies stand close by, so crowds can pile up over walls. onLivingTick
 * runs its gates in order: server-side zombie, staggered scan tick, canUsePileClimb, target range
 * and height, need for vertical escape, obstacle check, a per-zombie cooldown kept in persistent
 * data, and finally the support count against getRequiredSupports. Only when every gate passes
 * does it write the next cooldown tick and call applyClimbBoost. isEscalationEvent feeds the day
 * gate, the support requirement and the boost strength.
 */
package com.solnoren.world;

import com.solnoren.SolnoRenMod;
import com.solnoren.config.CommonConfig;
import com.solnoren.entity.ModEntityPredicates;
import com.solnoren.night.NightEventManager;
import com.solnoren.night.NightEventType;
import com.solnoren.registry.ModEntities;
import com.solnoren.scaling.DayScalingManager;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class ZombiePileClimbManager {
	/**
	 * Kept squared so it compares directly with the squared distance: 34 blocks becomes 1156.
	 */
	private static final double MAX_TARGET_DISTANCE_SQR = 34.0D * 34.0D;
	/**
	 * Targets more than 7 blocks above the zombie are skipped; a target far below does not fail
	 * this check.
	 */
	private static final double MAX_TARGET_HEIGHT_DELTA = 7.0D;
	/**
	 * The support search box reaches 1.25 below the zombie's box and 1.05 above it; the 1.05 is
	 * also the margin a target must exceed to count as higher than the zombie.
	 */
	private static final double SUPPORT_VERTICAL_BELOW = 1.25D;
	private static final double SUPPORT_VERTICAL_ABOVE = 1.05D;
	/**
	 * With a stride of 5 each zombie runs the full check on one tick in five, and the id offset
	 * spreads zombies across those ticks.
	 */
	private static final int PILE_CLIMB_SCAN_STRIDE_TICKS = 5;

	private ZombiePileClimbManager() {
	}

	@SubscribeEvent
	public static void onLivingTick(LivingEvent.LivingTickEvent event) {
		if (!(event.getEntity() instanceof Zombie zombie)) {
			return;
		}
		if (!(zombie.m_9236_() instanceof ServerLevel level)) {
			return;
		}
		// Each zombie is only scanned every few ticks, offset by its id
		if (((zombie.f_19797_ + zombie.m_19879_()) % PILE_CLIMB_SCAN_STRIDE_TICKS) != 0) {
			return;
		}
		if (!canUsePileClimb(level, zombie)) {
			return;
		}

		// The target must exist, pass m_6084_, lie within 34 blocks and be no more than 7 blocks
		// higher.
		LivingEntity target = zombie.m_5448_();
		if (target == null || !target.m_6084_() || zombie.m_20280_(target) > MAX_TARGET_DISTANCE_SQR
			|| target.m_20186_() - zombie.m_20186_() > MAX_TARGET_HEIGHT_DELTA) {
			return;
		}

		// Climbing is only considered when f_19862_ is set, the target is more than 1.05 above, or
		// m_142582_ fails for the target.
		boolean needsVerticalEscape = zombie.f_19862_ || target.m_20186_() > zombie.m_20186_() + SUPPORT_VERTICAL_ABOVE
			|| !zombie.m_142582_(target);
		if (!needsVerticalEscape) {
			return;
		}
		// Without f_19862_, a solid block toward the target at foot or head height, or a target
		// above the margin, is still required, so a target merely out of sight on flat open ground
		// does not cause a boost.
		if (!zombie.f_19862_ && !hasClimbObstacle(level, zombie, target)) {
			return;
		}

		// A zombie that never climbed has no stored key, so m_128454_ reads 0 and the cooldown
		// check passes.
		long now = level.m_46467_();
		if (now < zombie.getPersistentData().m_128454_("noches_muertas.pile_climb_next_tick")) {
			return;
		}

		// The cooldown is written only after the support count passes, so a zombie lacking
		// neighbours is rechecked on its next stride tick instead of waiting out a cooldown.
		int supports = countNearbySupports(level, zombie);
		int requiredSupports = getRequiredSupports(level);
		if (supports < requiredSupports) {
			return;
		}

		// The cooldown is at least 4 ticks even when the config is smaller; config 20 at game time
		// 1000 blocks climbs until 1020.
		zombie.getPersistentData().m_128356_("noches_muertas.pile_climb_next_tick",
			now + Math.max(4, CommonConfig.ZOMBIE_PILE_CLIMB_COOLDOWN_TICKS.get()));
		applyClimbBoost(level, zombie, target, supports);
	}

	/**
	 * Escalation events bypass the minimum-day gate, but not the config switch, the zombie's own
	 * state checks or the type exclusions.
	 */
	private static boolean canUsePileClimb(ServerLevel level, Zombie zombie) {
		if (!CommonConfig.ENABLE_ZOMBIE_PILE_CLIMB.get()) {
			return false;
		}
		if (!zombie.m_6084_() || zombie.m_21525_() || zombie.m_20159_() || zombie.m_20202_() != null || !zombie.m_20096_()
			|| zombie.m_20072_() || zombie.m_20077_() || !ModEntityPredicates.isTrackedZombie(zombie)) {
			return false;
		}
		if (isExcludedFromPileClimb(zombie)) {
			return false;
		}
		long currentDay = DayScalingManager.getCurrentDay(level);
		return currentDay >= CommonConfig.ZOMBIE_PILE_CLIMB_MIN_DAY.get() || isEscalationEvent(level);
	}

	/**
	 * The same exclusion is applied to neighbours in countNearbySupports, so these six types
	 * neither climb nor count as supports.
	 */
	private static boolean isExcludedFromPileClimb(Zombie zombie) {
		return zombie.m_6095_() == ModEntities.ADVANCED_AQUATIC_INFECTED.get()
			|| zombie.m_6095_() == ModEntities.INFECTED_HARPY.get()
			|| zombie.m_6095_() == ModEntities.SPORE_CARRIER.get()
			|| zombie.m_6095_() == ModEntities.WINGED_SCREAMER.get()
			|| zombie.m_6095_() == ModEntities.DEVOURER.get()
			|| zombie.m_6095_() == ModEntities.PATIENT_ZERO.get();
	}

	/**
	 * Checks the block beside the zombie's position in the dominant horizontal direction toward
	 * the target and the block above that one, or accepts a target higher than the 1.05 margin.
	 */
	private static boolean hasClimbObstacle(ServerLevel level, Zombie zombie, LivingEntity target) {
		Direction direction = horizontalDirectionToward(zombie, target);
		BlockPos floor = zombie.m_20183_();
		return isObstacle(level, floor.m_121945_(direction)) || isObstacle(level, floor.m_7494_().m_121945_(direction))
			|| target.m_20186_() > zombie.m_20186_() + SUPPORT_VERTICAL_ABOVE;
	}

	/**
	 * Positions failing m_6857_'s m_61937_ check are never obstacles; otherwise a block counts
	 * when it is not m_60795_ and its m_60812_ shape is not m_83281_.
	 */
	private static boolean isObstacle(ServerLevel level, BlockPos pos) {
		if (!level.m_6857_().m_61937_(pos)) {
			return false;
		}
		BlockState state = level.m_8055_(pos);
		return !state.m_60795_() && !state.m_60812_(level, pos).m_83281_();
	}

	/**
	 * The zombie's box is grown by the config radius sideways and 1.05 vertically, then stretched
	 * 1.25 further down; neighbours must pass the same state and type filters as the climber, and
	 * the climber itself is not counted.
	 */
	private static int countNearbySupports(ServerLevel level, Zombie zombie) {
		double radius = CommonConfig.ZOMBIE_PILE_CLIMB_SUPPORT_RADIUS.get();
		AABB bounds = zombie.m_20191_()
			.m_82377_(radius, SUPPORT_VERTICAL_ABOVE, radius)
			.m_82363_(0.0D, -SUPPORT_VERTICAL_BELOW, 0.0D);
		return level.m_6443_(Zombie.class, bounds, support -> support != zombie
			&& support.m_6084_()
			&& !support.m_20159_()
			&& support.m_20202_() == null
			&& support.m_20096_()
			&& !support.m_20072_()
			&& !support.m_20077_()
			&& !isExcludedFromPileClimb(support)
			&& ModEntityPredicates.isTrackedZombie(support)).size();
	}

	/**
	 * During an escalation event one fewer support is needed but never fewer than 2: config 4
	 * becomes 3, config 2 stays 2.
	 */
	private static int getRequiredSupports(ServerLevel level) {
		int required = CommonConfig.ZOMBIE_PILE_CLIMB_MIN_SUPPORTS.get();
		return isEscalationEvent(level) ? Math.max(2, required - 1) : required;
	}

	private static boolean isEscalationEvent(ServerLevel level) {
		NightEventType active = NightEventManager.getActiveNightEvent(level);
		return NightEventManager.isBloodMoonActive(level)
			|| active == NightEventType.SCREAMING_NIGHT
			|| active == NightEventType.CONTAMINATED_DAY;
	}

	/**
	 * Pushes along the horizontal vector to the target, falling back to the facing from m_146908_
	 * when both stand almost in the same column, then normalises it to unit length.
	 */
	private static void applyClimbBoost(ServerLevel level, Zombie zombie, LivingEntity target, int supports) {
		Vec3 horizontal = new Vec3(target.m_20185_() - zombie.m_20185_(), 0.0D, target.m_20189_() - zombie.m_20189_());
		if (horizontal.m_82556_() < 0.0001D) {
			Direction facing = Direction.m_122364_(zombie.m_146908_());
			horizontal = new Vec3(facing.m_122429_(), 0.0D, facing.m_122431_());
		}
		horizontal = horizontal.m_82541_();

		double eventBoost = isEscalationEvent(level) ? 0.08D : 0.0D;
		// Config boost, plus 0.08 in events, plus 0.018 per support capped at 0.14, all capped at
		// 0.72; config 0.42 with 5 supports outside events gives 0.42 + 0.09 = 0.51.
		double upward = Math.min(0.72D, CommonConfig.ZOMBIE_PILE_CLIMB_VERTICAL_BOOST.get() + eventBoost + Math.min(0.14D, supports * 0.018D));
		// 0.08 plus 0.012 per support plus 0.03 in events, capped at 0.18; 5 supports during an
		// event give 0.08 + 0.06 + 0.03 = 0.17.
		double forward = Math.min(0.18D, 0.08D + supports * 0.012D + (isEscalationEvent(level) ? 0.03D : 0.0D));

		Vec3 velocity = zombie.m_20184_();
		// Current horizontal speed is damped to 28 percent before the push is added, and vertical
		// speed is only raised, never lowered, by taking the larger of current and upward.
		zombie.m_20334_(velocity.f_82479_ * 0.28D + horizontal.f_82479_ * forward,
			Math.max(velocity.f_82480_, upward),
			velocity.f_82481_ * 0.28D + horizontal.f_82481_ * forward);
		zombie.f_19789_ = 0.0F;
		zombie.f_19812_ = true;
		zombie.f_19864_ = true;

		// Particles and sound play on roughly 35 percent of boosts, with pitch between 0.58 and
		// 0.70.
		if (level.f_46441_.m_188501_() < 0.35F) {
			level.m_8767_(ParticleTypes.f_123759_, zombie.m_20185_(), zombie.m_20186_() + 0.18D, zombie.m_20189_(),
				5, zombie.m_20205_() * 0.3D, 0.12D, zombie.m_20205_() * 0.3D, 0.015D);
			level.m_5594_(null, zombie.m_20183_(), SoundEvents.f_11997_, SoundSource.HOSTILE, 0.38F,
				0.58F + level.f_46441_.m_188501_() * 0.12F);
		}
		if (CommonConfig.ZOMBIE_PILE_CLIMB_DEBUG_LOGS.get()) {
			SolnoRenMod.LOGGER.info("Pile climb: {} boosted with {} supports toward {}.",
				zombie.m_6095_(), supports, target.m_20183_());
		}
	}

	/**
	 * Picks the axis with the larger offset and ties go to Z, so dx 2, dz -2 gives NORTH; offsets
	 * both under 0.001 fall back to the zombie's facing.
	 */
	private static Direction horizontalDirectionToward(Zombie zombie, LivingEntity target) {
		double dx = target.m_20185_() - zombie.m_20185_();
		double dz = target.m_20189_() - zombie.m_20189_();
		if (Math.abs(dx) < 0.001D && Math.abs(dz) < 0.001D) {
			return Direction.m_122364_(zombie.m_146908_());
		}
		if (Math.abs(dx) > Math.abs(dz)) {
			return dx > 0.0D ? Direction.EAST : Direction.WEST;
		}
		return dz > 0.0D ? Direction.SOUTH : Direction.NORTH;
	}
}
