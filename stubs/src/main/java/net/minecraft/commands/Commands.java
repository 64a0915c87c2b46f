// Stand-in for Minecraft's Commands: holds the dispatcher (filled through RegisterCommandsEvent) and runs typed commands.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Commands {
    private static final Logger LOGGER = LoggerFactory.getLogger(Commands.class);
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    // Builds the dispatcher; as in Forge, mods add their commands through RegisterCommandsEvent here.
    public Commands(CommandSelection selection, CommandBuildContext context) {
        // Only commands added through the event exist, whereas vanilla first registers its own
        // commands.
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher, selection, context));
    }

    public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) { return LiteralArgumentBuilder.literal(name); } // literal
    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> m_82129_(String name, ArgumentType<T> type) { return RequiredArgumentBuilder.argument(name, type); } // argument

    // performPrefixedCommand: leading '/' optional
    public int m_230957_(CommandSourceStack source, String command) {
        String cmd = command.startsWith("/") ? command.substring(1) : command;
        return m_242611_(dispatcher.parse(cmd, source), cmd);
    }
    public int performPrefixedCommand(CommandSourceStack source, String command) { return m_230957_(source, command); }

    // performCommand: runs the parse; errors go to the source as failure messages, the result is 0 then
    public int m_242611_(ParseResults<CommandSourceStack> parse, String command) {
        CommandSourceStack source = parse.getContext().getSource();
        try {
            return dispatcher.execute(parse);
        } catch (CommandSyntaxException ex) {
            source.m_81352_(Component.m_237113_(ex.getRawMessage().getString()));
            if (ex.getInput() != null && ex.getCursor() >= 0) {
                int cursor = Math.min(ex.getInput().length(), ex.getCursor());
                String before = (cursor > 10 ? "..." : "") + ex.getInput().substring(Math.max(0, cursor - 10), cursor);
                // Vanilla styles the rest of the input red and underlined and the marker as
                // translated red italic text, and the line suggests the command on click; here it
                // is all plain gray.
                source.m_81352_(Component.m_237113_(before + ex.getInput().substring(cursor) + "<--[HERE]").m_130940_(ChatFormatting.GRAY));
            }
            return 0;
        } catch (Exception ex) {
            LOGGER.error("Command exception: /{}", command, ex);
            source.m_81352_(Component.m_237113_("An unexpected error occurred trying to execute that command: " + ex));
            return 0;
        }
    }

    public enum CommandSelection {
        /**
         * Only one of vanilla's three selections exists here.
         */
        INTEGRATED(true, false);
        private final boolean includeIntegrated, includeDedicated;
        CommandSelection(boolean integrated, boolean dedicated) { this.includeIntegrated = integrated; this.includeDedicated = dedicated; }
    }
}
