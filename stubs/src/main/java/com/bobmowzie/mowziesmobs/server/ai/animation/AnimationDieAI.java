// Stand-in for Mowzie's Mobs' AnimationDieAI: plays the death animation once the mob is dead.
package com.bobmowzie.mowziesmobs.server.ai.animation;

import com.bobmowzie.mowziesmobs.server.entity.MowzieLLibraryEntity;
import com.ilexiconn.llibrary.server.animation.AnimationHandler;
import net.minecraft.world.entity.ai.goal.Goal;

public class AnimationDieAI<T extends MowzieLLibraryEntity> extends Goal {
    protected final T entity;

    public AnimationDieAI(T entity) {
        this.entity = entity;
    }

    /** canUse */
    @Override
    public boolean m_8036_() {
        return !entity.m_6084_() && entity.getDeathAnimation() != null && entity.getAnimation() != entity.getDeathAnimation();
    }

    /** start */
    @Override
    public void m_8056_() {
        AnimationHandler.INSTANCE.sendAnimationMessage(entity, entity.getDeathAnimation());
    }
}
