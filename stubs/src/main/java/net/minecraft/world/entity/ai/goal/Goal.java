// Stand-in for Minecraft's Goal: only what goety_integration calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public abstract class Goal {
    private final EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);

    /** canUse */
    public abstract boolean m_8036_();

    /** canContinueToUse */
    public boolean m_8045_() {
        return m_8036_();
    }

    /** isInterruptable */
    public boolean m_6767_() {
        return true;
    }

    /** start */
    public void m_8056_() {
    }

    /** stop */
    public void m_8041_() {
    }

    /** requiresUpdateEveryTick */
    public boolean m_183429_() {
        return false;
    }

    /** tick */
    public void m_8037_() {
    }

    /** setFlags */
    public void m_7021_(EnumSet<Flag> set) {
        flags.clear();
        flags.addAll(set);
    }

    /** getFlags */
    public EnumSet<Flag> m_7684_() {
        return flags;
    }

    /** adjustedTickDelay */
    protected int m_186073_(int ticks) {
        // Rounds down, so 1 gives 0; vanilla rounds up and gives 1.
        return m_183429_() ? ticks : ticks / 2;
    }

    public enum Flag { MOVE, LOOK, JUMP, TARGET }
}
