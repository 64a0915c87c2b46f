/*
 * Watches every living tick for zombies whose infected identity is preserved. It counts
 * consecutive ticks in which m_204029_ reports FluidTags.f_13131_, storing the count in persistent
 * data, and applies repeated damage once the count passes a threshold. Leaving the fluid removes
 * the stored key.
 */
package com.solnoren.entity;

import com.solnoren.registry.ModEntities;
import com.solnoren.variant.ZombieVariantManager;
import com.solnoren.variant.ZombieVariantType;

import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class InfectedUnderwaterIdentityManager {
    private static final int WATER_TICKS_BEFORE_DAMAGE = 26 * 20;
    private static final int DROWN_DAMAGE_INTERVAL_TICKS = 20;
    private static final int HARD_KILL_AFTER_EXTRA_TICKS = 100;
    private static final float MIN_DROWN_DAMAGE = 12.0F;
    private static final float DROWN_DAMAGE_HEALTH_RATIO = 0.35F;

    private InfectedUnderwaterIdentityManager() {
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        // Client-side ticks, zombies for which m_6084_() is false and zombies that fail the
        // identity check return here with any stored count untouched.
        if (!(entity instanceof Zombie zombie) || zombie.m_9236_().m_5776_() || !zombie.m_6084_() || !shouldPreserveInfectedIdentity(zombie)) {
            return;
        }

        if (!zombie.m_204029_(FluidTags.f_13131_)) {
            zombie.getPersistentData().m_128473_("noches_muertas.underwater_identity_ticks");
            return;
        }

        int underwaterTicks = zombie.getPersistentData().m_128451_("noches_muertas.underwater_identity_ticks") + 1;
        zombie.getPersistentData().m_128405_("noches_muertas.underwater_identity_ticks", underwaterTicks);

        // Hits land at 520, 540, 560 and so on, because 26 × 20 = 520 is itself a multiple of 20.
        // Damage is max(12, m_21233_() × 0.35), so a value of 60 gives 21. From 620 on, damage is
        // at least m_21233_() × 2, which is 120 for 60.
        if (underwaterTicks >= WATER_TICKS_BEFORE_DAMAGE && underwaterTicks % DROWN_DAMAGE_INTERVAL_TICKS == 0) {
            float damage = Math.max(MIN_DROWN_DAMAGE, zombie.m_21233_() * DROWN_DAMAGE_HEALTH_RATIO);
            if (underwaterTicks >= WATER_TICKS_BEFORE_DAMAGE + HARD_KILL_AFTER_EXTRA_TICKS) {
                damage = Math.max(damage, zombie.m_21233_() * 2.0F);
            }
            zombie.m_6469_(zombie.m_269291_().m_269063_(), damage);
        }
    }

    private static boolean shouldPreserveInfectedIdentity(Zombie zombie) {
        EntityType<?> type = zombie.m_6095_();
        // The two aquatic entity types return false. So do f_20501_ zombies with either aquatic
        // variant or no stored variant. Other f_20501_ variants return true, and every other type
        // is decided by ModEntityPredicates.isTrackedZombie.
        if (type == ModEntities.INFECTED_DROWNED.get() || type == ModEntities.ADVANCED_AQUATIC_INFECTED.get()) {
            return false;
        }
        if (type == EntityType.f_20501_) {
            return ZombieVariantManager.getStoredVariant(zombie)
                    .filter(variant -> variant != ZombieVariantType.INFECTED_DROWNED
                            && variant != ZombieVariantType.ADVANCED_AQUATIC_INFECTED)
                    .isPresent();
        }
        return ModEntityPredicates.isTrackedZombie(zombie);
    }
}
