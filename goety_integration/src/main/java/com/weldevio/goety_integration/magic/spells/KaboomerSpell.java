/*
 * Summons an allied exploding mount at the caster's position and seats the caster on it.
 * SpellResult reads potency, range and duration from the SpellStat, falling back to the staff's
 * enchantment levels. It turns them into the ally's health and damage, explosion radius and fuse
 * length, and copies the caster's target onto it. It then adds the entity to the level, mounts the
 * caster, shakes the camera and scatters summoning particles, logging the stats before and after.
 */
package com.weldevio.goety_integration.magic.spells;

import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.weldevio.goety_integration.GINTMod;
import com.weldevio.goety_integration.common.entities.ally.AllyKaboomerEntity;
import com.yellowbrossproductions.illageandspillage.entities.CameraShakeEntity;
import com.yellowbrossproductions.illageandspillage.util.IllageAndSpillageSoundEvents;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

public class KaboomerSpell extends Spell {
    // 啟用調試模式
    private static final boolean DEBUG = true;

    @Override
    public int defaultSoulCost() {
        return 100;  // 高消耗的召喚法術
    }

    @Override
    public int defaultCastDuration() {
        return 68;   // 較長的施法時間(3.4秒)
    }

    @Override
    public int defaultSpellCooldown() {
        return 1000;  // 非常長的冷卻時間(50秒)
    }

    @Override
    public SoundEvent CastingSound() {
        return IllageAndSpillageSoundEvents.ENTITY_MAGISPELLER_KABOOMER.get();  // 爆炸相關音效
    }

    @Override
    public List<Enchantment> acceptedEnchantments() {
        // These are the same three enchantments that SpellResult reads from the staff when every
        // spell stat is zero.
        List<Enchantment> list = new ArrayList<>();
        // 允許使用魔杖上的魔法強化
        list.add(ModEnchantments.POTENCY.get());
        list.add(ModEnchantments.RANGE.get());
        list.add(ModEnchantments.DURATION.get());
        return list;
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        // 獲取魔法參數 - 使用 potency, range, duration
        int potency = spellStat.getPotency();    // 力量等級 (影響血量和傷害)
        int range = spellStat.getRange();        // 範圍等級 (影響爆炸範圍)
        int duration = spellStat.getDuration();  // 持續時間等級 (影響引信時間)

        // 如果所有值為0，則使用魔杖上的附魔等級
        if (potency == 0 && range == 0 && duration == 0) {
            potency = EnchantmentHelper.m_44843_(ModEnchantments.POTENCY.get(), staff);
            range = EnchantmentHelper.m_44843_(ModEnchantments.RANGE.get(), staff);
            duration = EnchantmentHelper.m_44843_(ModEnchantments.DURATION.get(), staff);
        }

        // 調試日誌
        if (DEBUG) {
            GINTMod.LOGGER.info("KaboomerSpell - Potency: {}, Range: {}, Duration: {}", potency, range, duration);
        }

        // 創建 Kaboomer 實體
        Entity entity = GINTMod.ALLY_KABOOMER.get().m_20615_(worldIn);
        // If the entity type yields anything other than an AllyKaboomerEntity, including null,
        // nothing is spawned and only an error is logged.
        if (entity instanceof AllyKaboomerEntity kaboomer) {
            // 設置位置在施法者所在位置
            kaboomer.m_6034_(caster.m_20185_(), caster.m_20186_(), caster.m_20189_());

            // 設置主人
            kaboomer.setOwner(caster);

            // 如果施法者有目標，讓 Kaboomer 也攻擊該目標
            if (caster instanceof Mob && ((Mob) caster).m_5448_() != null) {
                kaboomer.m_6710_(((Mob) caster).m_5448_());
            } else if (caster instanceof Player && ((Player) caster).m_21214_() != null) {
                kaboomer.m_6710_(((Player) caster).m_21214_());
            }

            // 基於 potency 增強血量 (力量影響血量)
            double baseHealth = 500.0; // 基礎血量
            double healthBonus = potency * 50.0; // 每級增加50血量
            // Example: potency 2 gives 500 + 2 * 50 = 600 maximum health.
            kaboomer.m_21051_(Attributes.f_22276_).m_22100_(baseHealth + healthBonus);
            // Current health is then set to the new maximum so the Kaboomer starts full; without
            // this it would keep whatever health it had before the attribute changed.
            kaboomer.m_21153_((float)kaboomer.m_21051_(Attributes.f_22276_).m_22135_());

            // 基於 potency 增強攻擊力 (力量影響傷害)
            double baseDamage = 50.0; // 基礎傷害
            double damageBonus = potency * 3.0; // 每級增加3點傷害
            // Example: potency 2 gives 50 + 2 * 3 = 56 attack damage.
            kaboomer.m_21051_(Attributes.f_22281_).m_22100_(baseDamage + damageBonus);

            // 基於 range 增加爆炸範圍 (範圍影響爆炸範圍)
            double baseRadius = 5.0; // 基礎爆炸範圍，對應基礎半徑 5
            double radiusBonus = range * 1.0; // 每級增加爆炸半徑1
            // Example: range 3 gives a radius of 5 + 3 = 8.
            kaboomer.setExplosionRadius((float)(baseRadius + radiusBonus));

            // 基於 duration 調整引信時間 (持續時間影響引信時間)
            int baseFuse = 100; // 基礎引信時間(5秒)
            int fuseBonus = duration * 20; // 每級增加1秒引信時間
            // The fuse is counted in ticks at 20 per second, so duration 1 gives 100 + 20 = 120
            // ticks, six seconds.
            kaboomer.setFuse(baseFuse + fuseBonus);

            // 將實體添加到世界中
            worldIn.m_7967_(kaboomer);

            // 讓施法者騎乘 Kaboomer
            caster.m_20329_(kaboomer);

            // 添加相機震動
            CameraShakeEntity.cameraShake(worldIn, kaboomer.m_20182_(), 30.0F, 0.3F, 0, 20);

            // 生成召喚粒子
            for (int i = 0; i < 30; ++i) {
                // Thirty particles land up to one block either side of the Kaboomer horizontally
                // and up to two blocks above it, scaled from random draws as (r - 0.5) * 2 and r *
                // 2.
                double x = kaboomer.m_20185_() + (worldIn.f_46441_.m_188500_() - 0.5D) * 2.0D;
                double y = kaboomer.m_20186_() + worldIn.f_46441_.m_188500_() * 2.0D;
                double z = kaboomer.m_20189_() + (worldIn.f_46441_.m_188500_() - 0.5D) * 2.0D;
                worldIn.m_8767_(ParticleTypes.f_175830_, x, y, z, 1, 0.0D, 0.0D, 0.0D, 0.1D);
            }

            // 調試日誌
            if (DEBUG) {
                // The values are read back from the entity, so the log shows what the setters
                // actually stored rather than the computed inputs.
                GINTMod.LOGGER.info("Kaboomer spawned with Health: {}, Damage: {}, Radius: {}, Fuse: {}",
                        kaboomer.m_21223_(),
                        kaboomer.m_21051_(Attributes.f_22281_).m_22135_(),
                        (double) kaboomer.getExplosionRadius(),
                        kaboomer.getFuse());
            }
        } else {
            GINTMod.LOGGER.error("Failed to create AllyKaboomerEntity");
        }
    }
}
