package com.weldevio.goety_integration.magic.spells.integration;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.utils.WandUtil;
import com.weldevio.goety_integration.GINTMod;
import com.yellowbrossproductions.illageandspillage.entities.projectile.MagiFireballEntity;
import com.yellowbrossproductions.illageandspillage.init.ModEntityTypes;
import com.yellowbrossproductions.illageandspillage.util.IllageAndSpillageSoundEvents;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.Vec3;

/**
 * Launches one Illage and Spillage magi fireball from in front of the caster, toward the caster's
 * target or along the look direction, with damage scaled by potency.
 */
public class MagiFireBallSpell extends Spell {

    @Override
    public int defaultSoulCost() {
        return 30;
    }

    @Override
    public int defaultCastDuration() {
        return 48;
    }

    @Override
    public int defaultSpellCooldown() {
        return 50;
    }

    @Override
    public SoundEvent CastingSound() {
        return IllageAndSpillageSoundEvents.ENTITY_MAGISPELLER_FIREBALL_START.get();
    }

    @Override
    public List<Enchantment> acceptedEnchantments() {
        List<Enchantment> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY.get());
        return list;
    }

    @Override
    public SpellType getSpellType() {
        return GINTMod.INTEGRATION;
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {

        int potencyLevel = staff.getEnchantmentLevel(ModEnchantments.POTENCY.get());
        if (WandUtil.enchantedFocus(caster)) {
            potencyLevel += WandUtil.getPotencyLevel(caster);
        }

        // May be null, in which case the look direction from m_20252_ is used instead.
        LivingEntity target = getTarget(caster);

        // 播放魔法火焰球施法音效 (Play magical fireball start sound)
        playSound(worldIn, caster,
                IllageAndSpillageSoundEvents.ENTITY_MAGISPELLER_FIREBALL_START.get(),
                2.0F, 1.0F);

        // 创建魔法火焰球 (Create magical fireball)
        MagiFireballEntity fireball = new MagiFireballEntity(ModEntityTypes.MagiFireball.get(),
                caster.m_20185_(), caster.m_20186_() + caster.m_20192_(), caster.m_20189_(),
                0.0, 0.0, 0.0, worldIn);

        // 设置施法者为发射者 (Set caster as thrower)
        fireball.m_5602_(caster);

        // 如果MagiFireballEntity有setMagispeller方法，设置施法者 (If has setMagispeller method, set caster)
        try {
            // The method is looked up by name at run time. Any exception, including a missing
            // method or an error thrown inside it, is ignored, and the fireball keeps its
            // defaults.
            Method setMagispeller = fireball.getClass().getMethod("setMagispeller", LivingEntity.class);
            setMagispeller.invoke(fireball, caster);
        } catch (Exception e) {
            // 如果没有这个方法，忽略 (If no such method, ignore)
        }

        // 计算发射位置（在施法者前方一点） (Calculate launch position (slightly in front of caster))
        float forwardOffset = 1.1f;
        // Angles are in degrees and converted to radians. The offset is 0.8 blocks along the
        // m_146908_ angle plus 1.1 blocks along the f_20885_ angle, scaled by the cosine of
        // m_146909_.
        double x = caster.m_20185_() +
                0.8f * Math.sin(-caster.m_146908_() * Math.PI / 180.0) +
                forwardOffset * Math.sin(-caster.f_20885_ * Math.PI / 180.0) * Math.cos(-caster.m_146909_() * Math.PI / 180.0);
        double y = caster.m_20186_() + 1.3 + forwardOffset * Math.sin(-caster.m_146909_() * Math.PI / 180.0);
        double z = caster.m_20189_() +
                0.8f * Math.cos(-caster.m_146908_() * Math.PI / 180.0) +
                forwardOffset * Math.cos(-caster.f_20885_ * Math.PI / 180.0) * Math.cos(-caster.m_146909_() * Math.PI / 180.0);

        // Replaces the eye-height position passed to the constructor.
        fireball.m_6034_(x, y, z);

        float baseDamage = 6.0f;  // 基础伤害6.0（等同3颗心）
        float damagePerLevel = 2.0f;  // 每级潜能增加2.0伤害

        // Worked example: potency 3 gives 6 + 3 × 2 = 12.
        float finalDamage = baseDamage + (potencyLevel * damagePerLevel);

        // 设置魔法伤害 (Set magical damage)
        // 尝试多种可能的伤害设置方法 (Try various possible damage setting methods)
        try {
            // 尝试setDamage方法 (Try setDamage method)
            Method setDamage = fireball.getClass().getMethod("setDamage", float.class);
            setDamage.invoke(fireball, finalDamage);
        } catch (Exception damageError) {
            // 如果setDamage不存在，尝试setPower (If setDamage doesn't exist, try setPower)
            try {
                Method setPower = fireball.getClass().getMethod("setPower", float.class);
                setPower.invoke(fireball, finalDamage);
            } catch (Exception e) {
                // 如果都不存在，使用默认伤害 (If neither exists, use default damage)
            }
        }

        // 计算飞行方向（根据目标或视线方向） (Calculate flight direction (based on target or line of sight))
        Vec3 direction;
        // Aim is taken from the fireball's adjusted position, so this must stay after the m_6034_
        // call above.
        if (target != null) {
            // 有目标，飞向目标 (If has target, fly towards target)
            Vec3 targetPos = target.m_146892_();
            Vec3 fireballPos = fireball.m_20182_();
            direction = targetPos.m_82546_(fireballPos).m_82541_();
        } else {
            // 没有目标，按照视线方向飞行 (If no target, fly in line of sight direction)
            direction = caster.m_20252_(1.0F);
        }

        // 设置火焰球速度 (Set fireball velocity)
        double speed = 1.5;
        // The constructor gave zero motion. Speed here is 1.5 blocks per tick along the unit
        // direction, or along the m_20252_ vector when there is no target.
        fireball.m_20334_(direction.f_82479_ * speed, direction.f_82480_ * speed, direction.f_82481_ * speed);

        // 创建火焰粒子效果 (Create fire particle effects)
        makeFireParticles(worldIn, fireball);

        // 生成火焰球 (Spawn fireball)
        worldIn.m_7967_(fireball);

        playSound(worldIn, caster,
                IllageAndSpillageSoundEvents.ENTITY_MAGISPELLER_SWING_BAT.get(),
                2.0F, 1.0F);
    }

    /**
     * 创建魔法火焰粒子效果 (Create magical fire particle effects)
     */
    private void makeFireParticles(ServerLevel worldIn, MagiFireballEntity fireball) {
        // 创建火焰粒子 (Create fire particles)
        for (int i = 0; i < 15; i++) {
            double offsetX = (worldIn.f_46441_.m_188500_() - 0.5) * 0.5;
            double offsetY = (worldIn.f_46441_.m_188500_() - 0.5) * 0.5;
            double offsetZ = (worldIn.f_46441_.m_188500_() - 0.5) * 0.5;

            worldIn.m_8767_(ParticleTypes.f_123744_,
                    fireball.m_20185_() + offsetX,
                    fireball.m_20186_() + offsetY,
                    fireball.m_20189_() + offsetZ,
                    1, 0, 0, 0, 0.0);
        }
    }
}
