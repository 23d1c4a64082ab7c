/*
 * Renders the marauder servant with the illager servant model, a fixed texture, a slightly smaller
 * size and three extra layers for armour, held items and head items. The model is built once in
 * the constructor through createModel, which tries the servant layer first.
 */
package com.weldevio.goety_integration.client.renderer.entity;

import com.Polarice3.Goety.client.render.ModModelLayer;
import com.Polarice3.Goety.client.render.layer.HierarchicalArmorLayer;
import com.Polarice3.Goety.client.render.model.IllagerServantModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.weldevio.goety_integration.GINTMod;
import com.weldevio.goety_integration.common.entities.ally.illager.MarauderServant;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.CustomHeadLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

public class MarauderServantRenderer extends MobRenderer<MarauderServant, IllagerServantModel<MarauderServant>> {
    /**
     * Built once through GINTMod.location; m_5478_ returns it for every entity, so all marauder
     * servants share one texture.
     */
    protected static final ResourceLocation TEXTURE = GINTMod.location("textures/entity/servant/illager/marauder_servant.png");

    public MarauderServantRenderer(EntityRendererProvider.Context pContext) {
        // 0.5F is the shadow radius passed to MobRenderer.
        super(pContext, createModel(pContext), 0.5F);
        this.m_115326_(new HierarchicalArmorLayer<>(this, pContext));
        this.m_115326_(new ItemInHandLayer<>(this, pContext.m_234598_()));
        this.m_115326_(new CustomHeadLayer<>(this, pContext.m_174027_(), pContext.m_234598_()));
    }

    private static IllagerServantModel<MarauderServant> createModel(EntityRendererProvider.Context pContext) {
        try {
            // Any exception thrown here, not only a missing layer, sends control to the fallback
            // below.
            return new IllagerServantModel<>(pContext.m_174023_(ModModelLayer.ILLAGER_SERVANT));
        } catch(Exception e) {
            // Fall back to the vanilla illager model layer if the servant layer can't be baked.
            return new IllagerServantModel<>(pContext.m_174023_(ModelLayers.f_171211_));
        }
    }

    @Override
    protected void m_7546_(MarauderServant pLivingEntity, PoseStack pMatrixStack, float pPartialTickTime) {
        // Factor 0.9375 on all three axes, so the servant is drawn at 15/16 of the model's size.
        pMatrixStack.m_85841_(0.9375F, 0.9375F, 0.9375F);
    }

    @Override
    public ResourceLocation m_5478_(MarauderServant pEntity) {
        return TEXTURE;
    }
}
