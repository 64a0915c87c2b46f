// Stand-in for Minecraft's MinecraftServer: three levels, a player list, commands and the tick loop.
package net.minecraft.server;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import javax.annotation.Nullable;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.level.storage.PrimaryLevelData;
import net.minecraft.world.level.storage.loot.LootDataManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

public class MinecraftServer implements CommandSource, AutoCloseable {
    private static final int AUTOSAVE_INTERVAL = 6000;

    private final Path runDir;
    private final File worldDir;
    private final PrimaryLevelData worldData;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList;
    private final Commands commands;
    private final StructureTemplateManager structureManager = new StructureTemplateManager();
    private final LootDataManager lootData = new LootDataManager();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final net.minecraft.world.item.crafting.RecipeManager recipes = new net.minecraft.world.item.crafting.RecipeManager();
    private int tickCount;
    private boolean running = true;

    public MinecraftServer(Path runDir) { this(runDir, null); }

    // Stand-in: a new world gets the given seed (a random one when null); an existing world keeps its own.
    public MinecraftServer(Path runDir, @Nullable Long seed) {
        Bootstrap.bootStrap();
        this.runDir = runDir;
        this.worldDir = runDir.resolve("world").toFile();
        this.worldData = readWorldData(seed);
        ServerLifecycleHooks.handleServerAboutToStart(this);
        for (ResourceKey<Level> key : java.util.List.of(Level.f_46428_, Level.f_46429_, Level.f_46430_)) {
            levels.put(key, new ServerLevel(this, key));
        }
        this.playerList = new PlayerList(this);
        this.commands = new Commands(Commands.CommandSelection.INTEGRATED, net.minecraft.commands.CommandBuildContext.simple(net.minecraft.core.RegistryAccess.BUILTIN));
        for (ServerLevel level : levels.values()) level.prepareChunks();
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent());
    }

    private PrimaryLevelData readWorldData(@Nullable Long seed) {
        File file = new File(worldDir, "level.dat");
        if (file.exists()) {
            try {
                return PrimaryLevelData.load(NbtIo.m_128937_(file).m_128469_("Data"));
            } catch (IOException ignored) {
            }
        }
        return new PrimaryLevelData(seed != null ? seed : net.minecraft.util.RandomSource.m_216327_().m_188505_());
    }

    // Stand-in accessors for the stand-in's own levels
    public PrimaryLevelData getWorldData() { return worldData; }
    public File getWorldDir() { return worldDir; }

    // getPlayerList
    public PlayerList m_6846_() { return playerList; }

    // getCommands
    public Commands m_129892_() { return commands; }

    // overworld
    public ServerLevel m_129783_() { return levels.get(Level.f_46428_); }

    // getLevel
    @Nullable
    public ServerLevel m_129880_(ResourceKey<Level> key) { return levels.get(key); }
    @Nullable
    public ServerLevel getLevel(ResourceKey<Level> key) { return m_129880_(key); }

    // getAllLevels
    public Iterable<ServerLevel> m_129785_() { return levels.values(); }

    // getTickCount
    public int m_129921_() { return tickCount; }
    public int getTickCount() { return m_129921_(); }

    // getLootData
    public LootDataManager m_278653_() { return lootData; }

    // getStructureManager
    public StructureTemplateManager m_236738_() { return structureManager; }

    // getRecipeManager
    public net.minecraft.world.item.crafting.RecipeManager m_129894_() { return recipes; }

    // getAdvancements
    public ServerAdvancementManager m_129889_() { return advancements; }

    // CommandSource: the console prints what it is told
    public void m_213846_(Component message) { System.out.println(message.getString()); }
    public boolean m_6999_() { return true; }
    public boolean m_7028_() { return true; }

    // tickServer
    public void m_5705_(BooleanSupplier hasTime) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, hasTime, this));
        tickCount++;
        // Only the levels are ticked here; the game's tick also runs the function manager, the
        // network connections and the player list.
        for (ServerLevel level : levels.values()) level.tick(hasTime);
        if (tickCount % AUTOSAVE_INTERVAL == 0) saveEverything();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, hasTime, this));
    }

    public void tickServer() { m_5705_(() -> true); }

    // Writes every player, every level's SavedData and level.dat.
    public void saveEverything() {
        playerList.m_11302_();
        for (ServerLevel level : levels.values()) level.save();
        CompoundTag root = new CompoundTag();
        root.m_128365_("Data", worldData.save());
        try {
            worldDir.mkdirs();
            NbtIo.m_128944_(root, new File(worldDir, "level.dat"));
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    // stopServer: logs everyone out (saving them), then saves the levels and level.dat, clears the current server
    public void m_7041_() {
        if (!running) return;
        running = false;
        playerList.m_11302_();
        playerList.m_11313_();
        saveEverything();
        ServerLifecycleHooks.handleServerStopped(this);
    }

    public void stopServer() { m_7041_(); }

    @Override public void close() { m_7041_(); }
}
