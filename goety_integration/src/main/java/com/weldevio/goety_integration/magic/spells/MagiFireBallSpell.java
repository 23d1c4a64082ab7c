/*
 * Launches a MagiFireballEntity from the caster. The fireball is placed just in front of the
 * caster's head and aimed at the caster's target's eyes, or along the caster's look direction if
 * there is no target. Optional setters on the projectile are reached by reflection, and failures
 * are ignored, so the fireball always launches even when the caster or damage cannot be set. A
 * start sound plays before the spawn and a swing sound after it.
 */
package com.weldevio.goety_integration.magic.spells;

import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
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

    /**
     * Potency is the only level accepted, and it is the only level SpellResult reads, to scale the
     * damage.
     */
    public List<Enchantment> acceptedEnchantments() {
        List<Enchantment> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY.get());
        return list;
    }

    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        LivingEntity target = this.getTarget(caster);
        
        this.playSound(worldIn, caster, IllageAndSpillageSoundEvents.ENTITY_MAGISPELLER_FIREBALL_START.get(), 2.0F, 1.0F);
        
        // The fireball is created at eye height with zero motion. Its position is replaced at the
        // forward offset below, and its velocity is set once the aim is known.
        MagiFireballEntity fireball = new MagiFireballEntity(
                ModEntityTypes.MagiFireball.get(), 
                caster.m_20185_(), 
                caster.m_20186_() + caster.m_20192_(), 
                caster.m_20189_(), 
                0.0, 0.0, 0.0, // 初始速度为0，后面再设置
                worldIn
        );
        
        // 设置火焰球参数
        fireball.m_5602_(caster);
        
        // 设置施法者
        try {
            // 使用反射设置魔法投射者
            Method setMagispeller = fireball.getClass().getMethod("setMagispeller", LivingEntity.class);
            // If no public setMagispeller(LivingEntity) exists, the exception is swallowed and the
            // fireball keeps only the owner set above.
            setMagispeller.invoke(fireball, caster);
        } catch (Exception e) {
            // 反射失败，忽略
        }
        
        // 设置位置（在施法者前方偏移）
        float headOffset = 1.1F;
        // Example: yaw, head yaw and pitch all 0. Then x stays at the caster's x, z becomes the
        // caster's z + 0.8 + 1.1 = z + 1.9, and y is the feet height + 1.3.
        double x = caster.m_20185_() + 0.8F * Math.sin(-caster.m_146908_() * Math.PI / 180.0)
                + headOffset * Math.sin(-caster.f_20885_ * Math.PI / 180.0)
                * Math.cos(-caster.m_146909_() * Math.PI / 180.0);
        double y = caster.m_20186_() + 1.3 + headOffset * Math.sin(-caster.m_146909_() * Math.PI / 180.0);
        double z = caster.m_20189_() + 0.8F * Math.cos(-caster.m_146908_() * Math.PI / 180.0)
                + headOffset * Math.cos(-caster.f_20885_ * Math.PI / 180.0)
                * Math.cos(-caster.m_146909_() * Math.PI / 180.0);
        fireball.m_6034_(x, y, z);
        
        // 设置伤害/爆炸威力
        float potency = spellStat.getPotency();
        float baseDamage = 6.0F;
        // The integer potency level becomes a float. Example: potency 2 gives 12.
        float finalDamage = baseDamage * potency;
        
        // 尝试设置伤害或威力
        try {
            // 尝试不同的方法设置伤害
            Method setDamage = fireball.getClass().getMethod("setDamage", float.class);
            // If setDamage(float) is not found, setPower(float) is tried with the same value. If
            // neither exists, the projectile keeps its own default.
            setDamage.invoke(fireball, finalDamage);
        } catch (Exception e) {
            try {
                Method setPower = fireball.getClass().getMethod("setPower", float.class);
                setPower.invoke(fireball, finalDamage);
            } catch (Exception e2) {
                // 都失败了，没关系
            }
        }
        
        // 设置方向
        Vec3 direction;
        // Aiming uses the fireball's repositioned location, so it must come after the position is
        // set. The aim is at the target's eyes, not its centre.
        if (target != null) {
            Vec3 targetPos = target.m_146892_(); // 使用眼睛位置而不是中心
            Vec3 fireballPos = fireball.m_20182_();
            direction = targetPos.m_82546_(fireballPos).m_82541_();
        } else {
            // With no target, the caster's look vector at partial tick 1.0 is used. It is already
            // unit length.
            direction = caster.m_20252_(1.0F);
        }
        
        // 设置速度
        double speed = 1.5;
        // The unit direction is scaled to a speed of 1.5 on each axis.
        fireball.m_20334_(
                direction.f_82479_ * speed,
                direction.f_82480_ * speed,
                direction.f_82481_ * speed
        );

        // Particles appear at the launch point before the fireball is added to the world.
        makeFireParticles(worldIn, fireball);

        // 添加到世界
        worldIn.m_7967_(fireball);
        
        // 添加发射音效
        this.playSound(worldIn, caster, IllageAndSpillageSoundEvents.ENTITY_MAGISPELLER_SWING_BAT.get(), 2.0F, 1.0F);
    }

    private void makeFireParticles(ServerLevel worldIn, MagiFireballEntity fireball) {
        // 生成飞行轨迹粒子
        for (int i = 0; i < 15; ++i) {
            // Uses the level's own random, giving offsets within ±0.25 on each axis for 15
            // particles.
            double offsetX = (worldIn.f_46441_.m_188500_() - 0.5D) * 0.5D;
            double offsetY = (worldIn.f_46441_.m_188500_() - 0.5D) * 0.5D;
            double offsetZ = (worldIn.f_46441_.m_188500_() - 0.5D) * 0.5D;
            worldIn.m_8767_(ParticleTypes.f_123744_,
                    fireball.m_20185_() + offsetX,
                    fireball.m_20186_() + offsetY,
                    fireball.m_20189_() + offsetZ,
                    1, 0, 0, 0, 0);
        }
    }
}
