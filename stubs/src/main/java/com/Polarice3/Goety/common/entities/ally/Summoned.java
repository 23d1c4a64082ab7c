// Stand-in for Goety's Summoned: only what goety_integration calls.
package com.Polarice3.Goety.common.entities.ally;

import com.Polarice3.Goety.api.entities.ally.IServant;
import com.Polarice3.Goety.common.entities.ai.MinionFollowGoal;
import com.Polarice3.Goety.common.entities.ai.SummonTargetGoal;
import com.Polarice3.Goety.common.entities.neutral.Owned;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** A summoned servant: follows its owner and fights its owner's foes unless told to stay or wander. */
public abstract class Summoned extends Owned implements IServant {
    private boolean wandering;
    private boolean staying;

    protected Summoned(EntityType<? extends Summoned> type, Level level) {
        super(type, level);
    }

    /** registerGoals */
    @Override
    protected void m_8099_() {
        // Only following and owner-foe targeting are registered here, whereas Goety's Summoned
        // registers more goals than these two.
        this.f_21345_.m_25352_(8, new MinionFollowGoal(this, 1.0D, 10.0F, 2.0F, false));
        this.f_21346_.m_25352_(1, new SummonTargetGoal(this));
    }

    @Override
    public boolean isWandering() {
        return wandering;
    }

    @Override
    public void setWandering(boolean wandering) {
        this.wandering = wandering;
    }

    @Override
    public boolean isStaying() {
        return staying;
    }

    @Override
    public void setStaying(boolean staying) {
        this.staying = staying;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("Wandering", wandering);
        tag.m_128379_("Staying", staying);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.wandering = tag.m_128471_("Wandering");
        this.staying = tag.m_128471_("Staying");
    }
}
