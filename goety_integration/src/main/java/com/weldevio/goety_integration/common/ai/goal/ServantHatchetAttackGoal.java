/*
 * Goal for a marauder servant holding the platinum infused hatchet that keeps the target at about
 * maxRange by moving closer, backing off, or standing still. On a fixed countdown it calls m_6504_
 * on the target. Movement and the countdown run independently. Navigation orders are rate-limited
 * by cooldown, while chargeTime drives the charging flag and the m_6504_ call. The goal clears the
 * mob's charging flag when it stops, when the target is lost, and after each m_6504_ call.
 */
package com.weldevio.goety_integration.common.ai.goal;

import com.weldevio.goety_integration.common.entities.ally.illager.MarauderServant;

import fuzs.illagerinvasion.init.ModRegistry;

import java.util.EnumSet;

import net.minecraft.util.TimeUtil;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

public class ServantHatchetAttackGoal extends Goal {
    public static final UniformInt COOLDOWN_RANGE = TimeUtil.m_145020_(1, 2);

    private final MarauderServant mob;
    private final double speed;
    private final float idealDistance;
    private final float idealDistSq;   // 理想距离的平方
    private final float maxRange;
    private final float maxRangeSq;
    private int seeingTargetTicker;
    /**
     * Starting at -1 makes the first movement branch path at once, since the pre-decrement already
     * gives a value at or below zero.
     */
    private int cooldown = -1;
    private int chargeTime = 0;

    // 移动抖动容差系数
    private static final float TOLERANCE_LOW = 0.8F;
    /**
     * These factors set squared bounds on the band: with maxRange 10, idealDistSq is 100, so the
     * mob backs off below 64 (8 blocks), advances above 144 (12 blocks), and stays put in between.
     */
    private static final float TOLERANCE_HIGH = 1.2F;

    public ServantHatchetAttackGoal(MarauderServant mob, double speed, int attackInterval, float maxRange) {
        this.mob = mob;
        this.speed = speed;
        this.maxRange = maxRange;
        this.maxRangeSq = maxRange * maxRange;
        this.idealDistance = maxRange;       // 攻击距离作为理想距离
        this.idealDistSq = idealDistance * idealDistance;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = this.mob.m_5448_();
        return target != null && target.m_6084_()
                && mob.m_21205_().m_150930_(ModRegistry.PLATINUM_INFUSED_HATCHET_ITEM.get())
                && mob.m_6779_(target);
    }

    @Override
    public void m_8056_() {
        this.mob.m_21561_(true);
        this.mob.m_6672_(InteractionHand.MAIN_HAND);
        this.chargeTime = 0;
    }

    @Override
    public void m_8041_() {
        this.mob.m_5810_();
        this.mob.m_21561_(false);
        this.seeingTargetTicker = 0;
        this.mob.setCharging(false);
    }

    @Override
    public void m_8037_() {
        LivingEntity target = mob.m_5448_();
        if (target == null) {
            chargeTime = 0;
            this.mob.setCharging(false);
            return;
        }

        // 视线追踪
        mob.m_21563_().m_24960_(target, 30.0F, 30.0F);

        boolean canSee = mob.m_21574_().m_148306_(target);
        // seeingTargetTicker resets whenever visibility flips, then counts up while the target is
        // visible and down while it is hidden.
        if (canSee != seeingTargetTicker > 0) {
            seeingTargetTicker = 0;
        }
        if (canSee) {
            ++seeingTargetTicker;
        } else {
            --seeingTargetTicker;
        }

        double distSq = mob.m_20280_(target);
        boolean shouldMove = false; // 本 tick 是否需要寻路
        if (!canSee) {
            // 视线中断，向目标移动
            shouldMove = true;
            if (--cooldown <= 0) {
                mob.m_21573_().m_5624_(target, this.speed);
                cooldown = COOLDOWN_RANGE.m_214085_(mob.m_217043_());
            }
        } else if (distSq < idealDistSq * TOLERANCE_LOW * TOLERANCE_LOW) {
            // 太近，后退
            shouldMove = true;
            if (--cooldown <= 0) {
                // 沿远离目标的方向后退 idealDistance
                double dx = mob.m_20185_() - target.m_20185_();
                double dz = mob.m_20189_() - target.m_20189_();
                double len = Math.sqrt(dx * dx + dz * dz);
                // A near-zero length would make the division blow up, so that case takes a fixed
                // +1 step along x instead.
                if (len > 0.01) {
                    double moveX = mob.m_20185_() + (dx / len) * idealDistance;
                    double moveZ = mob.m_20189_() + (dz / len) * idealDistance;
                    mob.m_21573_().m_26519_(moveX, target.m_20186_(), moveZ, this.speed);
                } else {
                    // 重叠极小，随便找个方向后退一格
                    mob.m_21573_().m_26519_(mob.m_20185_() + 1, target.m_20186_(), mob.m_20189_(), this.speed);
                }
                cooldown = COOLDOWN_RANGE.m_214085_(mob.m_217043_());
            }
        } else if (distSq > idealDistSq * TOLERANCE_HIGH * TOLERANCE_HIGH) {
            // 太远，向目标移动
            shouldMove = true;
            if (--cooldown <= 0) {
                mob.m_21573_().m_5624_(target, this.speed);
                cooldown = COOLDOWN_RANGE.m_214085_(mob.m_217043_());
            }
        } else {
            // 处于理想距离范围内，静止不动
            mob.m_21573_().m_26573_();
            cooldown = 0;   // 重置冷却，下次需要移动时立即响应
        }

        // 充能逻辑
        this.chargeTime--;
        if (this.chargeTime == -40) {
            this.mob.setCharging(true);
        }
        if (this.chargeTime == -80) {
            this.mob.m_6504_(target, 1F);
            this.mob.setCharging(false);
            this.chargeTime = 0;
        }
    }

    public boolean m_183429_() {
        return true;
    }
}
