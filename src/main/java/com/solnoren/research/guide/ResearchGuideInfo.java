/*
 * Immutable result the guide gives for one research or recipe entry, holding its table, state,
 * display lines and requirement data. The compact constructor replaces each list with a
 * List.copyOf copy, so later changes to the caller's lists don't show through, and null elements
 * are rejected.
 */
package com.solnoren.research.guide;

import com.solnoren.combat.CombatStatRequirement;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public record ResearchGuideInfo(ResourceLocation id,
                                ResearchGuideTable table,
                                ResearchGuideState state,
                                List<Component> missingRequirementLines,
                                List<Component> sourceHintLines,
                                List<ResourceLocation> requiredResearchIds,
                                List<CombatStatRequirement> combatRequirements,
                                int minDay) {
    public ResearchGuideInfo {
        missingRequirementLines = List.copyOf(missingRequirementLines);
        sourceHintLines = List.copyOf(sourceHintLines);
        requiredResearchIds = List.copyOf(requiredResearchIds);
        combatRequirements = List.copyOf(combatRequirements);
    }
}
