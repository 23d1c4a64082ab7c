// Stand-in for Minecraft's LookAtPlayerGoal: now and then looks at the nearest entity of a class.
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;
import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/**
 * Picks the nearest live entity of the class even when the mob has a target, unlike Minecraft,
 * which looks at that target first.
 */
public class LookAtPlayerGoal extends Goal {
    private final Mob mob;
    private final Class<? extends LivingEntity> lookAtType;
    private final float range, probability;
    private LivingEntity lookAt;
    private int lookTime;

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float range) {
        this(mob, lookAtType, range, 0.02F);
    }

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float range, float probability) {
        this.mob = mob;
        this.lookAtType = lookAtType;
        this.range = range;
        this.probability = probability;
        m_7021_(EnumSet.of(Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_217043_().m_188501_() >= probability) return false;
        lookAt = mob.m_9236_().m_6443_(lookAtType, mob.m_20191_().m_82400_(range), e -> e != mob && e.m_6084_()).stream()
                .min(Comparator.comparingDouble(mob::m_20280_)).orElse(null);
        return lookAt != null;
    }

    @Override
    public boolean m_8045_() {
        return lookAt.m_6084_() && mob.m_20280_(lookAt) <= range * range && lookTime > 0;
    }

    @Override
    public void m_8056_() {
        lookTime = m_186073_(40 + mob.m_217043_().m_188503_(40));
    }

    @Override
    public void m_8041_() {
        lookAt = null;
    }

    @Override
    public void m_8037_() {
        mob.m_21563_().m_24960_(lookAt, 10.0F, 10.0F);
        lookTime--;
    }
}
