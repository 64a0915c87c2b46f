// Stand-in for Minecraft's ServerPlayer: chat output, permission level, game mode, dimension change, menus.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.OptionalInt;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.stats.Stat;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.network.NetworkHooks;

public class ServerPlayer extends Player {
    public static final String PERSISTED_NBT_TAG = "PlayerPersisted";
    public final MinecraftServer f_8924_;                    // server
    public final ServerPlayerGameMode f_8941_;               // gameMode
    // Stand-in: every chat/action-bar text shown to this player, in order.
    public final List<String> receivedMessages = new ArrayList<>();
    // Stand-in: the operator permission level (the launcher sets 4 for the operator).
    public int permissionLevel;
    private final Map<Stat<?>, Integer> stats = new HashMap<>();

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, level.m_220360_(), 0.0F, profile);
        this.f_8924_ = server;
        this.f_8941_ = new ServerPlayerGameMode(this);
    }

    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }   // serverLevel
    public ServerLevel serverLevel() { return m_284548_(); }
    public void m_284127_(ServerLevel level) { m_284535_(level); }        // setServerLevel
    @Override public MinecraftServer m_20194_() { return f_8924_; }       // getServer
    public MinecraftServer getServer() { return f_8924_; }

    @Override public boolean m_7500_() { return f_8941_.m_9294_(); }      // isCreative
    @Override public boolean m_5833_() { return f_8941_.isSpectator(); }  // isSpectator

    // ---- messages ----
    private void show(String prefix, Component message) {
        String text = message.getString();
        receivedMessages.add(text);
        System.out.println(prefix + " " + text);
    }

    @Override public void m_213846_(Component message) { m_240418_(message, false); } // sendSystemMessage

    // sendSystemMessage(message, overlay)
    public void m_240418_(Component message, boolean overlay) {
        show(overlay ? "[ACTION BAR]" : "[CHAT]", message);
    }

    @Override public void m_5661_(Component message, boolean actionBar) { m_240418_(message, actionBar); } // displayClientMessage

    @Override public boolean m_6999_() { return true; }   // acceptsSuccess
    @Override public boolean m_7028_() { return true; }   // acceptsFailure

    // ---- permissions and stats ----
    @Override public int m_8088_() { return permissionLevel; }  // getPermissionLevel
    @Override public void m_36222_(Stat<?> stat, int amount) { stats.merge(stat, amount, Integer::sum); } // awardStat

    // getAdvancements: the player list's advancements of this player
    public PlayerAdvancements m_8960_() { return f_8924_.m_6846_().m_11296_(this); }

    // ---- menus ----
    // openMenu: as NetworkHooks.openScreen without extra data
    @Override
    public OptionalInt m_5893_(MenuProvider provider) {
        if (provider == null) return OptionalInt.empty();
        NetworkHooks.openScreen(this, provider);
        return f_36096_ != f_36095_ ? OptionalInt.of(f_36096_.f_38840_) : OptionalInt.empty();
    }

    @Override public void m_6915_() { m_9230_(); }         // closeContainer

    // doCloseContainer
    public void m_9230_() {
        if (f_36096_ != null && f_36096_ != f_36095_) f_36096_.m_6877_(this);
        f_36096_ = f_36095_;
    }

    // ---- death ----
    @Override
    public void m_6667_(DamageSource source) {
        boolean wasDead = f_20890_;
        super.m_6667_(source);
        if (f_20890_ && !wasDead) {
            f_8924_.m_6846_().m_240416_(source.m_6157_(this), false);
        }
    }

    // restoreFrom: what survives a respawn (everything when returning from the End, else the kept inventory and experience)
    public void m_9015_(ServerPlayer that, boolean keepEverything) {
        boolean keepInventory = m_9236_().m_46469_().m_46207_(net.minecraft.world.level.GameRules.f_46133_);
        if (keepEverything || keepInventory || that.m_5833_()) {
            m_150109_().m_36006_(that.m_150109_());
            f_36078_ = that.f_36078_;
            f_36079_ = that.f_36079_;
            f_36080_ = that.f_36080_;
        }
        if (keepEverything) {
            m_21153_(that.m_21223_());
            f_36097_ = that.f_36097_;
        }
        permissionLevel = that.permissionLevel;
        f_8941_.setGameMode(that.f_8941_.getGameModeId());
        CompoundTag old = that.getPersistentData();
        if (old.m_128441_(PERSISTED_NBT_TAG)) getPersistentData().m_128365_(PERSISTED_NBT_TAG, old.m_128423_(PERSISTED_NBT_TAG).m_6426_());
    }

    // ---- dimensions ----
    // changeDimension: EntityTravelToDimensionEvent, the move into the destination level, PlayerChangedDimensionEvent
    @Override
    public Entity m_5489_(ServerLevel destination) {
        if (destination == m_284548_()) return this;
        return moveToLevel(destination, () -> {}) ? this : null;
    }

    // teleportTo(level, x, y, z, yRot, xRot): to another level as the game does it, placed before the change is announced
    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        if (level == m_9236_()) m_7678_(x, y, z, yRot, xRot);
        else moveToLevel(level, () -> m_7678_(x, y, z, yRot, xRot));
    }

    // Stand-in: the travel event (canceling stops it), the move into the destination level, then the changed-dimension event
    private boolean moveToLevel(ServerLevel destination, Runnable place) {
        ServerLevel from = m_284548_();
        ResourceKey<Level> fromKey = from.m_46472_();
        if (MinecraftForge.EVENT_BUS.post(new EntityTravelToDimensionEvent(this, destination.m_46472_()))) return false;
        from.m_143261_(this, Entity.RemovalReason.CHANGED_DIMENSION);
        m_146912_();
        place.run();
        m_284127_(destination);
        destination.m_8817_(this);
        destination.prepareChunks(); // the game loads the chunks at the arrival point before posting the event
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, fromKey, destination.m_46472_()));
        return true;
    }

    // ---- sleeping ----
    // startSleepInBed: Forge's bed event, then the game's checks (dimension, reach), Forge's time check, then asleep.
    // Not done: the obstruction and nearby-monster checks, the respawn point.
    @Override
    public Player.BedSleepingProblem m_7720_(BlockPos pos) {
        java.util.Optional<BlockPos> at = java.util.Optional.of(pos);
        Player.BedSleepingProblem problem = net.minecraftforge.event.ForgeEventFactory.onPlayerSleepInBed(this, at);
        if (problem != null) return problem;
        if (m_5803_() || !m_6084_()) return Player.BedSleepingProblem.OTHER_PROBLEM;
        if (!m_9236_().m_6042_().m_63956_()) return Player.BedSleepingProblem.NOT_POSSIBLE_HERE;
        net.minecraft.core.Direction facing = m_9236_().m_8055_(pos).m_61143_(net.minecraft.world.level.block.HorizontalDirectionalBlock.f_54117_);
        if (!bedReachable(pos) && !bedReachable(pos.m_121945_(facing.m_122424_()))) return Player.BedSleepingProblem.TOO_FAR_AWAY;
        if (!net.minecraftforge.event.ForgeEventFactory.fireSleepingTimeCheck(this, at)) return Player.BedSleepingProblem.NOT_POSSIBLE_NOW;
        return super.m_7720_(pos);
    }

    private boolean bedReachable(BlockPos pos) {
        return Math.abs(m_20185_() - (pos.m_123341_() + 0.5D)) <= 3.0D && Math.abs(m_20186_() - pos.m_123342_()) <= 2.0D
                && Math.abs(m_20189_() - (pos.m_123343_() + 0.5D)) <= 3.0D;
    }

    @Override
    public void m_8119_() {
        f_8941_.m_9279_();
        super.m_8119_();
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("playerGameType", f_8941_.getGameModeId());
        tag.m_128359_("Dimension", m_9236_().m_46472_().m_135782_().toString());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128425_("playerGameType", 99)) f_8941_.setGameMode(tag.m_128451_("playerGameType"));
    }
}
