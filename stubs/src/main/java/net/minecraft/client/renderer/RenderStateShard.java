// Stand-in for Minecraft's RenderStateShard: a named piece of render state (GL setup is not run here).
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class RenderStateShard {
    /** The shader state the light-trail render type uses. */
    protected static final RenderStateShard f_173073_ = new RenderStateShard("shader", () -> {}, () -> {});
    /** The transparency state the light-trail render type uses. */
    protected static final RenderStateShard f_110135_ = new RenderStateShard("transparency", () -> {}, () -> {});
    /** The output state the light-trail render type uses. */
    protected static final RenderStateShard f_110129_ = new RenderStateShard("output", () -> {}, () -> {});
    /** The cull state the light-trail render type uses. */
    protected static final RenderStateShard f_110110_ = new RenderStateShard("cull", () -> {}, () -> {});
    /** The lightmap state the light-trail render type uses. */
    protected static final RenderStateShard f_110152_ = new RenderStateShard("lightmap", () -> {}, () -> {});
    /** The write mask state the light-trail render type uses. */
    protected static final RenderStateShard f_110115_ = new RenderStateShard("write_mask", () -> {}, () -> {});
    /** The overlay state the light-trail render type uses. */
    protected static final RenderStateShard f_110154_ = new RenderStateShard("overlay", () -> {}, () -> {});

    private final String name;

    public RenderStateShard(String name, Runnable setupState, Runnable clearState) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    /** A texture bound while drawing. */
    public static class TextureStateShard extends RenderStateShard {
        final ResourceLocation texture;

        public TextureStateShard(ResourceLocation texture, boolean blur, boolean mipmap) {
            super("texture", () -> {}, () -> {});
            this.texture = texture;
        }
    }
}
