/*
 * Defines a mob effect that, once its amplifier is high enough, removes itself from the entity
 * through m_21195_ and applies BETRAYAL_HAZE for 50 with amplifier 1.
 */
package com.weldevio.goety_integration.common.effect;

import com.weldevio.goety_integration.GINTMod;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.NotNull;

public class DeceivedEffect extends MobEffect {
    public DeceivedEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public void m_6742_(@NotNull LivingEntity living, int amplification){
        // The swap needs an amplification of 34 or more, since 34 + 1 = 35, and the level's
        // f_46443_ must be false; at 33 nothing happens.
        if(amplification + 1 >= 35 && !(living.m_9236_().f_46443_)){
            living.m_21195_(this);
            living.m_7292_(new MobEffectInstance(GINTMod.BETRAYAL_HAZE.get(), 50, 1));
        }
    }
    @Override
    public boolean m_6584_(int pDuration, int pAmplifier) {
        return true;
    }
}
