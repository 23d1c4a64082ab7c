// Stand-in for Minecraft's PathfinderMob: only what goety_integration calls.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public abstract class PathfinderMob extends Mob {
    protected PathfinderMob(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    /** isWithinRestriction: no home restriction is ever set. */
    public boolean m_21444_(BlockPos pos) {
        return true;
    }
}
