/*
 * Renders the allied Crashager on an AllyCrashagerModel baked from that model's own layer
 * location, with a 1.1 shadow radius. It hands back one fixed texture for every entity.
 */
package com.weldevio.goety_integration.client.renderer.entity;

import com.weldevio.goety_integration.client.model.AllyCrashagerModel;
import com.weldevio.goety_integration.common.entities.ally.AllyCrashagerEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class AllyCrashagerRenderer extends MobRenderer<AllyCrashagerEntity, AllyCrashagerModel> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("goety_integration", "textures/entity/servant/ally_crashager.png");

    public AllyCrashagerRenderer(EntityRendererProvider.Context context) {
        super(context, new AllyCrashagerModel(context.m_174023_(AllyCrashagerModel.LAYER_LOCATION)), 1.1F);
    }

    /**
     * The entity is ignored, so every crashager shares the same skin whatever its attack stage.
     */
    @Override
    public ResourceLocation m_5478_(AllyCrashagerEntity entity) {
        return TEXTURE;
    }
}
