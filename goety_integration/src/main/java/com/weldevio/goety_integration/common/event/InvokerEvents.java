package com.weldevio.goety_integration.common.event;

import fuzs.illagerinvasion.world.entity.monster.Invoker;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Event handler for Invoker boss death effects.
 * Grants Bad Omen effect to players who kill the Invoker (unless raids are disabled).
 */
@Mod.EventBusSubscriber(modid = "goety_integration")
public class InvokerEvents {
    
    @SubscribeEvent
    public static void onInvokerDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof Invoker)) {
            return;
        }
        
        // Only process on server side
        if (event.getEntity().m_9236_().m_5776_()) {
            return;
        }

        
        // Check if source is a player
        if (event.getSource().m_7639_() instanceof Player player) {
            // Check that gamerule disableRaids is off
            if (!player.m_9236_().m_46469_().m_46207_(GameRules.f_46154_)) {
                // Try to extend existing Bad Omen effect
                MobEffectInstance existingEffect = player.m_21124_(MobEffects.f_19594_);
                // This applies only when the killer is a player and the f_46154_ rule is off.
                int newAmplifier;
                
                if (existingEffect == null) {
                    // No existing effect, apply Bad Omen III (amplifier 2)
                    newAmplifier = 2;
                    // 20 * 60 * 100 = 120000 ticks, which is 100 minutes at 20 ticks per second.
                    MobEffectInstance effect = new MobEffectInstance(MobEffects.f_19594_, 20 * 60 * 100, newAmplifier);
                    player.m_7292_(effect);
                } else {
                    // Has existing effect, upgrade by 3 levels from current
                    newAmplifier = existingEffect.m_19564_() + 3;
                    // The new amplifier is the existing one plus 3: amplifier 1 (level II) becomes
                    // 4 (level V). The duration resets to the full 100 minutes whatever remained.
                    MobEffectInstance effect = new MobEffectInstance(MobEffects.f_19594_, 20 * 60 * 100, newAmplifier);
                    player.m_7292_(effect);
                }
            }
        }
    }
}
