// Stand-in for Minecraft's DamageSources: builds damage sources of the vanilla damage types.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class DamageSources {
    /**
     * The registry access is ignored; Minecraft looks each key up in its damage type registry and
     * throws on a missing one, while here TYPES.get gives null for it.
     */
    public DamageSources(RegistryAccess registryAccess) {}

    private static Holder<DamageType> holder(ResourceKey<DamageType> key) {
        return new Holder.Reference<>(key, DamageTypes.TYPES.get(key));
    }

    // source
    public DamageSource m_269079_(ResourceKey<DamageType> key) { return new DamageSource(holder(key)); }
    public DamageSource m_268998_(ResourceKey<DamageType> key, Entity entity) { return new DamageSource(holder(key), entity); }
    public DamageSource m_269299_(ResourceKey<DamageType> key, Entity direct, Entity causing) { return new DamageSource(holder(key), direct, causing); }

    /**
     * Minecraft caches these sources and returns the same object on every call; this stub builds a
     * new DamageSource each time.
     */
    public DamageSource m_269387_() { return m_269079_(DamageTypes.IN_FIRE); }            // inFire
    public DamageSource m_269549_() { return m_269079_(DamageTypes.ON_FIRE); }            // onFire
    public DamageSource onFire() { return m_269549_(); }
    public DamageSource m_269233_() { return m_269079_(DamageTypes.LAVA); }               // lava
    public DamageSource m_269063_() { return m_269079_(DamageTypes.DROWN); }              // drown
    public DamageSource m_269064_() { return m_269079_(DamageTypes.STARVE); }             // starve
    public DamageSource m_269325_() { return m_269079_(DamageTypes.CACTUS); }             // cactus
    public DamageSource m_268989_() { return m_269079_(DamageTypes.FALL); }               // fall
    public DamageSource m_269341_() { return m_269079_(DamageTypes.FELL_OUT_OF_WORLD); }  // fellOutOfWorld
    public DamageSource m_269264_() { return m_269079_(DamageTypes.GENERIC); }            // generic
    public DamageSource m_287172_() { return m_269079_(DamageTypes.GENERIC_KILL); }       // genericKill
    public DamageSource m_269425_() { return m_269079_(DamageTypes.MAGIC); }              // magic
    public DamageSource m_269483_() { return m_269079_(DamageTypes.DRY_OUT); }            // dryOut
    public DamageSource m_269333_(LivingEntity mob) { return m_268998_(DamageTypes.MOB_ATTACK, mob); }     // mobAttack
    public DamageSource m_269075_(Player player) { return m_268998_(DamageTypes.PLAYER_ATTACK, player); } // playerAttack
    public DamageSource m_269390_(Entity projectile, Entity owner) { return m_269299_(DamageTypes.THROWN, projectile, owner); }            // thrown

    // explosion
    public DamageSource m_269093_(Entity direct, Entity causing) {
        return m_269299_(causing != null && direct != null ? DamageTypes.PLAYER_EXPLOSION : DamageTypes.EXPLOSION, direct, causing);
    }
}
