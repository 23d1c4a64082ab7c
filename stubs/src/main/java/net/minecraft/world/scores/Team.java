// Stand-in for Minecraft's Team: only what goety_integration calls.
package net.minecraft.world.scores;

public class Team {
    /** isAlliedTo: members of one team are allies. */
    public boolean m_83536_(Team other) {
        return this == other;
    }
}
