// Stand-in for Minecraft's HurtByTargetGoal: targets whoever last hurt the mob.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

public class HurtByTargetGoal extends TargetGoal {
    private final Class<?>[] toIgnoreDamage;
    private int timestamp = -1;
    private Class<?>[] alertOthers;

    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
        super(mob, true);
        this.toIgnoreDamage = toIgnoreDamage;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    /** setAlertOthers: same-type mobs nearby take the attacker too (all but the given classes). */
    public HurtByTargetGoal m_26044_(Class<?>... reinforcementsToIgnore) {
        this.alertOthers = reinforcementsToIgnore;
        return this;
    }

    @Override
    public boolean m_8036_() {
        LivingEntity attacker = f_26135_.m_21188_();
        if (attacker == null || f_26135_.m_21213_() == timestamp) return false;
        for (Class<?> c : toIgnoreDamage) if (c.isInstance(attacker)) return false;
        return m_26150_(attacker, TargetingConditions.m_148352_().m_148355_());
    }

    @Override
    public void m_8056_() {
        LivingEntity attacker = f_26135_.m_21188_();
        f_26135_.m_6710_(attacker);
        f_26137_ = attacker;
        timestamp = f_26135_.m_21213_();
        if (alertOthers != null) {
            // Alerts nearby mobs of this class or a subclass with no owner check, unlike
            // Minecraft, which also requires a tamed mob's helpers to share its owner.
            for (var other : f_26135_.m_9236_().m_6443_(f_26135_.getClass(), f_26135_.m_20191_().m_82377_(m_7623_(), 10.0, m_7623_()), e -> e != f_26135_ && e.m_5448_() == null && !e.m_7307_(attacker))) {
                boolean ignored = false;
                for (Class<?> c : alertOthers) ignored |= c.isInstance(other);
                if (!ignored) other.m_6710_(attacker);
            }
        }
        super.m_8056_();
    }
}
