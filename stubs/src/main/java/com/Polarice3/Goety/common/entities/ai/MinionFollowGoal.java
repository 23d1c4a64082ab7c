// Stand-in for Goety's MinionFollowGoal: only what goety_integration calls.
package com.Polarice3.Goety.common.entities.ai;

import com.Polarice3.Goety.api.entities.ally.IServant;
import com.Polarice3.Goety.common.entities.neutral.Owned;
import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * Keeps a servant near its true owner: once farther than startDistance it moves toward the owner
 * (flying servants through their move control, walkers through navigation) until within
 * stopDistance. A servant told to stay or wander, or busy with a target, does not follow.
 */
public class MinionFollowGoal extends Goal {
    private final Owned mob;
    private final double speed;
    private final float startDistance;
    private final float stopDistance;
    private final boolean flying;

    public MinionFollowGoal(Owned mob, double speed, float startDistance, float stopDistance, boolean flying) {
        this.mob = mob;
        this.speed = speed;
        this.startDistance = startDistance;
        this.stopDistance = stopDistance;
        this.flying = flying;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    private boolean free() {
        return !(mob instanceof IServant servant && (servant.isStaying() || servant.isWandering())) && mob.m_5448_() == null;
    }

    @Override
    public boolean m_8036_() {
        LivingEntity owner = mob.getTrueOwner();
        return owner != null && free() && mob.m_20280_(owner) > startDistance * startDistance;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity owner = mob.getTrueOwner();
        return owner != null && free() && mob.m_20280_(owner) > stopDistance * stopDistance;
    }

    @Override
    public void m_8037_() {
        LivingEntity owner = mob.getTrueOwner();
        if (owner == null) return;
        mob.m_21563_().m_24960_(owner, 10.0F, 30.0F);
        if (flying) {
            mob.m_21566_().m_6849_(owner.m_20185_(), owner.m_20186_() + 1.0D, owner.m_20189_(), speed);
        } else {
            mob.m_21573_().m_26519_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_(), speed);
        }
    }

    @Override
    public void m_8041_() {
        mob.m_21573_().m_26573_();
    }
}
