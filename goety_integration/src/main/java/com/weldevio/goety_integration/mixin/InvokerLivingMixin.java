/*
 * Mixes into every LivingEntity but acts only when the entity is an Invoker. It caps the damage of
 * single hits and refuses any hurt while a persistent-data flag is set. A hurt that succeeds from
 * a source with an entity sets that flag and a 10-tick counter. On death it can grant the killing
 * player a stacking effect. On death or removal it drops the Invoker from the boss bar map. The
 * flag and counter live in the entity's persistent data, so any code reading those keys shares
 * this state.
 */
package com.weldevio.goety_integration.mixin;

import com.weldevio.goety_integration.client.renderer.InvokerBossBarRenderer;

import fuzs.illagerinvasion.world.entity.monster.Invoker;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public abstract class InvokerLivingMixin {

    // Caps a single hit on the Invoker at 20 damage, except for the exempt damage sources.
    @ModifyVariable(method = "hurt", at = @At("HEAD"), argsOnly = true, ordinal = 0, remap = false)
    private float capDamage(float amount, DamageSource source) {
        // Other living entities pass through with their amount unchanged.
        if (!((Object) this instanceof Invoker)) return amount;
        // Hits of this one damage type or tag keep their full amount.
        if (source.m_276093_(DamageTypes.f_268724_) || source.m_269533_(DamageTypeTags.f_268738_))
            return amount;
        // Example: a 35-damage hit becomes 20; a 12-damage hit stays 12.
        return Math.min(amount, 20.0F);
    }

    @Inject(method = "hurt", at = @At("HEAD"), cancellable = true, remap = false)
    private void preventDamageWhileInvul(DamageSource source, float amount, CallbackInfoReturnable<Boolean> cir) {
        LivingEntity self = (LivingEntity) (Object) this;
        if (self instanceof Invoker invoker) {
            if (invoker.getPersistentData().m_128471_("GoetyInvulActive")) {
                cir.setReturnValue(false);
            }
        }
    }

    // After a successful hit from an entity, the Invoker becomes briefly invulnerable.
    @Inject(method = "hurt", at = @At("RETURN"), remap = false)
    private void grantInvulAfterHurt(DamageSource source, float amount, CallbackInfoReturnable<Boolean> cir) {
        LivingEntity self = (LivingEntity) (Object) this;
        if (self instanceof Invoker invoker) {
            // Only hurts that returned true and have a causing entity start the window, so damage
            // with no source entity does not.
            if (cir.getReturnValue() && source.m_7639_() != null) {
                invoker.getPersistentData().m_128379_("GoetyInvulActive", true);
                invoker.getPersistentData().m_128405_("GoetyInvulTicks", 10);
            }
        }
    }

    @Inject(method = "die", at = @At("HEAD"), remap = false)
    private void onDie(DamageSource cause, CallbackInfo ci) {
        LivingEntity self = (LivingEntity) (Object) this;
        if (self instanceof Invoker invoker) {
            // Runs on the server only, and only when the killing entity is a player.
            if (!self.m_9236_().m_5776_() && cause.m_7639_() instanceof Player player) {
                if (!self.m_9236_().m_46469_().m_46207_(GameRules.f_46154_)) {
                    MobEffectInstance current = player.m_21124_(MobEffects.f_19594_);
                    // Each kill adds 3 to the current amplifier. With no effect the amplifier
                    // becomes 2; an existing amplifier of 2 becomes 5. The effect is reapplied for
                    // 120000 ticks.
                    int newAmplifier = current == null ? 2 : current.m_19564_() + 3;
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19594_, 120000, newAmplifier));
                }
            }
            // Entries are matched by identity, and every entry pointing at this Invoker is
            // removed, whoever or whatever killed it.
            InvokerBossBarRenderer.BOSS_BARS.entrySet().removeIf(e -> e.getValue() == invoker);
        }
    }

    @Inject(method = "remove", at = @At("HEAD"), remap = false)
    private void onRemove(Entity.RemovalReason reason, CallbackInfo ci) {
        LivingEntity self = (LivingEntity) (Object) this;
        if (self instanceof Invoker invoker) {
            InvokerBossBarRenderer.BOSS_BARS.entrySet().removeIf(e -> e.getValue() == invoker);
        }
    }
}
