/*
 * Draws DispenserServant with DispenserServantModel and a 0.5F shadow radius. m_6441_ always
 * returns 0, and the texture is chosen again on every call from the current month on the local
 * clock.
 */
package com.weldevio.goety_integration.client.renderer.entity;

import com.weldevio.goety_integration.client.model.DispenserServantModel;
import com.weldevio.goety_integration.common.entities.ally.illager.DispenserServant;

import java.util.Calendar;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class DispenserServantRenderer extends MobRenderer<DispenserServant, DispenserServantModel> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("goety_integration", "textures/entity/servant/dispenser_servant.png");
    private static final ResourceLocation CHRISTMAS_TEXTURE = new ResourceLocation("goety_integration", "textures/entity/servant/dispenser_servant_christmas.png");

    public DispenserServantRenderer(EntityRendererProvider.Context context) {
        super(context, new DispenserServantModel(context.m_174023_(DispenserServantModel.LAYER_LOCATION)), 0.5F);
    }

    // 死亡時に横倒しにならない
    @Override
    protected float m_6441_(DispenserServant livingEntity) {
        return 0.0F;
    }

    @Override
    public ResourceLocation m_5478_(DispenserServant entity) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so adding 1 and comparing with 12 matches all of December,
        // using the default time zone. January gives 0 + 1 = 1, so the normal TEXTURE is used.
        boolean isChristmas = calendar.get(Calendar.MONTH) + 1 == 12;
        return isChristmas ? CHRISTMAS_TEXTURE : TEXTURE;
    }
}
