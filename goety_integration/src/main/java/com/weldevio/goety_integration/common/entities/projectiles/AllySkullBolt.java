/*
 * A projectile that, when it hits a living entity and f_46443_ is false, either heals and buffs an
 * ally of its owner or damages and applies an effect to any other target. On any impact it then
 * bursts particles and removes itself. The damage and heal amounts are per-instance fields that
 * callers change through the two setters. The four boolean overrides all return false, including
 * m_6469_, so attacks aimed at the bolt are reported as not taken.
 */
package com.weldevio.goety_integration.common.entities.projectiles;

import com.weldevio.goety_integration.GINTMod;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

/**
 * 友方靈魂彈射物 (AllySkullBolt)
 */
public class AllySkullBolt extends AbstractHurtingProjectile {

    /**
     * Defaults are 7 damage to non-allies and 5 health to matching allies. Each setter replaces
     * one value on its own.
     */
    private float damage = 7.0F;
    private float healAmount = 5.0F;

    public AllySkullBolt(EntityType<? extends AllySkullBolt> type, Level world) {
        super(type, world);
    }

    public AllySkullBolt(Level world, LivingEntity shooter, double directionX, double directionY, double directionZ) {
        // Uses the registered ALLY_SKULL_BOLT type, passing the shooter and direction unchanged to
        // the parent constructor.
        super(GINTMod.ALLY_SKULL_BOLT.get(), shooter, directionX, directionY, directionZ, world);
    }

    public void setDamage(float damage) {
        this.damage = damage;
    }

    public void setHealAmount(float heal) {
        this.healAmount = heal;
    }

    @Override
    public boolean m_6060_() {
        return false;
    }

    @Override
    protected boolean m_5931_() {
        return false;
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        // The parent hit handling runs first. The branch below runs only when f_46443_ is false.
        super.m_5790_(result);
        if (!this.m_9236_().f_46443_) {
            Entity hitEntity = result.m_82443_();

            if (hitEntity instanceof LivingEntity target) {
                // An owner that is missing or not a LivingEntity becomes null here.
                LivingEntity owner = this.m_19749_() instanceof LivingEntity ? (LivingEntity)this.m_19749_() : null;
                // With no living owner, isAlly is false, so every target is treated as an enemy.
                boolean isAlly = owner != null && target.m_7307_(owner);

                if (isAlly) {
                    // Allies are healed only when their MobType matches f_21641_; other allies get
                    // nothing.
                    if (target.m_6336_() == MobType.f_21641_) {
                        target.m_5634_(this.healAmount);
                        // 100 ticks at amplifier 2.
                        target.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 100, 2));
                    }
                } else {
                    // 对敌人造成魔法伤害
                    target.m_6469_(this.m_269291_().m_269425_(), this.damage);
                    // Applied whether or not m_6469_ reports the damage as taken, for 100 ticks at
                    // amplifier 1.
                    target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 1));
                }
            }
        }
    }

    @Override
    protected void m_6532_(HitResult hitResult) {
        // Parent impact handling runs before the particle burst and removal.
        super.m_6532_(hitResult);
        // Particles are sent through ServerLevel so clients receive them: 25 burst particles,
        // spread 0.25 on each axis, at speed 0.05.
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            double x = this.m_20185_();
            double y = this.m_20186_() + 0.2;
            double z = this.m_20189_();
            serverLevel.m_8767_(ParticleTypes.f_123762_, x, y, z, 25, 0.25F, 0.25F, 0.25F, 0.05);
        }
        // Removed on any impact, entity or block.
        this.m_146870_();
    }

    @Override
    public boolean m_6087_() {
        return false;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Returns false for every source and amount, so nothing is changed on the bolt.
        return false;
    }
}
