// Stand-in for Minecraft's DamageTypes: vanilla damage type keys, their types, and the vanilla damage type tags they belong to.
package net.minecraft.world.damagesource;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Only a subset of Minecraft's damage types and tag members is here; lightning_bolt, hot_floor and
 * sonic_boom have no key, and Minecraft's bypasses_enchantments tag, empty here, holds sonic_boom.
 */
public interface DamageTypes {
    ResourceKey<Registry<DamageType>> REGISTRY = ResourceKey.m_135788_(new ResourceLocation("damage_type"));
    Map<ResourceKey<DamageType>, DamageType> TYPES = new HashMap<>();

    ResourceKey<DamageType> IN_FIRE = key("in_fire", "inFire", 0.1F);
    ResourceKey<DamageType> ON_FIRE = key("on_fire", "onFire", 0.0F);
    ResourceKey<DamageType> LAVA = key("lava", "lava", 0.1F);
    ResourceKey<DamageType> IN_WALL = key("in_wall", "inWall", 0.0F);
    ResourceKey<DamageType> DROWN = key("drown", "drown", 0.0F);
    ResourceKey<DamageType> STARVE = key("starve", "starve", 0.0F);
    ResourceKey<DamageType> CACTUS = key("cactus", "cactus", 0.1F);
    ResourceKey<DamageType> FALL = key("fall", "fall", 0.0F);
    ResourceKey<DamageType> FELL_OUT_OF_WORLD = key("out_of_world", "outOfWorld", 0.0F);
    ResourceKey<DamageType> GENERIC = key("generic", "generic", 0.0F);
    ResourceKey<DamageType> GENERIC_KILL = key("generic_kill", "genericKill", 0.0F);
    ResourceKey<DamageType> MAGIC = key("magic", "magic", 0.0F);
    ResourceKey<DamageType> WITHER = key("wither", "wither", 0.0F);
    ResourceKey<DamageType> DRY_OUT = key("dry_out", "dryout", 0.1F);
    ResourceKey<DamageType> MOB_ATTACK = key("mob_attack", "mob", 0.1F);
    ResourceKey<DamageType> PLAYER_ATTACK = key("player_attack", "player", 0.1F);
    ResourceKey<DamageType> MOB_PROJECTILE = key("mob_projectile", "mob", 0.1F);
    ResourceKey<DamageType> THROWN = key("thrown", "thrown", 0.1F);
    ResourceKey<DamageType> ARROW = key("arrow", "arrow", 0.1F);
    ResourceKey<DamageType> EXPLOSION = key("explosion", "explosion", 0.1F);
    ResourceKey<DamageType> PLAYER_EXPLOSION = key("player_explosion", "explosion.player", 0.1F);

    // Vanilla damage type tags (data/minecraft/tags/damage_type) by tag path.
    Map<String, Set<ResourceKey<DamageType>>> VANILLA_TAGS = Map.of(
            "is_fire", Set.of(IN_FIRE, ON_FIRE, LAVA),
            "is_projectile", Set.of(ARROW, MOB_PROJECTILE, THROWN),
            "is_explosion", Set.of(EXPLOSION, PLAYER_EXPLOSION),
            "is_drowning", Set.of(DROWN),
            "is_fall", Set.of(FALL),
            "bypasses_armor", Set.of(ON_FIRE, IN_WALL, DROWN, STARVE, FALL, FELL_OUT_OF_WORLD, GENERIC, GENERIC_KILL, MAGIC, WITHER, DRY_OUT),
            "bypasses_invulnerability", Set.of(FELL_OUT_OF_WORLD, GENERIC_KILL),
            "bypasses_effects", Set.of(STARVE),
            "bypasses_resistance", Set.of(FELL_OUT_OF_WORLD, GENERIC_KILL),
            "bypasses_enchantments", Set.of());

    private static ResourceKey<DamageType> key(String id, String msgId, float exhaustion) {
        ResourceKey<DamageType> key = ResourceKey.m_135785_(REGISTRY, new ResourceLocation(id));
        TYPES.put(key, new DamageType(msgId, exhaustion));
        return key;
    }
}
