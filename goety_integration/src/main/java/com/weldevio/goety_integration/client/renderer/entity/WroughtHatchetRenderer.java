/*
 * Draws a thrown wrought hatchet as its item model, enlarged by 1.45, turned to the entity's
 * interpolated yaw and spun about the pitch axis in step with getAgeException.
 */
package com.weldevio.goety_integration.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.weldevio.goety_integration.common.entities.projectiles.WroughtHatchet;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;

public class WroughtHatchetRenderer extends ThrownItemRenderer<WroughtHatchet> {
   /**
    * Held so m_7392_ can fetch the baked item model and draw it directly.
    */
   private final ItemRenderer itemRenderer;
   public WroughtHatchetRenderer(EntityRendererProvider.Context context) {
      super(context);
      this.itemRenderer = context.m_174025_();
   }

   @Override
   public void m_7392_(WroughtHatchet hatchet, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
      poseStack.m_85841_(1.45F, 1.45F, 1.45F);
      float age = hatchet.getAgeException();
      poseStack.m_85836_();
      poseStack.m_252781_(Axis.f_252436_.m_252977_(Mth.m_14179_(partialTicks, hatchet.f_19859_, hatchet.m_146908_()) - 270.0F));
      // Pitch gains 90 degrees per unit of getAgeException, so the hatchet turns end over end as
      // that value grows; yaw takes a -270 degree offset.
      poseStack.m_252781_(Axis.f_252403_.m_252977_(Mth.m_14179_(partialTicks, hatchet.f_19860_, hatchet.m_146909_()) + 90 * age));
      poseStack.m_252880_(0.1F, -0.2F, 0.0F);
      // The item from m_7846_ gives the baked model, drawn with the GROUND display context; the
      // parent's m_7392_ is never called, so this is the only drawing.
      BakedModel bakedmodel = this.itemRenderer.m_115103_().m_109406_(hatchet.m_7846_());
      this.itemRenderer.m_115143_(hatchet.m_7846_(), ItemDisplayContext.GROUND, false, poseStack, buffer, packedLight, OverlayTexture.f_118083_, bakedmodel);
      poseStack.m_85849_();
   }
}
