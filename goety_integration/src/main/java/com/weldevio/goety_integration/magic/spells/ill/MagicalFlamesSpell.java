/*
 * Casts a short-range fire attack. It scans a box grown by the spell range around the caster for
 * the closest living entity other than the caster that is alive and in sight. That entity is set
 * on magic fire, takes 3.0 damage and gets a burst of flame particles at half its height. If
 * nothing qualifies, the spell instead hits every living entity except the caster in a small box
 * in front of the caster, at 1.5 damage each with a 50% chance of fire. The completion sound plays
 * in both cases.
 */
package com.weldevio.goety_integration.magic.spells.ill;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;

import fuzs.illagerinvasion.init.ModRegistry;
import fuzs.illagerinvasion.util.SetMagicFireUtil;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class MagicalFlamesSpell extends Spell{

    /**
     * The range of 16 is read back in SpellResult as the amount the caster's box is grown by when
     * searching for a target.
     */
    public SpellStat defaultStats(){
        return super.defaultStats().setRange(16);
    }

    public MagicalFlamesSpell() {
    }

    public int defaultSoulCost() {
        return 12;
    }
    public int defaultCastDuration() {
        return 30;
    }

    public SoundEvent CastingSound() {
        return ModRegistry.SORCERER_CAST_SOUND_EVENT.get();
    }
    public int defaultSpellCooldown(){
        return 120;
    }
    public SpellType getSpellType() {
        return SpellType.ILL;
    }
    /**
     * A fresh empty list, so this spell accepts no enchantments.
     */
    public List<Enchantment> acceptedEnchantments() {
        return new ArrayList<>();
    }
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        float range = spellStat.getRange();
        LivingEntity target = null;
        // Starting at Double.MAX_VALUE lets the first entity that passes the checks always become
        // the target.
        double closestDistance = Double.MAX_VALUE;

        // ターゲット選定（最も近い生物）
        AABB searchBox = caster.m_20191_().m_82400_(range);
        List<LivingEntity> entities = worldIn.m_45976_(LivingEntity.class, searchBox);
        for (LivingEntity entity : entities) {
            // 条件：LivingEntityで生存、術者自身でない、視線にあり、最も近い
            if (entity != caster && entity.m_6084_() && caster.m_142582_(entity)) {
                double distance = caster.m_20280_(entity);
                // Strict less-than keeps the earlier-listed entity when two are the same distance
                // away.
                if (distance < closestDistance) {
                    target = entity;
                    closestDistance = distance;
                }
            }
        }

        // target is still null when the box holds only the caster, or only entities that are dead
        // or out of sight.
        if (target != null) {
            // 着弾点での炎発動
            // 既存の SetMagicFireUtil を使用してターゲットに火をつける
            SetMagicFireUtil.trySetFire(target, worldIn);
            
            // 直撃ダメージの着弾
            target.m_6469_(worldIn.m_269111_().m_269425_(), 3.0F);
            
            // パーティクルの再生
            worldIn.m_8767_(
                ModRegistry.MAGIC_FLAME_PARTICLE_TYPE.get(),
                target.m_20185_(),
                target.m_20186_() + target.m_20206_() * 0.5,
                target.m_20189_(),
                30, 0.3, 0.5, 0.3, 0.08
            );
        } else {
            // ターゲットが見つからない場合、少し前方の小範囲に炎を展開
            Vec3 lookVec = caster.m_20154_();
            // The centre lies three look-vector lengths ahead of the m_146892_ position, so the
            // 2.0-grown box spans about 4 units around that point.
            Vec3 spawnPos = caster.m_146892_().m_82549_(lookVec.m_82490_(3.0));
            
            // 前方の範囲内の生物にダメージ
            AABB area = new AABB(spawnPos, spawnPos).m_82400_(2.0);
            // This branch has no line-of-sight check, so any live entity in the box is hit,
            // including ones behind blocks.
            List<LivingEntity> areaEntities = worldIn.m_6443_(LivingEntity.class, area, e -> e != caster && e.m_6084_());
            for (LivingEntity entity : areaEntities) {
                // 一定確率で燃やす
                if (worldIn.f_46441_.m_188501_() < 0.5F) {
                    SetMagicFireUtil.trySetFire(entity, worldIn);
                }
                // The damage lands whether or not the fire roll succeeded.
                entity.m_6469_(worldIn.m_269111_().m_269425_(), 1.5F);
            }
        }

        // 詠唱完了の効果音
        worldIn.m_6263_(null, caster.m_20185_(), caster.m_20186_(), caster.m_20189_(), 
                ModRegistry.SORCERER_COMPLETE_CAST_SOUND_EVENT.get(), caster.m_5720_(), 1.0F, 1.0F);
    }
}
