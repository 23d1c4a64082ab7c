/*
 * Holds the model layer location for the armored illager servant model, shared by layer
 * registration and rendering.
 */
package com.weldevio.goety_integration.client;

import com.weldevio.goety_integration.GINTMod;

import net.minecraft.client.model.geom.ModelLayerLocation;

public class ModModelLayers {
    public static final ModelLayerLocation ARMORED_ILLAGER_SERVANT = new ModelLayerLocation(
            GINTMod.location("armored_illager_servant"),
            "main"
    );
}
