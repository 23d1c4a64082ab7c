// Stand-in for Minecraft's GoalSelector: runs goals by priority, one goal per flag at a time.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class GoalSelector {
    private final Set<WrappedGoal> goals = new LinkedHashSet<>();

    /** addGoal */
    public void m_25352_(int priority, Goal goal) {
        goals.add(new WrappedGoal(priority, goal));
    }

    /** getAvailableGoals */
    public Set<WrappedGoal> m_148105_() {
        return goals;
    }

    /** Stops every running goal (when the AI is switched off). */
    public void stopAll() {
        for (WrappedGoal w : goals) if (w.m_7620_()) stop(w);
    }

    /** tick: stops goals that may not continue, starts usable ones whose flags are free or held by a lower priority, ticks the running. */
    public void m_25373_() {
        List<WrappedGoal> sorted = byPriority();
        for (WrappedGoal w : sorted) if (w.m_7620_() && !w.m_26015_().m_8045_()) stop(w);
        for (WrappedGoal w : sorted) {
            if (w.m_7620_() || !canReplaceAll(w, sorted) || !w.m_26015_().m_8036_()) continue;
            for (WrappedGoal other : sorted) if (other.m_7620_() && shareFlag(w, other)) stop(other);
            w.setRunning(true);
            w.m_26015_().m_8056_();
        }
        tickRunning(sorted, true);
    }

    /** tickRunningGoals: ticks the running goals, or only those that require an update every tick. */
    public void m_186081_(boolean tickAll) {
        tickRunning(byPriority(), tickAll);
    }

    private List<WrappedGoal> byPriority() {
        List<WrappedGoal> sorted = new ArrayList<>(goals);
        sorted.sort(Comparator.comparingInt(WrappedGoal::m_26012_));
        return sorted;
    }

    private static void tickRunning(List<WrappedGoal> sorted, boolean tickAll) {
        for (WrappedGoal w : sorted) if (w.m_7620_() && (tickAll || w.m_26015_().m_183429_())) w.m_26015_().m_8037_();
    }

    private static boolean canReplaceAll(WrappedGoal w, List<WrappedGoal> all) {
        for (WrappedGoal other : all)
            if (other != w && other.m_7620_() && shareFlag(w, other) && (other.m_26012_() <= w.m_26012_() || !other.m_26015_().m_6767_())) return false;
        return true;
    }

    private static boolean shareFlag(WrappedGoal a, WrappedGoal b) {
        for (Goal.Flag f : a.m_26015_().m_7684_()) if (b.m_26015_().m_7684_().contains(f)) return true;
        return false;
    }

    private static void stop(WrappedGoal w) {
        w.setRunning(false);
        w.m_26015_().m_8041_();
    }
}
