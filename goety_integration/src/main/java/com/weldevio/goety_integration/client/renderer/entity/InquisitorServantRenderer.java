/*
 * Draws InquisitorServant with the shared ArmoredIllagerServantModel, built from
 * ModModelLayers.ARMORED_ILLAGER_SERVANT. It adds an ItemInHandLayer and then Goety's
 * HierarchicalArmorLayer, and m_7546_ enlarges the figure by 1.1 on each axis. While
 * getRoarTicks() is positive, m_7392_ overrides the head and arm rotations for a roar pose. It
 * saves the six rotation fields first, draws through the normal path, then writes the saved values
 * back.
 */
package com.weldevio.goety_integration.client.renderer.entity;

import com.Polarice3.Goety.client.render.layer.HierarchicalArmorLayer;
import com.mojang.blaze3d.vertex.PoseStack;
import com.weldevio.goety_integration.GINTMod;
import com.weldevio.goety_integration.client.ModModelLayers;
import com.weldevio.goety_integration.client.model.ArmoredIllagerServantModel;
import com.weldevio.goety_integration.common.entities.ally.illager.InquisitorServant;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class InquisitorServantRenderer extends MobRenderer<InquisitorServant, ArmoredIllagerServantModel<InquisitorServant>> {
    private static final ResourceLocation TEXTURE = GINTMod.location("textures/entity/servant/illager/inquisitor_servant.png");

    public InquisitorServantRenderer(EntityRendererProvider.Context context) {
        super(context, new ArmoredIllagerServantModel<InquisitorServant>(context.m_174023_(ModModelLayers.ARMORED_ILLAGER_SERVANT)), 0.5F);
        this.m_115326_(new ItemInHandLayer<InquisitorServant, ArmoredIllagerServantModel<InquisitorServant>>(this, context.m_234598_()));
        this.m_115326_(new HierarchicalArmorLayer<>(this, context));
    }

    protected void m_7546_(InquisitorServant entity, PoseStack poseStack, float partialTickTime) {
        poseStack.m_85841_(1.1F, 1.1F, 1.1F);
    }

    @Override
    public ResourceLocation m_5478_(InquisitorServant entity) {
        return TEXTURE;
    }

    /**
     * Renders the desired {@code T} type Entity.
     */
    public void m_7392_(InquisitorServant entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {

        // Any value of 0 or below skips the pose override completely and draws normally.
        int roarTicks = entity.getRoarTicks();
        if (roarTicks > 0) {
            float headXRot = this.f_115290_.m_5585_().f_104203_;
            float headYRot = this.f_115290_.m_5585_().f_104204_;
            float rightArmXRot = this.f_115290_.rightArm.f_104203_;
            float rightArmZRot = this.f_115290_.rightArm.f_104205_;
            float leftArmXRot = this.f_115290_.leftArm.f_104203_;
            float leftArmZRot = this.f_115290_.leftArm.f_104205_;

            // The progress value counts down over a 40-tick window and is smoothed by
            // partialTicks. roarTicks 40 at partialTicks 0 gives 0, and 20 gives 0.5. Values above
            // 40 give a negative result, which the clamp raises to 0. armFactor is m_14031_ of
            // progress·π, so progress 0.5 gives an argument of π/2.
            float progress = 1.0F - (roarTicks - partialTicks) / 40.0F;
            progress = Mth.m_14036_(progress, 0.0F, 1.0F);
            float armFactor = Mth.m_14031_(progress * (float)Math.PI);

            // The head's X rotation starts at -0.8 and is pushed 0.3·armFactor further. With
            // armFactor 1 it reaches -1.1.
            this.f_115290_.m_5585_().f_104203_ = -0.8F - (armFactor * 0.3F);
            // The shake follows f_19797_ plus partialTicks, so it runs on between ticks. It is
            // added to f_20883_, which is first converted from degrees to radians.
            float shake = Mth.m_14031_((entity.f_19797_ + partialTicks) * 0.5F) * 0.2F;
            this.f_115290_.m_5585_().f_104204_ = entity.f_20883_ * ((float)Math.PI / 180F) + shake;

            this.f_115290_.rightArm.f_104203_ = -1.4F - (armFactor * 0.6F);
            this.f_115290_.leftArm.f_104203_ = -1.4F - (armFactor * 0.6F);

            // The Z rotations mirror each other: the right arm gets +(0.5 + 0.5·armFactor) and the
            // left gets the negative.
            this.f_115290_.rightArm.f_104205_ = 0.5F + (armFactor * 0.5F);
            this.f_115290_.leftArm.f_104205_ = -0.5F - (armFactor * 0.5F);

            super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);


            // f_115290_ is one model object held by this renderer and used for every
            // InquisitorServant it draws. Writing the saved rotations back after super.m_7392_
            // keeps the roar pose from carrying over into the next draw.
            this.f_115290_.m_5585_().f_104203_ = headXRot;
            this.f_115290_.m_5585_().f_104204_ = headYRot;
            this.f_115290_.rightArm.f_104203_ = rightArmXRot;
            this.f_115290_.rightArm.f_104205_ = rightArmZRot;
            this.f_115290_.leftArm.f_104203_ = leftArmXRot;
            this.f_115290_.leftArm.f_104205_ = leftArmZRot;

        } else {
            super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
        }
    }
}
