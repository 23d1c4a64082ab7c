/*
 * Draws ForgeTrialDoorBlockEntity through GeckoLib's GeoBlockRenderer, which gets its geometry,
 * texture and animation lookups from the ForgeTrialDoorModel created here, one per renderer
 * instance.
 */
package com.weldevio.goety_integration.client.renderer.blockentity;

import com.weldevio.goety_integration.client.model.ForgeTrialDoorModel;
import com.weldevio.goety_integration.common.blockentity.ForgeTrialDoorBlockEntity;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class ForgeTrialDoorRenderer extends GeoBlockRenderer<ForgeTrialDoorBlockEntity> {
    public ForgeTrialDoorRenderer(BlockEntityRendererProvider.Context context) {
        super(new ForgeTrialDoorModel());
    }

}
