// Stand-in for Minecraft's RenderType: a named way of drawing that keeps the texture it draws with and its mode.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;
import java.util.Objects;
import net.minecraft.resources.ResourceLocation;

public class RenderType extends RenderStateShard {
    private ResourceLocation texture;
    private final VertexFormat.Mode mode;

    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState, Runnable clearState) {
        super(name, setupState, clearState);
        this.mode = mode;
    }

    private static RenderType withTexture(String name, VertexFormat.Mode mode, ResourceLocation texture) {
        // Format, buffer size and flags go unused and no GL state is set or cleared, unlike
        // Minecraft.
        RenderType type = new RenderType(name, DefaultVertexFormat.f_85812_, mode, 256, true, false, () -> {}, () -> {});
        type.texture = texture;
        return type;
    }

    /** The texture this render type draws with, or null when it has none. */
    public ResourceLocation texture() {
        return texture;
    }

    /** mode: how the vertices are grouped into shapes (QUADS: each four make one quad). */
    public VertexFormat.Mode mode() {
        return mode;
    }

    /** entityCutoutNoCull */
    public static RenderType m_110458_(ResourceLocation texture) {
        return withTexture("entity_cutout_no_cull", VertexFormat.Mode.QUADS, texture);
    }

    /** eyes: drawn full bright */
    public static RenderType m_110488_(ResourceLocation texture) {
        return withTexture("eyes", VertexFormat.Mode.QUADS, texture);
    }

    /** create */
    public static RenderType m_173215_(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        // Only the name, mode and state's texture are kept; the given format is replaced.
        return withTexture(name, mode, state.texture);
    }

    @Override
    public boolean equals(Object o) {
        // Equal by name and texture; Minecraft compares by identity but caches one type per
        // texture for these factories.
        return o instanceof RenderType t && t.toString().equals(toString()) && Objects.equals(t.texture, texture);
    }

    @Override
    public int hashCode() {
        return toString().hashCode() * 31 + Objects.hashCode(texture);
    }

    public static final class CompositeState {
        private final ResourceLocation texture;

        private CompositeState(ResourceLocation texture) {
            this.texture = texture;
        }

        /** builder */
        public static CompositeStateBuilder m_110628_() {
            return new CompositeStateBuilder();
        }
    }

    public static final class CompositeStateBuilder {
        private ResourceLocation texture;

        /** setShaderState */
        public CompositeStateBuilder m_173292_(RenderStateShard state) {
            // This and most setters drop their shard, which Minecraft keeps.
            return this;
        }

        /** setTextureState */
        public CompositeStateBuilder m_173290_(RenderStateShard state) {
            texture = state instanceof TextureStateShard t ? t.texture : null;
            return this;
        }

        /** setTransparencyState */
        public CompositeStateBuilder m_110685_(RenderStateShard state) {
            return this;
        }

        /** setOutputState */
        public CompositeStateBuilder m_110675_(RenderStateShard state) {
            return this;
        }

        /** setCullState */
        public CompositeStateBuilder m_110661_(RenderStateShard state) {
            return this;
        }

        /** setLightmapState */
        public CompositeStateBuilder m_110671_(RenderStateShard state) {
            return this;
        }

        /** setWriteMaskState */
        public CompositeStateBuilder m_110687_(RenderStateShard state) {
            return this;
        }

        /** setOverlayState */
        public CompositeStateBuilder m_110677_(RenderStateShard state) {
            return this;
        }

        /** createCompositeState */
        public CompositeState m_110691_(boolean outline) {
            return new CompositeState(texture);
        }
    }
}
