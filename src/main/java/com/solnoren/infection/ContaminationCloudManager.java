/*
 * Keeps server-side contamination clouds and uses them to expose nearby players to contamination
 * on a timer. A cloud is created when a bloater or fungal-head zombie dies, or when other code
 * calls trySpawnCloud. Each accepted cloud is stored as a CloudInstance in a per-dimension list
 * and paired with a decorative AreaEffectCloud entity. On the END phase of every server tick the
 * lists are walked: expired entries are dropped, and entries that are due pulse, passing each
 * player inside the sphere to ContaminationManager.tryApplyExposure. The static map is shared by
 * all the handlers and is emptied when the server stops.
 */
package com.solnoren.infection;

import com.solnoren.config.CommonConfig;
import com.solnoren.registry.ModEntities;
import com.solnoren.variant.ZombieVariantAudioManager;
import com.solnoren.variant.ZombieVariantManager;
import com.solnoren.variant.ZombieVariantParticleManager;
import com.solnoren.variant.ZombieVariantType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class ContaminationCloudManager {
    /**
     * Cloud records keyed by dimension. A list is created the first time trySpawnCloud runs for
     * that dimension, and the lists are edited in place by the tick loop and by cleanupExpired.
     */
    private static final Map<ResourceKey<Level>, List<CloudInstance>> ACTIVE_CLOUDS = new HashMap<>();

    private ContaminationCloudManager() {
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        ACTIVE_CLOUDS.clear();
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (!CommonConfig.ENABLE_BLOATER_DEATH_CLOUD.get() || event.getEntity().m_9236_().m_5776_()) {
            return;
        }
        // Only zombies dying in a ServerLevel qualify, so every later step can use server-only
        // level calls.
        if (!(event.getEntity() instanceof Zombie zombie) || !(zombie.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }
        if (!isCloudSpawner(zombie)) {
            return;
        }
        spawnDeathCloud(serverLevel, zombie);
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !CommonConfig.ENABLE_BLOATER_DEATH_CLOUD.get()) {
            return;
        }
        // Expiry and pulse times are compared against the server tick count, the same counter
        // trySpawnCloud uses when it records them.
        int currentTick = event.getServer().m_129921_();
        for (ServerLevel level : event.getServer().m_129785_()) {
            List<CloudInstance> clouds = ACTIVE_CLOUDS.get(level.m_46472_());
            // While the feature is turned off, this handler returns before the loop, so stored
            // clouds neither pulse nor expire until it is turned back on.
            if (clouds == null || clouds.isEmpty()) {
                continue;
            }
            Iterator<CloudInstance> iterator = clouds.iterator();
            while (iterator.hasNext()) {
                CloudInstance cloud = iterator.next();
                // A cloud spawned at tick 1000 with a 200-tick duration is removed on the first
                // END tick at or after 1200 and never pulses on that tick.
                if (currentTick >= cloud.expiresAtTick) {
                    iterator.remove();
                    continue;
                }
                if (currentTick < cloud.nextPulseTick) {
                    continue;
                }
                // The next pulse is scheduled before pulsing and counts from the current tick.
                // With a 20-tick interval, a pulse at 1005 sets the next one to 1025.
                cloud.nextPulseTick = currentTick + CommonConfig.BLOATER_DEATH_CLOUD_PULSE_TICKS.get();
                pulseCloud(level, cloud);
            }
        }
    }

    /**
     * Returns true only when a new cloud was recorded. It returns false if the feature is off, the
     * dimension already holds the per-level maximum, or too many clouds lie near the requested
     * point.
     */
    public static boolean trySpawnCloud(
            ServerLevel level,
            double x,
            double y,
            double z,
            double radius,
            int durationTicks,
            boolean playFeedback
    ) {
        if (!CommonConfig.ENABLE_BLOATER_DEATH_CLOUD.get()) {
            return false;
        }

        // Expired entries are pruned first so that stale clouds don't count against the two limits
        // below.
        cleanupExpired(level);
        List<CloudInstance> levelClouds = ACTIVE_CLOUDS.computeIfAbsent(level.m_46472_(), ignored -> new ArrayList<>());
        if (levelClouds.size() >= CommonConfig.MAX_ACTIVE_CONTAMINATION_CLOUDS_PER_LEVEL.get()) {
            return false;
        }

        // Counts clouds within twice the new cloud's radius.
        int nearbyClouds = 0;
        // Squaring twice the radius gives radius² × 4. For radius 3 that is 36, so any cloud whose
        // centre is within 6 blocks counts toward the nearby limit.
        double checkRadiusSqr = radius * radius * 4.0D;
        for (CloudInstance cloud : levelClouds) {
            if (cloud.distanceToSqr(x, y, z) <= checkRadiusSqr) {
                nearbyClouds++;
            }
        }
        if (nearbyClouds >= CommonConfig.MAX_ACTIVE_CONTAMINATION_CLOUDS_NEAR_PLAYER.get()) {
            return false;
        }

        int currentTick = level.m_7654_().m_129921_();
        // The first pulse comes 5 ticks after spawning. The recorded cloud, not the entity below,
        // is what drives exposure.
        levelClouds.add(new CloudInstance(x, y, z, radius, currentTick + durationTicks, currentTick + 5));

        // The manager keeps no reference to this entity once it is added. It only gets the same
        // radius and duration, with its base raised 0.05 above the recorded centre.
        AreaEffectCloud visualCloud = new AreaEffectCloud(level, x, y + 0.05D, z);
        visualCloud.m_19712_((float) radius);
        visualCloud.m_19734_(durationTicks);
        visualCloud.m_19740_(0.0F);
        visualCloud.m_19724_(ParticleTypes.f_175833_);
        visualCloud.m_19716_(new MobEffectInstance(MobEffects.f_19612_, 80, 0));

        level.m_7967_(visualCloud);
        // Death clouds pass false here because spawnDeathCloud emits its own variant-specific
        // particles and sound after a successful spawn.
        if (playFeedback) {
            level.m_8767_(
                    ParticleTypes.f_175833_,
                    x,
                    y + 0.7D,
                    z,
                    18,
                    radius * 0.45D,
                    0.35D,
                    radius * 0.45D,
                    0.025D
            );
        }
        return true;
    }

    private static void spawnDeathCloud(ServerLevel level, Zombie zombie) {
        // The fungal check wins, so a zombie that matches both kinds gets the fungal radius,
        // duration and effects.
        boolean isFungal = isFungalHead(zombie);
        double radius = isFungal ? CommonConfig.FUNGAL_SPORE_CLOUD_RADIUS.get() : CommonConfig.BLOATER_DEATH_CLOUD_RADIUS.get();
        int duration = isFungal
                ? CommonConfig.FUNGAL_SPORE_CLOUD_DURATION_TICKS.get()
                : CommonConfig.BLOATER_DEATH_CLOUD_DURATION_TICKS.get();
        boolean created = trySpawnCloud(
                level,
                zombie.m_20185_(),
                zombie.m_20186_() + 0.1D,
                zombie.m_20189_(),
                radius,
                duration,
                false
        );
        // When a limit blocks the cloud, no sound or particles play either.
        if (!created) {
            return;
        }

        if (isFungal) {
            ZombieVariantParticleManager.emitFungalSporeCloudParticles(level, zombie);
        } else {
            ZombieVariantAudioManager.playBloaterDeathCloud(level, zombie);
            ZombieVariantParticleManager.emitBloaterDeathCloudParticles(level, zombie);
        }
    }

    private static void pulseCloud(ServerLevel level, CloudInstance cloud) {
        // The box spans 1 block below to 2 above the centre, and only serves to narrow the player
        // search before the sphere test.
        AABB affected = new AABB(
                cloud.x - cloud.radius,
                cloud.y - 1.0D,
                cloud.z - cloud.radius,
                cloud.x + cloud.radius,
                cloud.y + 2.0D,
                cloud.z + cloud.radius
        );
        List<ServerPlayer> players = level.m_6443_(
                ServerPlayer.class,
                affected,
                candidate -> candidate.m_6084_() && !candidate.m_5833_()
        );
        for (ServerPlayer player : players) {
            // The sphere test uses full 3D distance. With radius 3, a player 2.5 blocks away
            // horizontally and 1 block below gives 6.25 + 1 = 7.25, which is at most 9, so that
            // player is exposed.
            if (cloud.distanceToSqr(player.m_20185_(), player.m_20186_(), player.m_20189_()) <= cloud.radius * cloud.radius) {
                // Whether contamination is actually added is still decided by the exposure
                // cooldown, chance roll and amount in ContaminationManager.
                ContaminationManager.tryApplyExposure(player, ExposureSource.CONTAMINATION_CLOUD);
            }
        }

        level.m_8767_(
                ParticleTypes.f_175833_,
                cloud.x,
                cloud.y + 0.7D,
                cloud.z,
                6,
                cloud.radius * 0.45D,
                0.25D,
                cloud.radius * 0.45D,
                0.015D
        );
    }

    private static void cleanupExpired(ServerLevel level) {
        List<CloudInstance> clouds = ACTIVE_CLOUDS.get(level.m_46472_());
        if (clouds == null || clouds.isEmpty()) {
            return;
        }
        int currentTick = level.m_7654_().m_129921_();
        clouds.removeIf(cloud -> currentTick >= cloud.expiresAtTick);
    }

    /**
     * The zombie qualifies either by its registered entity type or by a stored variant tag, so
     * tagged vanilla zombies count too.
     */
    private static boolean isCloudSpawner(Zombie zombie) {
        return isInfectiousBloater(zombie) || isFungalHead(zombie);
    }

    private static boolean isInfectiousBloater(Zombie zombie) {
        return zombie.m_6095_() == ModEntities.INFECTIOUS_BLOATER.get()
                || ZombieVariantManager.isVariant(zombie, ZombieVariantType.INFECTIOUS_BLOATER);
    }

    private static boolean isFungalHead(Zombie zombie) {
        return zombie.m_6095_() == ModEntities.FUNGAL_HEAD_INFECTED.get()
                || ZombieVariantManager.isVariant(zombie, ZombieVariantType.FUNGAL_HEAD_INFECTED);
    }

    /**
     * Position and radius are fixed at creation. Only nextPulseTick changes, and both tick fields
     * hold server tick counts.
     */
    private static final class CloudInstance {
        private final double x;
        private final double y;
        private final double z;
        private final double radius;
        private final int expiresAtTick;
        private int nextPulseTick;

        private CloudInstance(double x, double y, double z, double radius, int expiresAtTick, int nextPulseTick) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.radius = radius;
            this.expiresAtTick = expiresAtTick;
            this.nextPulseTick = nextPulseTick;
        }

        /**
         * Distances are returned squared and compared with squared radii, which avoids a square
         * root.
         */
        private double distanceToSqr(double tx, double ty, double tz) {
            double dx = this.x - tx;
            double dy = this.y - ty;
            double dz = this.z - tz;
            return dx * dx + dy * dy + dz * dz;
        }
    }
}
