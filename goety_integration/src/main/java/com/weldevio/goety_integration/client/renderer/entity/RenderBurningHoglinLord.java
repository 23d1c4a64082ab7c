/*
 * Draws the burning hoglin lord through GeckoLib with ModelBurningHoglinLord, enlarged by a factor
 * of 1.25 on every axis.
 */
package com.weldevio.goety_integration.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.weldevio.goety_integration.client.model.ModelBurningHoglinLord;
import com.weldevio.goety_integration.common.entities.monster.miniboss.EntityBurningHoglinLord;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class RenderBurningHoglinLord extends GeoEntityRenderer<EntityBurningHoglinLord> {
    public RenderBurningHoglinLord(EntityRendererProvider.Context renderManager) {
        super(renderManager, new ModelBurningHoglinLord());
        // Replaces the value the parent constructor left in f_114477_ with 1.5f.
        this.f_114477_ = 1.5f;
    }

    @Override
    public void m_7392_(EntityBurningHoglinLord entity, float entityYaw, float partialTicks, PoseStack stack, MultiBufferSource bufferIn, int packedLightIn) {
        // The m_85836_ and m_85849_ pair brackets the 1.25 factor so it reaches only the parent's
        // drawing inside, not later entities.
        stack.m_85836_();
        stack.m_85841_(1.25f, 1.25f, 1.25f);
        super.m_7392_(entity, entityYaw, partialTicks, stack, bufferIn, packedLightIn);
        stack.m_85849_();
    }
}
