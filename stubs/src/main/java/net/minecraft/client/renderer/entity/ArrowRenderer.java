// Stand-in for Minecraft's ArrowRenderer: draws the arrow's shaft as two crossed quads with its texture.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.projectile.AbstractArrow;
import org.joml.Matrix4f;

public abstract class ArrowRenderer<T extends AbstractArrow> extends EntityRenderer<T> {
    /** The corners of the two crossed quads of the shaft, 16 long and 4 wide. */
    private static final float[][] SHAFT = {{-8, -2, 0}, {8, -2, 0}, {8, 2, 0}, {-8, 2, 0}, {-8, 0, -2}, {8, 0, -2}, {8, 0, 2}, {-8, 0, 2}};

    public ArrowRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        poseStack.m_252781_(Axis.f_252436_.m_252977_(Mth.m_14179_(partialTicks, entity.f_19859_, entity.m_146908_()) - 90.0F));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(Mth.m_14179_(partialTicks, entity.f_19860_, entity.m_146909_())));
        poseStack.m_85841_(0.05625F, 0.05625F, 0.05625F);
        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110458_(m_5478_(entity)));
        Matrix4f pose = poseStack.m_85850_().m_252922_();
        // Only two crossed quads, with no end cap, hit shake or shift along the shaft; Minecraft
        // draws four turned shaft quads and two end-cap quads.
        for (float[] c : SHAFT) {
            consumer.m_252986_(pose, c[0], c[1], c[2]).m_85950_(1, 1, 1, 1).m_7421_(c[0] < 0 ? 0.0F : 0.5F, c[1] + c[2] < 0 ? 0.0F : 0.15625F)
                    .m_86008_(OverlayTexture.f_118083_).m_85969_(packedLight).m_5601_(0, 1, 0).m_5752_();
        }
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }
}
