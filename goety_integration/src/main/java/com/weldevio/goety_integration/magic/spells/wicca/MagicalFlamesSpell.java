/*
 * Wicca spell that sets magic fire on a 3x3 block patch and deals magic damage. It looks for the
 * nearest living entity the caster can see within the spell range. If one is found, the fire
 * centers on that entity's block and the entity takes 3 damage. Otherwise the fire centers on the
 * block three blocks ahead of the caster's eyes, and each living entity other than the caster near
 * that block takes 1.5 damage. A completion sound plays at the caster in both cases.
 */
package com.weldevio.goety_integration.magic.spells.wicca;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.weldevio.goety_integration.GINTMod;
import com.weldevio.goety_integration.util.SetMagicFireUtil;

import fuzs.illagerinvasion.init.ModRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class MagicalFlamesSpell extends Spell {

    @Override
    public SpellStat defaultStats() {
        // The range of 16 is read back in SpellResult as the growth of the target search box.
        return super.defaultStats().setRange(16);
    }

    @Override
    public int defaultSoulCost() {
        return 12;
    }

    @Override
    public int defaultCastDuration() {
        return 30;
    }

    @Override
    public SoundEvent CastingSound() {
        return ModRegistry.SORCERER_CAST_SOUND_EVENT.get();
    }

    @Override
    public int defaultSpellCooldown() {
        return 120;
    }

    @Override
    public SpellType getSpellType() {
        return GINTMod.WICCA;
    }

    @Override
    public List<Enchantment> acceptedEnchantments() {
        // A new empty list is returned on each call, so no enchantment is listed as accepted.
        return new ArrayList<>();
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        float range = spellStat.getRange();

        LivingEntity target = null;
        double closestDistance = Double.MAX_VALUE;

        // The box is the caster's bounding box grown by range on every side. Because it is a cube,
        // an entity near a corner can be farther away than range in straight-line distance.
        AABB searchBox = caster.m_20191_().m_82400_(range);
        List<LivingEntity> entities = worldIn.m_45976_(LivingEntity.class, searchBox);

        for (LivingEntity entity : entities) {
            // Dead entities and the caster itself are dropped first; entities outside line of
            // sight are dropped next.
            if (entity == caster || !entity.m_6084_()) continue;
            if (!caster.m_142582_(entity)) continue;

            // Squared distance is enough to compare entities. The strict less-than keeps the first
            // entity found when two are tied.
            double distance = caster.m_20280_(entity);
            if (distance < closestDistance) {
                closestDistance = distance;
                target = entity;
            }
        }

        BlockPos centerPos;

        if (target != null) {
            centerPos = target.m_20183_();
        } else {
            Vec3 lookVec = caster.m_20154_();
            // Example: with eyes at (0, 65.6, 0) looking along +x, this gives (3, 65.6, 0), whose
            // block is (3, 65, 0).
            Vec3 spawnPos = caster.m_146892_().m_82549_(lookVec.m_82490_(3.0));
            centerPos = BlockPos.m_274446_(spawnPos);
        }

        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                // Nine positions, all at the center's height, are tried one by one.
                BlockPos flamePos = centerPos.m_7918_(dx, 0, dz);
                SetMagicFireUtil.trySetFireAt(flamePos, worldIn, caster);
            }
        }

        if (target != null) {
            target.m_6469_(worldIn.m_269111_().m_269425_(), 3.0f);

            worldIn.m_8767_(
                    ModRegistry.MAGIC_FLAME_PARTICLE_TYPE.get(),
                    target.m_20185_(),
                    target.m_20186_() + target.m_20206_() * 0.5,
                    target.m_20189_(),
                    30, 0.3, 0.5, 0.3, 0.08
            );
        } else {
            // A one-block box grown by 1.5 on each side spans 4 blocks per axis around centerPos.
            AABB area = new AABB(centerPos).m_82400_(1.5);
            List<LivingEntity> areaEntities = worldIn.m_6443_(
                    LivingEntity.class, area,
                    e -> e != caster && e.m_6084_()
            );

            for (LivingEntity entity : areaEntities) {
                entity.m_6469_(worldIn.m_269111_().m_269425_(), 1.5f);
            }
        }

        // The sound uses the caster's own sound source category rather than a fixed one.
        worldIn.m_6263_(
                null,
                caster.m_20185_(),
                caster.m_20186_(),
                caster.m_20189_(),
                ModRegistry.SORCERER_COMPLETE_CAST_SOUND_EVENT.get(),
                caster.m_5720_(),
                1.0f,
                1.0f
        );
    }
}
