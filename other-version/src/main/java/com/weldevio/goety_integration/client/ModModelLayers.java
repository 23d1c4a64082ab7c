/*
 * Holds the layer location for the armored illager servant model, built from GIMod.location with
 * the "main" layer name.
 */
package com.weldevio.goety_integration.client;

import com.weldevio.goety_integration.GIMod;

import net.minecraft.client.model.geom.ModelLayerLocation;

public class ModModelLayers {
    public static final ModelLayerLocation ARMORED_ILLAGER_SERVANT = new ModelLayerLocation(
            GIMod.location("armored_illager_servant"),
            "main"
    );
}
