// Stand-in for Minecraft's GroundPathNavigation: only what goety_integration calls.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;

public class GroundPathNavigation extends PathNavigation {
    public GroundPathNavigation(Mob mob) {
        super(mob);
    }

    /** setCanOpenDoors */
    public void m_26477_(boolean canOpenDoors) {
    }
}
