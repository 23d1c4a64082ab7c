// Stand-in for Minecraft's GameRenderer: the main camera and the active post effect.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;
import net.minecraft.resources.ResourceLocation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GameRenderer {
    private static final Logger LOGGER = LoggerFactory.getLogger(GameRenderer.class);
    private final Camera mainCamera = new Camera();
    private PostChain postEffect;

    /** loadEffect: the effect's JSON is read from assets/<namespace>/<path>; a missing one leaves no effect */
    public void m_109128_(ResourceLocation id) {
        String path = "assets/" + id.getNamespace() + "/" + id.getPath();
        if (GameRenderer.class.getClassLoader().getResource(path) == null) {
            LOGGER.warn("Failed to load shader: {}", id);
            postEffect = null;
            return;
        }
        postEffect = new PostChain(id);
    }

    /** currentEffect */
    public PostChain m_109149_() {
        return postEffect;
    }

    /** shutdownEffect */
    public void m_109086_() {
        postEffect = null;
    }

    /** getMainCamera */
    public Camera m_109153_() {
        return mainCamera;
    }
}
