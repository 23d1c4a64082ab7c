// Stand-in for Minecraft's ModelLayers: only the layers goety_integration bakes.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public class ModelLayers {
    /** ILLAGER */
    public static final ModelLayerLocation f_171211_ = new ModelLayerLocation(new ResourceLocation("minecraft", "illager"), "main");
    /** SKELETON_SKULL */
    public static final ModelLayerLocation f_171220_ = new ModelLayerLocation(new ResourceLocation("minecraft", "skeleton_skull"), "main");
}
