// Stand-in for LLibrary's IAnimatedEntity: only what goety_integration calls.
package com.ilexiconn.llibrary.server.animation;

public interface IAnimatedEntity {
    Animation NO_ANIMATION = Animation.create(0);

    int getAnimationTick();

    void setAnimationTick(int tick);

    Animation getAnimation();

    void setAnimation(Animation animation);

    Animation[] getAnimations();
}
