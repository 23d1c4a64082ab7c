/*
 * A wild-type spell that, when cast, fires one poison ball from just ahead of the caster's eyes
 * along their look direction. The cost, cast-time, cooldown and stat methods only return fixed
 * numbers. SpellResult does all the work in one pass: a charge sound, a speed taken from the
 * velocity stat and capped, spawning the ball, then two release sounds. No state is kept between
 * casts.
 */
package com.weldevio.goety_integration.magic.spells.wild;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.init.ModSounds;
import com.bobmowzie.mowziesmobs.server.entity.EntityHandler;
import com.bobmowzie.mowziesmobs.server.entity.effects.EntityPoisonBall;
import com.bobmowzie.mowziesmobs.server.sound.MMSounds;

import javax.annotation.Nonnull;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class SpitAttackSpell extends Spell {
  /**
   * Used twice: as the default velocity stat and as the multiplier applied to the cast's velocity
   * stat.
   */
  private static final float BASE_SPEED = 1.5F;
  /**
   * Upper bound on launch speed; any velocity stat above about 1.67 reaches it, since 1.5 × 1.67 ≈
   * 2.5.
   */
  private static final float MAX_SPEED = 2.5F;
  private static final float GRAVITY_OFFSET = 0.1F;
  /**
   * Passed as the spread argument to shoot, so larger values scatter the ball more.
   */
  private static final float INACCURACY = 1.0F;

  @Override
  public SpellStat defaultStats() {
    return super.defaultStats()
        .setRadius(3.0)
        .setVelocity(BASE_SPEED)
        .setDuration(100)
        .setPotency(1);
  }

  public int defaultSoulCost() {
    return 8;
  }

  @Override
  public int defaultCastDuration() {
    return 20;
  }

  @Nullable
  @Override
  public SoundEvent CastingSound() {
    return ModSounds.WILD_PREPARE_SPELL.get();
  }

  public int defaultSpellCooldown() {
    return 40;
  }

  @Nonnull
  @Override
  public SpellType getSpellType() {
    return SpellType.WILD;
  }

  @Override
  public void SpellResult(@Nonnull ServerLevel worldIn, @Nonnull LivingEntity caster, @Nonnull ItemStack staff, @Nonnull SpellStat spellStat) {
    // Guards against null despite the Nonnull annotations; returning early means no sound and no
    // projectile.
    if (caster == null || worldIn == null) {
      return;
    }

    // 蓄力音效，音调随机浮动
    worldIn.m_6263_(null, caster.m_20185_(), caster.m_20186_(), caster.m_20189_(),
        MMSounds.ENTITY_NAGA_ACID_CHARGE.get(), SoundSource.PLAYERS,
        1.0F, 0.9F + worldIn.f_46441_.m_188501_() * 0.2F);

    // The velocity stat multiplies BASE_SPEED. With the default stat of 1.5 this is 2.25, while a
    // stat of 2 gives 3.0, which is capped to 2.5 below.
    float speed = BASE_SPEED * spellStat.getVelocity();
    speed = Math.min(speed, MAX_SPEED);

    EntityPoisonBall poisonBall = new EntityPoisonBall(EntityHandler.POISON_BALL.get(), worldIn, caster);

    Vec3 look = caster.m_20154_();
    Vec3 eyePos = caster.m_20299_(1.0F);
    // The ball starts 1.2 blocks ahead of the eyes along the look direction.
    Vec3 spawnPos = eyePos.m_82549_(look.m_82490_(1.2));
    // Set before shoot and spawning so the ball starts at spawnPos rather than wherever the
    // constructor placed it.
    poisonBall.m_6034_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_);

    // The extra 0.1 on Y tilts the aim slightly upward. The capped speed is also passed again as
    // the velocity argument.
    poisonBall.shoot(
        look.f_82479_ * speed,
        look.f_82480_ * speed + GRAVITY_OFFSET,
        look.f_82481_ * speed,
        speed,
        INACCURACY);

    // Added to the level only after it has a position and motion, so it appears already moving.
    worldIn.m_7967_(poisonBall);

    //发射后的声音
    worldIn.m_6263_(null, caster.m_20185_(), caster.m_20186_(), caster.m_20189_(),
        MMSounds.ENTITY_NAGA_ACID_SPIT.get(), SoundSource.PLAYERS,
        1.5F, 1.0F);

    // A quieter second layer played at the same spot right after the spit sound.
    worldIn.m_6263_(null, caster.m_20185_(), caster.m_20186_(), caster.m_20189_(),
        MMSounds.ENTITY_NAGA_ACID_SPIT_HISS.get(), SoundSource.PLAYERS,
        0.8F, 1.0F);
  }
}
