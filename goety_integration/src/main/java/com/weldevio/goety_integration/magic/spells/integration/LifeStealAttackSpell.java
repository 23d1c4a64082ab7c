package com.weldevio.goety_integration.magic.spells.integration;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.entities.neutral.Owned;
import com.Polarice3.Goety.common.magic.EverChargeSpell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.utils.WandUtil;
import com.weldevio.goety_integration.GINTMod;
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
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * A channelled spell. Each SpellResult call pulls every valid target in range toward the caster,
 * drains those within steal distance, and then buffs the caster based on the total drained.
 */
public class LifeStealAttackSpell extends EverChargeSpell {

    @Override
    public int defaultSoulCost() {
        return 60;
    }

    @Override
    public int defaultCastUp() {
        return 20;
    }

    @Override
    public int shotsNumber() {
        return 100;
    }

    @Override
    public int defaultSpellCooldown() {
        return 200;
    }

    @Override
    public SoundEvent CastingSound() {
        return IllageAndSpillageSoundEvents.ENTITY_MAGISPELLER_LIFESTEAL.get();
    }

    @Override
    public List<Enchantment> acceptedEnchantments() {
        List<Enchantment> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY.get());
        list.add(ModEnchantments.RANGE.get());
        list.add(ModEnchantments.DURATION.get());
        return list;
    }

    @Override
    public SpellType getSpellType() {
        return GINTMod.INTEGRATION;
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        // 获取法杖附魔等级 (Get enchantment levels)
        int potencyLevel = staff.getEnchantmentLevel(ModEnchantments.POTENCY.get());
        int rangeLevel = staff.getEnchantmentLevel(ModEnchantments.RANGE.get());
        int durationLevel = staff.getEnchantmentLevel(ModEnchantments.DURATION.get());

        // 如果是附魔焦点，增强附魔效果 (If enchanted focus, enhance enchantment effects)
        if (WandUtil.enchantedFocus(caster)) {
            potencyLevel += WandUtil.getPotencyLevel(caster);
            rangeLevel += WandUtil.getRangeLevel(caster);
            durationLevel += WandUtil.getLevels(ModEnchantments.DURATION.get(), caster);
        }

        // 计算吸血攻击的范围和强度 (Calculate lifesteal range and intensity)
        double range = 15.0 + rangeLevel * 2.0; // 基础范围15格 (Base range 15 blocks)
        int duration = 30 + durationLevel * 10;
        float basePullPower = 1.0F + potencyLevel * 0.2F; // 基础拉拽力度 (Base pull power)

        // 获取施法者周围的实体 (Get surrounding entities)
        AABB area = caster.m_20191_().m_82400_(range);
        List<Entity> entities = worldIn.m_45933_(caster, area);

        // 对每个目标生物应用吸血效果 (Apply lifesteal effect to each target creature)
        float totalHealing = 0.0F;
        int affectedEntities = 0;

        for (Entity entity : entities) {
            if (canAffectEntity(entity, caster)) {
                float healing = applyLifeStealToEntity(entity, caster, basePullPower, duration, worldIn, potencyLevel, rangeLevel, range);
                totalHealing += healing;
                affectedEntities++;
            }
        }

        // 应用治疗效果 (Apply healing effects)
        if (totalHealing > 0) {
            applyLifeStealBenefits(caster, totalHealing, affectedEntities, durationLevel, worldIn);
        }

        // 粒子特效 (Particle effects)
        for (int i = 0; i < 2; i++) {
            double offsetX = (worldIn.f_46441_.m_188500_() - 0.5) * 1.5;
            double offsetY = worldIn.f_46441_.m_188500_() * 2.0;
            double offsetZ = (worldIn.f_46441_.m_188500_() - 0.5) * 1.5;

            worldIn.m_8767_(ParticleTypes.f_175830_,
                    caster.m_20185_() + offsetX, caster.m_20186_() + offsetY, caster.m_20189_() + offsetZ,
                    1, 0, 0, 0, 0.0);
        }
    }

    /**
     * 检查实体是否可以被吸血魔法影响 (Check if entity can be affected by lifesteal magic)
     */
    private boolean canAffectEntity(Entity entity, LivingEntity caster) {
        if (!(entity instanceof LivingEntity livingEntity)) {
            return false;
        }

        // 不攻击施法者自己 (Don't attack the caster)
        if (entity == caster) {
            return false;
        }

        // 不攻击创造模式/旁观者玩家 (Don't attack creative/spectator players)
        if (entity instanceof Player player) {
            if (player.m_7500_() || player.m_5833_()) {
                return false;
            }
        }

        // 不攻击施法者的盟友 (Don't attack caster's allies)
        if (isFriendly(caster, livingEntity)) {
            return false;
        }

        // 非敌对且不可攻击的生物跳过 (Skip non-hostile creatures that cannot be attacked)
        if (!(livingEntity instanceof Enemy) && !caster.m_6779_(livingEntity)) {
            return false;
        }

        return caster.m_6779_(livingEntity);
    }

    /**
     * 检查两个实体是否为盟友 (Check if two entities are allies)
     */
    private boolean isFriendly(LivingEntity caster, LivingEntity target) {
        // 如果是同一队伍 (If same team)
        if (caster instanceof Player casterPlayer && target instanceof Player targetPlayer) {
            // Only applies when both are players and the caster has a team. The target's team is
            // passed as is.
            if (casterPlayer.m_5647_() != null && casterPlayer.m_5647_().m_83536_(targetPlayer.m_5647_())) {
                return true;
            }
        }

        // 如果是施法者的手下 (If caster's minion)
        if (target instanceof Owned minion) {
            if (caster.equals(minion.m_269323_())) {
                return true;
            }
        }

        // 使用施法者的盟友判断逻辑 (Use caster's ally check)
        return caster.m_7307_(target);
    }

    /**
     * 对单个实体应用吸血效果 (Apply lifesteal effect to single entity)
     */
    private float applyLifeStealToEntity(Entity entity, LivingEntity caster, float basePullPower,
                                         int duration, ServerLevel world, int potencyLevel,
                                         int rangeLevel, double maxRange) {
        LivingEntity livingEntity = (LivingEntity) entity;

        // 1. 跳过盟友 (Skip allies)
        if (isFriendly(caster, livingEntity)) {
            return 0.0F;
        }

        // 2. 应用拉拽效果 (Apply pull effect)
        Vec3 pullVector = calculatePullVector(caster, livingEntity, basePullPower, maxRange);
        applyPullEffect(livingEntity, pullVector);

        // 3. 创建吸血粒子效果 (Create lifesteal particle effects)
        for (int i = 0; i < 2; i++) {
            double offsetX = (world.f_46441_.m_188500_() - 0.5) * 0.8;
            double offsetY = world.f_46441_.m_188500_() * livingEntity.m_20206_();
            double offsetZ = (world.f_46441_.m_188500_() - 0.5) * 0.8;

            world.m_8767_(ParticleTypes.f_175830_,
                    livingEntity.m_20185_() + offsetX, livingEntity.m_20186_() + offsetY, livingEntity.m_20189_() + offsetZ,
                    1, 0, 0, 0, 0.0);
        }

        // 4. 如果距离足够近，执行吸血攻击 (If close enough, perform lifesteal attack)
        float healing = 0.0F;
        double stealDistance = 3.0 + rangeLevel * 0.5; // 可吸血的距离 (Distance for lifesteal)
        double stealDistanceSq = stealDistance * stealDistance;

        // Worked example: range level 2 gives a steal distance of 4.0, compared as its square,
        // 16.0, against m_20280_.
        if (caster.m_20280_(livingEntity) < stealDistanceSq) {
            // 计算吸血量 (Calculate lifesteal amount)
            healing = calculateLifeStealAmount(livingEntity, caster, potencyLevel);

            if (healing > 0) {
                // 5. 造成魔法伤害 (Deal magic damage); a rejected hit drains nothing
                if (!applyDamageAndHealing(livingEntity, caster, healing, world)) {
                    healing = 0.0F;
                }

                // 6. 应用击退效果 (Apply knockback)
                applyKnockback(livingEntity, caster);
            }
        }

        return healing;
    }

    /**
     * 计算拉拽向量 (Calculate pull vector)
     */
    private Vec3 calculatePullVector(LivingEntity caster, LivingEntity target, float basePullPower, double maxRange) {
        Vec3 casterPos = caster.m_20182_();
        Vec3 targetPos = target.m_20182_();
        Vec3 direction = casterPos.m_82546_(targetPos);
        double distance = direction.m_82553_();

        // When the target sits exactly on the caster the direction stays zero, so no pull is
        // applied.
        if (distance > 0) {
            direction = direction.m_82541_();
        } else {
            direction = Vec3.f_82478_;
        }

        // 拉拽力随距离衰减 (Pull power decreases with distance)
        float distanceFactor = (float) Math.max(0.1, 1.0 - (distance / maxRange));
        float finalPullPower = basePullPower * distanceFactor;

        return direction.m_82490_(finalPullPower * 0.2);
    }

    /**
     * 应用拉拽效果 (Apply pull effect)
     */
    private void applyPullEffect(LivingEntity entity, Vec3 pullVector) {
        Vec3 currentMotion = entity.m_20184_();
        Vec3 newMotion = currentMotion.m_82549_(pullVector);

        // 限制最大速度 (Limit maximum speed)
        double maxSpeed = 1.5;
        // The pull is added to the existing motion, and the sum is scaled back to length 1.5
        // without changing its direction.
        if (newMotion.m_82553_() > maxSpeed) {
            newMotion = newMotion.m_82541_().m_82490_(maxSpeed);
        }

        entity.m_20256_(newMotion);
        entity.f_19864_ = true; // 确保运动更新 (Ensure motion update)
    }

    /**
     * 计算吸血量 (Calculate lifesteal amount)
     */
    private float calculateLifeStealAmount(LivingEntity target, LivingEntity caster, int potency) {
        // 基础吸血量基于目标已损失的生命值 (Base lifesteal based on target's missing health)
        float healthStolen = (target.m_21233_() - target.m_21223_()) / 3.0F + 1F;
        healthStolen = Math.min(healthStolen, 10.0F); // 限制最大吸血量 (Limit maximum lifesteal)

        // 法杖等级增加吸血效果 (Staff level increases lifesteal effect)
        healthStolen *= (1.0f + potency * 0.2f);

        return healthStolen;
    }

    /**
     * 应用伤害和治疗 (Apply damage and healing)
     */
    private boolean applyDamageAndHealing(LivingEntity target, LivingEntity caster, float amount, ServerLevel world) {
        // 使用间接魔法伤害源 (Use indirect magic damage source)
        boolean damageApplied = target.m_6469_(target.m_269291_().m_269104_(caster, caster), amount);

        if (damageApplied) {
            // 治疗施法者 (Heal caster)
            float actualHealing = amount;

            // 防止超过最大生命值 (Prevent exceeding max health)
            float maxHealth = caster.m_21233_();
            float currentHealth = caster.m_21223_();
            // The heal is clamped to the missing health, so a caster at 18 of 20 draining 5 is
            // healed by 2.
            if (currentHealth + actualHealing > maxHealth) {
                actualHealing = maxHealth - currentHealth;
            }

            caster.m_5634_(actualHealing);

        }
        return damageApplied;
    }

    /**
     * 应用击退效果 (Apply knockback)
     */
    private void applyKnockback(LivingEntity target, LivingEntity caster) {
        Vec3 knockbackVector = target.m_20182_().m_82546_(caster.m_20182_());

        // 设置最小击退强度 (Set minimum knockback strength)
        if (knockbackVector.m_82553_() == 0) {
            knockbackVector = new Vec3(
                    (Math.random() - 0.5) * 2.0,
                    0.5,
                    (Math.random() - 0.5) * 2.0
            );
        } else {
            knockbackVector = knockbackVector.m_82541_().m_82490_(2.0);
        }

        target.m_20256_(knockbackVector);
        target.f_19864_ = true;
    }

    /**
     * 应用吸血效果对施法者的增益 (Apply lifesteal benefits to caster)
     */
    private void applyLifeStealBenefits(LivingEntity caster, float totalHealing, int affectedEntities,
                                        int durationLevel, ServerLevel world) {
        // 如果总治疗量足够高，给予再生效果 (If total healing high enough, give regeneration effect)
        if (totalHealing > 10.0F) {
            // Worked example: a total of 12 gives amplifier 0, 30 gives 1, and 45 or more is
            // capped at 2. Duration is 100 ticks plus 20 per duration level.
            int amplifier = Math.max(0, (int)(totalHealing / 15.0F) - 1);
            amplifier = Math.min(amplifier, 2); // 等级上限 (Amplifier capped at 2)

            caster.m_7292_(new MobEffectInstance(
                    MobEffects.f_19605_,
                    100 + durationLevel * 20, // 5秒+每级1秒 (5 seconds + 1 per level)
                    amplifier
            ));
        }

        // 如果影响多个实体，给予抗性效果 (If multiple entities affected, give resistance)
        if (affectedEntities >= 5) {
            int duration = 60 + durationLevel * 20; // 3秒+每级1秒 (3 seconds + 1 per level)
            caster.m_7292_(new MobEffectInstance(
                    MobEffects.f_19606_,
                    duration,
                    0 // 1级 (Level 1)
            ));
        }

        // 播放成功音效 (Play success sound)
        playSuccessSound(world, caster);
    }

    /**
     * 播放成功音效 (Play success sound)
     */
    private void playSuccessSound(ServerLevel world, LivingEntity caster) {
        world.m_6263_(null, caster.m_20185_(), caster.m_20186_(), caster.m_20189_(),
                SoundEvents.f_12275_,
                caster.m_5720_(), 0.5F, 1.2F);
    }
}
