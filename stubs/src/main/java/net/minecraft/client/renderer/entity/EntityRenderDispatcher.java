// Stand-in for Minecraft's EntityRenderDispatcher: holds the entity renderers built from the providers.
package net.minecraft.client.renderer.entity;

import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.EntityType;

public class EntityRenderDispatcher {
    private Map<EntityType<?>, EntityRenderer<?>> renderers = Map.of();

    /** The built renderers by entity type. */
    public Map<EntityType<?>, EntityRenderer<?>> renderers() {
        return renderers;
    }

    /** onResourceManagerReload: builds a renderer from every registered provider. */
    public void onResourceManagerReload() {
        renderers = EntityRenderers.m_174049_(new EntityRendererProvider.Context(Minecraft.m_91087_()));
    }
}
