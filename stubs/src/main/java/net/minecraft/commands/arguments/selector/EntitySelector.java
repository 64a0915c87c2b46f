// Stand-in for Minecraft's EntitySelector: a parsed player name or @ selector (@s, @p, @a, @r), resolved against the server's players.
package net.minecraft.commands.arguments.selector;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public class EntitySelector {
    private final String playerName; // null for @ selectors
    private final char kind;         // 's', 'p', 'a', 'r' (or 0 for a name)
    private final boolean single;

    public EntitySelector(String playerName, char kind, boolean single) {
        this.playerName = playerName;
        this.kind = kind;
        this.single = single;
    }

    // findPlayers
    public List<ServerPlayer> m_121166_(CommandSourceStack source) throws CommandSyntaxException {
        // The game checks that the source may use @ selectors before any lookup and throws if not;
        // this stub never makes that check.
        List<ServerPlayer> all = source.m_81377_() == null ? List.of() : source.m_81377_().m_6846_().m_11314_();
        if (playerName != null) {
            ServerPlayer p = source.m_81377_() == null ? null : source.m_81377_().m_6846_().m_11255_(playerName);
            return p == null ? List.of() : List.of(p);
        }
        switch (kind) {
            case 's': {
                ServerPlayer self = source.m_230896_();
                return self == null ? List.of() : List.of(self);
            }
            case 'p': {
                Vec3 pos = source.m_81371_();
                return all.stream().filter(p -> source.m_81372_() == null || p.m_9236_() == source.m_81372_())
                        .min(Comparator.comparingDouble(p -> p.m_20182_().m_82557_(pos))).map(List::of).orElse(List.of());
            }
            case 'r': {
                if (all.isEmpty()) return List.of();
                int i = source.m_81372_() != null ? source.m_81372_().m_213780_().m_188503_(all.size()) : (int) (Math.random() * all.size());
                return List.of(all.get(i));
            }
            default:
                return new ArrayList<>(all);
        }
    }

    // findSinglePlayer
    public ServerPlayer m_121139_(CommandSourceStack source) throws CommandSyntaxException {
        List<ServerPlayer> players = m_121166_(source);
        if (players.size() != 1) throw EntityArgument.f_91440_.create();
        return players.get(0);
    }
}
