/*
 * Runs a ranged hatchet attack for a MarauderServant that holds the platinum-infused hatchet. Each
 * tick it either holds position or re-paths toward the target, based on how many ticks in a row it
 * has seen the target. Separately, a negative charge counter sets the charging flag at 40 ticks
 * and fires at 80. m_8056_ resets the charge counter, and m_8041_ clears the sight streak and the
 * charging flag, so both counters start fresh on each run of the goal.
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
    private final MarauderServant mob;
    private final double speed;
    /**
     * Stored squared so it can be compared directly with m_20280_; a maxDistance of 10 gives 100.
     */
    private final float squaredRange;
    private int cooldown = -1;
    private int seeingTargetTicker;
    private int chargeTime = 0;
    /**
     * Sampled in the tick to set how many ticks pass before the next call to re-path toward the
     * target.
     */
    public static final UniformInt COOLDOWN_RANGE = TimeUtil.m_145020_(1, 2);

    public ServantHatchetAttackGoal(MarauderServant mob, double speed, int strafeDelay, float maxDistance) {
        this.mob = mob;
        this.speed = speed;
        this.squaredRange = maxDistance * maxDistance;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = this.mob.m_5448_();
        // The goal applies only while a live target exists, the main-hand item is the
        // platinum-infused hatchet, and m_6779_ accepts the target.
        return target != null && target.m_6084_() && this.mob.m_21205_().m_150930_(ModRegistry.PLATINUM_INFUSED_HATCHET_ITEM.get()) &&
               this.mob.m_6779_(target);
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
        LivingEntity target = this.mob.m_5448_();
        if (target == null) {
            this.chargeTime = 0;
            this.mob.setCharging(false);
        } else {
            boolean canSee = this.mob.m_21574_().m_148306_(target);
            this.mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
            // When sight flips, the streak resets, so the ticker counts only the current run:
            // positive values are consecutive ticks with sight, negative values are consecutive
            // ticks without.
            if (canSee != this.seeingTargetTicker > 0) {
                this.seeingTargetTicker = 0;
            }

            if (canSee) {
                ++this.seeingTargetTicker;
            } else {
                --this.seeingTargetTicker;
            }

            double squaredDistanceToTarget = this.mob.m_20280_(target);
            // In range with at least 5 straight ticks of sight, navigation stops. Cooldown is set
            // to 0 so that once this fails, the decrement to -1 re-paths on the very next tick.
            if (!(squaredDistanceToTarget > this.squaredRange) && this.seeingTargetTicker >= 5) {
                this.cooldown = 0;
                this.mob.m_21573_().m_26573_();
            } else {
                --this.cooldown;
                if (this.cooldown <= 0) {
                    this.mob.m_21573_().m_5624_(target, this.speed);
                    this.cooldown = COOLDOWN_RANGE.m_214085_(this.mob.m_217043_());
                }
            }

            // The charge cycle runs whatever the range or sight. From 0, the 40th tick sets
            // charging and the 80th fires m_6504_ and wraps back to 0, so a shot comes every 80
            // ticks.
            --this.chargeTime;
            if (this.chargeTime == -40) {
                this.mob.setCharging(true);
            }

            if (this.chargeTime == -80) {
                this.mob.m_6504_(target, 1.0F);
                this.mob.setCharging(false);
                this.chargeTime = 0;
            }

        }
    }

    @Override
    public boolean m_183429_() {
        return true;
    }
}
