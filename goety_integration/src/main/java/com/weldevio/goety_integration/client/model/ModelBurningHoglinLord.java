/*
 * Points GeckoLib at the geometry, texture and animation assets for the burning hoglin lord. The
 * three locations are built once as static constants, and each getter returns its constant without
 * reading the entity, so every instance shares one model, skin and animation set.
 */
package com.weldevio.goety_integration.client.model;

import com.weldevio.goety_integration.common.entities.monster.miniboss.EntityBurningHoglinLord;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class ModelBurningHoglinLord extends GeoModel<EntityBurningHoglinLord> {

    /**
     * Unlike the door model, these are cached, so no ResourceLocation is allocated per lookup.
     */
    private static final ResourceLocation MODEL = new ResourceLocation(
            "goety_integration", "geo/entity/burning_hoglin_lord.geo.json");

    private static final ResourceLocation TEXTURE = new ResourceLocation(
            "goety_integration", "textures/entity/burning_hoglin_lord.png");

    private static final ResourceLocation ANIMATION = new ResourceLocation(
            "goety_integration", "animations/entity/burning_hoglin_lord.animation.json");

    @Override
    public ResourceLocation getModelResource(EntityBurningHoglinLord entity) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(EntityBurningHoglinLord entity) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(EntityBurningHoglinLord entity) {
        return ANIMATION;
    }
}
