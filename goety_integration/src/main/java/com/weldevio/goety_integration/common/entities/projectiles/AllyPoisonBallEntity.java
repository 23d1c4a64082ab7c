/*
 * A poison ball projectile that builds on the parent poison ball's fields and helpers but runs its
 * own flight and hit logic, with damage and effect settings chosen per cast. Each update saves the
 * previous velocity, runs the parent update, applies gravity and moves. It then damages everything
 * within 1.0 except the caster, nagas and item entities, and adds the effect to living entities
 * that actually took damage. If the collision check fails or the ball is more than 50 updates old,
 * explode damages a 2.0 radius and removes the ball. On the client, the update also draws a
 * particle trail. setSpellAttributes only affects hits that happen after it is called.
 */
package com.weldevio.goety_integration.common.entities.projectiles;

import com.bobmowzie.mowziesmobs.client.particle.ParticleHandler;
import com.bobmowzie.mowziesmobs.client.particle.ParticleVanillaCloudExtended;
import com.bobmowzie.mowziesmobs.client.particle.util.AdvancedParticleBase;
import com.bobmowzie.mowziesmobs.server.config.ConfigHandler;
import com.bobmowzie.mowziesmobs.server.entity.effects.EntityPoisonBall;
import com.bobmowzie.mowziesmobs.server.entity.naga.EntityNaga;
import com.bobmowzie.mowziesmobs.server.sound.MMSounds;

import java.util.List;

import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;

/**
 * 友方毒球实体
 */
public class AllyPoisonBallEntity extends EntityPoisonBall {

    /**
     * Status byte that explode broadcasts through the level.
     */
    private static final byte EXPLOSION_PARTICLES_ID = 69;

    /**
     * Defaults used if setSpellAttributes is never called: 1x damage, duration 80, amplifier 1.
     */
    private float spellDamageMultiplier = 1.0f;
    private int effectDuration = 80;
    private int effectAmplifier = 1;

    public AllyPoisonBallEntity(EntityType<? extends EntityPoisonBall> type, Level level) {
        super(type, level);
    }

    public AllyPoisonBallEntity(EntityType<? extends EntityPoisonBall> type, Level level, LivingEntity caster) {
        super(type, level, caster);
    }

    public void setSpellAttributes(float damageMult, int duration, int amplifier) {
        this.spellDamageMultiplier = damageMult;
        this.effectDuration = duration;
        this.effectAmplifier = amplifier;
    }

    /**
     * Base 3 scaled by the config's naga attack multiplier, then by the spell multiplier. Example:
     * a config value of 1.0 and a spell multiplier of 1.5 give 4.5.
     */
    private float getFinalDamage() {
        float base = 3.0f * ConfigHandler.COMMON.MOBS.NAGA.combatConfig.attackMultiplier.get().floatValue();
        return base * this.spellDamageMultiplier;
    }

    @Override
    public void m_8119_() {
        // Saved before the parent update runs, so prevMotion holds the velocity from the end of
        // the previous update.
        this.prevMotionX = this.m_20184_().f_82479_;
        this.prevMotionY = this.m_20184_().f_82480_;
        this.prevMotionZ = this.m_20184_().f_82481_;

        super.m_8119_();

        // Subtracts GRAVITY from vertical velocity on every update, then moves by the new
        // velocity.
        this.m_20256_(this.m_20184_().m_82492_(0.0, GRAVITY, 0.0));
        this.m_6478_(MoverType.SELF, this.m_20184_());
        // Faces along the horizontal velocity; 57.295776 converts radians to degrees.
        this.m_146922_(-((float)Mth.m_14136_(this.m_20184_().f_82479_, this.m_20184_().f_82481_)) * 57.295776F);
        List<Entity> entitiesHit = this.getEntitiesNearby(1.0);
        if (!entitiesHit.isEmpty()) {
            for(Entity entity : entitiesHit) {
                // Contact hits skip the caster, nagas and dropped items. The effect is only added
                // when the damage call returns true.
                if (entity != this.getCaster() && !(entity instanceof EntityNaga) && !(entity instanceof ItemEntity)) {
                    float damage = this.getFinalDamage();
                    if (entity.m_6469_(this.m_269291_().m_269104_(this, this.getCaster()), damage)) {
                        if (entity instanceof LivingEntity livingentity) {
                            // Contact applies the full effectAmplifier, unlike the explosion.
                            livingentity.m_7292_(new MobEffectInstance(MobEffects.f_19614_, this.effectDuration, this.effectAmplifier, false, true));
                        }
                    }
                }
            }
        }

        // Explodes when the collision check on the box grown by 0.1 fails, or once the ball is
        // older than 50 updates.
        if (!this.m_9236_().m_45756_(this, this.m_20191_().m_82400_(0.1)) || this.f_19797_ > 50) {
            this.explode();
        }

        // Client only: the trail samples 4 points between the last and current positions, and each
        // point is shifted back by half the velocity so the trail lags behind the ball. Example:
        // moving from x 0 to x 2 gives points at 0, 0.5, 1.0 and 1.5.
        if (this.m_9236_().f_46443_) {
            float scale = 1.0f;
            int steps = 4;
            double motionX = this.m_20184_().f_82479_;
            double motionY = this.m_20184_().f_82480_;
            double motionZ = this.m_20184_().f_82481_;
            for(int l = 0; l < steps; ++l) {
                double x = this.f_19854_ + l * (this.m_20185_() - this.f_19854_) / steps;
                double y = this.f_19855_ + l * (this.m_20186_() - this.f_19855_) / steps + this.m_20206_() / 2.0F;
                double z = this.f_19856_ + l * (this.m_20189_() - this.f_19856_) / steps;
                for(int i = 0; i < 1; ++i) {
                    double xSpeed = scale * 0.02 * (this.f_19796_.m_188501_() * 2.0F - 1.0F);
                    double ySpeed = scale * 0.02 * (this.f_19796_.m_188501_() * 2.0F - 1.0F);
                    double zSpeed = scale * 0.02 * (this.f_19796_.m_188501_() * 2.0F - 1.0F);
                    double colorOffset = this.f_19796_.m_188501_() * 0.1F;
                    double duration = this.f_19796_.m_188501_() * 10.0F + 15.0F;
                    ParticleVanillaCloudExtended.spawnVanillaCloud(this.m_9236_(), x - motionX * 0.5F, y - motionY * 0.5F, z - motionZ * 0.5F, xSpeed, ySpeed, zSpeed, scale, 0.25F + colorOffset, 0.75F + colorOffset, 0.25F + colorOffset, 0.99, duration);
                }
                for(int i = 0; i < 2; ++i) {
                    double xSpeed = scale * 0.06 * (this.f_19796_.m_188501_() * 2.0F - 1.0F);
                    double ySpeed = scale * 0.06 * (this.f_19796_.m_188501_() * 2.0F - 1.0F);
                    double zSpeed = scale * 0.06 * (this.f_19796_.m_188501_() * 2.0F - 1.0F);
                    double colorOffset = this.f_19796_.m_188501_() * 0.1F;
                    double duration = this.f_19796_.m_188501_() * 5.0F + 10.0F;
                    AdvancedParticleBase.spawnParticle(this.m_9236_(), ParticleHandler.PIXEL.get(), x + xSpeed - motionX * 0.5F, y + ySpeed - motionY * 0.5F, z + zSpeed - motionZ * 0.5F, xSpeed, ySpeed, zSpeed, true, 0.0F, 0.0F, 0.0F, 0.0F, scale * 3.0F, 0.07 + colorOffset, 0.25F + colorOffset, 0.07 + colorOffset, 1.0, 0.99, duration * 0.9, false, true);
                }
                for(int i = 0; i < 1; ++i) {
                    // The bubble is skipped whenever the random draw is 0.9 or higher.
                    if (this.f_19796_.m_188501_() < 0.9F) {
                        double xSpeed = scale * 0.06 * (this.f_19796_.m_188501_() * 2.0F - 1.0F);
                        double ySpeed = scale * 0.06 * (this.f_19796_.m_188501_() * 2.0F - 1.0F);
                        double zSpeed = scale * 0.06 * (this.f_19796_.m_188501_() * 2.0F - 1.0F);
                        double colorOffset = this.f_19796_.m_188501_() * 0.1F;
                        double duration = this.f_19796_.m_188501_() * 5.0F + 10.0F;
                        AdvancedParticleBase.spawnParticle(this.m_9236_(), ParticleHandler.BUBBLE.get(), x - motionX * 0.5F, y - motionY * 0.5F, z - motionZ * 0.5F, xSpeed, ySpeed, zSpeed, true, 0.0F, 0.0F, 0.0F, 0.0F, 3.0F, 0.25F + colorOffset, 0.75F + colorOffset, 0.25F + colorOffset, 1.0, 0.85, duration, false, true);
                    }
                }
            }
        }

        if (this.f_19797_ > 50) {
            this.m_146870_();
        }
    }

    /**
     * Broadcasts the status byte, plays the acid hit sound, and damages everything within 2.0
     * except the caster and nagas; items are not excluded here. It then removes the ball.
     */
    protected void explode() {
        this.m_9236_().m_7605_(this, EXPLOSION_PARTICLES_ID);
        this.m_5496_(MMSounds.ENTITY_NAGA_ACID_HIT.get(), 1.0F, 1.0F);

        List<Entity> entitiesHit = this.getEntitiesNearby(2.0);
        if (!entitiesHit.isEmpty()) {
            for(Entity entity : entitiesHit) {
                if (entity != this.getCaster() && !(entity instanceof EntityNaga)) {
                    float damage = this.getFinalDamage();
                    if (entity.m_6469_(this.m_269291_().m_269104_(this, this.getCaster()), damage)) {
                        if (entity instanceof LivingEntity livingentity) {
                            // The burst applies the effect one level weaker than contact, floored
                            // at 0. Example: amplifier 1 becomes 0, and 0 stays 0.
                            int amp = Math.max(0, this.effectAmplifier - 1);
                            livingentity.m_7292_(new MobEffectInstance(MobEffects.f_19614_, this.effectDuration, amp, false, true));
                        }
                    }
                }
            }
        }

        this.m_146870_();
    }
}
