package com.weldevio.goety_integration.client.renderer.entity;

import com.weldevio.goety_integration.GINTMod;
import com.weldevio.goety_integration.client.model.AllySurrenderedModel;
import com.weldevio.goety_integration.common.entities.ally.undead.AllySurrendered;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws the allied Surrendered on the skeleton-shaped AllySurrenderedModel, with the sword the
 * Surrendered spell may hand it.
 */
public class AllySurrenderedRenderer extends MobRenderer<AllySurrendered, AllySurrenderedModel<AllySurrendered>> {
    /**
     * Needs a humanoid layer definition registered under it on the client.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(GINTMod.location("ally_surrendered"), "main");
    private static final ResourceLocation TEXTURE = GINTMod.location("textures/entity/servant/undead/ally_surrendered.png");

    public AllySurrenderedRenderer(EntityRendererProvider.Context context) {
        super(context, new AllySurrenderedModel<>(context.m_174023_(LAYER_LOCATION)), 0.3F);
        this.m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));
    }

    @Override
    public ResourceLocation m_5478_(AllySurrendered entity) {
        return TEXTURE;
    }
}
