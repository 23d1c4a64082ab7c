// Stand-in for Goety's AbstractIllagerServant: only what goety_integration calls.
package com.Polarice3.Goety.common.entities.ally.illager;

import com.Polarice3.Goety.common.entities.ally.illager.raider.RaiderServant;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;

/** An illager servant; its arm pose drives the servant model. */
public abstract class AbstractIllagerServant extends RaiderServant {
    protected AbstractIllagerServant(EntityType<? extends AbstractIllagerServant> type, Level level) {
        super(type, level);
    }

    public IllagerServantArmPose getArmPose() {
        if (this.isCelebrating()) return IllagerServantArmPose.CELEBRATING;
        return this.m_5912_() ? IllagerServantArmPose.ATTACKING : IllagerServantArmPose.CROSSED;
    }

    public enum IllagerServantArmPose { CROSSED, ATTACKING, CELEBRATING }

    /**
     * Lets a raider servant open the doors on its path. The stand-in host's navigation walks
     * straight without paths or doors, so there is never a door to open.
     */
    public static class RaiderOpenDoorGoal extends Goal {
        public RaiderOpenDoorGoal(Mob mob, AbstractIllagerServant servant) {
        }

        @Override
        public boolean m_8036_() {
            return false;
        }
    }
}
