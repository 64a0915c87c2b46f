// Stand-in for the game's own start: loads the mod as Forge does and runs a single-player game on the console.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

/**
 * The host's part of a single-player game: find and build the mod, fire its loading events, start
 * the integrated server with one operator player, join the client to it, then tick 20 times a
 * second while each line of standard input is that player's chat ("/..." runs a command). Tests use
 * {@link #start} and tick by hand.
 */
public class Main {
    public final MinecraftServer server;
    public final ServerPlayer player;
    public final Minecraft minecraft;

    private Main(MinecraftServer server, ServerPlayer player, Minecraft minecraft) {
        this.server = server;
        this.player = player;
        this.minecraft = minecraft;
    }

    /**
     * Arguments are read as bare name and value pairs, so only --gameDir and --username have any
     * effect. The game's Main parses its many options with jopt-simple and opens a game window
     * rather than running a console loop.
     */
    public static void main(String[] args) throws Exception {
        Map<String, String> options = new HashMap<>();
        for (int i = 0; i + 1 < args.length; i += 2) {
            options.put(args[i], args[i + 1]);
        }
        Main game = start(Path.of(options.getOrDefault("--gameDir", "run")), options.getOrDefault("--username", "Dev"));

        LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
        String endOfInput = new String("EOF");
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) lines.add(line);
            } catch (IOException ignored) {
            }
            lines.add(endOfInput);
        }, "stdin");
        reader.setDaemon(true);
        reader.start();

        long next = System.nanoTime();
        while (true) {
            String line;
            boolean stop = false;
            while ((line = lines.poll()) != null) {
                if (line == endOfInput) {
                    stop = true;
                    break;
                }
                game.chat(line);
            }
            if (stop) break;
            game.tick();
            next += 50_000_000L;
            long wait = next - System.nanoTime();
            if (wait > 0) Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
        }
        game.stop();
    }

    private static ModContainer loadedMod;

    /** Loads the mod (once per process), starts a server in runDir and logs the player in (an operator). */
    public static synchronized Main start(Path runDir, String username) throws Exception {
        Files.createDirectories(runDir);
        if (loadedMod == null) loadedMod = loadMod();
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.COMMON, runDir.resolve("config"));
        MinecraftServer server = new MinecraftServer(runDir);
        ServerPlayer player = new ServerPlayer(server, server.m_129783_(),
                new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + username).getBytes(StandardCharsets.UTF_8)), username));
        player.permissionLevel = 4;
        // The client is connected before the login events, so what the mod sends at login reaches it.
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.joinWorld(player);
        server.m_6846_().placeNewPlayer(player);
        return new Main(server, player, minecraft);
    }

    /** One game tick: the server, then the client and one rendered frame. */
    public void tick() {
        server.tickServer();
        minecraft.tick();
        minecraft.renderFrame();
    }

    /** A line the player types in chat: "/..." runs as a command, anything else is said to everyone. */
    public void chat(String line) {
        if (line.isBlank()) return;
        if (line.startsWith("/")) {
            server.m_129892_().performPrefixedCommand(player.m_20203_(), line);
        } else {
            server.m_6846_().m_240416_(Component.m_237113_("<" + player.m_36316_().getName() + "> " + line), false);
        }
    }

    /** Stops the server: the stopping events, then the levels' saved data and the player's data are written. */
    public void stop() {
        server.stopServer();
        minecraft.leaveWorld();
    }

    // ---- mod loading, as Forge does it ----

    private static ModContainer loadMod() throws Exception {
        ClassLoader loader = Main.class.getClassLoader();
        URL modsToml = loader.getResource("META-INF/mods.toml");
        if (modsToml == null) throw new IllegalStateException("No META-INF/mods.toml on the classpath");
        Config mods;
        try (InputStream in = modsToml.openStream()) {
            mods = new TomlParser().parse(in);
        }
        List<Config> entries = mods.get("mods");
        Config info = entries.get(0);
        String modId = info.get("modId");
        ModList.get().addMod(new ModContainer("minecraft", "Minecraft", "1.20.1"));
        ModList.get().addMod(new ModContainer("forge", "Forge", "47.2.0"));
        ModList.get().addMod(new ModContainer("geckolib", "GeckoLib 4", "4.2.4"));
        ModContainer container = new ModContainer(modId, info.getOrElse("displayName", modId), info.getOrElse("version", "1.0.0"));
        ModList.get().addMod(container);
        ModLoadingContext.get().setActiveContainer(container);

        List<Class<?>> classes = scanClasses(modsToml, loader);
        Class<?> modClass = classes.stream()
                .filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId))
                .findFirst().orElseThrow(() -> new IllegalStateException("No @Mod(\"" + modId + "\") class"));
        container.setMod(modClass.getDeclaredConstructor().newInstance());

        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber subscriber = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber == null || !(subscriber.modid().isEmpty() || subscriber.modid().equals(modId))
                    || !Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                continue;
            }
            subscriber.bus().bus().get().register(c);
        }

        RegisterEvent.fireAll(modBus);
        modBus.post(new EntityAttributeCreationEvent(DefaultAttributes.modSuppliers()));
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());
        modBus.post(new RegisterKeyMappingsEvent());
        modBus.post(new RegisterGuiOverlaysEvent());
        modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        modBus.post(new RegisterParticleProvidersEvent());
        return container;
    }

    /** The classes under the classpath root that holds the mod's mods.toml, found without initialising them. */
    private static List<Class<?>> scanClasses(URL modsToml, ClassLoader loader) throws IOException, URISyntaxException {
        List<String> names = new ArrayList<>();
        if ("jar".equals(modsToml.getProtocol())) {
            String jar = modsToml.getPath().substring("file:".length(), modsToml.getPath().indexOf("!"));
            try (java.util.jar.JarFile file = new java.util.jar.JarFile(new File(jar))) {
                file.stream().map(e -> e.getName()).filter(n -> n.endsWith(".class")).forEach(names::add);
            }
        } else {
            Path root = Path.of(modsToml.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                files.filter(p -> p.toString().endsWith(".class")).forEach(p -> names.add(root.relativize(p).toString().replace(File.separatorChar, '/')));
            }
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            if (name.contains("-") || name.endsWith("module-info.class")) continue;
            try {
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()).replace('/', '.'), false, loader));
            } catch (ClassNotFoundException | LinkageError ignored) {
            }
        }
        return classes;
    }
}
