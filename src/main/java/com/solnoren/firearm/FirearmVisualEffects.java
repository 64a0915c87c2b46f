/*
 * Places server-side particle effects for gunfire from a player or another living entity. Each
 * public entry point first builds a ShotVectors frame with a getShotVectors overload: a muzzle
 * point plus look, right and up axes. It then passes that frame to private helpers, which offset
 * positions along those axes and emit particles through level.m_8767_. Tracers are rows of evenly
 * spaced single dust particles running from the muzzle to a target point, and shotgun shots fan
 * several of them over a spiral pattern. The class holds only static final fields, so calls share
 * no mutable state and need no particular order.
 */
package com.solnoren.firearm;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public final class FirearmVisualEffects {
    /**
     * Each DustParticleOptions pairs an RGB color with components in 0..1 and a particle scale;
     * the tracer is pale grey at scale 0.45, the flash uses a yellow core and an orange edge, and
     * the casing is brass with a darker end.
     */
    private static final DustParticleOptions BULLET_TRACER_PARTICLE = new DustParticleOptions(
            new Vector3f(0.82F, 0.82F, 0.78F),
            0.45F
    );
    private static final DustParticleOptions MUZZLE_FLASH_CORE_PARTICLE = new DustParticleOptions(
            new Vector3f(1.0F, 0.82F, 0.36F),
            0.78F
    );
    private static final DustParticleOptions MUZZLE_FLASH_EDGE_PARTICLE = new DustParticleOptions(
            new Vector3f(1.0F, 0.42F, 0.12F),
            0.48F
    );
    private static final DustParticleOptions BRASS_CASING_PARTICLE = new DustParticleOptions(
            new Vector3f(0.86F, 0.62F, 0.22F),
            0.36F
    );
    private static final DustParticleOptions DARK_CASING_EDGE_PARTICLE = new DustParticleOptions(
            new Vector3f(0.28F, 0.21F, 0.13F),
            0.24F
    );
    private static final DustParticleOptions JAM_SPARK_PARTICLE = new DustParticleOptions(
            new Vector3f(1.0F, 0.46F, 0.12F),
            0.42F
    );
    private static final DustParticleOptions JAM_METAL_PARTICLE = new DustParticleOptions(
            new Vector3f(0.34F, 0.34F, 0.32F),
            0.34F
    );
    /**
     * Density limits for the default tracer: about 1.6 particles per block of path, clamped to
     * between 4 and 36 particles. Paths shorter than 0.35 draw nothing, and the same 0.35 is the
     * lowest distance used for shotgun pellet spread.
     */
    private static final int MAX_TRACER_PARTICLES = 36;
    private static final int MIN_TRACER_PARTICLES = 4;
    private static final double PARTICLES_PER_BLOCK = 1.6;
    private static final double MIN_TRACER_DISTANCE = 0.35;

    private FirearmVisualEffects() {
    }

    /**
     * Single shot: flash and casing at the hand-dependent muzzle, then one default-density tracer
     * from that muzzle to impact.
     */
    public static void spawnShotVisuals(ServerLevel level, ServerPlayer player, InteractionHand hand, Vec3 impact) {
        ShotVectors shotVectors = getShotVectors(player, hand);
        spawnMuzzleFlash(level, shotVectors);
        spawnCasingEjection(level, shotVectors);

        spawnBulletTracer(level, shotVectors.muzzle(), impact);
    }

    public static void spawnShotgunVisuals(
            ServerLevel level,
            ServerPlayer player,
            InteractionHand hand,
            Vec3 centerImpact,
            int pelletCount,
            double spreadDegrees
    ) {
        ShotVectors shotVectors = getShotVectors(player, hand);
        spawnMuzzleFlash(level, shotVectors);
        spawnShotgunBlastSmoke(level, shotVectors);
        spawnCasingEjection(level, shotVectors);

        // Spread geometry uses the path from the muzzle toward centerImpact, with its distance
        // floored at 0.35 so the spread radius never collapses to zero. spreadRadius is the cone
        // half-width at that distance: spreadDegrees 5 and distance 10 give tan(5°)·10 ≈ 0.875
        // blocks.
        Vec3 centerPath = centerImpact.m_82546_(shotVectors.muzzle());
        double distance = Math.max(MIN_TRACER_DISTANCE, centerPath.m_82553_());
        double spreadRadius = Math.tan(Math.toRadians(spreadDegrees)) * distance;
        // Pellets are arranged around a point along look at that distance, not around centerImpact
        // itself, and pellet 0 ends exactly on that point.
        Vec3 center = shotVectors.muzzle().m_82549_(shotVectors.look().m_82490_(distance));
        // A pelletCount of zero or less still draws the single center tracer.
        int safePelletCount = Math.max(1, pelletCount);
        for (int index = 0; index < safePelletCount; index++) {
            Vec3 endpoint = index == 0
                    ? center
                    : spreadEndpoint(shotVectors, center, spreadRadius, index, safePelletCount);
            // Pellet tracers use lighter limits of 3 to 14 particles at 0.75 per block, so a
            // 10-block pellet path gets (int) 7.5 = 7 particles.
            spawnBulletTracer(
                    level,
                    shotVectors.muzzle(),
                    endpoint,
                    14,
                    3,
                    0.75
            );
        }
    }

    public static void spawnJamVisuals(ServerLevel level, ServerPlayer player, InteractionHand hand) {
        ShotVectors shotVectors = getShotVectors(player, hand);
        // A small two-type puff sits 0.05 ahead of the muzzle. The sparks and metal bits go 0.32
        // back, 0.15 right and 0.03 up, close to the casing ejection port used by
        // spawnCasingEjection (0.34 back, 0.12 right, 0.02 up).
        Vec3 muzzleSmoke = shotVectors.muzzle().m_82549_(shotVectors.look().m_82490_(0.05D));
        level.m_8767_(
                ParticleTypes.f_123762_,
                muzzleSmoke.m_7096_(),
                muzzleSmoke.m_7098_(),
                muzzleSmoke.m_7094_(),
                6,
                0.045D,
                0.035D,
                0.045D,
                0.02D
        );
        level.m_8767_(
                ParticleTypes.f_123755_,
                muzzleSmoke.m_7096_(),
                muzzleSmoke.m_7098_(),
                muzzleSmoke.m_7094_(),
                2,
                0.035D,
                0.025D,
                0.035D,
                0.01D
        );

        Vec3 jamPort = shotVectors.muzzle()
                .m_82549_(shotVectors.look().m_82490_(-0.32D))
                .m_82549_(shotVectors.right().m_82490_(0.15D))
                .m_82549_(shotVectors.up().m_82490_(0.03D));
        // Five sparks step 0.03 along right, from 0 to 0.12, and alternate between 0 and 0.012
        // along up through index % 2, giving a short zigzag; each has a tiny 0.006 spread and zero
        // speed.
        for (int index = 0; index < 5; index++) {
            Vec3 position = jamPort
                    .m_82549_(shotVectors.right().m_82490_(0.03D * index))
                    .m_82549_(shotVectors.up().m_82490_(0.012D * (index % 2)));
            level.m_8767_(
                    JAM_SPARK_PARTICLE,
                    position.m_7096_(),
                    position.m_7098_(),
                    position.m_7094_(),
                    1,
                    0.006D,
                    0.006D,
                    0.006D,
                    0.0D
            );
        }
        level.m_8767_(
                JAM_METAL_PARTICLE,
                jamPort.m_7096_(),
                jamPort.m_7098_(),
                jamPort.m_7094_(),
                3,
                0.025D,
                0.018D,
                0.025D,
                0.0D
        );
    }

    public static void spawnSecondaryMuzzleBlast(ServerLevel level, ServerPlayer player, InteractionHand hand) {
        ShotVectors shotVectors = getShotVectors(player, hand);
        // A heavier flash 0.16 ahead: 3 core, 5 edge and 7 f_123762_ particles with wider spreads
        // than the 2/2/1 of spawnMuzzleFlash.
        Vec3 blast = shotVectors.muzzle().m_82549_(shotVectors.look().m_82490_(0.16D));
        level.m_8767_(
                MUZZLE_FLASH_CORE_PARTICLE,
                blast.m_7096_(),
                blast.m_7098_(),
                blast.m_7094_(),
                3,
                0.035D,
                0.035D,
                0.035D,
                0.0D
        );
        level.m_8767_(
                MUZZLE_FLASH_EDGE_PARTICLE,
                blast.m_7096_(),
                blast.m_7098_(),
                blast.m_7094_(),
                5,
                0.065D,
                0.045D,
                0.065D,
                0.0D
        );
        level.m_8767_(
                ParticleTypes.f_123762_,
                blast.m_7096_(),
                blast.m_7098_(),
                blast.m_7094_(),
                7,
                0.075D,
                0.052D,
                0.075D,
                0.035D
        );
    }

    public static void spawnTankShockVisuals(ServerLevel level, ServerPlayer player, InteractionHand hand) {
        ShotVectors shotVectors = getShotVectors(player, hand);
        Vec3 center = shotVectors.muzzle().m_82549_(shotVectors.look().m_82490_(0.42D));
        level.m_8767_(
                MUZZLE_FLASH_EDGE_PARTICLE,
                center.m_7096_(),
                center.m_7098_(),
                center.m_7094_(),
                7,
                0.09D,
                0.055D,
                0.09D,
                0.0D
        );
        // Rings widen as they travel further from the muzzle.
        for (int index = 1; index <= 5; index++) {
            // Index 1 to 5 gives distances 0.94, 1.36, 1.78, 2.20 and 2.62, and widths from 0.13
            // to 0.65. Width fills both horizontal spread arguments while the vertical spread
            // stays fixed at 0.04 to 0.05.
            double distance = 0.52D + index * 0.42D;
            double width = index * 0.13D;
            Vec3 ringCenter = shotVectors.muzzle().m_82549_(shotVectors.look().m_82490_(distance));
            level.m_8767_(
                    ParticleTypes.f_123762_,
                    ringCenter.m_7096_(),
                    ringCenter.m_7098_(),
                    ringCenter.m_7094_(),
                    3,
                    width,
                    0.05D,
                    width,
                    0.045D
            );
            level.m_8767_(
                    ParticleTypes.f_123759_,
                    ringCenter.m_7096_(),
                    ringCenter.m_7098_(),
                    ringCenter.m_7094_(),
                    2,
                    width,
                    0.04D,
                    width,
                    0.06D
            );
        }
    }

    /**
     * Tracer only, with no flash or casing: default density from the hand-dependent muzzle.
     */
    public static void spawnBulletTracer(ServerLevel level, ServerPlayer player, InteractionHand hand, Vec3 impact) {
        spawnBulletTracer(level, getShotVectors(player, hand).muzzle(), impact);
    }

    public static void spawnMobShotVisuals(ServerLevel level, LivingEntity shooter, Vec3 impact, boolean shotgun,
            int pelletCount, double spreadDegrees) {
        // Uses the entity frame, which has no hand mirroring.
        ShotVectors shotVectors = getShotVectors(shooter);
        spawnMuzzleFlash(level, shotVectors);
        spawnCasingEjection(level, shotVectors);
        // A non-shotgun shot stops after one default tracer. A shotgun shot adds blast smoke after
        // the casing and repeats the pellet spread math of spawnShotgunVisuals, so a change to one
        // must be copied to the other.
        if (!shotgun) {
            spawnBulletTracer(level, shotVectors.muzzle(), impact);
            return;
        }

        spawnShotgunBlastSmoke(level, shotVectors);
        Vec3 centerPath = impact.m_82546_(shotVectors.muzzle());
        double distance = Math.max(MIN_TRACER_DISTANCE, centerPath.m_82553_());
        double spreadRadius = Math.tan(Math.toRadians(spreadDegrees)) * distance;
        Vec3 center = shotVectors.muzzle().m_82549_(shotVectors.look().m_82490_(distance));
        int safePelletCount = Math.max(1, pelletCount);
        for (int index = 0; index < safePelletCount; index++) {
            Vec3 endpoint = index == 0
                    ? center
                    : spreadEndpoint(shotVectors, center, spreadRadius, index, safePelletCount);
            spawnBulletTracer(
                    level,
                    shotVectors.muzzle(),
                    endpoint,
                    14,
                    3,
                    0.75
            );
        }
    }

    private static void spawnBulletTracer(ServerLevel level, Vec3 origin, Vec3 impact) {
        spawnBulletTracer(
                level,
                origin,
                impact,
                MAX_TRACER_PARTICLES,
                MIN_TRACER_PARTICLES,
                PARTICLES_PER_BLOCK
        );
    }

    private static void spawnBulletTracer(
            ServerLevel level,
            Vec3 origin,
            Vec3 impact,
            int maxParticles,
            int minParticles,
            double particlesPerBlock
    ) {
        Vec3 path = impact.m_82546_(origin);
        double distance = path.m_82553_();
        // Paths under 0.35 blocks are skipped entirely, so no tracer is spread over a near-zero
        // path.
        if (distance < MIN_TRACER_DISTANCE) {
            return;
        }

        Vec3 direction = path.m_82541_();
        // Count is clamp((int)(distance·particlesPerBlock), min, max), with min applied before
        // max. At 1.6 per block, a 2-block path gives 3, raised to 4; a 10-block path gives 16; a
        // 30-block path gives 48, cut to 36.
        int particleCount = Math.min(
                maxParticles,
                Math.max(minParticles, (int) (distance * particlesPerBlock))
        );
        double step = distance / particleCount;
        // The loop starts at 1, so no particle sits on the origin, and the last one goes
        // step·particleCount, the full distance, along direction. particleCount is at least
        // minParticles, which both callers pass as at least 3, so step never divides by zero.
        for (int index = 1; index <= particleCount; index++) {
            Vec3 position = origin.m_82549_(direction.m_82490_(step * index));
            level.m_8767_(
                    BULLET_TRACER_PARTICLE,
                    position.m_7096_(),
                    position.m_7098_(),
                    position.m_7094_(),
                    1,
                    0.0D,
                    0.0D,
                    0.0D,
                    0.0D
            );
        }
    }

    // Golden-angle spiral spreads the pellets evenly in a flattened ellipse around the center.
    private static Vec3 spreadEndpoint(ShotVectors shotVectors, Vec3 center, double spreadRadius, int index, int pelletCount) {
        // For pelletCount 8, the radius factor sqrt(index/7) runs from 0.378 at index 1 to 1.0 at
        // index 7, so the last pellet reaches the full spreadRadius. Each pellet turns 2.39996
        // radians past the previous one. Math.max(1, pelletCount - 1) guards the division when
        // pelletCount is 1.
        double angle = index * 2.399963229728653D;
        double normalizedRadius = Math.sqrt(index / (double) Math.max(1, pelletCount - 1));
        // The horizontal offset along right is scaled by 1.15 and the vertical offset along up by
        // 0.48, so the pattern is about 2.4 times wider than tall. With spreadRadius 0.875, the
        // outermost pellet stays within 1.006 sideways and 0.42 vertically.
        double horizontal = Math.cos(angle) * spreadRadius * normalizedRadius * 1.15D;
        double vertical = Math.sin(angle) * spreadRadius * normalizedRadius * 0.48D;
        return center
                .m_82549_(shotVectors.right().m_82490_(horizontal))
                .m_82549_(shotVectors.up().m_82490_(vertical));
    }

    private static void spawnMuzzleFlash(ServerLevel level, ShotVectors shotVectors) {
        // Two core particles sit 0.08 ahead, two edge particles a further 0.12 ahead (0.20 from
        // the muzzle), and one f_123762_ particle sits at the core with a small speed of 0.01.
        Vec3 flashCenter = shotVectors.muzzle().m_82549_(shotVectors.look().m_82490_(0.08D));
        level.m_8767_(
                MUZZLE_FLASH_CORE_PARTICLE,
                flashCenter.m_7096_(),
                flashCenter.m_7098_(),
                flashCenter.m_7094_(),
                2,
                0.018D,
                0.018D,
                0.018D,
                0.0D
        );
        Vec3 flashTip = flashCenter.m_82549_(shotVectors.look().m_82490_(0.12D));
        level.m_8767_(
                MUZZLE_FLASH_EDGE_PARTICLE,
                flashTip.m_7096_(),
                flashTip.m_7098_(),
                flashTip.m_7094_(),
                2,
                0.026D,
                0.026D,
                0.026D,
                0.0D
        );
        level.m_8767_(
                ParticleTypes.f_123762_,
                flashCenter.m_7096_(),
                flashCenter.m_7098_(),
                flashCenter.m_7094_(),
                1,
                0.016D,
                0.016D,
                0.016D,
                0.01D
        );
    }

    private static void spawnShotgunBlastSmoke(ServerLevel level, ShotVectors shotVectors) {
        // Shotgun smoke 0.18 ahead: five f_123762_ particles plus three edge-colored dust
        // particles.
        Vec3 smokeCenter = shotVectors.muzzle().m_82549_(shotVectors.look().m_82490_(0.18D));
        level.m_8767_(
                ParticleTypes.f_123762_,
                smokeCenter.m_7096_(),
                smokeCenter.m_7098_(),
                smokeCenter.m_7094_(),
                5,
                0.07D,
                0.045D,
                0.07D,
                0.028D
        );
        level.m_8767_(
                MUZZLE_FLASH_EDGE_PARTICLE,
                smokeCenter.m_7096_(),
                smokeCenter.m_7098_(),
                smokeCenter.m_7094_(),
                3,
                0.05D,
                0.035D,
                0.05D,
                0.0D
        );
    }

    private static void spawnCasingEjection(ServerLevel level, ShotVectors shotVectors) {
        // The ejection port lies 0.34 behind the muzzle, 0.12 right and 0.02 up. ejectionArc is
        // the full sideways, backward and upward displacement, reached at progress 1.
        Vec3 ejectionPort = shotVectors.muzzle()
                .m_82549_(shotVectors.look().m_82490_(-0.34D))
                .m_82549_(shotVectors.right().m_82490_(0.12D))
                .m_82549_(shotVectors.up().m_82490_(0.02D));
        Vec3 ejectionArc = shotVectors.right().m_82490_(0.52D)
                .m_82549_(shotVectors.look().m_82490_(-0.16D))
                .m_82549_(shotVectors.up().m_82490_(0.26D));

        // Casing follows the arc while falling quadratically.
        for (int index = 1; index <= 4; index++) {
            // Progress 0.25, 0.5, 0.75 and 1.0 gives drops of 0.0125, 0.05, 0.1125 and 0.2 along
            // the negative up axis, so later particles sag more while the arc advances linearly.
            double progress = index / 4.0D;
            Vec3 drop = shotVectors.up().m_82490_(-0.20D * progress * progress);
            Vec3 position = ejectionPort
                    .m_82549_(ejectionArc.m_82490_(progress))
                    .m_82549_(drop);
            level.m_8767_(
                    BRASS_CASING_PARTICLE,
                    position.m_7096_(),
                    position.m_7098_(),
                    position.m_7094_(),
                    1,
                    0.0D,
                    0.0D,
                    0.0D,
                    0.0D
            );
        }

        // Uses the progress-1 offsets, so the dark particle lands on the last brass particle; the
        // -0.20 here must match the drop factor in the loop.
        Vec3 casingEnd = ejectionPort
                .m_82549_(ejectionArc)
                .m_82549_(shotVectors.up().m_82490_(-0.20D));
        level.m_8767_(
                DARK_CASING_EDGE_PARTICLE,
                casingEnd.m_7096_(),
                casingEnd.m_7098_(),
                casingEnd.m_7094_(),
                1,
                0.0D,
                0.0D,
                0.0D,
                0.0D
        );
    }

    private static ShotVectors getShotVectors(ServerPlayer player, InteractionHand hand) {
        // look is m_20252_(1.0F) passed through m_82541_, and right is derived from world (0,1,0)
        // and look. When that result's m_82556_ value is under 0.0001, the fixed (1,0,0) axis
        // replaces it so the side offsets still have a direction.
        Vec3 look = player.m_20252_(1.0F).m_82541_();
        Vec3 right = new Vec3(0.0D, 1.0D, 0.0D).m_82537_(look);
        if (right.m_82556_() < 0.0001D) {
            right = new Vec3(1.0D, 0.0D, 0.0D);
        } else {
            right = right.m_82541_();
        }

        // Mirror the side offset when the gun is held in the left hand.
        boolean leftHand = hand == InteractionHand.OFF_HAND
                ? player.m_5737_() == HumanoidArm.RIGHT
                : player.m_5737_() == HumanoidArm.LEFT;
        // right is negated before up is derived, so up is built from the mirrored right.
        if (leftHand) {
            right = right.m_82490_(-1.0D);
        }

        // up has the same under-0.0001 fallback, here to world (0,1,0).
        Vec3 up = look.m_82537_(right);
        if (up.m_82556_() < 0.0001D) {
            up = new Vec3(0.0D, 1.0D, 0.0D);
        } else {
            up = up.m_82541_();
        }

        // Starting from m_146892_, the player muzzle is offset 0.75 along look, 0.24 along right
        // (mirrored for the left hand) and -0.18 on y through m_82520_.
        Vec3 muzzle = player.m_146892_()
                .m_82549_(look.m_82490_(0.75D))
                .m_82549_(right.m_82490_(0.24D))
                .m_82520_(0.0D, -0.18D, 0.0D);
        return new ShotVectors(muzzle, look, right, up);
    }

    /**
     * Same frame math as the player overload but with no hand mirroring, so right is never
     * negated. The muzzle offsets are smaller: 0.62, 0.20 and -0.14.
     */
    private static ShotVectors getShotVectors(LivingEntity shooter) {
        Vec3 look = shooter.m_20252_(1.0F).m_82541_();
        Vec3 right = new Vec3(0.0D, 1.0D, 0.0D).m_82537_(look);
        if (right.m_82556_() < 0.0001D) {
            right = new Vec3(1.0D, 0.0D, 0.0D);
        } else {
            right = right.m_82541_();
        }

        Vec3 up = look.m_82537_(right);
        if (up.m_82556_() < 0.0001D) {
            up = new Vec3(0.0D, 1.0D, 0.0D);
        } else {
            up = up.m_82541_();
        }

        Vec3 muzzle = shooter.m_146892_()
                .m_82549_(look.m_82490_(0.62D))
                .m_82549_(right.m_82490_(0.20D))
                .m_82520_(0.0D, -0.14D, 0.0D);
        return new ShotVectors(muzzle, look, right, up);
    }

    /**
     * Immutable bundle passed to the flash, smoke, casing and spread helpers: muzzle is a
     * position, and look, right and up are offset directions.
     */
    private record ShotVectors(Vec3 muzzle, Vec3 look, Vec3 right, Vec3 up) {
    }
}
