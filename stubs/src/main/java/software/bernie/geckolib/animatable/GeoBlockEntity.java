// Stand-in for GeckoLib's GeoBlockEntity: an animated block entity, clocked by its level's game time.
package software.bernie.geckolib.animatable;

import net.minecraft.world.level.block.entity.BlockEntity;
import software.bernie.geckolib.core.animatable.GeoAnimatable;

public interface GeoBlockEntity extends GeoAnimatable {
    @Override
    default double getTick(Object blockEntity) {
        BlockEntity be = (BlockEntity) blockEntity;
        return be.m_58904_() == null ? 0 : be.m_58904_().m_46467_();
    }
}
