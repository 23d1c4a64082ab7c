/*
 * Summons AllySurrendered minions for the caster, using the Vex cost, cast time, summon-down and
 * cooldown values from SpellConfig. A sneaking cast only runs commonResult, which calls m_6074_ on
 * every AllySurrendered whose true owner is the caster, then shows particles and plays a sound. A
 * normal cast spawns three minions, or more with the right staff, near the caster. Each gets a
 * lifespan scaled by duration and, when potency is above zero, an enchanted main-hand item. Each
 * one then goes through SummonSap, setTarget, spawning and summonAdvancement, and SummonDown is
 * applied once at the end.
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
import com.weldevio.goety_integration.GINTMod;
import com.weldevio.goety_integration.common.entities.ally.undead.AllySurrendered;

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

    public int SummonDownDuration() {
        return SpellConfig.VexSummonDown.get();
    }

    public int defaultSpellCooldown() {
        return SpellConfig.VexCoolDown.get();
    }

    public SpellType getSpellType() {
        return SpellType.ILL;
    }

    public List<Enchantment> acceptedEnchantments() {
        List<Enchantment> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY.get());
        list.add(ModEnchantments.DURATION.get());

        return list;
    }

    public ColorUtil particleColors(LivingEntity caster) {
        return new ColorUtil(0.7F, 0.7F, 0.8F);
    }

    public int summonLimit() {
        return 9;
    }

    public Predicate<LivingEntity> summonPredicate() {
        // This check only looks at the type, so it matches any AllySurrendered no matter who owns
        // it.
        return (livingEntity) -> livingEntity instanceof AllySurrendered;
    }

    public SoundEvent CastingSound() {
        return SoundEvents.f_11868_;
    }

    public void commonResult(ServerLevel worldIn, LivingEntity caster) {
        if (isShifting(caster)) {
            // Every entity in the level is checked. The owner is compared by reference, so only
            // the minions of this exact caster are affected.
            for (Entity entity : worldIn.m_8583_()) {
                if (entity instanceof Minion minion && minion instanceof AllySurrendered && minion.getTrueOwner() == caster) {
                    entity.m_6074_();
                }
            }

            // The random draw is inside the loop condition, so a new value is drawn on every
            // check. This makes the particle count vary instead of being fixed once when the loop
            // starts.
            for(int i = 0; i < caster.m_9236_().f_46441_.m_188503_(35) + 10; ++i) {
                worldIn.m_8767_(ParticleTypes.f_123759_, caster.m_20185_(), caster.m_20188_(), caster.m_20189_(), 1, 0.0, 0.0, 0.0, 0.0);
            }

            this.playSound(worldIn, caster, SoundEvents.f_11862_);
        }
    }

    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        // commonResult runs first. When the caster is sneaking, it handles the dismissal and the
        // !isShifting branch below is skipped, so a sneaking cast summons nothing.
        this.commonResult(worldIn, caster);
        int potency = spellStat.getPotency();
        int duration = spellStat.getDuration();
        if (WandUtil.enchantedFocus(caster)) {
            potency += WandUtil.getLevels(ModEnchantments.POTENCY.get(), caster);
            // A focus gives an extra +1 to duration. For example, duration 1 with a level-2
            // Duration focus becomes 4.
            duration += WandUtil.getLevels(ModEnchantments.DURATION.get(), caster) + 1;
        }

        if (!isShifting(caster)) {
            int count = 3;
            if (rightStaff(staff)) {
                // Only the right staff adds a random bonus to the base count of 3.
                count += worldIn.f_46441_.m_188503_(3);
            }

            for(int i = 0; i < count; ++i) {
                // The X and Z positions are -2 plus a random draw, and Y is one block above the
                // caster's block position.
                BlockPos blockPos = caster.m_20183_().m_7918_(-2 + caster.m_217043_().m_188503_(5), 1, -2 + caster.m_217043_().m_188503_(5));
                AllySurrendered allySurrendered = GINTMod.ALLY_SURRENDERED.get().m_20615_(worldIn);
                if (allySurrendered != null) {
                    allySurrendered.setTrueOwner(caster);
                    allySurrendered.m_20035_(blockPos, 0.0F, 0.0F);
                    allySurrendered.m_6518_(worldIn, caster.m_9236_().m_6436_(blockPos), MobSpawnType.MOB_SUMMONED, null, null);
                    allySurrendered.setBounds(blockPos);
                    // The lifespan scales linearly with duration. For example, if
                    // getSummonLifespan returns 1200 and duration is 2, the minion lives 2400.
                    int lifespan = MobUtil.getSummonLifespan(worldIn) * duration;
                    allySurrendered.setLifeTicks(lifespan);
                    if (potency > 0) {
                        ItemStack itemStack = allySurrendered.m_21205_();
                        // An empty main hand is given an item first, so the potency enchantment
                        // has something to go on.
                        if (itemStack.m_41619_()) {
                            itemStack = new ItemStack(Items.f_42383_);
                            allySurrendered.m_8061_(EquipmentSlot.MAINHAND, itemStack);
                        }

                        // The item's existing enchantments are read, one entry is set to the
                        // potency level, and the map is written back. The item is then equipped
                        // again so the change takes effect on the minion.
                        Map<Enchantment, Integer> map = EnchantmentHelper.m_44831_(itemStack);
                        map.put(Enchantments.f_44977_, potency);
                        EnchantmentHelper.m_44865_(map, itemStack);
                        allySurrendered.m_8061_(EquipmentSlot.MAINHAND, itemStack);
                    }

                    this.SummonSap(caster, allySurrendered);
                    this.setTarget(caster, allySurrendered);
                    worldIn.m_7967_(allySurrendered);
                    this.summonAdvancement(caster, allySurrendered);
                }
            }

            this.playSound(worldIn, caster, SoundEvents.f_11862_);
            // SummonDown is called once per cast, not once per minion.
            this.SummonDown(caster);
        }
    }
}
