// Stand-in for GeckoLib's AnimatableInstanceCache: holds the animatable's controllers, made on first use.
package software.bernie.geckolib.core.animatable.instance;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimatableManager;

public class AnimatableInstanceCache {
    private final GeoAnimatable animatable;
    private AnimatableManager<?> manager;

    public AnimatableInstanceCache(GeoAnimatable animatable) {
        this.animatable = animatable;
    }

    /** Built lazily: the animatable is still being constructed when the cache is made. */
    public AnimatableManager<?> getManager() {
        if (manager == null) manager = new AnimatableManager<>(animatable);
        return manager;
    }
}
