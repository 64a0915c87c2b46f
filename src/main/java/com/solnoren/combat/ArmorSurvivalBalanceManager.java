/*
 * Adjusts the damage a player is about to take. Damage in the tag DamageTypeTags.f_268745_ is
 * scaled by the heat reduction from NetherArmorProtection and then handled no further. Hits from
 * the listed hostile mobs are scaled by a reduction summed over each worn ModArmorMaterials piece.
 * That second path runs only when its config switch is on, adds a configured bonus when a heavy
 * threat meets late-game armor, and then clamps the total to a configured cap. Every reduction
 * multiplies the amount by one minus the fraction, so 0.3 turns 10 damage into 7.
 */
package com.solnoren.combat;

import com.solnoren.config.CommonConfig;
import com.solnoren.entity.DevourerEntity;
import com.solnoren.entity.MagmaBruteEntity;
import com.solnoren.entity.NetherFissureWardenEntity;
import com.solnoren.entity.PatientZeroEntity;
import com.solnoren.entity.StrongArmedInfectedEntity;
import com.solnoren.entity.TankZombieEntity;
import com.solnoren.entity.ZombieBeastEntity;
import com.solnoren.registry.ModArmorMaterials;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.CaveSpider;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class ArmorSurvivalBalanceManager {
    private ArmorSurvivalBalanceManager() {
    }

    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent event) {
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }

        // Damage of zero or less and sources in the tag DamageTypeTags.f_268490_ pass through
        // unchanged.
        if (event.getAmount() <= 0.0F || event.getSource().m_269533_(DamageTypeTags.f_268490_)) {
            return;
        }

        // The heat branch returns even when its reduction is zero, so a heat source never also
        // receives the infected-armor reduction.
        if (event.getSource().m_269533_(DamageTypeTags.f_268745_)) {
            float heatReduction = NetherArmorProtection.getHeatDamageReduction(player);
            if (heatReduction > 0.0F) {
                event.setAmount(event.getAmount() * (1.0F - heatReduction));
            }
            return;
        }

        if (!CommonConfig.ENABLE_INFECTED_ARMOR_DAMAGE_REDUCTION.get()) {
            return;
        }

        // The attacker is the entity from m_7639_ on the source; anything that is not a
        // LivingEntity, including null, ends the handler here.
        Entity attacker = event.getSource().m_7639_();
        if (!(attacker instanceof LivingEntity livingAttacker) || !isInfectedThreat(livingAttacker)) {
            return;
        }

        float reduction = getArmorReduction(player);
        if (reduction <= 0.0F) {
            return;
        }

        // The heavy bonus is added before the cap, so the cap bounds the combined value; e.g. 0.32
        // plus a 0.1 bonus under a 0.4 cap yields 0.4.
        if (isHeavyThreat(livingAttacker) && hasLateGameArmor(player)) {
            reduction += CommonConfig.INFECTED_ARMOR_HEAVY_THREAT_BONUS.get().floatValue();
        }

        float cap = CommonConfig.INFECTED_ARMOR_DAMAGE_REDUCTION_CAP.get().floatValue();
        reduction = Math.min(reduction, cap);
        // Checked again because a configured cap of zero or below clears the reduction after the
        // first check passed.
        if (reduction <= 0.0F) {
            return;
        }

        event.setAmount(event.getAmount() * (1.0F - reduction));
    }

    /**
     * Sums the per-piece infected reduction over each stack from m_6168_ whose item is an
     * ArmorItem with a ModArmorMaterials material; any other stack adds nothing, and no cap is
     * applied here.
     */
    private static float getArmorReduction(Player player) {
        float reduction = 0.0F;

        for (ItemStack stack : player.m_6168_()) {
            if (stack.m_41720_() instanceof ArmorItem item
                    && item.m_40401_() instanceof ModArmorMaterials material) {
                reduction += material.getInfectedDamageReductionPerPiece();
            }
        }

        return reduction;
    }

    /**
     * One matching piece is enough: it returns on the first worn material that reports late-game
     * armor.
     */
    private static boolean hasLateGameArmor(Player player) {
        for (ItemStack stack : player.m_6168_()) {
            if (stack.m_41720_() instanceof ArmorItem item
                    && item.m_40401_() instanceof ModArmorMaterials material
                    && material.isLateGameArmor()) {
                return true;
            }
        }

        return false;
    }

    /**
     * A mob counts when its registry key's namespace is "noches_muertas" and it is a Monster, or
     * when it is an instance of one of the listed vanilla classes, subclasses included.
     */
    private static boolean isInfectedThreat(LivingEntity attacker) {
        ResourceLocation key = BuiltInRegistries.f_256780_.m_7981_(attacker.m_6095_());
        if (key != null
                && "noches_muertas".equals(key.m_135827_())
                && attacker instanceof Monster) {
            return true;
        }

        return attacker instanceof Zombie
                || attacker instanceof Skeleton
                || attacker instanceof Creeper
                || attacker instanceof Spider
                || attacker instanceof CaveSpider
                || attacker instanceof EnderMan
                || attacker instanceof Witch
                || attacker instanceof Vindicator;
    }

    /**
     * This check is reached only after isInfectedThreat has passed, so one of these entities that
     * fails that test gets no reduction at all.
     */
    private static boolean isHeavyThreat(LivingEntity attacker) {
        return attacker instanceof TankZombieEntity
                || attacker instanceof StrongArmedInfectedEntity
                || attacker instanceof ZombieBeastEntity
                || attacker instanceof DevourerEntity
                || attacker instanceof PatientZeroEntity
                || attacker instanceof MagmaBruteEntity
                || attacker instanceof NetherFissureWardenEntity;
    }
}
