// Stand-in for Minecraft's NearestAttackableTargetGoal: targets the nearest attackable entity of a class.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.function.Predicate;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    private final Class<T> targetType;
    private final int randomInterval;
    private final TargetingConditions conditions;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        this(mob, targetType, 10, mustSee, false, null);
    }

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee, boolean mustReach) {
        this(mob, targetType, 10, mustSee, mustReach, null);
    }

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee, Predicate<LivingEntity> selector) {
        this(mob, targetType, 10, mustSee, false, selector);
    }

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee, boolean mustReach, Predicate<LivingEntity> selector) {
        super(mob, mustSee);
        this.targetType = targetType;
        this.randomInterval = m_186073_(randomInterval);
        this.conditions = TargetingConditions.m_148352_().m_26888_(selector);
        if (!mustSee) conditions.m_148355_();
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        if (randomInterval > 0 && f_26135_.m_217043_().m_188503_(randomInterval) != 0) return false;
        conditions.m_26883_(m_7623_());
        // Picks the nearest by distance from the mob's feet among all entities of the class,
        // players included, whereas Minecraft measures from the mob's eye height and finds player
        // targets with the level's nearest-player search.
        f_26137_ = f_26135_.m_9236_().m_6443_(targetType, f_26135_.m_20191_().m_82377_(m_7623_(), 4.0, m_7623_()), e -> conditions.m_26885_(f_26135_, e))
                .stream().min(Comparator.comparingDouble(f_26135_::m_20280_)).orElse(null);
        return f_26137_ != null;
    }

    @Override
    public void m_8056_() {
        f_26135_.m_6710_(f_26137_);
        super.m_8056_();
    }
}
