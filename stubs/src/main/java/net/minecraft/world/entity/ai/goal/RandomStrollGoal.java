// Stand-in for Minecraft's RandomStrollGoal: now and then walks to a random spot within 10 blocks.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.PathfinderMob;

public class RandomStrollGoal extends Goal {
    private final PathfinderMob mob;
    private final double speedModifier;
    private double wantedX, wantedZ;

    public RandomStrollGoal(PathfinderMob mob, double speedModifier) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_20160_() || mob.m_217043_().m_188503_(m_186073_(120)) != 0) return false;
        // Takes any x and z within 10 blocks at the mob's own height, without Minecraft's search
        // for a walkable spot.
        wantedX = mob.m_20185_() + mob.m_217043_().m_188503_(21) - 10;
        wantedZ = mob.m_20189_() + mob.m_217043_().m_188503_(21) - 10;
        return true;
    }

    @Override
    public boolean m_8045_() {
        return !mob.m_21573_().m_26571_() && !mob.m_20160_();
    }

    @Override
    public void m_8056_() {
        mob.m_21573_().m_26519_(wantedX, mob.m_20186_(), wantedZ, speedModifier);
    }

    @Override
    public void m_8041_() {
        mob.m_21573_().m_26573_();
    }
}
