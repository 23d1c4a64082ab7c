/*
 * Necromancy spell that launches allied skull bolts from one point 2.5 blocks above the caster's
 * feet, along the caster's look vector: one bolt on every cast, and two more when rightStaff
 * accepts the staff. Soul cost, cast duration and cooldown are read from config values on each
 * call. The cast ends with a particle burst and a sound at that same spawn point.
 */
package com.weldevio.goety_integration.magic.spells.necromancy;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.weldevio.goety_integration.common.entities.projectiles.AllySkullBolt;
import com.weldevio.goety_integration.config.GINTSpellConfig;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class ConjureSkullSpell extends Spell {

    @Override
    public int defaultSoulCost() {
        return GINTSpellConfig.ConjureSkullCost.get();
    }

    @Override
    public int defaultCastDuration() {
        return GINTSpellConfig.ConjureSkullDuration.get();
    }

    @Override
    public SoundEvent CastingSound() {
        return SoundEvents.f_11867_;
    }

    @Override
    public int defaultSpellCooldown() {
        return GINTSpellConfig.ConjureSkullCoolDown.get();
    }

    @Override
    public SpellType getSpellType() {
        return SpellType.NECROMANCY;
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        // Every bolt gets this same direction, so the extra bolts differ from the main one only in
        // where they appear, not where they head.
        Vec3 look = caster.m_20252_(1.0F);

        double x = caster.m_20185_();
        // The raised point is shared by all bolts, the particles and the sound.
        double y = caster.m_20186_() + 2.5D;
        double z = caster.m_20189_();

        // メイン弾（常に1発）
        AllySkullBolt mainSkull = new AllySkullBolt(worldIn, caster,
                look.f_82479_, look.f_82480_, look.f_82481_);
        // The caster is set as owner on each bolt before it is added to the world.
        mainSkull.m_5602_(caster);
        mainSkull.m_20343_(x, y, z);
        worldIn.m_7967_(mainSkull);

        // 対応する杖なら追加2発
        if (this.rightStaff(staff)) {
            for (int i = 0; i < 2; i++) {
                // Each extra bolt is shifted on x and z by separate Gaussian samples (mean 0,
                // standard deviation 1 block), so most appear within about a block of the main
                // bolt; y stays the same.
                AllySkullBolt extraSkull = new AllySkullBolt(worldIn, caster,
                        look.f_82479_, look.f_82480_, look.f_82481_);
                extraSkull.m_5602_(caster);

                // 少しずらして出現
                extraSkull.m_20343_(
                        x + worldIn.f_46441_.m_188583_(),
                        y,
                        z + worldIn.f_46441_.m_188583_()
                );

                worldIn.m_7967_(extraSkull);
            }
        }

        worldIn.m_8767_(
                ParticleTypes.f_123762_,
                x, y, z,
                40,
                0.4, 0.4, 0.4,
                0.15
        );
        // A random float in [0,1) times 0.2 gives a pitch between 0.9 and 1.1.
        worldIn.m_6263_(null, x, y, z,
                SoundEvents.f_12558_,
                SoundSource.PLAYERS,
                2.0F,
                0.9F + worldIn.f_46441_.m_188501_() * 0.2F);
    }
}
