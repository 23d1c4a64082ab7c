/*
 * Conjures damaging fangs around the caster. SpellResult adds any focus enchantment levels to
 * potency, range and burning, scatters particles and plays a cast sound, then picks one of two
 * patterns based on isShifting. A normal cast runs a straight line of fangs along the caster's
 * look vector; with the right staff, two more lines fan out on either side. A sneaking cast rings
 * each living entity inside a box grown by range that passes the filter. Every fang goes through
 * conjureFang, which scans down for a block to stand on and only spawns a CustomInvokerFangs if it
 * finds one.
 */
package com.weldevio.goety_integration.magic.spells.ill;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.utils.WandUtil;
import com.weldevio.goety_integration.common.entities.ally.CustomInvokerFangs;

import fuzs.illagerinvasion.init.ModRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

public class ConjureFangsSpell extends Spell {
   @Override
   public SpellStat defaultStats() {
      // Range is used two ways: in linear mode it is the number of fangs per line, and in sneak
      // mode it is how far the caster's box is grown to search for targets.
      return super.defaultStats().setRange(16);
   }

   @Override
   public int defaultSoulCost() {
      return 24;
   }

   public int defaultCastDuration() {
      return 40;
   }

   public SoundEvent CastingSound() {
      return ModRegistry.SORCERER_CAST_SOUND_EVENT.get();
   }

   public int defaultSpellCooldown() {
      return 140;
   }

   @Override
   public SpellType getSpellType() {
      return SpellType.ILL;
   }

   public List<Enchantment> acceptedEnchantments() {
      List<Enchantment> list = new ArrayList<>();
      list.add(ModEnchantments.POTENCY.get());
      list.add(ModEnchantments.RANGE.get());
      list.add(ModEnchantments.BURNING.get());
      return list;
   }

   @Override
   public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
      if (caster.m_6084_()) {
         int range = spellStat.getRange();
         int potency = spellStat.getPotency();
         int burning = spellStat.getBurning();
         if (WandUtil.enchantedFocus(caster)) {
            // Focus levels are added on top of the staff's stats, so a Potency 2 focus on potency
            // 0 gives potency 2.
            potency += WandUtil.getLevels(ModEnchantments.POTENCY.get(), caster);
            range += WandUtil.getLevels(ModEnchantments.RANGE.get(), caster);
            burning += WandUtil.getLevels(ModEnchantments.BURNING.get(), caster);
         }

         // 魔法陣のパーティクル
         float extraDamage = potency * 2;
         // The X and Z offsets fall in [-1, 1) and the Y offset in [0, 2), so the particles fill a
         // box two blocks wide and two blocks tall above the caster.
         for (int i = 0; i < 20; i++) {
            double offsetX = (worldIn.f_46441_.m_188500_() - 0.5) * 2.0F;
            double offsetY = worldIn.f_46441_.m_188500_() * 2.0F;
            double offsetZ = (worldIn.f_46441_.m_188500_() - 0.5) * 2.0F;
            worldIn.m_8767_(ParticleTypes.f_123762_, caster.m_20185_() + offsetX, caster.m_20186_() + offsetY, caster.m_20189_() + offsetZ, 1, 0.0, 0.0, 0.0, 0.0);
         }
         worldIn.m_5594_(null, caster.m_20183_(), ModRegistry.INVOKER_FANGS_CAST_SOUND_EVENT.get(), caster.m_5720_(), 1.0F, 0.8F + worldIn.f_46441_.m_188501_() * 0.4F);

         // スニーク時はターゲット周囲、通常時は前方直線状に牙を生成
         if (isShifting(caster)) {
            castSneakModeFangs(worldIn, caster, range, extraDamage, burning, staff);
         } else {
            castLinearFangs(worldIn, caster, range, extraDamage, burning, staff);
         }
      }
   }

   private void castLinearFangs(ServerLevel worldIn, LivingEntity caster, int range, float extraDamage, int burning, ItemStack staff) {
      Vec3 look = caster.m_20154_();
      double minY = caster.m_20186_();
      // Each fang's ground search starts at maxY and goes down no further than one block below
      // floor(minY), so ground more than a block below the caster's feet is never reached.
      double maxY = caster.m_20186_() + 1.0;
      boolean useRightStaff = rightStaff(staff);

      for (int i = 0; i < range; i++) {
         // Fangs are placed every 1.25 blocks starting at 1.25, so range 16 reaches 20 blocks.
         // Warmup is the index i, so farther fangs get a larger warmup value.
         double distance = 1.25 * (i + 1);
         conjureFang(worldIn, caster.m_20185_() + look.f_82479_ * distance, caster.m_20189_() + look.f_82481_ * distance, maxY, minY, 0, i, caster, extraDamage, burning);
      }

      if (useRightStaff) {
         // 扇状に3方向
         float angleOffset = 0.4F; // ラジアン
         // This is a standard 2D rotation of look's horizontal components by +0.4 and -0.4 radians
         // (about 23 degrees). With the right staff, each cast makes three lines, which is 3 ×
         // range fangs in total.
         double cos = Math.cos(angleOffset);
         double sin = Math.sin(angleOffset);
         double leftX = look.f_82479_ * cos - look.f_82481_ * sin;
         double leftZ = look.f_82479_ * sin + look.f_82481_ * cos;
         double rightX = look.f_82479_ * cos + look.f_82481_ * sin;
         double rightZ = -look.f_82479_ * sin + look.f_82481_ * cos;

         for (int i = 0; i < range; i++) {
            double distance = 1.25 * (i + 1);
            conjureFang(worldIn, caster.m_20185_() + leftX * distance, caster.m_20189_() + leftZ * distance, maxY, minY, 0, i, caster, extraDamage, burning);
            conjureFang(worldIn, caster.m_20185_() + rightX * distance, caster.m_20189_() + rightZ * distance, maxY, minY, 0, i, caster, extraDamage, burning);
         }
      }
   }

   private void castSneakModeFangs(ServerLevel worldIn, LivingEntity caster, int range, float extraDamage, int burning, ItemStack staff) {
      boolean useRightStaff = rightStaff(staff);
      AABB searchBox = caster.m_20191_().m_82400_(range);
      List<LivingEntity> targets = worldIn.m_6443_(
          LivingEntity.class,
          searchBox,
          entity -> entity != caster
                  && !entity.m_7307_(caster)
                  && !(entity instanceof Summoned)
      );

      for (LivingEntity target : targets) {
         // The vertical window covers both the target's and the caster's heights, plus one block,
         // so ground is found even when the two stand at different levels.
         double minY = Math.min(target.m_20186_(), caster.m_20186_());
         double maxY = Math.max(target.m_20186_(), caster.m_20186_()) + 1.0;

         // ターゲット付近に5本の牙を生成
         float yaw = (float)Mth.m_14136_(target.m_20189_() - caster.m_20189_(), target.m_20185_() - caster.m_20185_());
         for (int i = 0; i < 5; i++) {
            // The angle step is 0.4π (72 degrees), so the five fangs make a full ring 1.5 blocks
            // from the target, starting from yaw. All of them have warmup 0.
            float angle = yaw + i * (float)Math.PI * 0.4F;
            conjureFang(worldIn, target.m_20185_() + Mth.m_14089_(angle) * 1.5, target.m_20189_() + Mth.m_14031_(angle) * 1.5, maxY, minY, angle, 0, caster, extraDamage, burning);
         }

         if (useRightStaff) {
            // 8方向の包囲牙
            for (int i = 0; i < 8; i++) {
               // The outer ring has eight fangs 45 degrees apart, is turned by 0.4π, sits 2.5
               // blocks out and uses warmup 3, so it comes after the inner ring.
               float angle = yaw + i * (float)Math.PI * 2.0F / 8.0F + (float)Math.PI * 0.4F;
               conjureFang(worldIn, target.m_20185_() + Mth.m_14089_(angle) * 2.5, target.m_20189_() + Mth.m_14031_(angle) * 2.5, maxY, minY, angle, 3, caster, extraDamage, burning);
            }
         }
      }
   }

   private void conjureFang(ServerLevel worldIn, double x, double z, double maxY, double minY, float yaw, int warmup, LivingEntity caster, float extraDamage, int burning) {
      BlockPos blockPos = BlockPos.m_274561_(x, maxY, z);
      boolean foundSurface = false;
      double surfaceY = 0.0;
      BlockPos.MutableBlockPos mutablePos = blockPos.m_122032_();

      // 上から下へ足場となる面を探す
      while (mutablePos.m_123342_() >= Mth.m_14107_(minY) - 1) {
         BlockState blockState = worldIn.m_8055_(mutablePos.m_7495_());
         // The test is made on the block below the current position, so the loop stops at the
         // first position that has a qualifying block under it.
         if (!blockState.m_60783_(worldIn, mutablePos.m_7495_(), Direction.UP)) {
            mutablePos.m_122173_(Direction.DOWN);
         } else {
            BlockState currentState = worldIn.m_8055_(mutablePos);
            // surfaceY takes the top of the current block's shape, such as 0.5 for a half-height
            // shape, so a fang rests on top of partial blocks. It stays 0 for air or an empty
            // shape.
            if (!currentState.m_60795_()) {
               VoxelShape voxelShape = currentState.m_60812_(worldIn, mutablePos);
               if (!voxelShape.m_83281_()) {
                  surfaceY = voxelShape.m_83297_(Direction.Axis.Y);
               }
            }

            foundSurface = true;
            break;
         }
      }

      if (foundSurface) {
         // The fang spawns at the block y plus 0.2 plus surfaceY. Its damage is 10 plus twice the
         // potency, so potency 2 gives 14. The burning level is multiplied by 20 before it is
         // passed on, so level 3 becomes 60.
         CustomInvokerFangs fangs = new CustomInvokerFangs(
             worldIn, x, mutablePos.m_123342_() + 0.2 + surfaceY, z, yaw, warmup, caster, 10.0F + extraDamage
         );
         if (burning > 0) {
            fangs.m_7311_(burning * 20);
         }
         worldIn.m_7967_(fangs);
      }
   }
}
