// Stand-in for Minecraft's BlockEntityRenderDispatcher: holds the block entity renderers built from the providers.
package net.minecraft.client.renderer.blockentity;

import java.util.Map;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class BlockEntityRenderDispatcher {
    private Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers = Map.of();

    /** The built renderers by block entity type. */
    public Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers() {
        return renderers;
    }

    /** onResourceManagerReload: builds a renderer from every registered provider. */
    public void onResourceManagerReload() {
        renderers = BlockEntityRenderers.m_173598_(new BlockEntityRendererProvider.Context());
    }
}
