/*
 * Drives Nether campaign progress from gameplay. Two mark methods complete the reinforced-breach
 * and cinder-storm objectives and refresh derived state. A death handler credits the player who
 * killed a tagged gatekeeper or a spore nest, and a player tick handler summons that gatekeeper.
 * Summoning and kill credit are linked by the persistent-data key written on the spawned warden:
 * only wardens carrying it count toward DEFEAT_PROVISIONAL_CUSTODIAN. After a successful summon,
 * the campaign manager's summoned mark blocks further summons while it stays set.
 */
package com.solnoren.survival;

import com.solnoren.config.CommonConfig;
import com.solnoren.entity.NetherFissureWardenEntity;
import com.solnoren.entity.SporeNestEntity;
import com.solnoren.nether.campaign.NetherCampaignAct;
import com.solnoren.nether.campaign.NetherCampaignContext;
import com.solnoren.nether.campaign.NetherCampaignManager;
import com.solnoren.nether.campaign.NetherCampaignObjectiveId;
import com.solnoren.nether.campaign.PlayerNetherCampaignData;
import com.solnoren.network.CharredNetherMissionSnapshot;
import com.solnoren.registry.ModEntities;

import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class CharredNetherMissionManager {
    private CharredNetherMissionManager() {
    }

    /**
     * Delegates to the campaign manager's legacy snapshot.
     */
    public static CharredNetherMissionSnapshot snapshot(ServerPlayer player) {
        return NetherCampaignManager.legacySnapshot(player);
    }

    /**
     * Each mark method completes its objective, then refreshes derived campaign state so values
     * computed from objectives update at once.
     */
    public static void markReinforcedPortalBreachSeen(ServerPlayer player) {
        NetherCampaignManager.complete(player, NetherCampaignObjectiveId.FIND_REINFORCED_BREACH.serializedId(), NetherCampaignContext.gameplay(player.m_20182_()));
        NetherCampaignManager.refreshDerivedState(player);
    }

    public static void markCinderStormSurvived(ServerPlayer player) {
        NetherCampaignManager.complete(player, NetherCampaignObjectiveId.SURVIVE_CINDER_STORM.serializedId(), NetherCampaignContext.gameplay(player.m_20182_()));
        NetherCampaignManager.refreshDerivedState(player);
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        // Deaths outside the Nether are ignored before any killer lookup.
        if (event.getEntity().m_9236_().m_46472_() != Level.f_46429_) {
            return;
        }
        ServerPlayer killer = getPlayerKiller(event);
        if (killer == null) {
            return;
        }
        // Every warden death returns here, so a warden is never also counted as a nest, and
        // untagged wardens give no credit.
        if (event.getEntity() instanceof NetherFissureWardenEntity warden) {
            if (warden.getPersistentData().m_128471_("noches_muertas.nether_end_gatekeeper")) {
                NetherCampaignManager.complete(killer, NetherCampaignObjectiveId.DEFEAT_PROVISIONAL_CUSTODIAN.serializedId(), NetherCampaignContext.gameplay(warden.m_20182_()));
            }
            return;
        }
        // Each nest kill completes DESTROY_FIRST_NEST and adds 1 to DESTROY_NESTS, both with the
        // nest's position as context.
        if (event.getEntity() instanceof SporeNestEntity nest) {
            NetherCampaignContext context = NetherCampaignContext.gameplay(nest.m_20182_());
            NetherCampaignManager.complete(killer, NetherCampaignObjectiveId.DESTROY_FIRST_NEST.serializedId(), context);
            NetherCampaignManager.addProgress(killer, NetherCampaignObjectiveId.DESTROY_NESTS.serializedId(), 1, context);
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only check every 100 ticks on the server side
        if (event.phase != TickEvent.Phase.END
                || event.player.m_9236_().m_5776_()
                || !(event.player instanceof ServerPlayer player)
                || player.f_19797_ % 100 != 0) {
            return;
        }

        trySummonGatekeeper(player);
    }

    /**
     * The config switch, dimension, living and non-spectator state, CUSTODIAN act and both
     * campaign flags must all pass before any position search runs.
     */
    private static void trySummonGatekeeper(ServerPlayer player) {
        if (!CommonConfig.ENABLE_NETHER_END_GATEKEEPER.get()
                || player.m_284548_().m_46472_() != Level.f_46429_
                || !player.m_6084_()
                || player.m_5833_()
                || PlayerNetherCampaignData.getCurrentAct(player) != NetherCampaignAct.CUSTODIAN
                || NetherCampaignManager.isGatekeeperSummoned(player)
                || PlayerNetherCampaignData.isCompleted(player, NetherCampaignObjectiveId.DEFEAT_PROVISIONAL_CUSTODIAN.serializedId())) {
            return;
        }

        ServerLevel level = player.m_284548_();
        Optional<BlockPos> spawnPos = findGatekeeperPosition(level, player);
        // When no spot is found, nothing is marked, so the next 100-tick check searches again.
        if (spawnPos.isEmpty()) {
            return;
        }

        // A null entity likewise leaves the summon unmarked for a later retry.
        NetherFissureWardenEntity gatekeeper = ModEntities.NETHER_FISSURE_WARDEN.get().m_20615_(level);
        if (gatekeeper == null) {
            return;
        }

        BlockPos pos = spawnPos.get();
        gatekeeper.m_7678_(
                pos.m_123341_() + 0.5D,
                pos.m_123342_(),
                pos.m_123343_() + 0.5D,
                level.f_46441_.m_188501_() * 360.0F,
                0.0F
        );
        gatekeeper.m_6518_(level, level.m_6436_(pos), MobSpawnType.EVENT, null, null);
        // onLivingDeath looks for this tag to credit the custodian kill.
        gatekeeper.getPersistentData().m_128379_("noches_muertas.nether_end_gatekeeper", true);
        gatekeeper.m_6593_(Component.m_237115_("entity.noches_muertas.nether_end_gatekeeper"));
        gatekeeper.m_20340_(true);
        // Each attribute is set from config only when the entity has it. Health is then raised to
        // the new maximum so the boss does not keep its old value.
        if (gatekeeper.m_21051_(Attributes.f_22276_) != null) {
            gatekeeper.m_21051_(Attributes.f_22276_).m_22100_(CommonConfig.NETHER_END_GATEKEEPER_HEALTH.get());
        }
        if (gatekeeper.m_21051_(Attributes.f_22281_) != null) {
            gatekeeper.m_21051_(Attributes.f_22281_).m_22100_(CommonConfig.NETHER_END_GATEKEEPER_DAMAGE.get());
        }
        gatekeeper.m_21153_(gatekeeper.m_21233_());
        // Targets the summoning player.
        gatekeeper.m_6710_(player);
        level.m_47205_(gatekeeper);
        // The summon is marked only after the entity has been added, so failed attempts above
        // leave it unmarked.
        NetherCampaignManager.markGatekeeperSummoned(player);

        player.m_5661_(Component.m_237115_("message.noches_muertas.nether_end_gatekeeper_summoned").m_130940_(ChatFormatting.DARK_RED), false);
        level.m_5594_(null, pos, SoundEvents.f_11860_, SoundSource.HOSTILE, 1.0F, 0.55F);
        level.m_8767_(ParticleTypes.f_123789_, pos.m_123341_() + 0.5D, pos.m_123342_() + 1.0D, pos.m_123343_() + 0.5D, 64, 0.8D, 0.8D, 0.8D, 0.05D);
    }

    private static Optional<BlockPos> findGatekeeperPosition(ServerLevel level, ServerPlayer player) {
        int minDistance = CommonConfig.NETHER_END_GATEKEEPER_SUMMON_MIN_DISTANCE.get();
        // The upper distance is at least minDistance + 1, so the ring is never empty: with min 16
        // and a configured max of 10 it becomes 17.
        int maxDistance = Math.max(minDistance + 1, CommonConfig.NETHER_END_GATEKEEPER_SUMMON_MAX_DISTANCE.get());
        BlockPos playerPos = player.m_20183_();
        EntityType<?> type = ModEntities.NETHER_FISSURE_WARDEN.get();

        // Up to 48 random columns are tried, each at a random angle and a distance uniform over
        // [min, max).
        for (int attempt = 0; attempt < 48; attempt++) {
            double angle = level.f_46441_.m_188500_() * Math.PI * 2.0D;
            double distance = minDistance + level.f_46441_.m_188500_() * (maxDistance - minDistance);
            int x = playerPos.m_123341_() + (int) Math.round(Math.cos(angle) * distance);
            int z = playerPos.m_123343_() + (int) Math.round(Math.sin(angle) * distance);
            // baseY is the player's Y plus -11..11; the scan runs from baseY+10 down to baseY-16,
            // kept at least two below the level's upper height bound and one above its minimum
            // height.
            int baseY = playerPos.m_123342_() + level.f_46441_.m_188503_(23) - 11;
            int topY = Math.min(level.m_151558_() - 2, baseY + 10);
            int bottomY = Math.max(level.m_141937_() + 1, baseY - 16);

            // Scan downward for the first valid standing spot in this column
            for (int y = topY; y >= bottomY; y--) {
                BlockPos candidate = new BlockPos(x, y, z);
                if (isValidGatekeeperPosition(level, player, candidate, minDistance, type)) {
                    return Optional.of(candidate);
                }
            }
        }

        return Optional.empty();
    }

    private static boolean isValidGatekeeperPosition(ServerLevel level, ServerPlayer player, BlockPos pos, int minDistance, EntityType<?> type) {
        // The distance test is squared: with minDistance 16, a block 15 away (225 < 256) is
        // rejected. This can catch columns that rounding in the caller pulled inside the minimum.
        if (!level.m_46749_(pos) || pos.m_123331_(player.m_20183_()) < (double) minDistance * minDistance) {
            return false;
        }
        BlockPos floorPos = pos.m_7495_();
        // A spot also needs a floor sturdy on its top face, air at the spot and the block above,
        // and no collision for the warden's bounding box centred on the block.
        return level.m_8055_(floorPos).m_60783_(level, floorPos, Direction.UP)
                && level.m_8055_(pos).m_60795_()
                && level.m_8055_(pos.m_7494_()).m_60795_()
                && level.m_45772_(type.m_20680_().m_20384_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D));
    }

    /**
     * Credits the attacking entity if it is a server player, otherwise a server player who owns
     * the projectile that hit; any other death returns null and gives no credit.
     */
    private static ServerPlayer getPlayerKiller(LivingDeathEvent event) {
        Entity sourceEntity = event.getSource().m_7639_();
        if (sourceEntity instanceof ServerPlayer player) {
            return player;
        }

        Entity directEntity = event.getSource().m_7640_();
        if (directEntity instanceof Projectile projectile && projectile.m_19749_() instanceof ServerPlayer player) {
            return player;
        }

        return null;
    }
}
