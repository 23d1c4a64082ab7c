// Stand-in for Mowzie's Mobs' AnimationTakeDamage: plays the hurt animation while the mob is hurt.
package com.bobmowzie.mowziesmobs.server.ai.animation;

import com.bobmowzie.mowziesmobs.server.entity.MowzieLLibraryEntity;
import com.ilexiconn.llibrary.server.animation.AnimationHandler;
import net.minecraft.world.entity.ai.goal.Goal;

public class AnimationTakeDamage<T extends MowzieLLibraryEntity> extends Goal {
    protected final T entity;

    public AnimationTakeDamage(T entity) {
        this.entity = entity;
    }

    /** canUse */
    @Override
    public boolean m_8036_() {
        return entity.f_20916_ > 0 && entity.getHurtAnimation() != null && entity.getAnimation() != entity.getHurtAnimation();
    }

    /** start */
    @Override
    public void m_8056_() {
        AnimationHandler.INSTANCE.sendAnimationMessage(entity, entity.getHurtAnimation());
    }
}
