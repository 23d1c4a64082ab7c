// Stand-in for GeckoLib's GeoRenderer: what GeckoLib renderers share; drawing is recorded, not rasterised.
package software.bernie.geckolib.renderer;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.model.GeoModel;

public interface GeoRenderer<T extends GeoAnimatable> {
    /** One draw: the files used and the animation each controller chose. */
    record Drawn(ResourceLocation model, ResourceLocation texture, ResourceLocation animations, List<RawAnimation> playing) {}

    GeoModel<T> getGeoModel();

    /** What this renderer has drawn, oldest first. */
    List<Drawn> getDrawn();

    /** Runs the animatable's controllers, asks the buffer for the texture's render type and records the draw. */
    @SuppressWarnings("unchecked")
    default void drawAnimatable(T animatable, ResourceLocation texture, MultiBufferSource buffer, boolean moving) {
        List<RawAnimation> playing = new ArrayList<>();
        for (AnimationController<?> c : animatable.getAnimatableInstanceCache().getManager().getAnimationControllers().values()) {
            AnimationController<T> controller = (AnimationController<T>) c;
            controller.process(new AnimationState<>(animatable, moving));
            if (controller.getCurrentRawAnimation() != null) playing.add(controller.getCurrentRawAnimation());
        }
        buffer.m_6299_(RenderType.m_110458_(texture));
        getDrawn().add(new Drawn(getGeoModel().getModelResource(animatable), texture, getGeoModel().getAnimationResource(animatable), playing));
    }
}
