/*
 * Draws a glowing overlay on the ally kaboomer model and chooses between a normal and a hissing
 * texture. While the entity reports hissing, the texture alternates with its tick counter.
 * Otherwise the normal texture is drawn, so the overlay appears on every render call.
 */
package com.weldevio.goety_integration.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.weldevio.goety_integration.common.entities.ally.AllyKaboomerEntity;
import com.yellowbrossproductions.illageandspillage.client.model.KaboomerModel;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class AllyKaboomerEmissiveLayer extends RenderLayer<AllyKaboomerEntity, KaboomerModel<AllyKaboomerEntity>> {

    private static final ResourceLocation EMISSIVE_NORMAL = new ResourceLocation("goety_integration", "textures/entity/servant/kaboomer.png");
    private static final ResourceLocation EMISSIVE_HISSING = new ResourceLocation("goety_integration", "textures/entity/servant/kaboomer_hiss.png");

    public AllyKaboomerEmissiveLayer(RenderLayerParent<AllyKaboomerEntity, KaboomerModel<AllyKaboomerEntity>> parent) {
        super(parent);
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, AllyKaboomerEntity entity,
                        float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
                        float netHeadYaw, float headPitch) {

        if (entity.isHissing()) {
            // 每 2 tick 切换一次，形成快速闪烁
            boolean useHissingTexture = (entity.f_19797_ / 2) % 2 == 0;
            ResourceLocation texture = useHissingTexture ? EMISSIVE_HISSING : EMISSIVE_NORMAL;

            RenderType renderType = RenderType.m_110488_(texture);
            VertexConsumer vertexConsumer = buffer.m_6299_(renderType);
            // The fixed packed light 0xF00000 is used instead of packedLight, so the overlay's
            // brightness does not follow the world light at the entity; the white colour and full
            // alpha leave the texture unchanged.
            this.m_117386_().m_7695_(poseStack, vertexConsumer, 0xF00000, OverlayTexture.f_118083_, 1, 1, 1, 1);
        } else {
            // When the entity is not hissing, the normal texture is still drawn, so the glow stays
            // on.
            RenderType renderType = RenderType.m_110488_(EMISSIVE_NORMAL);
            VertexConsumer vertexConsumer = buffer.m_6299_(renderType);
            this.m_117386_().m_7695_(poseStack, vertexConsumer, 0xF00000, OverlayTexture.f_118083_, 1, 1, 1, 1);
        }
    }
}
