/*
 * Counts each player's deaths and records their last death message in a persistent-data
 * sub-compound. Every death is announced to all online players with a message key chosen by the
 * new total. onLivingDeath stores the message, increments the count, grants an advancement at
 * exact milestones and then broadcasts. tag() creates the sub-compound on first use, so readers
 * get 0 or an empty string for a player who has never died. sendSnapshot builds a sorted
 * leaderboard of online players for one viewer.
 */
package com.solnoren.survival;

import com.solnoren.network.DeathCounterEntrySnapshot;
import com.solnoren.network.ModNetwork;

import java.util.Comparator;
import java.util.List;

import net.minecraft.advancements.Advancement;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Counts deaths per player in a sub-compound of persistent data, carried over by onPlayerClone.
 */
public final class PlayerDeathCounterManager {
    private static final String TAG_DEATH_COUNTER = "noches_muertas.death_counter";
    private static final String TAG_DEATHS = "Deaths";
    private static final String TAG_LAST_DEATH = "LastDeath";
    /**
     * Each total earns the advancement death_<n> in the noches_muertas namespace, but only when
     * the count equals it exactly.
     */
    private static final int[] DEATH_MILESTONES = new int[]{50, 100, 200, 300, 400};

    private PlayerDeathCounterManager() {
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        // The resolved death text is stored before the count changes, so snapshots show the
        // message for the current death.
        String deathMessage = event.getSource().m_6157_(player).getString();
        setLastDeath(player, deathMessage);

        int deaths = incrementDeaths(player);
        grantDeathMilestone(player, deaths);

        // For example, a 57th death selects the .50 key and passes the profile name and 57 as
        // arguments.
        Component summary = Component.m_237110_(
                broadcastKeyFor(deaths),
                new Object[]{player.m_36316_().getName(), deaths}
        );
        player.f_8924_.m_6846_().m_11314_().forEach(serverPlayer -> serverPlayer.m_5661_(summary, false));
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // Runs on every clone, whether after death or not, and regardless of keepInventory, so the
        // count survives respawns.
        copy(event.getOriginal(), event.getEntity());
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        int deaths = getDeaths(player);
        // Players with no recorded deaths get no status message at login.
        if (deaths > 0) {
            player.m_5661_(Component.m_237110_(
                    "message.noches_muertas.death_counter.status",
                    new Object[]{deaths}
            ), true);
        }
    }

    public static int getDeaths(Player player) {
        return tag(player).m_128451_(TAG_DEATHS);
    }

    public static String getLastDeath(Player player) {
        return tag(player).m_128461_(TAG_LAST_DEATH);
    }

    public static void sendSnapshot(ServerPlayer viewer) {
        // Sorts by deaths from highest to lowest, breaks ties by name ignoring case, and keeps at
        // most 80 entries. Each entry also flags whether it is the viewer.
        List<DeathCounterEntrySnapshot> entries = viewer.f_8924_.m_6846_().m_11314_().stream()
                .map(player -> new DeathCounterEntrySnapshot(
                        player.m_36316_().getName(),
                        getDeaths(player),
                        getLastDeath(player),
                        player.m_20148_().equals(viewer.m_20148_())
                ))
                .sorted(Comparator.comparingInt(DeathCounterEntrySnapshot::deaths).reversed()
                        .thenComparing(DeathCounterEntrySnapshot::playerName, String.CASE_INSENSITIVE_ORDER))
                .limit(80L)
                .toList();
        // The total covers only the kept entries, so players past the 80-entry cutoff add nothing
        // to it.
        int totalDeaths = entries.stream().mapToInt(DeathCounterEntrySnapshot::deaths).sum();
        ModNetwork.sendDeathCounterSnapshot(viewer, entries, totalDeaths);
    }

    private static int incrementDeaths(Player player) {
        CompoundTag tag = tag(player);
        // A negative stored count is clamped to 0 before adding, so -5 becomes 1.
        int deaths = Math.max(0, tag.m_128451_(TAG_DEATHS)) + 1;
        tag.m_128405_(TAG_DEATHS, deaths);
        return deaths;
    }

    private static void setLastDeath(Player player, String deathMessage) {
        tag(player).m_128359_(TAG_LAST_DEATH, deathMessage);
    }

    private static void grantDeathMilestone(ServerPlayer player, int deaths) {
        for (int milestone : DEATH_MILESTONES) {
            if (deaths == milestone) {
                // A missing advancement is skipped silently. The loop returns after the first
                // match because a count can equal only one milestone.
                Advancement advancement = player.f_8924_.m_129889_().m_136041_(new ResourceLocation("noches_muertas", "death_" + milestone));
                if (advancement != null) {
                    player.m_8960_().m_135988_(advancement, "death_milestone");
                }
                return;
            }
        }
    }

    /**
     * Thresholds are tested from highest to lowest so the largest one reached wins. Counts below
     * 10 use the base key.
     */
    private static String broadcastKeyFor(int deaths) {
        if (deaths >= 400) {
            return "message.noches_muertas.death_counter.broadcast.400";
        }
        if (deaths >= 300) {
            return "message.noches_muertas.death_counter.broadcast.300";
        }
        if (deaths >= 200) {
            return "message.noches_muertas.death_counter.broadcast.200";
        }
        if (deaths >= 100) {
            return "message.noches_muertas.death_counter.broadcast.100";
        }
        if (deaths >= 50) {
            return "message.noches_muertas.death_counter.broadcast.50";
        }
        if (deaths >= 20) {
            return "message.noches_muertas.death_counter.broadcast.20";
        }
        if (deaths >= 10) {
            return "message.noches_muertas.death_counter.broadcast.10";
        }
        return "message.noches_muertas.death_counter.broadcast";
    }

    /**
     * Attaches an empty sub-compound when it is absent, so even reads such as getDeaths add the
     * key to persistent data.
     */
    private static CompoundTag tag(Player player) {
        CompoundTag persistent = player.getPersistentData();
        // 10 is the NBT compound tag type
        if (!persistent.m_128425_(TAG_DEATH_COUNTER, 10)) {
            persistent.m_128365_(TAG_DEATH_COUNTER, new CompoundTag());
        }
        return persistent.m_128469_(TAG_DEATH_COUNTER);
    }

    private static void copy(Player original, Player clone) {
        CompoundTag originalPersistent = original.getPersistentData();
        // An original without a counter copies nothing, and the clone gets the key only when tag()
        // first runs on it.
        if (originalPersistent.m_128425_(TAG_DEATH_COUNTER, 10)) {
            clone.getPersistentData().m_128365_(TAG_DEATH_COUNTER, originalPersistent.m_128469_(TAG_DEATH_COUNTER).m_6426_());
        }
    }
}
