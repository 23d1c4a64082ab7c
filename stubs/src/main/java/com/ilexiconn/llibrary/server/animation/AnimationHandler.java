// Stand-in for LLibrary's AnimationHandler: starts animations and advances their ticks.
package com.ilexiconn.llibrary.server.animation;

import net.minecraft.world.entity.Entity;

public enum AnimationHandler {
    INSTANCE;

    /** Starts the animation from its first tick (in-process: no packet needed). */
    public <T extends Entity & IAnimatedEntity> void sendAnimationMessage(T entity, Animation animation) {
        entity.setAnimation(animation);
        entity.setAnimationTick(0);
    }

    /** One tick: the tick counts up to the duration; then a looping animation starts over, another one stops. */
    public <T extends Entity & IAnimatedEntity> void updateAnimations(T entity) {
        Animation animation = entity.getAnimation();
        if (animation == null || animation == IAnimatedEntity.NO_ANIMATION) return;
        int tick = entity.getAnimationTick();
        if (tick < animation.getDuration()) {
            entity.setAnimationTick(tick + 1);
        } else if (animation.isLooping()) {
            entity.setAnimationTick(0);
        } else {
            entity.setAnimation(IAnimatedEntity.NO_ANIMATION);
            entity.setAnimationTick(0);
        }
    }
}
