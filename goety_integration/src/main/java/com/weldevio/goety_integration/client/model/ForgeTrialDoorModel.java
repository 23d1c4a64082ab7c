/*
 * Tells GeckoLib where the forge trial door's geometry, texture and animation files live in the
 * goety_integration namespace; the block entity argument is never read, so every door uses the
 * same three assets.
 */
package com.weldevio.goety_integration.client.model;

import com.weldevio.goety_integration.common.blockentity.ForgeTrialDoorBlockEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class ForgeTrialDoorModel extends GeoModel<ForgeTrialDoorBlockEntity> {
    @Override
    public ResourceLocation getModelResource(ForgeTrialDoorBlockEntity be) {
        // Each call builds a new ResourceLocation instead of reusing a cached constant.
        return new ResourceLocation("goety_integration", "geo/forge_trial_door.geo.json");
    }
    @Override
    public ResourceLocation getTextureResource(ForgeTrialDoorBlockEntity be) {
        return new ResourceLocation("goety_integration", "textures/block/forge_trial_door.png");
    }
    @Override
    public ResourceLocation getAnimationResource(ForgeTrialDoorBlockEntity be) {
        return new ResourceLocation("goety_integration", "animations/forge_trial_door.animation.json");
    }
}
