/*
 * Summons fang entities in patterns chosen by where the caster's last target is. SpellResult stops
 * if the caster is not alive. Otherwise it plays particles and a cast sound, then calls
 * castSingleTargetFangs if m_21214_ gives a live entity within range, or castAoeFangs if not. Both
 * pattern methods only compute x/z positions, a Y span, a facing and a warmup. conjureFang turns
 * each position into a CustomInvokerFangs placed on the first supporting surface it finds below,
 * dealing 10 plus the bonus from getDamageBonus.
 */
package com.weldevio.goety_integration.magic.spells.ill;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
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
import net.minecraft.world.phys.shapes.VoxelShape;

public class ConjureFangsSpell extends Spell{

    public SpellStat defaultStats(){
        return super.defaultStats().setRange(16);
    }

    public ConjureFangsSpell() {
    }

    public int defaultSoulCost() {
        return 24;
    }
    public int defaultCastDuration() {
        return 40;
    }

    public SoundEvent CastingSound() {
        return ModRegistry.SORCERER_CAST_SOUND_EVENT.get();
    }
    public int defaultSpellCooldown(){
        return 140;
    }
    public SpellType getSpellType() {
        return SpellType.ILL;
    }
    public List<Enchantment> acceptedEnchantments() {
        return new ArrayList<>();
    }
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        // 施法者が生存していない場合は処理をスキップ
        if (!caster.m_6084_()) {
            return;
        }

        // パーティクルと音の再生（視覚・聴覚フィードバック）
        for (int i = 0; i < 20; i++) {
            // With a random value in [0,1), the X and Z offsets fall in [-1,1) and Y in [0,2), so
            // the 20 particles fill a 2x2x2 box above the caster's feet.
            double offsetX = (worldIn.f_46441_.m_188500_() - 0.5) * 2.0;
            double offsetY = worldIn.f_46441_.m_188500_() * 2.0;
            double offsetZ = (worldIn.f_46441_.m_188500_() - 0.5) * 2.0;
            worldIn.m_8767_(
                    ParticleTypes.f_123762_,
                    caster.m_20185_() + offsetX,
                    caster.m_20186_() + offsetY,
                    caster.m_20189_() + offsetZ,
                    1, 0.0, 0.0, 0.0, 0.0
            );
        }
        // The pitch varies randomly between 0.8 and 1.2 on each cast.
        worldIn.m_5594_(null, caster.m_20183_(), ModRegistry.INVOKER_FANGS_CAST_SOUND_EVENT.get(), caster.m_5720_(), 1.0F, 0.8F + worldIn.f_46441_.m_188501_() * 0.4F);

        float range = spellStat.getRange();
        // getDamageBonus returns 0, so every fang currently carries exactly 10 damage.
        float extraDamage = getDamageBonus(spellStat); // 追加ダメージ

        // 発射する方向の基準角度
        // The entity yaw is 0 facing +z, so 90 is added for cos to give x and sin to give z.
        float yaw = (caster.m_146908_() + 90.0F) * (float)(Math.PI / 180.0); // 度からラジアンに変換

        // 最後に攻撃した相手が範囲内で生存していれば単体向けに、そうでなければ範囲攻撃としてfangsを発射
        LivingEntity target = caster.m_21214_();
        // A null, dead or too-distant target falls through to the area pattern rather than
        // cancelling the spell.
        if (target != null && target.m_6084_() && caster.m_20270_(target) <= range) {
            castSingleTargetFangs(worldIn, caster, target, yaw, extraDamage);
        } else {
            castAoeFangs(worldIn, caster, yaw, range, extraDamage);
        }
    }

    /**
     * The spellStat argument is ignored; the result is always 0.0.
     */
    private float getDamageBonus(SpellStat spellStat) {
        // 現在は追加ダメージなし
        return 0.0F;
    }
    /**
     * minY and maxY bound the ground scan in conjureFang to the lower entity's Y and one block
     * above the higher one's. For example, caster Y 64 and target Y 70 scan from 71 down to 63.
     */
    private void castSingleTargetFangs(ServerLevel worldIn, LivingEntity caster, LivingEntity target, float yaw, float extraDamage) {
        double minY = Math.min(target.m_20186_(), caster.m_20186_());
        double maxY = Math.max(target.m_20186_(), caster.m_20186_()) + 1.0;

        // ターゲットが近い場合は術者の周囲に円状、離れている場合は直線状のパターンに切り替える
        if (caster.m_20280_(target) < 3.0 * 3.0) {
            // 術者の周囲の内側の円
            int ringCount = 5;
            // Five steps of 0.4π (72°) close a full circle at radius 1.5, so i = 0..4 gives angles
            // yaw, yaw+0.4π and so on up to yaw+1.6π.
            for (int i = 0; i < ringCount; i++) {
                float angle = yaw + i * (float)Math.PI * 0.4F;
                conjureFang(worldIn, caster.m_20185_() + Mth.m_14089_(angle) * 1.5, caster.m_20189_() + Mth.m_14031_(angle) * 1.5, minY, maxY, angle, 0, caster, extraDamage);
            }
            // 外側の円（遅れて発動）
            int outerRingCount = 8;
            for (int i = 0; i < outerRingCount; i++) {
                // Eight steps of 2π/8 (45°) at radius 2.5, rotated by 0.4π so the outer fangs do
                // not line up with the inner ring. The warmup is 3 instead of 0.
                float angle = yaw + i * (float)Math.PI * 2.0F / outerRingCount + (float)Math.PI * 0.4F;
                conjureFang(worldIn, caster.m_20185_() + Mth.m_14089_(angle) * 2.5, caster.m_20189_() + Mth.m_14031_(angle) * 2.5, minY, maxY, angle, 3, caster, extraDamage);
            }
        } else {
            // Sixteen fangs at 1.25, 2.5 … 20.0 units along yaw. The warmup grows with i, so the
            // line runs outward from the caster over time.
            for (int i = 0; i < 16; i++) {
                double distance = 1.25 * (i + 1);
                conjureFang(worldIn, caster.m_20185_() + Mth.m_14089_(yaw) * distance, caster.m_20189_() + Mth.m_14031_(yaw) * distance, minY, maxY, yaw, i, caster, extraDamage);
            }
            for (int i = 0; i < 16; i++) {
                double distance = 1.25 * (i + 1);
                // Two side lines at ±0.4 radians share the same distances and warmups as the
                // centre line, so the three fire in step. Each fang is still given the centre yaw
                // as its facing.
                conjureFang(worldIn, caster.m_20185_() + Mth.m_14089_(yaw + 0.4F) * distance, caster.m_20189_() + Mth.m_14031_(yaw + 0.4F) * distance, minY, maxY, yaw, i, caster, extraDamage);
                conjureFang(worldIn, caster.m_20185_() + Mth.m_14089_(yaw - 0.4F) * distance, caster.m_20189_() + Mth.m_14031_(yaw - 0.4F) * distance, minY, maxY, yaw, i, caster, extraDamage);
            }
        }
    }

    private void castAoeFangs(ServerLevel worldIn, LivingEntity caster, float baseYaw, float range, float extraDamage) {
        AABB searchBox = caster.m_20191_().m_82400_(range);
        List<LivingEntity> targets = worldIn.m_6443_(LivingEntity.class, searchBox,
            entity -> entity != caster && !entity.m_7307_(caster) && !(entity instanceof Summoned));

        if (targets.isEmpty()) {
            // ターゲットがいない場合は、視線方向に扇状に展開
            for (int i = 0; i < 3; i++) {
                // The fan uses the angles baseYaw-0.4, baseYaw and baseYaw+0.4. Each carries five
                // fangs at 3, 5, 7, 9 and 11 units with warmup j, for 15 fangs. The Y span is
                // fixed to the caster's Y plus one.
                float angle = baseYaw - 0.4F + (i * 0.4F);
                for (int j = 0; j < 5; j++) {
                    double distance = 3 + (j * 2);
                    double x = caster.m_20185_() + Mth.m_14089_(angle) * distance;
                    double z = caster.m_20189_() + Mth.m_14031_(angle) * distance;
                    conjureFang(worldIn, x, z, caster.m_20186_(), caster.m_20186_() + 1.0, angle, j, caster, extraDamage);
                }
            }
        } else {
            // ターゲットがいる場合は、各ターゲットの周辺に展開
            for (LivingEntity target : targets) {
                if (caster.m_20270_(target) <= range) {
                    double minY = Math.min(target.m_20186_(), caster.m_20186_());
                    double maxY = Math.max(target.m_20186_(), caster.m_20186_()) + 1.0;
                    
                    // atan2 of the z and x differences gives the caster-to-target angle in
                    // radians, matching the cos→x, sin→z use of yaw elsewhere. The ring around
                    // each target starts pointing away from the caster.
                    float yaw = (float) Mth.m_14136_(target.m_20189_() - caster.m_20189_(), target.m_20185_() - caster.m_20185_());
                    int ringCount = 5;
                    for (int i = 0; i < ringCount; i++) {
                        float angle = yaw + i * (float)Math.PI * 0.4F;
                        // Every target's ring uses warmup 0, so all rings in one cast are spawned
                        // at the same warmup.
                        conjureFang(worldIn, target.m_20185_() + Mth.m_14089_(angle) * 1.5, target.m_20189_() + Mth.m_14031_(angle) * 1.5, minY, maxY, angle, 0, caster, extraDamage);
                    }
                }
            }
        }
    }

    /**
     * The scan walks down from maxY, to one block under minY at most, and stops at the first
     * position whose block below passes the m_60783_ check for UP. If none is found, no fang
     * spawns.
     */
    private void conjureFang(ServerLevel worldIn, double x, double z, double minY, double maxY, float yaw, int warmup, LivingEntity caster, float extraDamage) {
        // The scan starts at maxY, the top of the span the caller allowed.
        BlockPos blockPos = BlockPos.m_274561_(x, maxY, z);
        boolean foundSurface = false;
        double surfaceY = 0.0;

        // 地面を探す
        BlockPos.MutableBlockPos mutablePos = blockPos.m_122032_();
        // The bound is inclusive and one block under minY: maxY = 65.0, minY = 64.0 checks Y 65,
        // 64 and 63.
        while (mutablePos.m_123342_() >= Mth.m_14107_(minY) - 1) {
            // The block under the current position is the one tested for an upward-facing support.
            BlockState blockState = worldIn.m_8055_(mutablePos.m_7495_());
            if (!blockState.m_60783_(worldIn, mutablePos.m_7495_(), Direction.UP)) {
                mutablePos.m_122173_(Direction.DOWN);
            } else {
                BlockState currentState = worldIn.m_8055_(mutablePos);
                // When the current block is not air, the top of its collision shape is added. This
                // lets a fang rest on a partial block such as a slab (about 0.5) instead of inside
                // it; an empty shape leaves surfaceY at 0.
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
            // The final Y is the found position plus 0.2 plus surfaceY. For example, position 64
            // on a full block below with air above gives 64.2.
            CustomInvokerFangs fangs = new CustomInvokerFangs(worldIn, x, mutablePos.m_123342_() + 0.2 + surfaceY, z, yaw, warmup, caster, 10.0F + extraDamage);
            worldIn.m_7967_(fangs);
        }
    }
}
