/*
 * Reuses the Crashager geometry unchanged for AllyCrashagerEntity, with the constructor and
 * createBodyLayer both delegating to CrashagerModel.
 */
package com.weldevio.goety_integration.client.model;

import com.weldevio.goety_integration.common.entities.ally.AllyCrashagerEntity;
import com.yellowbrossproductions.illageandspillage.client.model.CrashagerModel;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.resources.ResourceLocation;

public class AllyCrashagerModel extends CrashagerModel<AllyCrashagerEntity> {
    /**
     * Built in the illageandspillage namespace rather than this mod's; ClientSetup registers
     * createBodyLayer under it.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("illageandspillage", "crashager"), "main"
    );

    public AllyCrashagerModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        return CrashagerModel.createBodyLayer();
    }

}
