/*
 * Casts a wild-school spell that launches a poison ball from just in front of the caster's eyes
 * along the look direction. The base stats come from defaultStats, and the soul cost, cast
 * duration and cooldown come from config. At cast time, SpellResult adds focus enchantment levels
 * to potency and velocity, then caps the speed. It then plays a charge sound, builds and positions
 * the projectile, and launches it before adding it to the world. Last it plays spit and hiss
 * sounds. Only the Potency and Velocity enchantments apply to this spell.
 */
package com.weldevio.goety_integration.magic.spells.wild;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.WandUtil;
import com.bobmowzie.mowziesmobs.server.sound.MMSounds;
import com.weldevio.goety_integration.GINTMod;
import com.weldevio.goety_integration.common.entities.projectiles.AllyPoisonBallEntity;
import com.weldevio.goety_integration.config.GINTSpellConfig;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class NagaPoisonBallSpell extends Spell {

    /**
     * Also the default velocity stat, so an unenchanted cast multiplies by 1.0 and launches at
     * speed 1.0.
     */
    private static final float BASE_SPEED = 1.0F;

    /**
     * Upper bound on launch speed after focus bonuses are added.
     */
    private static final float MAX_SPEED = 2.2F;

    /**
     * Added to the vertical launch component after speed scaling, so the upward lift is 0.1 at
     * every speed.
     */
    private static final float GRAVITY_OFFSET = 0.1F;

    /**
     * Passed to shoot as the spread of the launch direction.
     */
    private static final float INACCURACY = 1.0F;

    @Override
    public SpellStat defaultStats() {
        return super.defaultStats()
                .setRadius(3.0)
                .setVelocity(BASE_SPEED)
                .setDuration(80)
                .setPotency(1);
    }

    @Override
    public int defaultSoulCost() {
        return GINTSpellConfig.NagaPoisonBallCost.get();
    }

    @Override
    public int defaultCastDuration() {
        return GINTSpellConfig.NagaPoisonBallDuration.get();
    }

    @Nullable
    @Override
    public SoundEvent CastingSound() {
        return ModSounds.WILD_PREPARE_SPELL.get();
    }

    @Override
    public int defaultSpellCooldown() {
        return GINTSpellConfig.NagaPoisonBallCoolDown.get();
    }

    @Nonnull
    @Override
    public SpellType getSpellType() {
        return SpellType.WILD;
    }

    @Override
    public List<Enchantment> acceptedEnchantments() {
        // A new list is built on each call, so callers can change it without touching later
        // results.
        List<Enchantment> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY.get());
        list.add(ModEnchantments.VELOCITY.get());
        return list;
    }

    @Override
    public void SpellResult(@Nonnull ServerLevel worldIn, @Nonnull LivingEntity caster,
                            @Nonnull ItemStack staff, @Nonnull SpellStat spellStat) {
        // Returns without casting, spending nothing here, if either argument is null.
        if (caster == null || worldIn == null) return;

        // Obtain focus enchantment data.
        int potencyBonus = spellStat.getPotency();
        // Potency starts from the stat (default 1) and velocity from the stat (default 1.0). An
        // enchanted focus adds its levels: Potency 2 and Velocity 1 give potency 3 and velocity
        // 2.0.
        float velocityModifier = spellStat.getVelocity();
        if (WandUtil.enchantedFocus(caster)) {
            potencyBonus += WandUtil.getPotencyLevel(caster);
            velocityModifier += WandUtil.getLevels(ModEnchantments.VELOCITY.get(), caster);
        }

        // Calculate final speed and apply a cap.
        float finalSpeed = BASE_SPEED * velocityModifier;
        // Example: velocity 2.0 gives speed 2.0, which stays; velocity 3.0 gives 3.0, which is cut
        // to 2.2.
        finalSpeed = Math.min(finalSpeed, MAX_SPEED);

        // Play the Naga acid charge sound.
        worldIn.m_6263_(null, caster.m_20185_(), caster.m_20186_(), caster.m_20189_(),
                MMSounds.ENTITY_NAGA_ACID_CHARGE.get(),
                SoundSource.PLAYERS, 1.0F,
                0.9F + worldIn.f_46441_.m_188501_() * 0.2F);

        // Create and configure the poison ball projectile.
        AllyPoisonBallEntity poisonBall = new AllyPoisonBallEntity(GINTMod.SPIT_POISON_BALL.get(), worldIn, caster);
        // Potency includes any focus bonus, and duration is the spell stat (default 80).
        poisonBall.setSpellAttributes(
                potencyBonus,
                spellStat.getDuration(),
                1
        );

        // Spawn 1.2 blocks in front of the caster's eyes along the look direction.
        Vec3 lookVector = caster.m_20154_();
        Vec3 spawnPos = caster.m_20299_(1.0F).m_82549_(lookVector.m_82490_(1.2D));

        // Set the position and launch.
        poisonBall.m_6034_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_);
        // The look vector is scaled before the offset is added. Looking level at speed 2.2
        // therefore aims along (2.2x, 0.1, 2.2z), and the same speed is also passed as the launch
        // velocity.
        poisonBall.shoot(
                lookVector.f_82479_ * finalSpeed,
                lookVector.f_82480_ * finalSpeed + GRAVITY_OFFSET,
                lookVector.f_82481_ * finalSpeed,
                finalSpeed,
                INACCURACY
        );

        // The ball is added to the world only after its position and motion are set, so it enters
        // already launched.
        worldIn.m_7967_(poisonBall);

        // Play the Naga spit sound followed by the hiss.
        worldIn.m_6263_(null, caster.m_20185_(), caster.m_20186_(), caster.m_20189_(),
                MMSounds.ENTITY_NAGA_ACID_SPIT.get(),
                SoundSource.PLAYERS, 1.5F, 1.0F);
        // The hiss plays at 0.8 volume, quieter than the 1.5 of the spit.
        worldIn.m_6263_(null, caster.m_20185_(), caster.m_20186_(), caster.m_20189_(),
                MMSounds.ENTITY_NAGA_ACID_SPIT_HISS.get(),
                SoundSource.PLAYERS, 0.8F, 1.0F);
    }
}
