/*
 * Summons an allied Crashager next to the caster and puts the caster on its back. SpellResult adds
 * up Potency, Range and Duration levels from the staff, plus the caster's focus levels when
 * WandUtil.enchantedFocus passes. It turns those levels into health, charge damage, ride length
 * and a summon radius, then passes them to summonAllyCrashager. That helper gets a spot from
 * findSpawnPosition, which tests each candidate with isValidSpawnPosition. It then creates the
 * entity, picks a target, adds the entity to the world, applies the stats and plays particles. A
 * null at any stage means no mount and no ride.
 */
package com.weldevio.goety_integration.magic.spells.integration;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.utils.WandUtil;
import com.weldevio.goety_integration.GINTMod;
import com.weldevio.goety_integration.common.entities.ally.AllyCrashagerEntity;
import com.yellowbrossproductions.illageandspillage.util.IllageAndSpillageSoundEvents;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class CrashagerSpell extends Spell {

    // 基础属性常量
    private static final int DEFAULT_HEALTH = 150;
    /**
     * Base charge damage before Potency; each Potency level adds 3 in SpellResult.
     */
    private static final int DEFAULT_DAMAGE = 15;
    /**
     * Base ride length before Duration; each Duration level adds 40 in SpellResult.
     */
    private static final int DEFAULT_RIDE_DURATION = 100;
    private static final int DEFAULT_COOLDOWN = 1000;

    @Override
    public int defaultSoulCost() {
        return 100;
    }

    @Override
    public int defaultCastDuration() {
        return 68;
    }

    @Override
    public int defaultSpellCooldown() {
        return DEFAULT_COOLDOWN;
    }

    @Override
    public SoundEvent CastingSound() {
        return IllageAndSpillageSoundEvents.ENTITY_MAGISPELLER_RAVAGER.get();
    }

    @Override
    public List<Enchantment> acceptedEnchantments() {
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
        // Skips the whole cast when the caster is null, fails the first entity check, or already
        // has a non-null value from the second call, so nothing is spawned in those cases.
        if (caster == null || !caster.m_6084_() || caster.m_20202_() != null) {
            return;
        }

        // 获取附魔等级
        int potency = staff.getEnchantmentLevel(ModEnchantments.POTENCY.get());
        int range = staff.getEnchantmentLevel(ModEnchantments.RANGE.get());
        int duration = staff.getEnchantmentLevel(ModEnchantments.DURATION.get());

        // Focus levels stack on top of the staff's own enchantment levels rather than replacing
        // them.
        if (WandUtil.enchantedFocus(caster)) {
            potency += WandUtil.getPotencyLevel(caster);
            range += WandUtil.getRangeLevel(caster);
            duration += WandUtil.getLevels(ModEnchantments.DURATION.get(), caster);
        }

        // 根据附魔等级计算属性值
        int finalHealth = DEFAULT_HEALTH + (potency * 15);
        int finalDamage = DEFAULT_DAMAGE + (potency * 3);
        int finalRideDuration = DEFAULT_RIDE_DURATION + (duration * 40);

        // 计算召唤距离
        double summonRadius = 3.0 + (range * 0.5);

        // 召唤和强制骑乘Ally掠夺兽
        AllyCrashagerEntity crashager = summonAllyCrashager(worldIn, caster, summonRadius, finalHealth, finalDamage, finalRideDuration);
        if (crashager != null) {
            // 强制让施法者骑乘Ally掠夺兽
            caster.m_7998_(crashager, true);
        }
    }

    /**
     * 召唤AllyCrashagerEntity实体
     * @param world 服务器世界
     * @param caster 施法者
     * @param summonRadius 召唤半径
     * @param health 生命值
     * @param damage 冲刺伤害
     * @param rideDuration 骑乘持续时间
     * @return 召唤出的实体，失败返回null
     */
    @Nullable
    private AllyCrashagerEntity summonAllyCrashager(ServerLevel world, LivingEntity caster,
                                                    double summonRadius, int health, int damage, int rideDuration) {
        // 寻找召唤位置
        Vec3 spawnPos = findSpawnPosition(world, caster, summonRadius);
        // No candidate spot passed the placement checks, so nothing is created.
        if (spawnPos == null) {
            return null;
        }

        // 创建AllyCrashagerEntity实体
        AllyCrashagerEntity crashager = GINTMod.ALLY_CRASHAGER.get().m_20615_(world);
        if (crashager == null) {
            return null;
        }

        // 设置实体属性
        crashager.m_146884_(spawnPos);
        // The owner is set before targeting so that the spawned entity already belongs to the
        // caster when it is handed a target.
        crashager.setTrueOwner(caster);

        // 设置AI目标
        if (caster.m_21214_() != null) {
            // The entity the caster's call returns takes priority; the radius search runs only
            // when that call gives null.
            crashager.m_6710_(caster.m_21214_());
        } else {
            findNearestTarget(world, crashager, caster);
        }

        // 将实体加入世界
        world.m_7967_(crashager);

        // 应用实体属性
        crashager.setStats(health, damage, rideDuration);

        // 确保召唤的骑乘是非永久的
        crashager.setPersistentRide(false);

        // 创建生成粒子效果
        createSummonParticles(world, crashager);

        return crashager;
    }

    /**
     * 寻找召唤位置
     * @param world 服务器世界
     * @param caster 施法者
     * @param radius 召唤半径
     * @return 合适的召唤位置，找不到返回null
     */
    private Vec3 findSpawnPosition(ServerLevel world, LivingEntity caster, double radius) {
        // Candidates are tried in a fixed order: one point straight ahead, then eight points on a
        // ring, then one point overhead, and the first that passes wins.
        Vec3 casterPos = caster.m_20182_();
        Vec3 lookVec = caster.m_20154_();

        // 在施法者面前尝试寻找位置
        Vec3 frontPos = casterPos.m_82549_(lookVec.m_82490_(radius));

        // 检查前方位置是否可用
        if (isValidSpawnPosition(world, frontPos)) {
            return frontPos;
        }

        // 前方不可用，尝试周围位置
        for (int i = 0; i < 8; i++) {
            // The ring points sit 45 degrees apart (i=2 gives PI/2) at the caster's own height and
            // at the same radius as the front point.
            double angle = Math.PI * 2 * i / 8.0;
            Vec3 offsetPos = casterPos.m_82520_(
                    Math.cos(angle) * radius,
                    0,
                    Math.sin(angle) * radius
            );

            if (isValidSpawnPosition(world, offsetPos)) {
                return offsetPos;
            }
        }

        // 最后尝试施法者头顶上方
        Vec3 abovePos = casterPos.m_82520_(0, 2.0, 0);
        if (isValidSpawnPosition(world, abovePos)) {
            return abovePos;
        }

        // Null when all ten candidates fail.
        return null;
    }

    /**
     * 检查位置是否适合生成实体
     * @param world 服务器世界
     * @param pos 位置
     * @return 是否适合生成
     */
    private boolean isValidSpawnPosition(ServerLevel world, Vec3 pos) {
        BlockPos blockPos = BlockPos.m_274446_(pos);

        // 检查实体碰撞箱
        AABB collisionBox = new AABB(
                pos.f_82479_ - 1.0, pos.f_82480_, pos.f_82481_ - 1.0,
                pos.f_82479_ + 1.0, pos.f_82480_ + 3.0, pos.f_82481_ + 1.0
        );

        if (!world.m_45772_(collisionBox)) {
            return false;
        }

        // 检查脚下是否有固体方块
        return world.m_8055_(blockPos.m_7495_()).m_60783_(world, blockPos.m_7495_(), Direction.UP);
    }

    /**
     * 寻找最近的攻击目标
     * @param world 服务器世界
     * @param crashager Crashager实体
     * @param owner 所有者
     */
    private void findNearestTarget(ServerLevel world, AllyCrashagerEntity crashager, LivingEntity owner) {
        // 寻找附近的敌对实体
        List<LivingEntity> targets = world.m_6443_(
                LivingEntity.class,
                crashager.m_20191_().m_82400_(20.0),
                entity -> entity != owner &&
                        entity != crashager &&
                        !entity.m_7307_(owner) &&
                        entity.m_6084_()
        );

        // With no candidates the mount is left without a target.
        if (!targets.isEmpty()) {
            // 找到最近的目标
            LivingEntity nearest = null;
            double nearestDist = Double.MAX_VALUE;

            for (LivingEntity target : targets) {
                double dist = crashager.m_20280_(target);
                // Compares squared distances; because the test is strict, the first of two equally
                // close entities is kept.
                if (dist < nearestDist) {
                    nearestDist = dist;
                    nearest = target;
                }
            }

            crashager.m_6710_(nearest);
        }
    }

    /**
     * 创建召唤粒子效果
     * @param world 服务器世界
     * @param crashager Crashager实体
     */
    private void createSummonParticles(ServerLevel world, AllyCrashagerEntity crashager) {
        Vec3 pos = crashager.m_20182_();

        // 1. 随机分布在实体周围的粒子
        for (int i = 0; i < 75; i++) {
            // Positions are spread over a 2x2 square centred on the mount on X and Z, and from 0
            // to 2 blocks above its feet.
            double offsetX = (world.f_46441_.m_188500_() - 0.5) * 2.0;
            double offsetY = world.f_46441_.m_188500_() * 2.0;
            double offsetZ = (world.f_46441_.m_188500_() - 0.5) * 2.0;

            world.m_8767_(
                    ParticleTypes.f_175830_,
                    pos.f_82479_ + offsetX,
                    pos.f_82480_ + offsetY,
                    pos.f_82481_ + offsetZ,
                    1,
                    0.0, 0.0, 0.0,
                    0.1
            );
        }

        // 2. 从实体中心向外扩散的粒子
        for (int i = 0; i < 50; i++) {
            // Every particle starts one block above the centre with a 1.0 spread on each axis, so
            // the random spread comes from the count and offset arguments rather than from
            // computed positions.
            world.m_8767_(
                    ParticleTypes.f_123759_,
                    pos.f_82479_, pos.f_82480_ + 1.0, pos.f_82481_,
                    1,
                    1.0, 1.0, 1.0,
                    0.05
            );
        }

        // 3. 少量静止粒子
        for (int i = 0; i < 5; i++) {
            world.m_8767_(
                    ParticleTypes.f_123812_,
                    pos.f_82479_, pos.f_82480_, pos.f_82481_,
                    1,
                    0.0, 0.0, 0.0,
                    0.0 // 零速度，减少移动
            );

        }
    }
}
