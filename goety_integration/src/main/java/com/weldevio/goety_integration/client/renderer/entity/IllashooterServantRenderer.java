/*
 * Draws IllashooterEntityServant with IllashooterServantModel, built from its own LAYER_LOCATION,
 * and one fixed texture, adding no layers or pose changes.
 */
package com.weldevio.goety_integration.client.renderer.entity;

import com.weldevio.goety_integration.client.model.IllashooterServantModel;
import com.weldevio.goety_integration.common.entities.ally.illager.IllashooterEntityServant;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class IllashooterServantRenderer extends MobRenderer<IllashooterEntityServant, IllashooterServantModel> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("goety_integration", "textures/entity/servant/illager/illashooter_servant.png");
    public IllashooterServantRenderer(EntityRendererProvider.Context context) {
        super(context, new IllashooterServantModel(context.m_174023_(IllashooterServantModel.LAYER_LOCATION)), 0.5F);  // シャドーサイズ0.5
    }

    @Override
    public ResourceLocation m_5478_(IllashooterEntityServant entity) {
        // Every IllashooterEntityServant gets this same texture, whatever its state.
        return TEXTURE;
    }
}
