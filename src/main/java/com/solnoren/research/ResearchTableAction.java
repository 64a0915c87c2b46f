/*
 * An immutable result of resolving a research table's inputs: a Type plus at most one payload. A
 * RECIPE result carries a recipe and a RESEARCH_UNLOCK result carries a research definition.
 * Outcomes without a payload are shared constants, while the two payload outcomes are built
 * through factories. Type maps each outcome to an integer GUI state.
 */
package com.solnoren.research;

public class ResearchTableAction {
    /**
     * These shared instances carry neither recipe nor research, so recipe() and research() return
     * null for them.
     */
    public static final ResearchTableAction NONE = new ResearchTableAction(Type.NONE, null, null);
    public static final ResearchTableAction LOCKED = new ResearchTableAction(Type.LOCKED, null, null);
    public static final ResearchTableAction NO_RESEARCHER = new ResearchTableAction(Type.NO_RESEARCHER, null, null);
    public static final ResearchTableAction OUTPUT_BLOCKED = new ResearchTableAction(Type.OUTPUT_BLOCKED, null, null);

    private final Type type;
    private final InfectedResearchRecipe recipe;
    private final ResearchDefinition research;

    private ResearchTableAction(Type type, InfectedResearchRecipe recipe, ResearchDefinition research) {
        this.type = type;
        this.recipe = recipe;
        this.research = research;
    }

    public static ResearchTableAction recipe(InfectedResearchRecipe recipe) {
        return new ResearchTableAction(Type.RECIPE, recipe, null);
    }

    public static ResearchTableAction research(ResearchDefinition research) {
        return new ResearchTableAction(Type.RESEARCH_UNLOCK, null, research);
    }

    public Type type() {
        return type;
    }

    public InfectedResearchRecipe recipe() {
        return recipe;
    }

    public ResearchDefinition research() {
        return research;
    }

    /**
     * Payload ids take precedence over the type name; constants fall back to the enum name, for
     * example "LOCKED".
     */
    public String activeId() {
        if (recipe != null) {
            return "recipe:" + recipe.id();
        }
        if (research != null) {
            return "research:" + research.id();
        }
        return type.name();
    }

    public enum Type {
        NONE(0),
        RECIPE(1),
        RESEARCH_UNLOCK(2),
        LOCKED(3),
        OUTPUT_BLOCKED(4),
        NO_RESEARCHER(5);

        /**
         * Integer code for each type, 0 to 5 in declaration order.
         */
        private final int guiState;

        Type(int guiState) {
            this.guiState = guiState;
        }

        public int guiState() {
            return guiState;
        }
    }
}
