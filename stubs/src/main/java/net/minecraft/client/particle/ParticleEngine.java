// Stand-in for Minecraft's ParticleEngine: providers by particle type (sprite sets read from particles/*.json); live particles ticked.
package net.minecraft.client.particle;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;

public class ParticleEngine {
    private static final int MAX_PARTICLES = 16384;
    private ClientLevel level;
    private final TextureManager textureManager;
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    private final Map<ParticleType<?>, MutableSpriteSet> spriteSets = new HashMap<>();
    private final List<Particle> particles = new ArrayList<>();
    private final List<Particle> toAdd = new ArrayList<>();
    /** Stand-in: every particle asked of this engine while a level was set, drawn or not (types with no provider draw nothing here). */
    public final List<Requested> requested = new ArrayList<>();

    public ParticleEngine(ClientLevel level, TextureManager textureManager) {
        this.level = level;
        this.textureManager = textureManager;
    }

    public void m_107342_(ClientLevel level) {
        this.level = level;
        this.particles.clear();
        this.toAdd.clear();
        this.requested.clear();
    }

    public <T extends ParticleOptions> void m_107378_(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        // Sprites are read here at registration, while the game registers an empty set and fills
        // it when resources load.
        MutableSpriteSet sprites = new MutableSpriteSet(loadSprites(type));
        spriteSets.put(type, sprites);
        providers.put(type, registration.m_107419_(sprites));
    }

    // The textures of assets/<ns>/particles/<id>.json; without that file the set stays empty, as in the game.
    private static List<TextureAtlasSprite> loadSprites(ParticleType<?> type) {
        List<TextureAtlasSprite> sprites = new ArrayList<>();
        ResourceLocation id = BuiltInRegistries.PARTICLE_TYPE.getKey(type);
        if (id == null) return sprites;
        String path = "assets/" + id.m_135827_() + "/particles/" + id.m_135815_() + ".json";
        try (InputStream in = ParticleEngine.class.getClassLoader().getResourceAsStream(path)) {
            if (in != null) {
                JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                if (json.has("textures")) {
                    for (JsonElement texture : json.getAsJsonArray("textures")) {
                        String name = texture.getAsString();
                        sprites.add(new TextureAtlasSprite(name.contains(":") ? new ResourceLocation(name)
                                : new ResourceLocation(id.m_135827_(), name)));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Failed to load description for particle " + id, e);
        }
        return sprites;
    }

    /** Providers mods registered through Forge's RegisterParticleProvidersEvent, taken in when first needed. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private ParticleProvider<?> provider(ParticleType<?> type) {
        ParticleProvider<?> provider = providers.get(type);
        if (provider != null) return provider;
        ParticleEngine.SpriteParticleRegistration registration = RegisterParticleProvidersEvent.SPRITE_SETS.get(type);
        if (registration != null) {
            m_107378_((ParticleType) type, registration);
        } else if (RegisterParticleProvidersEvent.PROVIDERS.containsKey(type)) {
            providers.put(type, RegisterParticleProvidersEvent.PROVIDERS.get(type));
        }
        return providers.get(type);
    }

    @SuppressWarnings("unchecked")
    public Particle m_107370_(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        if (level != null) requested.add(new Requested(options, x, y, z, xd, yd, zd));
        if (requested.size() > 2 * MAX_PARTICLES) requested.subList(0, MAX_PARTICLES).clear();
        ParticleProvider<ParticleOptions> provider = (ParticleProvider<ParticleOptions>) provider(options.m_6012_());
        if (provider == null || level == null) return null;
        Particle particle = provider.m_6966_(options, level, x, y, z, xd, yd, zd);
        if (particle != null) m_107344_(particle);
        return particle;
    }

    public void m_107344_(Particle particle) {
        toAdd.add(particle);
    }

    public void m_107388_() {
        for (Particle particle : List.copyOf(particles)) particle.m_5989_();
        particles.removeIf(p -> !p.m_107276_());
        // The game keeps a separate evicting queue of at most 16384 particles per render type;
        // here one list holds every type, and the oldest are removed once the total passes 16384.
        particles.addAll(toAdd);
        toAdd.clear();
        while (particles.size() > MAX_PARTICLES) particles.remove(0);
    }

    /** Stand-in: the live particles (ticked at least once or just added). */
    public List<Particle> particles() {
        List<Particle> all = new ArrayList<>(particles);
        all.addAll(toAdd);
        return all;
    }

    /** Stand-in: one particle asked of the engine, with where and how fast. */
    public record Requested(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
    }

    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> m_107419_(SpriteSet sprites);
    }

    static class MutableSpriteSet implements SpriteSet {
        private final List<TextureAtlasSprite> sprites;

        MutableSpriteSet(List<TextureAtlasSprite> sprites) {
            this.sprites = sprites;
        }

        @Override
        public TextureAtlasSprite m_5819_(int age, int lifetime) {
            // The game computes age * (size - 1) / lifetime without clamping. Here age is capped
            // at lifetime and a lifetime of 0 counts as 1, so age 15 and lifetime 10 with 4
            // sprites gives min(15, 10) * 3 / 10 = 3.
            return sprites.get(Math.min(age, lifetime) * (sprites.size() - 1) / Math.max(1, lifetime));
        }
    }
}
