/*
 * Defines a client-only render type for light trail effects, keyed by texture. The private
 * constructor is never called and exists only so the class can extend RenderType and reach its
 * protected state shards and factory. Callers go through getLightTrailEffect, which hands the
 * texture to the function stored in LIGHT_TRAIL_EFFECT; that function builds a composite state
 * around the texture and creates the render type.
 */
package com.weldevio.goety_integration.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.function.Function;

import net.minecraft.Util;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class GINTRenderType extends RenderType {
    private GINTRenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState, Runnable clearState) {
        super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, setupState, clearState);
    }
    /**
     * The lambda runs with the requested texture and chains the shard setters, ending with
     * m_110691_(true) to produce the composite state.
     */
    private static final Function<ResourceLocation, RenderType> LIGHT_TRAIL_EFFECT = Util.m_143827_((location) -> {
        RenderType.CompositeState state = RenderType.CompositeState.m_110628_()
                .m_173292_(f_173073_)
                .m_173290_(new RenderStateShard.TextureStateShard(location, false, false))
                .m_110685_(f_110135_)
                .m_110675_(f_110129_)
                .m_110661_(f_110110_)
                .m_110671_(f_110152_)
                .m_110687_(f_110115_)
                .m_110677_(f_110154_)
                .m_110691_(true);
        // Every effect type shares the name "light_trail_effect" and uses quads with a 1536 buffer
        // size. Only the bound texture differs between calls.
        return m_173215_("light_trail_effect", DefaultVertexFormat.f_85812_, VertexFormat.Mode.QUADS, 1536, true, true, state);
    });
    /**
     * Gives outside code its only access to the light trail effect.
     */
    public static RenderType getLightTrailEffect(ResourceLocation resourceLocation) {
        return LIGHT_TRAIL_EFFECT.apply(resourceLocation);
    }

}
