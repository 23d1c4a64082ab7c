/*
 * Builds the alchemist servant's model from the inherited illager servant mesh, with a flat brim
 * cube added under the head. createBodyLayer adds that cube under the name BRIM, and the
 * constructor looks the same child up again from the baked head part. A root baked from any other
 * layer definition therefore lacks the part the constructor expects. The inherited hat part is
 * hidden, so the brim replaces it.
 */
package com.weldevio.goety_integration.client.model;

import com.Polarice3.Goety.client.render.model.IllagerServantModel;
import com.weldevio.goety_integration.common.entities.ally.illager.AlchemistServant;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;

/**
 * Model for the Alchemist servant.
 * Extends IllagerServantModel with a brim added to the head.
 */
public class AlchemistServantModel<T extends AlchemistServant> extends IllagerServantModel<T> {
    
    public static final ModelLayerLocation LAYER_LOCATION = 
            new ModelLayerLocation(new ResourceLocation("goety_integration", "alchemist_servant"), "main");
    
    private static final String BRIM = "brim";
    
    private final ModelPart brim;
    
    public AlchemistServantModel(ModelPart pRoot) {
        super(pRoot);
        this.brim = this.head.m_171324_(BRIM);
        // Disable the inherited hat
        this.hat.f_104207_ = false;
    }
    
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = createMesh();
        PartDefinition partdefinition = meshdefinition.m_171576_();
        
        // The brim is a 16 x 16 x 1 plate spanning z -6 to -5 in head space. Rotating it by -π/2
        // about X turns its one-unit side vertical, so the plate lies flat.
        PartDefinition head = partdefinition.m_171597_("head");
        
        // Add the brim
        head.m_171599_(BRIM, CubeListBuilder.m_171558_()
                        .m_171514_(69, 47)
                        .m_171481_(-8.0F, -8.0F, -6.0F, 16.0F, 16.0F, 1.0F),
                PartPose.m_171430_(-(float) Math.PI / 2F, 0.0F, 0.0F));
        
        // 128 x 64 is the texture size that the brim's UV origin (69, 47) is laid out against.
        return LayerDefinition.m_171565_(meshdefinition, 128, 64);
    }
}
