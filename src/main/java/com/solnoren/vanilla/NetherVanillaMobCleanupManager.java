/*
 * Removes configured vanilla mob types as they join the level with key f_46429_, and may spawn a
 * LavaInfectedEntity in place of each one. Three config switches cover three groups: f_20531_
 * alone, a family group of four types, and a classic group of four types. A removed mob other than
 * f_20453_ is replaced by chance, using the chance set for its group. Replacement is skipped when
 * too many living lava infected are already nearby. The replacement is tagged in persistent data
 * with its source type.
 */
package com.solnoren.vanilla;

import com.solnoren.SolnoRenMod;
import com.solnoren.config.CommonConfig;
import com.solnoren.entity.LavaInfectedEntity;
import com.solnoren.registry.ModEntities;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class NetherVanillaMobCleanupManager {
    private NetherVanillaMobCleanupManager() {
    }

    /**
     * Running at HIGHEST priority puts the cancellation below in place before lower-priority
     * subscribers handle the same join.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        // When all three switches are off, the handler exits before touching the level or the
        // entity.
        if (!CommonConfig.DISABLE_NETHER_ZOMBIFIED_PIGLINS.get()
            && !CommonConfig.DISABLE_NETHER_PIGLIN_FAMILY.get()
            && !CommonConfig.DISABLE_NETHER_CLASSIC_HOSTILES.get()) {
            return;
        }

        if (event.getLevel().m_5776_() || !(event.getLevel() instanceof ServerLevel level)) {
            return;
        }

        // Only the dimension whose key is f_46429_ is cleaned; every other level keeps these mobs.
        if (level.m_46472_() != Level.f_46429_) {
            return;
        }

        Entity entity = event.getEntity();
        if (!shouldRemove(entity.m_6095_())) {
            return;
        }

        // The join is cancelled and m_146870_ is called as well. The replacement is made first
        // because it copies the original's position, rotation and type.
        event.setCanceled(true);
        tryReplaceWithLavaInfected(level, entity);
        entity.m_146870_();
        if (CommonConfig.DIMENSION_LOCK_DEBUG_LOGS.get()) {
            SolnoRenMod.LOGGER.info(
                "Mob porcino vanilla eliminado del Nether infectado en {}: {}.",
                entity.m_20183_().m_123344_(),
                EntityType.m_20613_(entity.m_6095_())
            );
        }
    }

    /**
     * f_20531_ depends only on its own switch. Because && binds tighter than ||, each group's
     * switch gates only its own four types.
     */
    private static boolean shouldRemove(EntityType<?> type) {
        if (type == EntityType.f_20531_) {
            return CommonConfig.DISABLE_NETHER_ZOMBIFIED_PIGLINS.get();
        }

        return CommonConfig.DISABLE_NETHER_PIGLIN_FAMILY.get() && (
            type == EntityType.f_20511_
                || type == EntityType.f_20512_
                || type == EntityType.f_20456_
                || type == EntityType.f_20500_
        ) || CommonConfig.DISABLE_NETHER_CLASSIC_HOSTILES.get() && (
            type == EntityType.f_20551_
                || type == EntityType.f_20468_
                || type == EntityType.f_20497_
                || type == EntityType.f_20453_
        );
    }

    private static void tryReplaceWithLavaInfected(ServerLevel level, Entity original) {
        // f_20453_ belongs to the classic group, so it is removed, but it is never replaced.
        if (original.m_6095_() == EntityType.f_20453_) {
            return;
        }

        // f_20531_ is not a classic hostile, so it also uses the piglin-family chance.
        double chance = isClassicHostile(original.m_6095_())
            ? CommonConfig.NETHER_CLASSIC_HOSTILE_LAVA_REPLACEMENT_CHANCE.get()
            : CommonConfig.NETHER_PIGLIN_FAMILY_LAVA_REPLACEMENT_CHANCE.get();
        // The replacement goes ahead only when the roll is not above the chance. For example, with
        // a chance of 0.25 a roll of 0.30 stops here.
        if (level.f_46441_.m_188500_() > chance) {
            return;
        }

        // Cap how many lava infected may crowd around the replaced mob
        AABB nearby = original.m_20191_().m_82400_(CommonConfig.LAVA_INFECTED_MAX_SPAWN_DISTANCE.get() + 18.0D);
        // Only lava infected whose m_6084_ is true are counted toward the cap.
        int aliveNearby = level.m_6443_(LavaInfectedEntity.class, nearby, LivingEntity::m_6084_).size();
        if (aliveNearby >= CommonConfig.LAVA_INFECTED_MAX_NEAR_PLAYER.get()) {
            return;
        }

        LavaInfectedEntity replacement = ModEntities.LAVA_INFECTED.get().m_20615_(level);
        // If creation fails, nothing is spawned, but the original is still removed by the caller.
        if (replacement == null) {
            return;
        }

        replacement.m_7678_(original.m_20185_(), original.m_20186_(), original.m_20189_(), original.m_146908_(), original.m_146909_());
        // The replacement is finalized with MobSpawnType.EVENT, using the difficulty at the
        // original's block position and no extra spawn data.
        replacement.m_6518_(level, level.m_6436_(original.m_20183_()), MobSpawnType.EVENT, null, null);
        // The two tags mark the mob as a replacement and record the registry id of the type it
        // replaced.
        replacement.getPersistentData().m_128379_("noches_muertas.vanilla_hostile_replaced", true);
        replacement.getPersistentData().m_128359_("noches_muertas.vanilla_hostile_replacement_source", EntityType.m_20613_(original.m_6095_()).toString());
        level.m_7967_(replacement);

        if (CommonConfig.DIMENSION_LOCK_DEBUG_LOGS.get()) {
            SolnoRenMod.LOGGER.info(
                "Mob porcino vanilla reemplazado por Infectado de lava en {}.",
                original.m_20183_().m_123344_()
            );
        }
    }

    /**
     * This is the same four-type list as the classic branch of shouldRemove. It is used here only
     * to choose which replacement chance applies.
     */
    private static boolean isClassicHostile(EntityType<?> type) {
        return type == EntityType.f_20551_
            || type == EntityType.f_20468_
            || type == EntityType.f_20497_
            || type == EntityType.f_20453_;
    }

}
