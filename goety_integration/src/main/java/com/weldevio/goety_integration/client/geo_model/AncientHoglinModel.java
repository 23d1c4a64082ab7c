/*
 * Binds the Ancient Hoglin's GeckoLib resources. Each method ignores its entity argument, so every
 * Ancient Hoglin uses the same geometry, texture and animation files.
 */
package com.weldevio.goety_integration.client.geo_model;

import com.weldevio.goety_integration.common.entities.monster.AncientHoglin;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

// Ancient HoglinのGeckoLibモデル定義。
// model / texture / animation json のパスをここで束ね、Renderer 側へ提供する。
public class AncientHoglinModel extends GeoModel<AncientHoglin> {

    @Override
    public ResourceLocation getModelResource(AncientHoglin object) {
        // These paths are resolved against the mod's assets under the goety_integration namespace;
        // renaming any of those files requires changing the matching string here.
        return new ResourceLocation("goety_integration", "geo/entity/ancient_hoglin.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(AncientHoglin object) {
        return new ResourceLocation("goety_integration", "textures/entity/ancient_hoglin.png");
    }

    @Override
    public ResourceLocation getAnimationResource(AncientHoglin object) {
        return new ResourceLocation("goety_integration", "animations/entity/ancient_hoglin.animation.json");
    }
}
