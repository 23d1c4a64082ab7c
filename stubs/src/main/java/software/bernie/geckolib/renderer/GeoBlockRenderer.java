// Stand-in for GeckoLib's GeoBlockRenderer: a block entity renderer driven by a GeoModel.
package software.bernie.geckolib.renderer;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.world.level.block.entity.BlockEntity;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;

public class GeoBlockRenderer<T extends BlockEntity & GeoAnimatable> implements BlockEntityRenderer<T>, GeoRenderer<T> {
    private final GeoModel<T> model;
    /**
     * Grows with each draw and is never cleared; GeckoLib's renderer keeps no such list.
     */
    private final List<Drawn> drawn = new ArrayList<>();

    public GeoBlockRenderer(GeoModel<T> model) {
        this.model = model;
    }

    @Override
    public GeoModel<T> getGeoModel() {
        return model;
    }

    @Override
    public List<Drawn> getDrawn() {
        return drawn;
    }
}
