// Stand-in for Minecraft's GoalSelector: starts, ticks and stops goals by priority and control flags.
package net.minecraft.world.entity.ai.goal;

import java.util.*;
import java.util.function.Predicate;

public class GoalSelector {
    private static final WrappedGoal NO_GOAL = new WrappedGoal(Integer.MAX_VALUE, new Goal() {
        @Override public boolean m_8036_() { return false; }
    }) {
        @Override public boolean m_7620_() { return false; }
    };
    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();
    /**
     * Nothing here ever adds to this set, so the disabled-flag checks never block a goal;
     * Minecraft fills it through its disable and enable control flag calls.
     */
    private final EnumSet<Goal.Flag> disabledFlags = EnumSet.noneOf(Goal.Flag.class);

    public GoalSelector() {}

    // addGoal
    public void m_25352_(int priority, Goal goal) {
        availableGoals.add(new WrappedGoal(priority, goal));
    }

    // removeAllGoals
    public void m_262460_(Predicate<Goal> filter) {
        for (WrappedGoal g : new ArrayList<>(availableGoals)) {
            if (filter.test(g.m_26015_())) {
                if (g.m_7620_()) g.m_8041_();
                availableGoals.remove(g);
            }
        }
    }

    private static boolean containsAnyFlags(WrappedGoal goal, EnumSet<Goal.Flag> flags) {
        for (Goal.Flag f : goal.m_7684_()) if (flags.contains(f)) return true;
        return false;
    }

    private boolean canBeReplacedForAllFlags(WrappedGoal goal) {
        for (Goal.Flag f : goal.m_7684_()) {
            if (!lockedFlags.getOrDefault(f, NO_GOAL).m_26002_(goal)) return false;
        }
        return true;
    }

    // tick: stop goals that cannot continue, start usable ones whose flags are free or held by lower priorities, tick running goals
    public void m_25373_() {
        for (WrappedGoal g : new ArrayList<>(availableGoals)) {
            if (g.m_7620_() && (containsAnyFlags(g, disabledFlags) || !g.m_8045_())) g.m_8041_();
        }
        lockedFlags.entrySet().removeIf(e -> !e.getValue().m_7620_());
        for (WrappedGoal g : new ArrayList<>(availableGoals)) {
            if (!g.m_7620_() && !containsAnyFlags(g, disabledFlags) && canBeReplacedForAllFlags(g) && g.m_8036_()) {
                for (Goal.Flag f : g.m_7684_()) {
                    WrappedGoal old = lockedFlags.getOrDefault(f, NO_GOAL);
                    old.m_8041_();
                    lockedFlags.put(f, g);
                }
                g.m_8056_();
            }
        }
        m_186081_(true);
    }

    // tickRunningGoals
    public void m_186081_(boolean tickAll) {
        for (WrappedGoal g : new ArrayList<>(availableGoals)) {
            if (g.m_7620_() && (tickAll || g.m_183429_())) g.m_8037_();
        }
    }
}
