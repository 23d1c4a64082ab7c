// Stand-in for Minecraft's SkullModel: a mob head that turns with the given angles.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.RenderType;

/**
 * Extends Model directly here, whereas Minecraft's SkullModel extends SkullModelBase, so code
 * typed to SkullModelBase cannot take it.
 */
public class SkullModel extends Model {
    private final ModelPart root;
    private final ModelPart head;

    public SkullModel(ModelPart root) {
        super(RenderType::m_110458_);
        this.root = root;
        this.head = root.m_171324_("head");
    }

    /** The 8x8x8 head of a mob skull. */
    public static LayerDefinition createMobHeadLayer() {
        MeshDefinition mesh = new MeshDefinition();
        mesh.m_171576_().m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-4, -8, -4, 8, 8, 8), PartPose.f_171404_);
        return LayerDefinition.m_171565_(mesh, 64, 32);
    }

    /** setupAnim: angles in degrees */
    public void m_6251_(float mouthAnimation, float yRot, float xRot) {
        head.f_104204_ = yRot * ((float) Math.PI / 180F);
        head.f_104203_ = xRot * ((float) Math.PI / 180F);
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int light, int overlay, float r, float g, float b, float a) {
        root.m_104306_(poseStack, consumer, light, overlay, r, g, b, a);
    }
}
