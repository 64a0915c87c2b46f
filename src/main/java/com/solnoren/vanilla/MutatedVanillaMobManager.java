/*
 * Turns certain vanilla mobs into mutated variants once the world day reaches a minimum set for
 * each type, and answers lookups about that state. Two event handlers feed applyMutationIfNeeded:
 * one runs when a living entity joins a level, the other on every 200th tick of the entity's
 * f_19797_ counter. applyMutationIfNeeded either refreshes the name of an entity that is already
 * mutated, or picks a type from the entity's class and calls applyMutation. applyMutation scales
 * attributes, writes a flag and a type id into persistent data, sets a translatable name and
 * spawns particles. getMutationType reads the stored id and falls back to the custom name's
 * translation key, and textureFor builds on that lookup.
 */
package com.solnoren.vanilla;

import com.solnoren.scaling.DayScalingManager;

import java.util.EnumSet;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.CaveSpider;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class MutatedVanillaMobManager {
    /**
     * The tick handler rechecks on ticks 0, 200, 400 and so on. This lets a mob that existed
     * before its type's minimum day mutate later, and lets names follow the day stages.
     */
    private static final int RECHECK_INTERVAL_TICKS = 200;
    /**
     * Only types in this set get their own texture from textureFor. Every other mutated type keeps
     * the fallback, so today that means every type except SLIME.
     */
    private static final Set<MutatedVanillaMobType> APPROVED_CUSTOM_TEXTURES = EnumSet.of(
        MutatedVanillaMobType.SLIME
    );

    private MutatedVanillaMobManager() {
    }

    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        // The pattern binding both filters out entities that are not living and gives the cast
        // value passed on below. Levels whose m_5776_ is true are skipped.
        if (event.getLevel().m_5776_() || !(event.getEntity() instanceof LivingEntity living)) {
            return;
        }

        applyMutationIfNeeded(living, event.getLevel());
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity living = event.getEntity();
        // Both the m_5776_ check and the every-200-ticks filter run before any persistent-data
        // read, so most ticks cost only a modulo.
        if (living.m_9236_().m_5776_() || living.f_19797_ % RECHECK_INTERVAL_TICKS != 0) {
            return;
        }

        applyMutationIfNeeded(living, living.m_9236_());
    }

    public static boolean isMutated(Entity entity) {
        // This reads the flag that applyMutation writes. Once it is set, applyMutationIfNeeded
        // never scales that entity's attributes again.
        return entity.getPersistentData().m_128471_("noches_muertas.vanilla_mutation_applied");
    }

    public static Optional<MutatedVanillaMobType> getMutationType(Entity entity) {
        String id = entity.getPersistentData().m_128461_("noches_muertas.vanilla_mutation_type");
        // A blank stored id falls back to the name lookup. A non-blank id that byId does not know
        // returns empty without trying the name.
        if (!id.isBlank()) {
            return MutatedVanillaMobType.byId(id);
        }
        return getSyncedMutationTypeFromCustomName(entity);
    }

    /**
     * A mutated slime gets noches_muertas:textures/entity/vanilla_mutations/infected_slime.png. A
     * mutated creeper, or an entity with no type found, gets the fallback.
     */
    public static ResourceLocation textureFor(Entity entity, ResourceLocation fallback) {
        return getMutationType(entity)
            .filter(MutatedVanillaMobManager::hasApprovedCustomTexture)
            .map(MutatedVanillaMobType::getTexture)
            .orElse(fallback);
    }

    public static boolean hasApprovedCustomTexture(MutatedVanillaMobType type) {
        return APPROVED_CUSTOM_TEXTURES.contains(type);
    }

    private static Optional<MutatedVanillaMobType> getSyncedMutationTypeFromCustomName(Entity entity) {
        Component customName = entity.m_7770_();
        // Only translatable names can identify a type, so a literal name yields empty.
        if (customName == null || !(customName.m_214077_() instanceof TranslatableContents translatable)) {
            return Optional.empty();
        }

        String translationKey = translatable.m_237508_();
        // The first type for which any of its three stage keys matches wins. Keys embed the
        // distinct id, so at most one type can match.
        for (MutatedVanillaMobType type : MutatedVanillaMobType.values()) {
            if (type.matchesTranslationKey(translationKey)) {
                return Optional.of(type);
            }
        }
        return Optional.empty();
    }

    public static void applyMutationIfNeeded(LivingEntity living, Level level) {
        // Nothing happens while m_6084_ is false, so neither handler changes such an entity.
        if (!living.m_6084_()) {
            return;
        }

        // Stopping here keeps the 200-tick rechecks from compounding the multipliers; after the
        // first pass only the name can change.
        if (isMutated(living)) {
            refreshMutationNameIfNeeded(living, level);
            return;
        }

        long currentDay = DayScalingManager.getCurrentDay(level);
        Optional<MutatedVanillaMobType> type = resolveMutationType(living, currentDay);
        type.ifPresent(mutation -> applyMutation(living, mutation, level));
    }

    /**
     * CaveSpider must be tested before Spider because CaveSpider extends Spider. Swapping the two
     * would give cave spiders the SPIDER type. Classes not listed leave the type null.
     */
    private static Optional<MutatedVanillaMobType> resolveMutationType(LivingEntity living, long currentDay) {
        MutatedVanillaMobType type = null;
        if (living instanceof CaveSpider) {
            type = MutatedVanillaMobType.CAVE_SPIDER;
        } else if (living instanceof Spider) {
            type = MutatedVanillaMobType.SPIDER;
        } else if (living instanceof Creeper) {
            type = MutatedVanillaMobType.CREEPER;
        } else if (living instanceof Skeleton) {
            type = MutatedVanillaMobType.SKELETON;
        } else if (living instanceof Witch) {
            type = MutatedVanillaMobType.WITCH;
        } else if (living instanceof Slime) {
            type = MutatedVanillaMobType.SLIME;
        } else if (living instanceof Drowned) {
            type = MutatedVanillaMobType.DROWNED;
        } else if (living instanceof Pillager) {
            type = MutatedVanillaMobType.PILLAGER;
        } else if (living instanceof Vindicator) {
            type = MutatedVanillaMobType.VINDICATOR;
        } else if (living instanceof Evoker) {
            type = MutatedVanillaMobType.EVOKER;
        } else if (living instanceof Ravager) {
            type = MutatedVanillaMobType.RAVAGER;
        } else if (living instanceof EnderMan) {
            type = MutatedVanillaMobType.ENDERMAN;
        } else if (living instanceof Phantom) {
            type = MutatedVanillaMobType.PHANTOM;
        }

        // For example, a creeper on day 24 gets no mutation and on day 25 gets CREEPER. A drowned
        // waits until day 50.
        if (type == null || currentDay < type.getMinDay()) {
            return Optional.empty();
        }

        return Optional.of(type);
    }

    private static void applyMutation(LivingEntity living, MutatedVanillaMobType type, Level level) {
        // Keep the same fraction of health after the max health changes
        float healthRatio = living.m_21223_() / Math.max(1.0F, living.m_21233_());

        // Each call sets the base value to base * multiplier + bonus. Damage and the
        // knockback-resistance attribute use a multiplier of 1 plus an additive bonus. Follow
        // range turns its bonus into a factor, so 0.05 becomes ×1.05.
        scaleAttribute(living, Attributes.f_22276_, type.getHealthMultiplier(), 0.0);
        scaleAttribute(living, Attributes.f_22279_, type.getSpeedMultiplier(), 0.0);
        scaleAttribute(living, Attributes.f_22281_, 1.0, type.getDamageBonus());
        scaleAttribute(living, Attributes.f_22277_, 1.0 + type.getFollowRangeBonus(), 0.0);
        scaleAttribute(living, Attributes.f_22278_, 1.0, type.getKnockbackResistanceBonus());

        // Health keeps the earlier fraction, clamped between 1 and m_21233_. For example, 10 of 20
        // gives a ratio of 0.5; if m_21233_ then reads 26, health becomes 13.
        living.m_21153_(Math.max(1.0F, Math.min(living.m_21233_(), living.m_21233_() * healthRatio)));

        // The flag and the type id are written only after scaling succeeds. Later getMutationType
        // calls then resolve from the id without needing the name.
        living.getPersistentData().m_128379_("noches_muertas.vanilla_mutation_applied", true);
        living.getPersistentData().m_128359_("noches_muertas.vanilla_mutation_type", type.getId());

        // A day-staged translatable name is set only when m_8077_ is false. The same
        // m_20340_(false) call follows it here and in refreshMutationNameIfNeeded.
        if (!living.m_8077_()) {
            living.m_6593_(Component.m_237115_(type.getTranslationKey(DayScalingManager.getCurrentDay(level))));
            living.m_20340_(false);
        }

        // Eight particles go through m_8767_ at 55% of m_20206_ above the feet. They spread by 40%
        // of m_20205_ sideways and 25% of m_20206_ vertically, with a speed of 0.01.
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(
                ParticleTypes.f_175833_,
                living.m_20185_(),
                living.m_20186_() + living.m_20206_() * 0.55,
                living.m_20189_(),
                8,
                living.m_20205_() * 0.4,
                living.m_20206_() * 0.25,
                living.m_20205_() * 0.4,
                0.01
            );
        }
    }

    /**
     * This keeps the name in step with the day stage, so it switches at day 50 and again at day
     * 75.
     */
    private static void refreshMutationNameIfNeeded(LivingEntity living, Level level) {
        Optional<MutatedVanillaMobType> optionalType = getMutationType(living);
        if (optionalType.isEmpty()) {
            return;
        }

        Component customName = living.m_7770_();
        // A custom name that matches no mutation key is left untouched, so names set elsewhere are
        // not overwritten.
        if (customName != null && !isManagedMutationName(customName)) {
            return;
        }

        String targetKey = optionalType.get().getTranslationKey(DayScalingManager.getCurrentDay(level));
        // The name is replaced only when it is missing, not translatable, or keyed for another
        // stage. For example, on day 50 a skeleton named with the base key gets the ".mutated"
        // key; on day 51 nothing changes.
        if (customName == null || !(customName.m_214077_() instanceof TranslatableContents translatable) || !targetKey.equals(translatable.m_237508_())) {
            living.m_6593_(Component.m_237115_(targetKey));
            living.m_20340_(false);
        }
    }

    private static boolean isManagedMutationName(Component name) {
        if (!(name.m_214077_() instanceof TranslatableContents translatable)) {
            return false;
        }

        String translationKey = translatable.m_237508_();
        for (MutatedVanillaMobType type : MutatedVanillaMobType.values()) {
            if (type.matchesTranslationKey(translationKey)) {
                return true;
            }
        }
        return false;
    }

    private static void scaleAttribute(LivingEntity living, Attribute attribute, double multiplier, double bonus) {
        AttributeInstance instance = living.m_21051_(attribute);
        // Entities without this attribute are skipped silently, and the other attributes still get
        // scaled.
        if (instance == null) {
            return;
        }

        double base = instance.m_22115_();
        // For example, a base damage of 3.0 with RAVAGER's bonus of 1.50 becomes 4.5.
        double value = base * multiplier + bonus;
        // The attribute that receives the knockback-resistance bonus is capped at 0.95 however
        // large base plus bonus gets.
        if (attribute == Attributes.f_22278_) {
            value = Math.min(0.95, value);
        }
        instance.m_22100_(value);
    }
}
