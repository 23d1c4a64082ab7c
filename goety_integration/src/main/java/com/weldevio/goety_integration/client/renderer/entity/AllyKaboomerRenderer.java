/*
 * Draws AllyKaboomerEntity with the KaboomerModel from illageandspillage, with no shadow (radius
 * 0F). Three layers are stacked on top: KaboomerLayer, KaboomerHissLayer and
 * AllyKaboomerEmissiveLayer. The entity's getSwelling(partialTicks) drives two things: a
 * stretch-and-wobble in m_7546_ and a flashing value in m_6931_. The base texture is a fixed file
 * in the illageandspillage namespace.
 */
package com.weldevio.goety_integration.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.weldevio.goety_integration.client.renderer.entity.layers.AllyKaboomerEmissiveLayer;
import com.weldevio.goety_integration.common.entities.ally.AllyKaboomerEntity;
import com.yellowbrossproductions.illageandspillage.client.model.KaboomerModel;
import com.yellowbrossproductions.illageandspillage.client.render.layer.KaboomerHissLayer;
import com.yellowbrossproductions.illageandspillage.client.render.layer.KaboomerLayer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class AllyKaboomerRenderer
        extends MobRenderer<AllyKaboomerEntity, KaboomerModel<AllyKaboomerEntity>> {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("illageandspillage", "textures/entity/magispeller/magispeller_nothing.png");

    public AllyKaboomerRenderer(EntityRendererProvider.Context context) {
        super(context, new KaboomerModel<>(context.m_174023_(KaboomerModel.LAYER_LOCATION)), 0F);
        this.m_115326_(new KaboomerLayer<>(this));
        this.m_115326_(new KaboomerHissLayer<>(this));
        this.m_115326_(new AllyKaboomerEmissiveLayer(this));
    }

    protected void m_7546_(AllyKaboomerEntity entity, PoseStack matrixStackIn, float partialTicks) {
        float swelling = entity.getSwelling(partialTicks);
        // The wobble is computed from the raw swelling before the clamp on the next line, so any
        // swelling outside 0..1 still feeds it. Its size grows with swelling: at most ±1% when
        // swelling is 1.
        float wobble = 1.0F + Mth.m_14031_(swelling * 200.0F) * swelling * 0.01F;
        swelling = Mth.m_14036_(swelling, 0.0F, 1.0F);
        // Squaring twice gives swelling to the fourth power, so the growth stays small until late
        // in the swell. For example, a value of 0.5 becomes 0.0625, which gives scaleXZ
        // 1.0375×wobble and scaleY 1.0125/wobble.
        swelling *= swelling;
        swelling *= swelling;
        float scaleXZ = (1.0F + swelling * 0.6F) * wobble;
        float scaleY = (1.0F + swelling * 0.2F) / wobble;
        matrixStackIn.m_85841_(scaleXZ, scaleY, scaleXZ);
    }

    protected float m_6931_(AllyKaboomerEntity livingEntityIn, float partialTicks) {
        float swelling = livingEntityIn.getSwelling(partialTicks);
        // The check flips between 0 and the clamped swelling every 0.05 of swelling. At 0.07,
        // (int)1.4 = 1 is odd, so the result is m_14036_(0.07, 0.5, 1.0). At 0.12, (int)2.4 = 2 is
        // even, so the result is 0.
        return (int) (swelling * 20.0F) % 2 == 0 ? 0.0F : Mth.m_14036_(swelling, 0.5F, 1.0F);
    }

    public ResourceLocation m_5478_(AllyKaboomerEntity entity) {
        return TEXTURE;
    }
}
