// Stand-in for Minecraft's PostChain: a loaded post-processing effect, known by its id.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class PostChain {
    private final ResourceLocation id;

    public PostChain(ResourceLocation id) {
        this.id = id;
    }

    /** getName */
    public String m_110022_() {
        return id.toString();
    }
}
