package com.weldevio.goety_integration.magic.spells.soulgather;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.utils.WandUtil;
import com.weldevio.goety_integration.GINTMod;
import com.weldevio.goety_integration.common.entities.projectiles.TreacherousShotgunPellet;
import com.weldevio.goety_integration.common.item.TreacherousCandleStaff;

import java.util.ArrayList;
import java.util.List;

import net.jadenxgamer.netherexp.registry.entity.custom.ShotgunPellet;
import net.jadenxgamer.netherexp.registry.misc_registry.JNESoundEvents;
import net.jadenxgamer.netherexp.registry.particle.JNEParticleTypes;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.Vec3;

/**
 * Shotgun Attack Spell – Soul Gather Discipline
 * <p>
 * Fires a buckshot spread of Shotgun Pellets when used as a wand focus.
 * <p>
 * Pellet count and damage scale with Potency:
 * <ul>
 *   <li>Base: 8 pellets, 2.0 damage per pellet</li>
 *   <li>Each Potency level adds +2 pellets and +0.5 damage</li>
 * </ul>
 * <p>
 * A small recoil nudges the caster backward.
 */
public class ShotgunAttackSpell extends Spell {

    /** Base soul cost */
    private static final int BASE_SOUL_COST = 5;

    /** Base number of pellets fired */
    private static final int BASE_PELLET_COUNT = 8;

    /** Base spread angle in degrees */
    private static final float BASE_SPREAD = 12.0F;

    /** Base damage per pellet */
    private static final float BASE_DAMAGE = 2.0F;

    /** Recoil strength applied to caster */
    private static final float RECOIL_STRENGTH = 0.3F;

    @Override
    public int defaultSoulCost() {
        return BASE_SOUL_COST;
    }

    @Override
    public int defaultCastDuration() {
        return 0; // Instant – no charge-up needed
    }

    @Override
    public int defaultSpellCooldown() {
        return 20;
    }

    @Override
    public SoundEvent CastingSound() {
        return JNESoundEvents.ENTITY_VESSEL_WARN.get();
    }

    /**
     * Played when the pellets leave; CastingSound is the separate warning sound.
     */
    public SoundEvent FireSound() {
        return JNESoundEvents.ENTITY_VESSEL_FIRE.get();
    }

    /**
     * Potency is the only enchantment accepted.
     */
    @Override
    public List<Enchantment> acceptedEnchantments() {
        List<Enchantment> enchantments = new ArrayList<>();
        enchantments.add(ModEnchantments.POTENCY.get());
        return enchantments;
    }

    @Override
    public SpellType getSpellType() {
        return GINTMod.SOULGATHER;
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {

        // Calculate pellet count and damage based on Potency
        int potency = spellStat.getPotency();
        // Focus potency is added to the stat potency only when enchantedFocus is true.
        if (WandUtil.enchantedFocus(caster)) {
            potency += WandUtil.getPotencyLevel(caster);
        }

        // With potency 2 this gives 8 + 4 = 12 pellets of 2.0 + 1.0 = 3.0 damage, and a spread of
        // 12 - 1 = 11 degrees. Spread reaches its 2 degree floor at potency 20.
        int pelletCount = BASE_PELLET_COUNT + (potency * 2);
        float damagePerPellet = BASE_DAMAGE + (potency * 0.5F);

        // Spread narrows with Potency, down to a minimum of 2 degrees
        float spread = Math.max(2F, BASE_SPREAD - (potency * 0.5F));

        // Play fire sound
        worldIn.m_6263_(null,
                caster.m_20185_(), caster.m_20186_(), caster.m_20189_(),
                this.FireSound(), SoundSource.PLAYERS, 1.0F, 1.0F);

        // Spawn pellets with spread
        boolean useCustom = (staff.m_41720_() instanceof TreacherousCandleStaff);
        // Nothing caps pelletCount, so each potency level adds two more pellet entities per cast.
        for (int i = 0; i < pelletCount; i++) {
            AbstractArrow pellet;
            // useCustom is computed once per cast, so all pellets and the burst particles use the
            // same variant. Only a TreacherousCandleStaff gets TreacherousShotgunPellet and the
            // treacherous flame.
            if (useCustom) {
                pellet = new TreacherousShotgunPellet(
                        caster.m_20185_(), caster.m_20188_() - 0.1, caster.m_20189_(),
                        worldIn, caster);
            } else {
                pellet = new ShotgunPellet(
                        caster.m_20185_(), caster.m_20188_() - 0.1, caster.m_20189_(),
                        worldIn, caster);
            }

            // Apply random spread
            float yawSpread = caster.m_146908_() + (worldIn.f_46441_.m_188501_() - 0.5F) * spread;
            // Yaw and pitch each take their own random draw scaled by the same spread, so a lower
            // spread tightens both axes together.
            float pitchSpread = caster.m_146909_() + (worldIn.f_46441_.m_188501_() - 0.5F) * spread;

            // Calculate direction from spread angles
            float dirX = -Mth.m_14031_(yawSpread * 0.017453292F) *
                    Mth.m_14089_(pitchSpread * 0.017453292F);
            float dirY = -Mth.m_14031_(pitchSpread * 0.017453292F);
            float dirZ = Mth.m_14089_(yawSpread * 0.017453292F) *
                    Mth.m_14089_(pitchSpread * 0.017453292F);

            pellet.m_6686_(dirX, dirY, dirZ, 1.0F, 0.0F);
            // Damage is set per pellet before it is added to the world, so every pellet carries
            // the potency bonus.
            pellet.m_36781_(damagePerPellet);
            worldIn.m_7967_(pellet);
        }

        // Spawn casting particles
        this.spawnCastingParticles(worldIn, caster, useCustom);

        // Apply slight recoil to caster
        this.applyRecoil(caster);
    }

    /**
     * Spawns a burst of particles around the caster when attacking.
     */
    private void spawnCastingParticles(ServerLevel world, LivingEntity caster, boolean useCustom) {
        // Picks the particle with the same staff check as the pellets, so the burst matches the
        // projectile variant.
        ParticleOptions pType = useCustom ? JNEParticleTypes.TREACHEROUS_FLAME.get() : ParticleTypes.f_123745_;
        // 12 particles in a tight radius
        for (int i = 0; i < 12; i++) {

            double dx = world.f_46441_.m_188500_() * 0.6 - 0.3;
            double dy = world.f_46441_.m_188500_() * 0.6 - 0.3;
            double dz = world.f_46441_.m_188500_() * 0.6 - 0.3;

            world.m_8767_(pType,
                    caster.m_20185_() + dx,
                    caster.m_20188_() + dy,
                    caster.m_20189_() + dz,
                    1, 0, 0, 0, 0);
        }

        // A few extra puffs at the caster's eyes
        for (int i = 0; i < 6; i++) {
            world.m_8767_(ParticleTypes.f_123762_,
                    caster.m_20185_(),
                    caster.m_20188_(),
                    caster.m_20189_(),
                    1, 0.1, 0.1, 0.1, 0.01);
        }
    }

    /**
     * Applies a small backward push to the caster after attacking.
     */
    private void applyRecoil(LivingEntity caster) {
        // Horizontal recoil is 0.3 of the facing vector and vertical recoil is half that; looking
        // straight down gives an upward push of 0.15.
        Vec3 backward = caster.m_20154_().m_82548_(); // Opposite of the caster's facing direction

        // Push caster backward slightly
        caster.m_5997_(
                backward.f_82479_ * RECOIL_STRENGTH,
                backward.f_82480_ * RECOIL_STRENGTH * 0.5,
                backward.f_82481_ * RECOIL_STRENGTH) ;

        // Mark players so the motion change reaches the client
        if (caster instanceof Player player) {
            player.f_19864_ = true;
        }
    }
}
