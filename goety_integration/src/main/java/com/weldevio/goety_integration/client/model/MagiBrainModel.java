/*
 * Builds the brain curio's layer from a stock humanoid mesh by adding one box under the head part,
 * on a 64 by 32 texture. The constructor only passes the baked root to HumanoidModel.
 */
package com.weldevio.goety_integration.client.model;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.world.entity.LivingEntity;

/**
 * The Magi Brain curio: a humanoid mesh with a brain on the head, so it turns with the wearer's
 * head. Baked from GINT_CMod.MAGI_BRAIN_LAYER.
 */
public class MagiBrainModel extends HumanoidModel<LivingEntity> {
    public MagiBrainModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        // The box spans x -4 to 4, y -12 to -8 and z -4 to 4, so it is 8 by 4 by 8 units. As a
        // child of "head" it takes that part's pose.
        meshdefinition.m_171576_().m_171597_("head").m_171599_("brain", CubeListBuilder.m_171558_()
                        .m_171514_(32, 0)
                        .m_171481_(-4.0F, -12.0F, -4.0F, 8.0F, 4.0F, 8.0F),
                PartPose.f_171404_);
        return LayerDefinition.m_171565_(meshdefinition, 64, 32);
    }
}
