// Stand-in for Goety's SummonTargetGoal: only what goety_integration calls.
package com.Polarice3.Goety.common.entities.ai;

import com.Polarice3.Goety.common.entities.neutral.Owned;
import javax.annotation.Nullable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;

/**
 * A servant takes its owner's foe as target: a mob owner's target, otherwise the last entity the
 * owner hurt, otherwise the last entity that hurt the owner. Allies are never taken.
 */
public class SummonTargetGoal extends TargetGoal {
    private final Owned summoned;

    public SummonTargetGoal(Owned summoned) {
        super(summoned, false);
        this.summoned = summoned;
    }

    @Nullable
    private LivingEntity ownerFoe() {
        LivingEntity owner = summoned.getTrueOwner();
        if (owner == null) return null;
        LivingEntity foe = owner instanceof Mob mob ? mob.m_5448_() : owner.m_21214_();
        if (foe == null || !foe.m_6084_()) foe = owner.m_21188_();
        return foe != null && foe.m_6084_() && foe != summoned && !summoned.m_7307_(foe) ? foe : null;
    }

    @Override
    public boolean m_8036_() {
        this.f_26137_ = ownerFoe();
        return this.f_26137_ != null && this.f_26137_ != summoned.m_5448_();
    }

    @Override
    public void m_8056_() {
        summoned.m_6710_(this.f_26137_);
        super.m_8056_();
    }
}
