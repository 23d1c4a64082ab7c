/*
 * Melee goal for the ancient hoglin that runs while the mob has a live target. It chases the
 * target and calls the mob's startAttack when the target is close and visible. While the mob
 * reports isAttacking, the goal halts navigation and skips its tick, so the cooldown is paused
 * until that attack ends.
 */
package com.weldevio.goety_integration.common.ai.goal;

import com.weldevio.goety_integration.common.entities.monster.AncientHoglin;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

public class AncientHoglinAttackGoal extends Goal {
    private final AncientHoglin mob;
    private LivingEntity target;
    private final double speedModifier;
    private int attackCooldown;

    public AncientHoglinAttackGoal(AncientHoglin mob, double speedModifier) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        // Claiming MOVE and LOOK stops other goals that use those flags from running alongside
        // this one.
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = this.mob.m_5448_();
        if (target != null && target.m_6084_()) {
            this.target = target;
            return true;
        }
        return false;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = this.mob.m_5448_();
        if (target == null || !target.m_6084_()) {
            return false;
        }
        // The goal also stops when the mob's m_21444_ check on the target's block position fails.
        if (!this.mob.m_21444_(target.m_20183_())) return false;
        return true;
    }

    @Override
    public void m_8056_() {
        this.attackCooldown = 0;
        this.mob.m_21561_(true);
    }

    @Override
    public void m_8041_() {
        this.target = null;
        this.mob.m_21561_(false);
        this.mob.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        // This returns before the cooldown decrement, so the cooldown is frozen while an attack is
        // in progress.
        if (mob.isAttacking()) {
            mob.m_21573_().m_26573_();
            return;
        }
        double distance = this.mob.m_20275_(target.m_20185_(), target.m_20186_(), target.m_20189_());
        boolean canSee = this.mob.m_21574_().m_148306_(target);

        if (this.attackCooldown > 0) {
            this.attackCooldown--;
        }

        if (this.attackCooldown <= 0 && distance <= this.getAttackReachSqr() && canSee) {
            mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
            mob.startAttack();
            // Because the decrement comes at the top of each later tick, the next attack can start
            // 20 non-attacking ticks later, when the cooldown falls from 1 to 0.
            this.attackCooldown = 20;
        } else {
            this.mob.m_21573_().m_5624_(target, this.speedModifier);
        }
        this.mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
    }

    /**
     * The reach is 2.5 blocks, returned squared (6.25) so it can be compared with the squared
     * distance without taking a square root.
     */
    private double getAttackReachSqr() {
        double reach = 2.5D;
        return reach * reach;
    }
}
