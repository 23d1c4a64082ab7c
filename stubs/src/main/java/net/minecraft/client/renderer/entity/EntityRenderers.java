// Stand-in for Minecraft's EntityRenderers: the registered renderer providers per entity type.
package net.minecraft.client.renderer.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderers {
    private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();

    public static <T extends Entity> void register(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
        PROVIDERS.put(type, provider);
    }

    /** createEntityRenderers: one renderer per registered type */
    public static Map<EntityType<?>, EntityRenderer<?>> m_174049_(EntityRendererProvider.Context context) {
        Map<EntityType<?>, EntityRenderer<?>> renderers = new LinkedHashMap<>();
        PROVIDERS.forEach((type, provider) -> {
            try {
                renderers.put(type, provider.m_174009_(context));
            } catch (RuntimeException e) {
                // Minecraft catches any Exception and names the registry id; here only runtime
                // exceptions, named by toString.
                throw new IllegalStateException("Failed to create model for " + type, e);
            }
        });
        return renderers;
    }
}
