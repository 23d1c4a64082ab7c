/*
 * Renders the dispenser servant as a single fixed cube. createBodyLayer describes the mesh, Forge
 * bakes it into the ModelPart handed to the constructor, and m_7695_ draws that root. m_6973_ is
 * empty, so the cube never moves.
 */
package com.weldevio.goety_integration.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.weldevio.goety_integration.common.entities.ally.illager.DispenserServant;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.resources.ResourceLocation;

/**
 * The dispenser servant: one block-sized box standing on the ground.
 */
public class DispenserServantModel extends EntityModel<DispenserServant> {
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("goety_integration", "dispenser_servant"), "main");

    private final ModelPart root;

    public DispenserServantModel(ModelPart root) {
        this.root = root;
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        // The box starts at (-8, 8, -8) and spans 16 in each axis, so y runs from 8 to 24. Entity
        // models put the ground at y 24, so the cube rests on it, one block wide.
        meshdefinition.m_171576_().m_171599_("body", CubeListBuilder.m_171558_()
                        .m_171514_(0, 0)
                        .m_171481_(-8.0F, 8.0F, -8.0F, 16.0F, 16.0F, 16.0F),
                PartPose.f_171404_);
        // A 16-pixel cube unfolds to 2×(16+16)=64 by 16+16=32 texels from (0,0), exactly filling
        // the 64 by 32 texture.
        return LayerDefinition.m_171565_(meshdefinition, 64, 32);
    }

    @Override
    public void m_6973_(DispenserServant entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Draws the whole baked tree with the tint and alpha passed in by the renderer.
        this.root.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
