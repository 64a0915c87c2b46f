// Stand-in for Minecraft's CommandSourceStack: who runs a command, where, with which permission; feedback goes to its source.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.function.Supplier;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
    public static final SimpleCommandExceptionType f_81286_ = new SimpleCommandExceptionType(Component.m_264568_("permissions.requires.player", "A player is required to run this command here")); // ERROR_NOT_PLAYER
    private final CommandSource source;
    private final Vec3 worldPosition;
    private final Vec2 rotation;
    private final ServerLevel level;
    private final int permissionLevel;
    private final String textName;
    private final Component displayName;
    private final MinecraftServer server;
    private final Entity entity;
    private final boolean silent;

    public CommandSourceStack(CommandSource source, Vec3 worldPosition, Vec2 rotation, ServerLevel level, int permissionLevel,
                              String textName, Component displayName, MinecraftServer server, Entity entity) {
        this(source, worldPosition, rotation, level, permissionLevel, textName, displayName, server, entity, false);
    }

    protected CommandSourceStack(CommandSource source, Vec3 worldPosition, Vec2 rotation, ServerLevel level, int permissionLevel,
                                 String textName, Component displayName, MinecraftServer server, Entity entity, boolean silent) {
        this.source = source;
        this.worldPosition = worldPosition;
        this.rotation = rotation;
        this.level = level;
        this.permissionLevel = permissionLevel;
        this.textName = textName;
        this.displayName = displayName;
        this.server = server;
        this.entity = entity;
        this.silent = silent;
    }

    public MinecraftServer m_81377_() { return server; }      // getServer
    public ServerLevel m_81372_() { return level; }           // getLevel
    public Vec3 m_81371_() { return worldPosition; }          // getPosition
    public Vec2 m_81376_() { return rotation; }               // getRotation
    public boolean m_6761_(int level) { return permissionLevel >= level; } // hasPermission

    // getPlayerOrException
    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer player) return player;
        throw f_81286_.create();
    }
    // getPlayer
    public ServerPlayer m_230896_() { return entity instanceof ServerPlayer player ? player : null; }

    /**
     * This always makes a new stack with the position unchanged, whereas vanilla returns the same
     * stack for the same level and scales x and z by the dimensions' coordinate scale.
     */
    public CommandSourceStack m_81327_(ServerLevel l) { return new CommandSourceStack(source, worldPosition, rotation, l, permissionLevel, textName, displayName, server, entity, silent); } // withLevel

    // sendSuccess
    public void m_288197_(Supplier<Component> message, boolean allowLogging) {
        // allowLogging is ignored here, while vanilla can also relay the message to operators; a
        // null source prints to standard output instead.
        if (silent) return;
        if (source == null) System.out.println(message.get().getString());
        else if (source.m_6999_()) source.m_213846_(message.get());
    }

    // sendFailure: red text to the source
    public void m_81352_(Component message) {
        if (silent) return;
        Component red = Component.m_237119_().m_7220_(message).m_130940_(ChatFormatting.RED);
        if (source == null) System.out.println(red.getString());
        else if (source.m_7028_()) source.m_213846_(red);
    }
}
