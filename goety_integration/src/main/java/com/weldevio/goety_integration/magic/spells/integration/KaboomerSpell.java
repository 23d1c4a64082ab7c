/*
 * Summons an allied kaboomer for the caster, with stats that grow with the staff's enchantments.
 * SpellResult reads potency, range and duration levels and turns them into health, damage, fuse
 * and radius. It then creates the entity at the caster's position, passes on the caster's target,
 * adds it to the level and applies the stats. Last, the caster mounts it and camera shake and
 * particles play. The other overrides fix cost, cast time, cooldown, sound, accepted enchantments
 * and spell type.
 */
package com.weldevio.goety_integration.magic.spells.integration;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.utils.WandUtil;
import com.weldevio.goety_integration.GINTMod;
import com.weldevio.goety_integration.common.entities.ally.AllyKaboomerEntity;
import com.yellowbrossproductions.illageandspillage.entities.CameraShakeEntity;
import com.yellowbrossproductions.illageandspillage.util.IllageAndSpillageSoundEvents;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

public class KaboomerSpell extends Spell {

    @Override
    public int defaultSoulCost() {
        return 100; // 召唤成本高 (Summon cost expensive)
    }

    @Override
    public int defaultCastDuration() {
        return 68; // 施法时间 (Cast duration)
    }

    @Override
    public int defaultSpellCooldown() {
        return 1000; // 大招冷却 (Great spell cooldown)
    }

    @Override
    public SoundEvent CastingSound() {
        return IllageAndSpillageSoundEvents.ENTITY_MAGISPELLER_KABOOMER.get();
    }

    @Override
    public List<Enchantment> acceptedEnchantments() {
        // A fresh list is built on each call, so callers can change the result without touching
        // the spell.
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
        // 附魔属性计算 (Enchantment calculation)
        int potency = staff.getEnchantmentLevel(ModEnchantments.POTENCY.get());
        int range = staff.getEnchantmentLevel(ModEnchantments.RANGE.get());
        int duration = staff.getEnchantmentLevel(ModEnchantments.DURATION.get());

        // Focus levels are added on top of the staff's own levels, so the two sources stack.
        if (WandUtil.enchantedFocus(caster)) {
            potency += WandUtil.getPotencyLevel(caster);
            range += WandUtil.getRangeLevel(caster);
            duration += WandUtil.getLevels(ModEnchantments.DURATION.get(), caster);
        }

        // 爆竹傀儡属性设定 (Stats Configuration)
        int finalHealth = 500 + (potency * 100);
        // With potency 2, health is 500 + 200 = 700 and damage is 50 + 50 = 100.
        int finalDamage = 50 + (potency * 25);
        // Duration shortens the fuse by 20 per level: level 2 gives 100 - 40 = 60, and level 5
        // brings it to 0.
        int finalFuse = 100 - (duration * 20);
        // Each range level adds one to the radius, so level 3 gives 8.0.
        float finalRadius = 5.0f + (range * 1.0f);

        // 1. 生成实体 (Spawn Entity)
        AllyKaboomerEntity kaboomer = GINTMod.ALLY_KABOOMER.get().m_20615_(worldIn);
        // With no entity created, the spell stops here, before any shake, mount or particles.
        if (kaboomer == null) return;

        kaboomer.m_6034_(caster.m_20185_(), caster.m_20186_(), caster.m_20189_());
        kaboomer.setTrueOwner(caster);

        // 设置仇恨 (Aggro)
        if (caster instanceof Mob mobCaster && mobCaster.m_5448_() != null) {
            // Mob casters hand over their own target and players use a different getter. Any other
            // caster leaves the kaboomer with no initial target.
            kaboomer.m_6710_(mobCaster.m_5448_());
        } else if (caster instanceof Player player && player.m_21214_() != null) {
            kaboomer.m_6710_(player.m_21214_());
        }

        worldIn.m_7967_(kaboomer);

        // 2. 应用属性 (Apply Stats)
        kaboomer.setStats(finalHealth, finalDamage, finalFuse, finalRadius);

        // 3. 召唤者骑乘 (Caster Mounts)
        caster.m_20329_(kaboomer);

        CameraShakeEntity.cameraShake(worldIn, kaboomer.m_20182_(), 30.0F, 0.3f, 0, 20);

        // 4. 粒子特效 (Particles)
        for (int i = 0; i < 30; i++) {
            // Each particle is offset up to one block either side on x and z, and up to two blocks
            // upward on y.
            double x = kaboomer.m_20185_() + (worldIn.f_46441_.m_188500_() - 0.5) * 2.0;
            double y = kaboomer.m_20186_() + worldIn.f_46441_.m_188500_() * 2.0;
            double z = kaboomer.m_20189_() + (worldIn.f_46441_.m_188500_() - 0.5) * 2.0;
            worldIn.m_8767_(ParticleTypes.f_175830_, x, y, z, 1, 0, 0, 0, 0.1);
        }
    }
}
