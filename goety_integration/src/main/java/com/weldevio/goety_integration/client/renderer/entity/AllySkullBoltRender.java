/*
 * Draws the AllySkullBolt projectile as vanilla's SkullModel, baked from ModelLayers.f_171220_,
 * with the mod's ally_skullbolt texture. m_7392_ sets up the pose, turns the model by the
 * interpolated yaw and pitch, and draws it. It then hands off to EntityRenderer's own m_7392_.
 * m_6086_ ignores the position and returns a constant.
 */
package com.weldevio.goety_integration.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.weldevio.goety_integration.common.entities.projectiles.AllySkullBolt;

import net.minecraft.client.model.SkullModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class AllySkullBoltRender  extends EntityRenderer<AllySkullBolt> {
    private final SkullModel model;
    private static final ResourceLocation TEXTURE_LOCATION = new ResourceLocation("goety_integration", "textures/entity/projectiles/ally_skullbolt.png");
    public AllySkullBoltRender(EntityRendererProvider.Context context) {
        super(context);
        this.model = new SkullModel(context.m_174023_(ModelLayers.f_171220_));
    }

    @Override
    protected int m_6086_(AllySkullBolt allySkullBolt, BlockPos pos) {
        // Returns 15 for every bolt at every BlockPos, so neither the surroundings nor the
        // position change this value.
        return 15 ;
    }
    @Override
    public void m_7392_(AllySkullBolt entity, float entityYaw, float partialTicks, PoseStack matrixStack, MultiBufferSource buffer, int packedLight) {
        // m_85836_ and m_85849_ bracket only the model drawing. The (-1, -1, 1) values given to
        // m_85841_ apply inside that bracket, and super.m_7392_ is called after the closing call.
        matrixStack.m_85836_();
        matrixStack.m_85841_(-1.0F, -1.0F, 1.0F);
        // Yaw and pitch are blended between the previous-tick values (f_19859_, f_19860_) and the
        // current ones by partialTicks. Yaw uses m_14189_, while pitch uses m_14179_.
        float yaw = Mth.m_14189_(partialTicks, entity.f_19859_, entity.m_146908_());
        float pitch = Mth.m_14179_(partialTicks, entity.f_19860_, entity.m_146909_());
        VertexConsumer vertexConsumer = buffer.m_6299_(this.model.m_103119_(this.m_5478_(entity)));
        // m_6251_ must run before m_7695_ so the skull is drawn with this frame's yaw and pitch.
        // Its first argument is fixed at 0. The four trailing 1.0F arguments leave the colour
        // untinted.
        this.model.m_6251_(0.0F, yaw, pitch);
        this.model.m_7695_(matrixStack, vertexConsumer, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        matrixStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(AllySkullBolt entity) {
        return TEXTURE_LOCATION;
    }
}
