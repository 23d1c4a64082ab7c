// Stand-in for Goety's IllagerServantModel: only what goety_integration calls.
package com.Polarice3.Goety.client.render.model;

import com.Polarice3.Goety.common.entities.ally.illager.AbstractIllagerServant;
import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.HeadedModel;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * The illager servant model: head (with hat), body, crossed arms, separate arms and legs, posed
 * from the servant's arm pose.
 */
public class IllagerServantModel<T extends AbstractIllagerServant> extends HierarchicalModel<T> implements ArmedModel, HeadedModel {
    private final ModelPart root;
    public final ModelPart head;
    public final ModelPart hat;
    public final ModelPart arms;
    public final ModelPart rightArm;
    public final ModelPart leftArm;

    public IllagerServantModel(ModelPart root) {
        this.root = root;
        this.head = root.m_171324_("head");
        this.hat = head.m_171324_("hat");
        this.arms = root.m_171324_("arms");
        this.rightArm = root.m_171324_("right_arm");
        this.leftArm = root.m_171324_("left_arm");
    }

    public static MeshDefinition createMesh() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        PartDefinition head = root.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-4.0F, -10.0F, -4.0F, 8.0F, 10.0F, 8.0F), PartPose.f_171404_);
        head.m_171599_("hat", CubeListBuilder.m_171558_().m_171514_(32, 0).m_171481_(-4.0F, -10.0F, -4.0F, 8.0F, 12.0F, 8.0F), PartPose.f_171404_);
        root.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(16, 20).m_171481_(-4.0F, 0.0F, -3.0F, 8.0F, 12.0F, 6.0F), PartPose.f_171404_);
        root.m_171599_("arms", CubeListBuilder.m_171558_().m_171514_(40, 38).m_171481_(-4.0F, 2.0F, -2.0F, 8.0F, 4.0F, 4.0F), PartPose.m_171419_(0.0F, 3.0F, -1.0F));
        root.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(40, 46).m_171481_(-3.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        root.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(40, 46).m_171481_(-1.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        root.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171514_(0, 22).m_171481_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F), PartPose.m_171419_(-2.0F, 12.0F, 0.0F));
        root.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171514_(0, 22).m_171481_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F), PartPose.m_171419_(2.0F, 12.0F, 0.0F));
        return mesh;
    }

    public static LayerDefinition createBodyLayer() {
        return LayerDefinition.m_171565_(createMesh(), 64, 64);
    }

    /** root */
    @Override
    public ModelPart m_142109_() {
        return root;
    }

    /** getHead */
    @Override
    public ModelPart m_5585_() {
        return head;
    }

    /** setupAnim: head follows the look; arms crossed, raised to strike, or up to celebrate. */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // The limb swing arguments are ignored in this stub, so the legs stay still while the
        // servant walks, unlike Goety's model, which swings them with limbSwing.
        head.f_104204_ = netHeadYaw * ((float) Math.PI / 180F);
        head.f_104203_ = headPitch * ((float) Math.PI / 180F);
        AbstractIllagerServant.IllagerServantArmPose pose = entity.getArmPose();
        boolean crossed = pose == AbstractIllagerServant.IllagerServantArmPose.CROSSED;
        arms.f_104207_ = crossed;
        rightArm.f_104207_ = !crossed;
        leftArm.f_104207_ = !crossed;
        float raise = pose == AbstractIllagerServant.IllagerServantArmPose.CELEBRATING ? (float) Math.PI : (float) Math.PI / 2.0F;
        rightArm.f_104203_ = crossed ? 0.0F : -raise;
        leftArm.f_104203_ = pose == AbstractIllagerServant.IllagerServantArmPose.CELEBRATING ? -raise : 0.0F;
    }
}
