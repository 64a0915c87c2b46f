// Stand-in for Minecraft's EntityArgument: player selectors (names, @s, @p, @a, @r); errors are CommandSyntaxExceptions.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<EntitySelector> {
    public static final SimpleCommandExceptionType f_91437_ = new SimpleCommandExceptionType(Component.m_264568_("argument.player.toomany", "Only one player is allowed, but the provided selector allows more than one")); // ERROR_NOT_SINGLE_PLAYER
    public static final SimpleCommandExceptionType f_91440_ = new SimpleCommandExceptionType(Component.m_264568_("argument.entity.notfound.player", "No player was found")); // NO_PLAYERS_FOUND
    public static final SimpleCommandExceptionType ERROR_UNKNOWN_SELECTOR = new SimpleCommandExceptionType(Component.m_264568_("argument.entity.selector.unknown", "Unknown selector type"));
    private final boolean single;

    protected EntityArgument(boolean single) { this.single = single; }

    public static EntityArgument m_91466_() { return new EntityArgument(true); }   // player

    // getPlayer
    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        return context.getArgument(name, EntitySelector.class).m_121139_(context.getSource());
    }

    @Override
    public EntitySelector parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        if (reader.canRead() && reader.peek() == '@') {
            reader.skip();
            if (!reader.canRead()) { reader.setCursor(start); throw ERROR_UNKNOWN_SELECTOR.createWithContext(reader); }
            char kind = reader.read();
            // Unlike vanilla, @e and bracketed selector options are not accepted; @e fails as an
            // unknown selector rather than with the players-only error.
            if ("spar".indexOf(kind) < 0) { reader.setCursor(start); throw ERROR_UNKNOWN_SELECTOR.createWithContext(reader); }
            boolean one = kind != 'a';
            if (single && !one) { reader.setCursor(start); throw f_91437_.createWithContext(reader); }
            return new EntitySelector(null, kind, one);
        }
        String name = reader.readString();
        // Vanilla tries a UUID parse and otherwise checks the name length; here only length is
        // checked, so any 36-character string passes.
        if (name.isEmpty() || name.length() > 16 && name.length() != 36) {
            reader.setCursor(start);
            throw new SimpleCommandExceptionType(Component.m_264568_("argument.entity.invalid", "Invalid name or UUID")).createWithContext(reader);
        }
        return new EntitySelector(name, (char) 0, true);
    }
}
