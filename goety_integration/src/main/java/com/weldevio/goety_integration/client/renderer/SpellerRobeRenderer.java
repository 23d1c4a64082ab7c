/*
 * Draws the speller robe curio on the entity wearing it, with a fixed texture. The model is baked
 * lazily from SPELLER_ROBE_LAYER the first time render runs and is then shared by all renders of
 * this instance. Each render passes the frame's animation values to the model, copies the wearer's
 * body rotations, draws the main model, and then draws the cape into the same vertex consumer.
 */
package com.weldevio.goety_integration.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.weldevio.goety_integration.GINT_CMod;
import com.weldevio.goety_integration.client.model.SpellerRobeModel;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.client.ICurioRenderer;

public class SpellerRobeRenderer implements ICurioRenderer {

    private SpellerRobeModel model;
    private static final ResourceLocation TEXTURE = new ResourceLocation("goety_integration", "textures/models/curio/speller_robe.png");

    /**
     * The model is built on first use, not at construction, so the renderer can be created before
     * the baked model layers are available. Later calls get the cached model.
     */
    private SpellerRobeModel getModel() {
        if (model == null) {
            model = new SpellerRobeModel(Minecraft.m_91087_().m_167973_().m_171103_(GINT_CMod.SPELLER_ROBE_LAYER));
        }
        return model;
    }

    @Override
    public <T extends LivingEntity, M extends EntityModel<T>> void render(ItemStack stack, SlotContext slotContext, PoseStack poseStack,
                                                                         RenderLayerParent<T, M> renderLayerParent, MultiBufferSource buffer, int light, float limbSwing,
                                                                         float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        LivingEntity wearer = slotContext.entity();
        SpellerRobeModel model = getModel();
        // The local model shadows the field. Both refer to the same cached instance returned by
        // getModel.
        model.m_6973_(wearer, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        model.m_6839_(wearer, limbSwing, limbSwingAmount, partialTicks);
        // Applied after the model's own pose setup, so the robe follows the wearer's body rotation
        // when drawn.
        ICurioRenderer.followBodyRotations(wearer, model);
        VertexConsumer vertex = buffer.m_6299_(RenderType.m_110458_(TEXTURE));
        model.m_7695_(poseStack, vertex, light, OverlayTexture.f_118083_, 1, 1, 1, 1);
        // The cape shares the vertex consumer, light and overlay with the main model. It is drawn
        // after the main model with the same robe texture.
        model.renderCape(poseStack, vertex, light, OverlayTexture.f_118083_);
    }
}
