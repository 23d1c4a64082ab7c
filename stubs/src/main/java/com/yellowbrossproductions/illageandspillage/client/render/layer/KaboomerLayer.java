// Stand-in for Illage & Spillage's KaboomerLayer: its overlay art is not reproduced, so it draws nothing.
package com.yellowbrossproductions.illageandspillage.client.render.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.Entity;

public class KaboomerLayer<T extends Entity, M extends EntityModel<T>> extends RenderLayer<T, M> {
    public KaboomerLayer(RenderLayerParent<T, M> parent) {
        super(parent);
    }

    /** render */
    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity, float limbSwing, float limbSwingAmount,
                        float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
    }
}
