/*
 * Draws the AlchemistServant mob with AlchemistServantModel, built from the model layer at
 * AlchemistServantModel.LAYER_LOCATION, and always uses one fixed texture. The constructor adds
 * two layers in order: Goety's HierarchicalArmorLayer, then an ItemInHandLayer that draws held
 * items only under a per-entity condition. m_7546_ shrinks the whole figure slightly. All other
 * drawing steps come from MobRenderer.
 */
package com.weldevio.goety_integration.client.renderer.entity;

import com.Polarice3.Goety.client.render.layer.HierarchicalArmorLayer;
import com.mojang.blaze3d.vertex.PoseStack;
import com.weldevio.goety_integration.GINTMod;
import com.weldevio.goety_integration.client.model.AlchemistServantModel;
import com.weldevio.goety_integration.common.entities.ally.illager.AlchemistServant;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

public class AlchemistServantRender extends MobRenderer<AlchemistServant, AlchemistServantModel<AlchemistServant>> {
    private static final ResourceLocation TEXTURE = GINTMod.location("textures/entity/servant/illager/alchemist_servant.png");

    public AlchemistServantRender(EntityRendererProvider.Context context) {
        // The last argument, 0.5F, is MobRenderer's shadow radius.
        super(context, new AlchemistServantModel<>(context.m_174023_(AlchemistServantModel.LAYER_LOCATION)), 0.5F);
        this.m_115326_(new HierarchicalArmorLayer<>(this, context));
        // Anonymous ItemInHandLayer subclass. Its m_6494_ passes the call to the normal item
        // drawing only when entity.m_5912_() is true, so held items stay hidden in all other
        // cases.
        this.m_115326_(new ItemInHandLayer<>(this, context.m_234598_()) {
            @Override
            public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, AlchemistServant entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
                if (entity.m_5912_()) {
                    super.m_6494_(poseStack, buffer, packedLight, entity, limbSwing, limbSwingAmount, partialTick, ageInTicks, netHeadYaw, headPitch);
                }
            }
        });
    }

    /**
     * Passes 0.95 on all three axes to m_85841_, so the servant is drawn at 95% of the model's
     * size.
     */
    protected void m_7546_(AlchemistServant alchemistServant, PoseStack matrixStackIn, float partialTickTime) {
        matrixStackIn.m_85841_(0.95F, 0.95F, 0.95F);
    }

    @Override
    public ResourceLocation m_5478_(AlchemistServant entity) {
        return TEXTURE;
    }

}
