// Stand-in for GeckoLib's AnimationController: asks its handler which animation to play (playback not simulated).
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

public class AnimationController<T extends GeoAnimatable> {
    private final String name;
    private final AnimationStateHandler<T> handler;
    private RawAnimation current;

    public AnimationController(T animatable, String name, int transitionTicks, AnimationStateHandler<T> handler) {
        this.name = name;
        this.handler = handler;
    }

    public String getName() {
        return name;
    }

    public void setAnimation(RawAnimation animation) {
        this.current = animation;
    }

    /** The animation last chosen, or null once the handler said STOP. */
    public RawAnimation getCurrentRawAnimation() {
        return current;
    }

    /** One frame: the handler picks the animation for the given state. */
    public PlayState process(AnimationState<T> state) {
        state.controller = this;
        PlayState result = handler.handle(state);
        if (result == PlayState.STOP) current = null;
        return result;
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }
}
