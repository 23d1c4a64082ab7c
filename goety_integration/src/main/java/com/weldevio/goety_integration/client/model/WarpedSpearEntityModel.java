/*
 * Defines a one-part model for the thrown spear. createBodyLayer builds a root with a single child
 * box named pole. The constructor keeps the baked root, and drawing renders that root with the
 * colour and alpha the caller passes.
 */
package com.weldevio.goety_integration.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.world.entity.Entity;

/**
 * The thrown warped spear: one long pole. WarpedSpearRenderer turns it along the flight and draws
 * it itself, so it has no animation.
 */
public class WarpedSpearEntityModel<T extends Entity> extends EntityModel<T> {
    /**
     * Holds the baked root. The pole is reached only through it.
     */
    private final ModelPart root;

    public WarpedSpearEntityModel(ModelPart root) {
        this.root = root;
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        // The pole is 1 by 28 by 1 units and spans y -4 to 24, so nearly all of it lies on one
        // side of the origin.
        meshdefinition.m_171576_().m_171599_("pole", CubeListBuilder.m_171558_()
                        .m_171514_(0, 0)
                        .m_171481_(-0.5F, -4.0F, -0.5F, 1.0F, 28.0F, 1.0F),
                PartPose.f_171404_);
        return LayerDefinition.m_171565_(meshdefinition, 32, 32);
    }

    /**
     * Left empty, so the pole keeps its baked pose. Any turn comes from the PoseStack the caller
     * sets up.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        this.root.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
