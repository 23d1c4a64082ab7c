package com.weldevio.goety_integration.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.world.entity.LivingEntity;

/**
 * The Speller Robe curio: a humanoid mesh a little larger than the wearer, and a cape hung behind
 * the back that SpellerRobeRenderer draws after the robe. Baked from GINT_CMod.SPELLER_ROBE_LAYER.
 */
public class SpellerRobeModel extends HumanoidModel<LivingEntity> {
    /**
     * A child of the root, not of the body, so the humanoid parts drawn by m_7695_ leave it out.
     */
    private final ModelPart cape;

    public SpellerRobeModel(ModelPart root) {
        super(root);
        this.cape = root.m_171324_("cape");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = HumanoidModel.m_170681_(new CubeDeformation(0.5F), 0.0F);
        meshdefinition.m_171576_().m_171599_("cape", CubeListBuilder.m_171558_()
                        .m_171514_(0, 32)
                        .m_171481_(-5.0F, 0.0F, 2.5F, 10.0F, 20.0F, 1.0F),
                PartPose.f_171404_);
        return LayerDefinition.m_171565_(meshdefinition, 64, 64);
    }

    public void renderCape(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay) {
        this.cape.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, 1.0F, 1.0F, 1.0F, 1.0F);
    }
}
