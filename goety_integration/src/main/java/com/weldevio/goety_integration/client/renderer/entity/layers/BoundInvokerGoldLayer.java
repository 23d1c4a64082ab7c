/*
 * Draws a gold overlay on a bound invoker's model, using the casting texture while the entity
 * reports a spell in progress and the normal texture otherwise. The layer is generic over the
 * model type, so any renderer whose model is an EntityModel of a BoundInvoker subtype can attach
 * it.
 */
package com.weldevio.goety_integration.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.weldevio.goety_integration.common.entities.ally.undead.bound.BoundInvoker;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class BoundInvokerGoldLayer<T extends BoundInvoker, M extends EntityModel<T>> extends RenderLayer<T, M> {
    // 1. 定义两张全发光贴图路径
    private static final ResourceLocation GOLD_NORMAL = new ResourceLocation("goety_integration", "textures/entity/servant/bound/bound_invoker_gold.png");
    private static final ResourceLocation GOLD_CASTING = new ResourceLocation("goety_integration", "textures/entity/servant/bound/bound_invoker_gold_casting.png");

    public BoundInvokerGoldLayer(RenderLayerParent<T, M> renderLayerParent) {
        super(renderLayerParent);
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T livingEntity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        // 2. 根据 isCastingSpell 方法进行判断，选择对应贴图
        ResourceLocation texture = livingEntity.isCastingSpell() ? GOLD_CASTING : GOLD_NORMAL;

        // 3. 绘制，强制发光装饰渲染
        RenderType renderType = RenderType.m_110488_(texture);
        VertexConsumer vertexConsumer = buffer.m_6299_(renderType);
        // The fixed packed light 0xF00000 replaces the packedLight argument, which goes unused, so
        // the overlay is equally bright in dark and lit places; the 1,1,1,1 colour leaves texture
        // colours and alpha as they are.
        this.m_117386_().m_7695_(poseStack, vertexConsumer, 0xF00000, OverlayTexture.f_118083_, 1, 1, 1, 1);
    }
}
