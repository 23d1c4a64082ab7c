/*
 * Summons AllySurrendered minions owned by the caster, with soul cost, cast time, cooldown and
 * summon-down taken from the SpellConfig Vex settings. SpellResult first runs commonResult. If the
 * caster is shifting, that kills each of the caster's AllySurrendered in the level, plays
 * particles and a sound, and nothing is summoned. Otherwise three to five minions are placed near
 * the caster. Each gets an owner, spawn bounds and a lifetime scaled by duration, plus an
 * enchanted main-hand item when potency is positive. They go through the SummonSpell hooks before
 * and after being added to the world.
 */
package com.weldevio.goety_integration.magic.spells.ill;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.entities.neutral.Minion;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.common.magic.SummonSpell;
import com.Polarice3.Goety.config.SpellConfig;
import com.Polarice3.Goety.utils.ColorUtil;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.WandUtil;
import com.weldevio.goety_integration.GIMod;
import com.weldevio.goety_integration.common.entities.ally.illager.AllySurrendered;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;

public class SurrenderedSpell extends SummonSpell {
    public int defaultSoulCost() {
        return SpellConfig.VexCost.get();
    }
    public int defaultCastDuration() {
        return SpellConfig.VexDuration.get();
    }
    public int SummonDownDuration(){
        return SpellConfig.VexSummonDown.get();
    }
    public int defaultSpellCooldown(){
        return SpellConfig.VexCoolDown.get();
    }
    public SpellType getSpellType() {
        return SpellType.ILL;
    }
    /**
     * Potency and duration are the two enchantments read back in SpellResult through WandUtil.
     */
    public List<Enchantment> acceptedEnchantments() {
        List<Enchantment> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY.get());
        list.add(ModEnchantments.DURATION.get());
        return list;
    }
    public ColorUtil particleColors(LivingEntity caster){
        return new ColorUtil(0.7F,0.7F,0.8F);
    }
    public int summonLimit() {
        return 9;
    }

    public Predicate<LivingEntity> summonPredicate() {
        // Matches any AllySurrendered, whoever owns it.
        return livingEntity -> livingEntity instanceof AllySurrendered;
    }

    public SoundEvent CastingSound(){
        return SoundEvents.f_11868_;
    }

    public void commonResult(ServerLevel worldIn, LivingEntity caster) {
        if (isShifting(caster)) {
            for (Entity entity : worldIn.m_8583_()) {
                if (entity instanceof Minion minion) {
                    // Only minions whose getTrueOwner is this caster are removed; other players'
                    // summons are left alone.
                    if (minion instanceof AllySurrendered && minion.getTrueOwner() == caster) {
                        entity.m_6074_();
                    }
                }
            }
            for (int i = 0; i < caster.m_9236_().f_46441_.m_188503_(35) + 10; ++i) {
                worldIn.m_8767_(ParticleTypes.f_123759_, caster.m_20185_(), caster.m_20188_(), caster.m_20189_(), 1, 0.0D, 0.0D, 0.0D, 0.0D);
            }
            playSound(worldIn, caster, SoundEvents.f_11862_);
        }
    }
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        commonResult(worldIn,caster);
        int potency = spellStat.getPotency();
        int duration = spellStat.getDuration();
        // With an enchanted focus, potency gains the POTENCY level and duration gains the DURATION
        // level plus one. For example, duration 1 with DURATION 2 becomes 4.
        if (WandUtil.enchantedFocus(caster)) {
            potency += WandUtil.getLevels(ModEnchantments.POTENCY.get(), caster);
            duration += WandUtil.getLevels(ModEnchantments.DURATION.get(), caster) + 1;
        }
        // A shifting cast only dismisses, through commonResult, and spawns nothing.
        if (!isShifting(caster)) {
            int count = 3;
            if (rightStaff(staff)) {
                // The random bound of 3 adds 0 to 2, so the right staff yields 3 to 5 minions per
                // cast.
                count += worldIn.f_46441_.m_188503_(3);
            }
            for (int i = 0; i < count; ++i) {
                // Each offset spans -2..+2 on X and Z and +1 on Y, placing minions in a 5x5 area
                // one block above the caster's block. Positions are drawn independently, so two
                // minions can share a spot.
                BlockPos blockPos = caster.m_20183_().m_7918_(-2 + caster.m_217043_().m_188503_(5), 1, -2 + caster.m_217043_().m_188503_(5));
                // A null result skips that minion without retrying, so fewer than count may
                // appear.
                AllySurrendered surrendered = (AllySurrendered) ((EntityType<?>) GIMod.ALLY_SURRENDERED.get()).m_20615_(worldIn);
                if (surrendered != null) {
                    surrendered.setTrueOwner(caster);
                    surrendered.m_20035_(blockPos, 0.0F, 0.0F);
                    surrendered.m_6518_(worldIn, caster.m_9236_().m_6436_(blockPos), MobSpawnType.MOB_SUMMONED, null, null);
                    surrendered.setBounds(blockPos);
                    // Lifetime scales linearly with duration: duration 2 gives twice
                    // MobUtil.getSummonLifespan.
                    int time = MobUtil.getSummonLifespan(worldIn) * duration;
                    surrendered.setLifeTicks(time);
                    if (potency > 0) {
                        ItemStack itemstack = surrendered.m_21205_();
                        if (itemstack.m_41619_()) {
                            // A minion with an empty main hand is first given a fresh
                            // Items.f_42383_ stack so the enchantment has an item to sit on.
                            itemstack = new ItemStack(Items.f_42383_);
                            surrendered.m_8061_(EquipmentSlot.MAINHAND, itemstack);
                        }

                        Map<Enchantment, Integer> enchantmentIntegerMap = EnchantmentHelper.m_44831_(itemstack);
                        // put replaces any existing level of this enchantment with potency instead
                        // of adding to it.
                        enchantmentIntegerMap.put(Enchantments.f_44977_, potency);
                        EnchantmentHelper.m_44865_(enchantmentIntegerMap, itemstack);
                        surrendered.m_8061_(EquipmentSlot.MAINHAND, itemstack);
                    }
                    // The SummonSpell hooks run before the entity is added to the world;
                    // summonAdvancement runs after it.
                    SummonSap(caster, surrendered);
                    setTarget(caster, surrendered);
                    worldIn.m_7967_(surrendered);
                    summonAdvancement(caster, surrendered);
                }
            }
            // The sound and SummonDown run once per cast, after the loop, not once per minion.
            playSound(worldIn, caster, SoundEvents.f_11862_);
            SummonDown(caster);
        }
    }
}
