/*
 * Draws AncientHoglin through GeckoLib with AncientHoglinModel and a fixed texture in the
 * goety_integration namespace. The generic getTextureLocation forwards to the entity-typed
 * m_5478_.
 */
package com.weldevio.goety_integration.client.renderer.entity;

import com.weldevio.goety_integration.client.geo_model.AncientHoglinModel;
import com.weldevio.goety_integration.common.entities.monster.AncientHoglin;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class AncientHoglinRenderer extends GeoEntityRenderer<AncientHoglin> {

    public AncientHoglinRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new AncientHoglinModel());
        // Set after super() so this 0.8F value replaces the one the base constructor stored.
        this.f_114477_ = 0.8F;
    }


    @Override
    public ResourceLocation m_5478_(AncientHoglin animatable) {
        return new ResourceLocation("goety_integration","textures/entity/ancient_hoglin.png");
    }

    public ResourceLocation getTextureLocation(GeoAnimatable animatable) {
        // The cast requires an AncientHoglin. Any other GeoAnimatable passed here throws
        // ClassCastException.
        return m_5478_((AncientHoglin) animatable);
    }

}
