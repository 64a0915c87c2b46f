/*
 * Decides what a three-slot research table should do for a player and records research completion.
 * resolveTableAction tries research definitions first. It picks the uncompleted definition that
 * matches the inputs and passes the prerequisite, combat and day gates, preferring the one with
 * the most inputs. A definition that matches the inputs but fails a gate yields LOCKED. Otherwise
 * it falls back to an infected research recipe, which may itself be locked behind completed
 * research. Completion state is kept through PlayerResearchData and copied to the new player
 * entity on clone, and config flags switch the individual gates off.
 */
package com.solnoren.research;

import com.solnoren.config.CommonConfig;
import com.solnoren.scaling.DayScalingManager;

import java.util.Collection;
import java.util.Comparator;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class ResearchManager {
    private ResearchManager() {
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // Copies research progress from the original entity to the replacement so completed
        // research carries over to the new player object.
        PlayerResearchData.copy(event.getOriginal(), event.getEntity());
        if (event.getEntity() instanceof ServerPlayer player) {
            ResearchDebugHelper.logClone(player);
        }
    }

    public static ResearchTableAction resolveTableAction(ServerPlayer player,
                                                         Level level,
                                                         ItemStack slotA,
                                                         ItemStack slotB,
                                                         ItemStack slotC) {
        if (slotA.m_41619_() && slotB.m_41619_() && slotC.m_41619_()) {
            return ResearchTableAction.NONE;
        }

        // Research takes priority: if an eligible definition matches, it wins even when a recipe
        // also matches the same inputs.
        Optional<ResearchDefinition> research = findMatchingResearch(player, level, slotA, slotB, slotC);
        if (research.isPresent()) {
            return ResearchTableAction.research(research.get());
        }
        // Reached only when no definition is eligible; an uncompleted definition that matches the
        // inputs but fails some gate reports LOCKED instead of falling through to recipes.
        if (matchesResearchBeforeMinDay(player, level, slotA, slotB, slotC)) {
            return ResearchTableAction.LOCKED;
        }

        Optional<InfectedResearchRecipe> recipe = InfectedResearchRecipeManager.findMatching(slotA, slotB, slotC);
        if (recipe.isEmpty()) {
            return ResearchTableAction.NONE;
        }
        // A matching recipe whose required research is missing shows LOCKED rather than NONE.
        if (!isRecipeUnlocked(player, recipe.get())) {
            return ResearchTableAction.LOCKED;
        }
        return ResearchTableAction.recipe(recipe.get());
    }

    public static Optional<ResearchDefinition> findMatchingResearch(ServerPlayer player,
                                                                    Level level,
                                                                    ItemStack slotA,
                                                                    ItemStack slotB,
                                                                    ItemStack slotC) {
        // With research unlocks disabled no definition is ever offered, so resolveTableAction goes
        // straight to recipes.
        if (!CommonConfig.ENABLE_RESEARCH_UNLOCKS.get()) {
            return Optional.empty();
        }

        long currentDay = DayScalingManager.getCurrentDay(level);
        // Filters to eligible definitions, then picks the most specific one: with eligible
        // definitions taking 2 and 3 inputs, max by totalInputCount returns the 3-input one.
        return ResearchDefinitions.getDefinitions().stream()
                .filter(definition -> !PlayerResearchData.hasCompleted(player, definition.id()))
                .filter(definition -> definition.matches(slotA, slotB, slotC))
                .filter(definition -> hasCompletedAnyOrNone(player, definition.prerequisiteResearchIds()))
                .filter(definition -> meetsCombatStats(player, definition))
                .filter(definition -> definition.meetsDay(currentDay))
                .max(Comparator.comparingInt(ResearchDefinition::totalInputCount));
    }

    public static boolean matchesResearchBeforeMinDay(ServerPlayer player,
                                                      Level level,
                                                      ItemStack slotA,
                                                      ItemStack slotB,
                                                      ItemStack slotC) {
        if (!CommonConfig.ENABLE_RESEARCH_UNLOCKS.get()) {
            return false;
        }

        long currentDay = DayScalingManager.getCurrentDay(level);
        // Uses the same completion and input filters as findMatchingResearch, then asks whether
        // any match fails at least one gate; prerequisites and combat stats count here as well as
        // the day.
        return ResearchDefinitions.getDefinitions().stream()
                .filter(definition -> !PlayerResearchData.hasCompleted(player, definition.id()))
                .filter(definition -> definition.matches(slotA, slotB, slotC))
                .anyMatch(definition -> !definition.meetsDay(currentDay)
                        || !hasCompletedAnyOrNone(player, definition.prerequisiteResearchIds())
                        || !meetsCombatStats(player, definition));
    }

    public static boolean isRecipeUnlocked(ServerPlayer player, InfectedResearchRecipe recipe) {
        // Either flag turned off, or a recipe listing no required ids, leaves the recipe open.
        if (!CommonConfig.ENABLE_RESEARCH_UNLOCKS.get()
                || !CommonConfig.REQUIRE_RESEARCH_FOR_ADVANCED_RECIPES.get()
                || recipe.requiredResearchIds().isEmpty()) {
            return true;
        }
        // One completed research from the list is enough; all of them are not needed.
        return hasCompletedAny(player, recipe.requiredResearchIds());
    }

    public static boolean hasCompleted(Player player, ResourceLocation researchId) {
        return PlayerResearchData.hasCompleted(player, researchId);
    }

    public static boolean hasCompletedAny(Player player, Collection<ResourceLocation> researchIds) {
        return researchIds.stream().anyMatch(researchId -> PlayerResearchData.hasCompleted(player, researchId));
    }

    public static boolean hasCompletedAnyOrNone(Player player, Collection<ResourceLocation> researchIds) {
        // An empty list counts as satisfied, whereas hasCompletedAny returns false for an empty
        // list.
        return researchIds.isEmpty() || hasCompletedAny(player, researchIds);
    }

    public static boolean meetsCombatStats(Player player, ResearchDefinition definition) {
        // With kill-based research disabled every definition passes this check.
        return !CommonConfig.ENABLE_KILL_BASED_RESEARCH.get() || definition.meetsCombatStats(player);
    }

    public static boolean completeResearch(ServerPlayer player, ResearchDefinition definition) {
        // If complete reports false, the method returns false before logging, messaging or playing
        // a sound.
        boolean completed = PlayerResearchData.complete(player, definition.id());
        if (!completed) {
            return false;
        }

        ResearchDebugHelper.logCompleted(player, definition);
        if (CommonConfig.ENABLE_RESEARCH_MESSAGES.get()) {
            // Translatable message keyed by this string with the research's display name, sent
            // only when the message flag is on.
            player.m_5661_(Component.m_237110_(
                    "message.noches_muertas.research_completed",
                    definition.displayName()
            ), false);
        }
        if (CommonConfig.ENABLE_RESEARCH_SOUNDS.get()) {
            // The sound is played only when the sound flag is on and only after a fresh
            // completion.
            player.m_9236_().m_5594_(
                    null,
                    player.m_20183_(),
                    SoundEvents.f_11887_,
                    SoundSource.BLOCKS,
                    0.7F,
                    0.75F
            );
        }
        return true;
    }
}
