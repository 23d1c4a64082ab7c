// Stand-in for Minecraft's FloatGoal: only what goety_integration calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.Mob;

public class FloatGoal extends Goal {
    public FloatGoal(Mob mob) {
        m_7021_(EnumSet.of(Flag.JUMP));
    }

    /** The stand-in level holds no fluids to swim in. */
    @Override
    public boolean m_8036_() {
        return false;
    }
}
