// Stand-in for Minecraft's ServerBossEvent: a boss bar shown to a set of players.
package net.minecraft.server.level;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

/**
 * Only records players and visibility; the game's version also sends boss-bar packets to players
 * when these change.
 */
public class ServerBossEvent extends BossEvent {
    private final Set<ServerPlayer> players = new LinkedHashSet<>();
    private boolean visible = true;

    public ServerBossEvent(Component name, BossEvent.BossBarColor color, BossEvent.BossBarOverlay overlay) {
        super(new UUID(net.minecraft.util.RandomSource.m_216327_().m_188505_(), net.minecraft.util.RandomSource.m_216327_().m_188505_()), name, color, overlay);
    }

    // addPlayer / removePlayer / removeAllPlayers
    public void m_6543_(ServerPlayer player) { players.add(player); }
    public void m_6539_(ServerPlayer player) { players.remove(player); }
    public void m_7706_() { players.clear(); }

    // isVisible / setVisible
    public void m_8321_(boolean visible) { this.visible = visible; }

    // getPlayers
    public Collection<ServerPlayer> m_8324_() { return Collections.unmodifiableSet(players); }
}
