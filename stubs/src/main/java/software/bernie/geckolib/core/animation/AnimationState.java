// Stand-in for GeckoLib's AnimationState: what a controller's handler sees for one frame.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public class AnimationState<T extends GeoAnimatable> {
    private final boolean moving;
    AnimationController<T> controller;

    public AnimationState(T animatable, boolean moving) {
        this.moving = moving;
    }

    public boolean isMoving() {
        return moving;
    }

    public AnimationController<T> getController() {
        return controller;
    }
}
