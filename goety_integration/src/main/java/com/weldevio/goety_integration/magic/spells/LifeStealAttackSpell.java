/*
 * Casts an area life drain. Each eligible living entity near the caster is pulled toward it, and
 * any that come within a short steal radius take damage that heals the caster before being thrown
 * back. SpellResult drives the flow: it runs canAffectEntity and then applyLifeStealToEntity for
 * each entity, adding up the health drained and counting the entities pulled. Those two totals
 * decide whether applyLifeStealBenefits grants effects and how many particles
 * createLifeStealParticles spawns. The range, potency and duration levels in SpellStat scale the
 * search radius, steal radius, pull strength, drain amount and effect lengths.
 */
package com.weldevio.goety_integration.magic.spells;

import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.yellowbrossproductions.illageandspillage.util.IllageAndSpillageSoundEvents;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class LifeStealAttackSpell extends Spell {
    @Override
    public int defaultSoulCost() {
        return 60;
    }

    @Override
    public int defaultCastDuration() {
        return 100;
    }

    @Override
    public int defaultSpellCooldown() {
        return 200;
    }

    public SoundEvent CastingSound() {
        return IllageAndSpillageSoundEvents.ENTITY_MAGISPELLER_LIFESTEAL.get();
    }

    /**
     * These three are the only SpellStat levels SpellResult reads. Range widens the search box and
     * the steal radius, potency raises the pull and the drain, and duration lengthens the granted
     * effects.
     */
    public List<Enchantment> acceptedEnchantments() {
        List<Enchantment> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY.get());
        list.add(ModEnchantments.RANGE.get());
        list.add(ModEnchantments.DURATION.get());
        return list;
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        // Example: range level 2 gives a search radius of 15 + 2 * 2 = 19 blocks.
        double range = 15.0; // 基础范围
        if (spellStat.getRange() > 0) {
            range += spellStat.getRange() * 2.0; // 范围增益
        }
        
        int duration = 30 + spellStat.getDuration() * 10; // 持续时间
        // Example: potency 2 gives a base pull of 1.4, which calculatePullVector then scales down
        // with distance.
        float basePullPower = 1.0F + spellStat.getPotency() * 0.2F; // 吸引力
        
        // 获取范围内的所有实体
        AABB area = caster.m_20191_().m_82400_(range);
        // The search area is the caster's bounding box grown by range on every side, so it is a
        // cube rather than a sphere. Entities in its corners can be farther away than range, and
        // calculatePullVector's 0.1 floor still gives them a weak pull.
        List<Entity> entities = worldIn.m_45933_(caster, area);
        
        float totalHealing = 0F;
        int affectedEntities = 0;
        
        for (Entity entity : entities) {
            if (canAffectEntity(entity, caster)) {
                float healing = applyLifeStealToEntity(entity, caster, basePullPower, duration, worldIn, spellStat, range);
                // A target whose damage call was rejected gives 0 here, so only health actually
                // drained is added.
                totalHealing += healing;
                // The count includes every entity that was pulled, even those outside the steal
                // radius that gave no health. The four-entity threshold in applyLifeStealBenefits
                // and the particle count both use this number.
                affectedEntities++;
            }
        }
        
        // 如果成功摄取到生命值，给施法者额外的增益
        if (totalHealing > 0F) {
            // If nothing was drained, no benefits are given, however many entities were pulled.
            applyLifeStealBenefits(caster, totalHealing, affectedEntities, spellStat, worldIn);
        }
        
        // 创建粒子效果
        createLifeStealParticles(worldIn, caster, affectedEntities);
    }
    
    /**
     * A target must be living, must not be the caster, and must not be a player in creative or
     * spectator mode. The caster's own m_6779_ check has the final say.
     */
    private boolean canAffectEntity(Entity entity, LivingEntity caster) {
        if (entity instanceof LivingEntity livingEntity) {
            // 不影响施法者自己
            if (entity == caster) return false;
            if (entity instanceof Player player) {
                if (player.m_7500_() || player.m_5833_()) {
                    return false; // 不攻击创造或旁观者模式玩家
                }
            }
            // 检查基本的攻击条件
            return caster.m_6779_(livingEntity);
        }
        return false;
    }
    
    /**
     * The steps run in order: pull, then drain, then knockback. applyKnockback replaces the
     * velocity outright, so a drained target leaves with the knockback motion, not the pull. The
     * method returns 0 when the target is outside the steal radius or the damage call is rejected.
     */
    private float applyLifeStealToEntity(Entity entity, LivingEntity caster, float basePullPower, 
        int duration, ServerLevel world, SpellStat spellStat, double range) {
        LivingEntity livingEntity = (LivingEntity) entity;
        float healing = 0F;
        
        // 计算吸引向量
        Vec3 pullVector = calculatePullVector(caster, livingEntity, basePullPower, range);
        
        // 应用吸引效果
        applyPullEffect(livingEntity, pullVector);
        
        // 创建拉拽粒子效果
        createEntityPullParticles(world, livingEntity);
        
        // 检查是否足够近以摄取生命值
        double stealDistance = 3.0 + spellStat.getRange() * 0.5; // 摄取范围
        // Squared distances are compared. Example: range level 2 makes stealDistance 4, so the
        // target must be closer than 4 blocks (squared distance under 16).
        if (caster.m_20280_(livingEntity) < stealDistance * stealDistance) {
            // 计算生命值摄取量
            healing = calculateLifeStealAmount(livingEntity, caster, spellStat.getPotency());
            
            if (healing > 0F) {
                // 造成伤害并恢复生命值
                if (!applyDamageAndHealing(livingEntity, caster, healing, world)) healing = 0F;
                
                // 击退效果
                applyKnockback(livingEntity, caster);
            }
        }
        
        return healing;
    }
    
    /**
     * The result points from the target toward the caster. Example: range 15, target 5 blocks
     * away, base power 1.4. The factor is 1 - 5/15 ≈ 0.667, the power is about 0.933, and scaling
     * by 0.2 gives a pull of about 0.19.
     */
    private Vec3 calculatePullVector(LivingEntity caster, LivingEntity target, float basePullPower, double range) {
        Vec3 casterPos = caster.m_20182_();
        Vec3 targetPos = target.m_20182_();
        Vec3 direction = casterPos.m_82546_(targetPos);
        
        // 标准化方向向量
        double distance = direction.m_82553_();
        if (distance > 0) {
            direction = direction.m_82541_();
        } else {
            // If the target stands exactly on the caster's position, it gets no pull instead of a
            // normalised zero-length vector.
            direction = new Vec3(0, 0, 0);
        }
        
        // 根据距离调整拉力（距离越近力越大）
        float distanceFactor = (float) Math.max(0.1, 1.0 - (distance / range));
        float finalPullPower = basePullPower * distanceFactor;
        
        return direction.m_82490_(finalPullPower * 0.2);
    }
    
    /**
     * The pull is added to the entity's current motion rather than replacing it. The combined
     * speed is then capped at 1.5 with its direction kept.
     */
    private void applyPullEffect(LivingEntity entity, Vec3 pullVector) {
        Vec3 currentMotion = entity.m_20184_();
        Vec3 newMotion = currentMotion.m_82549_(pullVector);
        
        // 限制最大速度，避免实体被甩得太远
        double maxSpeed = 1.5;
        if (newMotion.m_82553_() > maxSpeed) {
            newMotion = newMotion.m_82541_().m_82490_(maxSpeed);
        }
        
        entity.m_20256_(newMotion);
        entity.f_19864_ = true; // 确保速度变化被同步到客户端
    }
    
    /**
     * Example: a target with 20 max health at 8 gives (20 - 8) / 3 + 1 = 5, and potency 2 raises
     * that to 7. A target at full health still gives 1. The cap of 10 applies before the potency
     * multiplier, so potency 2 can reach 14.
     */
    private float calculateLifeStealAmount(LivingEntity target, LivingEntity caster, int potency) {
        // 基础摄取量基于目标损失的生命值
        float healthStolen = (target.m_21233_() - target.m_21223_()) / 3.0F + 1.0F;
        
        // 限制最大摄取量
        healthStolen = Math.min(healthStolen, 10.0F);
        
        // 效力等级提升效果
        healthStolen *= 1.0F + potency * 0.2F;
        
        return healthStolen;
    }
    
    /**
     * The caster is healed only if the target accepted the damage. The heal is clamped to the
     * caster's missing health, so a caster at full health heals 0 and spawns no particles. The
     * caller still adds the full drained amount to its total, not the clamped heal.
     */
    private boolean applyDamageAndHealing(LivingEntity target, LivingEntity caster, float amount, ServerLevel world) {
        // 对目标造成伤害
        boolean damageApplied = target.m_6469_(target.m_269291_().m_269104_(caster, caster), amount);
        
        if (damageApplied) {
            // 为施法者恢复生命值
            float actualHealing = amount;
            
            // 限制治疗量不超过施法者的最大生命值
            float maxHealth = caster.m_21233_();
            float currentHealth = caster.m_21223_();
            if (currentHealth + actualHealing > maxHealth) {
                actualHealing = maxHealth - currentHealth;
            }
            
            caster.m_5634_(actualHealing);
            
            // 创建治疗粒子
            if (actualHealing > 0) {
                createHealingParticles(caster, world);
            }
        }
        return damageApplied;
    }
    
    /**
     * Velocity is set to 2 directly away from the caster. If the two positions coincide, the
     * vector gets random horizontal parts in [-1, 1) and an upward 0.5, and it is not normalised.
     */
    private void applyKnockback(LivingEntity target, LivingEntity caster) {
        Vec3 knockbackVector = target.m_20182_().m_82546_(caster.m_20182_());
        if (knockbackVector.m_82553_() == 0) {
            // 如果方向为0，给一个随机方向
            knockbackVector = new Vec3(
                (Math.random() - 0.5) * 2,
                0.5,
                (Math.random() - 0.5) * 2
            );
        } else {
            knockbackVector = knockbackVector.m_82541_().m_82490_(2.0); // 击退强度
        }
        target.m_20256_(knockbackVector);
        target.f_19864_ = true;
    }
    
    private void applyLifeStealBenefits(LivingEntity caster, float totalHealing, int affectedEntities, 
        SpellStat spellStat, ServerLevel world) {
        // 根据摄取的生命值总量给予额外效果
        if (totalHealing > 2.0F) {
            // Examples: a total of 20 gives 1 - 1 = 0, 35 gives 1, and 50 or more gives the cap of
            // 2. Totals from just above 2 up to under 30 all get amplifier 0. The effect lasts 100
            // + 20 × the duration level in ticks.
            int amplifier = Math.max(0, (int) (totalHealing / 15.0F) - 1);
            amplifier = Math.min(amplifier, 2); // 限制强度
            caster.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 100 + spellStat.getDuration() * 20, amplifier));
        }
        
        // 如果影响多个实体，给予防御效果
        if (affectedEntities >= 4) {
            // This effect depends on the pulled count, not on the health drained, and always has
            // amplifier 0.
            int duration = 60 + spellStat.getDuration() * 20;
            caster.m_7292_(new MobEffectInstance(MobEffects.f_19606_, duration, 0));
        }
        
        // 播放成功摄取音效
        playSuccessSound(world, caster);
    }
    
    private void playLifeStealSound(ServerLevel world, LivingEntity caster) {
        world.m_6263_(null, 
            caster.m_20185_(), caster.m_20186_(), caster.m_20189_(), 
            IllageAndSpillageSoundEvents.ENTITY_MAGISPELLER_LIFESTEAL.get(), 
            caster.m_5720_(), 
            2.0F, 1.0F);
    }
    
    /**
     * Plays at the caster's position on the caster's own sound source, quieter and higher-pitched
     * than the cast sound.
     */
    private void playSuccessSound(ServerLevel world, LivingEntity caster) {
        world.m_6263_(null, 
            caster.m_20185_(), caster.m_20186_(), caster.m_20189_(), 
            SoundEvents.f_12275_, 
            caster.m_5720_(), 
            0.5F, 1.2F);
    }
    
    /**
     * The first loop spawns 30 + 5 per affected entity, so 4 entities give 50. They are spread ±1
     * horizontally and 0 to 2 above the caster's feet. The second loop adds a fixed 10 particles
     * within ±0.75, with no motion.
     */
    private void createLifeStealParticles(ServerLevel world, LivingEntity caster, int affectedEntities) {
        // 在施法者周围创建生命窃取效果粒子
        for (int i = 0; i < 30 + affectedEntities * 5; i++) {
            double offsetX = (Math.random() - 0.5) * 2;
            double offsetY = (Math.random() - 0.5) * 2 + 1;
            double offsetZ = (Math.random() - 0.5) * 2;
            double speedX = (Math.random() - 0.5) * 0.1;
            double speedY = (Math.random() - 0.5) * 0.1;
            double speedZ = (Math.random() - 0.5) * 0.1;
            
            world.m_8767_(ParticleTypes.f_123811_, 
                caster.m_20185_() + offsetX, caster.m_20186_() + offsetY, caster.m_20189_() + offsetZ, 
                1, speedX, speedY, speedZ, 0.5);
        }
        
        // 创建摄取粒子
        for (int i = 0; i < 10; i++) {
            double offsetX = (Math.random() - 0.5) * 1.5;
            double offsetY = Math.random() * 2;
            double offsetZ = (Math.random() - 0.5) * 1.5;
            
            world.m_8767_(ParticleTypes.f_123745_, 
                caster.m_20185_() + offsetX, caster.m_20186_() + offsetY, caster.m_20189_() + offsetZ, 
                1, 0, 0, 0, 0);
        }
    }
    
    /**
     * Spawns five particles spread randomly up the entity's height and within ±0.25 horizontally.
     */
    private void createEntityPullParticles(ServerLevel world, LivingEntity entity) {
        // 在被拉取的实体周围创建拉取效果
        for (int i = 0; i < 5; i++) {
            double offsetX = (Math.random() - 0.5) * 0.5;
            double offsetY = Math.random() * entity.m_20206_();
            double offsetZ = (Math.random() - 0.5) * 0.5;
            
            world.m_8767_(ParticleTypes.f_123799_, 
                entity.m_20185_() + offsetX, entity.m_20186_() + offsetY, entity.m_20189_() + offsetZ, 
                1, 0, 0, 0, 0);
        }
    }
    
    /**
     * Spawns five particles within ±0.5 horizontally and up to 2 blocks above the caster's feet.
     */
    private void createHealingParticles(LivingEntity caster, ServerLevel world) {
        // 创建治疗粒子
        for (int i = 0; i < 5; i++) {
            double offsetX = (Math.random() - 0.5) * 1.0;
            double offsetY = Math.random() * 2;
            double offsetZ = (Math.random() - 0.5) * 1.0;
            
            world.m_8767_(ParticleTypes.f_123750_, 
                caster.m_20185_() + offsetX, caster.m_20186_() + offsetY, caster.m_20189_() + offsetZ, 
                1, 0, 0, 0, 0);
        }
    }
}
