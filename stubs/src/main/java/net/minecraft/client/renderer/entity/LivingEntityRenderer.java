// Stand-in for Minecraft's LivingEntityRenderer: poses the model, draws it with the renderer's texture, then its layers.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> implements RenderLayerParent<T, M> {
    /** model */
    protected M f_115290_;
    /** layers */
    protected final List<RenderLayer<T, M>> f_115291_ = new ArrayList<>();

    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.f_115290_ = model;
        this.f_114477_ = shadowRadius;
    }

    /** addLayer */
    public final boolean m_115326_(RenderLayer<T, M> layer) {
        return f_115291_.add(layer);
    }

    @Override
    public M m_7200_() {
        return f_115290_;
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        // Body yaw is not lerped between ticks and Minecraft's sleeping and upside-down turns are
        // missing.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - entity.f_20883_));
        if (entity.f_20919_ > 0) {
            float fall = Math.min(1.0F, Mth.m_14116_((entity.f_20919_ + partialTicks - 1.0F) / 20.0F * 1.6F));
            poseStack.m_252781_(Axis.f_252403_.m_252977_(fall * m_6441_(entity)));
        }
        // Runs before the flip; Minecraft flips, then scales.
        m_7546_(entity, poseStack, partialTicks);
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        poseStack.m_252880_(0.0F, -1.501F, 0.0F);
        float ageInTicks = entity.f_19797_ + partialTicks;
        float netHeadYaw = entity.m_6080_() - entity.f_20883_;
        float headPitch = entity.m_146909_();
        // Limb swing is always zero, so no walking pose; Minecraft passes the walk animation.
        f_115290_.m_6839_(entity, 0.0F, 0.0F, partialTicks);
        f_115290_.m_6973_(entity, 0.0F, 0.0F, ageInTicks, netHeadYaw, headPitch);
        int overlay = (int) (m_6931_(entity, partialTicks) * 15.0F) | (entity.f_20916_ > 0 || entity.f_20919_ > 0 ? 3 : 10) << 16;
        f_115290_.m_7695_(poseStack, buffer.m_6299_(f_115290_.m_103119_(m_5478_(entity))), packedLight, overlay, 1.0F, 1.0F, 1.0F, 1.0F);
        for (RenderLayer<T, M> layer : f_115291_) {
            layer.m_6494_(poseStack, buffer, packedLight, entity, 0.0F, 0.0F, partialTicks, ageInTicks, netHeadYaw, headPitch);
        }
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    /** scale */
    protected void m_7546_(T entity, PoseStack poseStack, float partialTicks) {
    }

    /** getFlipDegrees: how far a dying entity tips over */
    protected float m_6441_(T entity) {
        return 90.0F;
    }

    /** getWhiteOverlayProgress */
    protected float m_6931_(T entity, float partialTicks) {
        return 0.0F;
    }
}
