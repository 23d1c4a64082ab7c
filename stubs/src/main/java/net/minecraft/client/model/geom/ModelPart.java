// Stand-in for Minecraft's ModelPart: a tree of posed boxes that writes their corners when rendered.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public final class ModelPart {
    /** x */
    public float f_104200_;
    /** y */
    public float f_104201_;
    /** z */
    public float f_104202_;
    /** xRot */
    public float f_104203_;
    /** yRot */
    public float f_104204_;
    /** zRot */
    public float f_104205_;
    /** visible */
    public boolean f_104207_ = true;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    /** getChild */
    public ModelPart m_171324_(String name) {
        ModelPart child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    /** loadPose */
    public void m_171322_(PartPose pose) {
        f_104200_ = pose.x;
        f_104201_ = pose.y;
        f_104202_ = pose.z;
        f_104203_ = pose.xRot;
        f_104204_ = pose.yRot;
        f_104205_ = pose.zRot;
    }

    /** copyFrom */
    public void m_104315_(ModelPart other) {
        f_104200_ = other.f_104200_;
        f_104201_ = other.f_104201_;
        f_104202_ = other.f_104202_;
        f_104203_ = other.f_104203_;
        f_104204_ = other.f_104204_;
        f_104205_ = other.f_104205_;
    }

    /** translateAndRotate: positions are in sixteenths of a block */
    public void m_104299_(PoseStack poseStack) {
        poseStack.m_252880_(f_104200_ / 16.0F, f_104201_ / 16.0F, f_104202_ / 16.0F);
        if (f_104203_ != 0 || f_104204_ != 0 || f_104205_ != 0) {
            poseStack.m_252781_(new Quaternionf().rotationZYX(f_104205_, f_104204_, f_104203_));
        }
    }

    /** render: this part and its visible children, each box as its eight posed corners */
    public void m_104306_(PoseStack poseStack, VertexConsumer consumer, int light, int overlay, float r, float g, float b, float a) {
        if (!f_104207_ || (cubes.isEmpty() && children.isEmpty())) return;
        poseStack.m_85836_();
        m_104299_(poseStack);
        Matrix4f pose = poseStack.m_85850_().m_252922_();
        for (Cube cube : cubes) {
            for (int corner = 0; corner < 8; corner++) {
                float x = (corner & 1) == 0 ? cube.minX : cube.maxX;
                float y = (corner & 2) == 0 ? cube.minY : cube.maxY;
                float z = (corner & 4) == 0 ? cube.minZ : cube.maxZ;
                // Each box gives only its eight corners, with its raw texture offset as UV and an
                // upward normal; Minecraft writes six faces of four vertices, each with its own
                // UVs and face normal.
                consumer.m_252986_(pose, x / 16.0F, y / 16.0F, z / 16.0F).m_85950_(r, g, b, a).m_7421_(cube.u, cube.v)
                        .m_86008_(overlay).m_85969_(light).m_5601_(0, 1, 0).m_5752_();
            }
        }
        for (ModelPart child : children.values()) child.m_104306_(poseStack, consumer, light, overlay, r, g, b, a);
        poseStack.m_85849_();
    }

    /** A box between two corners, with its texture offset. */
    public record Cube(float minX, float minY, float minZ, float maxX, float maxY, float maxZ, float u, float v) {}
}
