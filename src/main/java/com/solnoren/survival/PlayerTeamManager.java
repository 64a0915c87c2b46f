/*
 * Keeps each player's team as an id and a display name inside that player's persistent data, and
 * supports creating, joining, leaving and listing teams. createTeam cleans the raw name and
 * derives a lowercase id, and joinTeam copies another player's id and name. There is no central
 * team list: a team is the set of online players whose stored id matches, and member lookups scan
 * the whole player list. onPlayerClone carries the record to the replacement player.
 */
package com.solnoren.survival;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class PlayerTeamManager {
    /**
     * Membership depends only on TAG_ID; TAG_NAME is used for display.
     */
    private static final String TAG_TEAM = "noches_muertas.survival_team";
    private static final String TAG_ID = "Id";
    private static final String TAG_NAME = "Name";
    /**
     * Longest display name kept after filtering; extra characters are cut off.
     */
    private static final int MAX_TEAM_NAME_LENGTH = 18;

    private PlayerTeamManager() {
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        copy(event.getOriginal(), event.getEntity());
    }

    public static boolean hasTeam(Player player) {
        return getTeamId(player).isPresent();
    }

    /**
     * A blank stored id counts as no team.
     */
    public static Optional<String> getTeamId(Player player) {
        CompoundTag data = player.getPersistentData();
        if (!data.m_128425_(TAG_TEAM, 10)) {
            return Optional.empty();
        }
        String teamId = data.m_128469_(TAG_TEAM).m_128461_(TAG_ID);
        return teamId.isBlank() ? Optional.empty() : Optional.of(teamId);
    }

    /**
     * A blank name falls back to the id. For example, Name "" with Id "wolves" gives "wolves".
     */
    public static Optional<String> getTeamName(Player player) {
        CompoundTag data = player.getPersistentData();
        if (!data.m_128425_(TAG_TEAM, 10)) {
            return Optional.empty();
        }
        CompoundTag team = data.m_128469_(TAG_TEAM);
        String name = team.m_128461_(TAG_NAME);
        return name.isBlank() ? getTeamId(player) : Optional.of(name);
    }

    public static void createTeam(ServerPlayer player, String rawName) {
        String name = normalizeDisplayName(rawName);
        if (name.isBlank()) {
            player.m_5661_(Component.m_237115_("message.noches_muertas.team.invalid")
                    .m_130940_(ChatFormatting.RED), false);
            return;
        }
        // The id is the lowercased name, so "Wolves" and "WOLVES" map to the same team. Each
        // creator's record keeps their own casing for display.
        setTeam(player, normalizeId(name), name);
        player.m_5661_(Component.m_237110_("message.noches_muertas.team.created", name)
                .m_130940_(ChatFormatting.GREEN), false);
    }

    /**
     * Joining overwrites the player's current team without leaving it first. The target is told
     * only after the new record is written.
     */
    public static void joinTeam(ServerPlayer player, ServerPlayer target) {
        Optional<String> targetTeamId = getTeamId(target);
        if (targetTeamId.isEmpty()) {
            player.m_5661_(Component.m_237110_("message.noches_muertas.team.target_without_team",
                    target.m_36316_().getName()).m_130940_(ChatFormatting.RED), false);
            return;
        }
        // getTeamName already falls back to the id, so this orElse only covers the case where no
        // record exists.
        String teamName = getTeamName(target).orElse(targetTeamId.get());
        setTeam(player, targetTeamId.get(), teamName);
        player.m_5661_(Component.m_237110_("message.noches_muertas.team.joined", teamName)
                .m_130940_(ChatFormatting.GREEN), false);
        target.m_5661_(Component.m_237110_("message.noches_muertas.team.player_joined",
                player.m_36316_().getName(), teamName).m_130940_(ChatFormatting.YELLOW), false);
    }

    /**
     * The record is removed even when there is none, and the message then shows "?".
     */
    public static void leaveTeam(ServerPlayer player) {
        Optional<String> teamName = getTeamName(player);
        player.getPersistentData().m_128473_(TAG_TEAM);
        player.m_5661_(Component.m_237110_("message.noches_muertas.team.left", teamName.orElse("?"))
                .m_130940_(ChatFormatting.YELLOW), false);
    }

    public static void showTeam(ServerPlayer player) {
        Optional<String> teamId = getTeamId(player);
        if (teamId.isEmpty()) {
            player.m_5661_(Component.m_237115_("message.noches_muertas.team.none")
                    .m_130940_(ChatFormatting.GRAY), false);
            return;
        }
        // The caller is included, so a player with a team sees a count of at least one.
        List<ServerPlayer> members = onlineMembers(player, true);
        player.m_5661_(Component.m_237110_("message.noches_muertas.team.header",
                getTeamName(player).orElse(teamId.get()), members.size()).m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD), false);
        for (ServerPlayer member : members) {
            // The caller's own line is shown in green, and the others in gray.
            ChatFormatting color = member.m_20148_().equals(player.m_20148_()) ? ChatFormatting.GREEN : ChatFormatting.GRAY;
            player.m_5661_(Component.m_237113_("- " + member.m_36316_().getName()).m_130940_(color), false);
        }
    }

    public static List<ServerPlayer> onlineTeammates(ServerPlayer player) {
        return onlineMembers(player, false);
    }

    /**
     * Every online player whose stored id equals the caller's is kept, sorted by profile name
     * ignoring case. A player with no team gets an empty immutable list.
     */
    private static List<ServerPlayer> onlineMembers(ServerPlayer player, boolean includeSelf) {
        Optional<String> teamId = getTeamId(player);
        if (teamId.isEmpty()) {
            return List.of();
        }
        return player.f_8924_.m_6846_().m_11314_().stream()
                .filter(other -> includeSelf || !other.m_20148_().equals(player.m_20148_()))
                .filter(other -> getTeamId(other).map(teamId.get()::equals).orElse(false))
                .sorted(Comparator.comparing(other -> other.m_36316_().getName(), String.CASE_INSENSITIVE_ORDER))
                .toList();
    }

    private static void setTeam(Player player, String teamId, String teamName) {
        CompoundTag team = new CompoundTag();
        team.m_128359_(TAG_ID, teamId);
        team.m_128359_(TAG_NAME, teamName);
        player.getPersistentData().m_128365_(TAG_TEAM, team);
    }

    private static String normalizeDisplayName(String rawName) {
        // The name is trimmed, every character other than ASCII letters, digits, underscore and
        // hyphen is removed, and the result is truncated. For example, " Los Lobos! " becomes
        // "LosLobos". Null gives an empty string, which createTeam rejects.
        String clean = rawName == null ? "" : rawName.trim().replaceAll("[^A-Za-z0-9_-]", "");
        if (clean.length() > MAX_TEAM_NAME_LENGTH) {
            clean = clean.substring(0, MAX_TEAM_NAME_LENGTH);
        }
        return clean;
    }

    private static String normalizeId(String displayName) {
        return displayName.toLowerCase(Locale.ROOT);
    }

    /**
     * The clone receives the result of m_6426_ on the original's team compound. When the original
     * has no team, the clone's data is left unchanged.
     */
    private static void copy(Player original, Player clone) {
        CompoundTag originalData = original.getPersistentData();
        if (originalData.m_128425_(TAG_TEAM, 10)) {
            clone.getPersistentData().m_128365_(TAG_TEAM, originalData.m_128469_(TAG_TEAM).m_6426_());
        }
    }
}
