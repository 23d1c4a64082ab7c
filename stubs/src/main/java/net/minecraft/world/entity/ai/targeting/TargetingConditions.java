// Stand-in for Minecraft's TargetingConditions: who may be targeted by whom.
package net.minecraft.world.entity.ai.targeting;

import java.util.function.Predicate;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;

public class TargetingConditions {
    private final boolean combat;
    private double range = -1;
    private boolean checkLineOfSight = true;
    private Predicate<LivingEntity> selector;

    private TargetingConditions(boolean combat) {
        this.combat = combat;
    }

    /** forCombat */
    public static TargetingConditions m_148352_() {
        return new TargetingConditions(true);
    }

    /** forNonCombat */
    public static TargetingConditions m_148353_() {
        return new TargetingConditions(false);
    }

    /** range */
    public TargetingConditions m_26883_(double range) {
        this.range = range;
        return this;
    }

    /** ignoreLineOfSight */
    public TargetingConditions m_148355_() {
        checkLineOfSight = false;
        return this;
    }

    /** ignoreInvisibilityTesting: nothing is hidden on the stand-in. */
    public TargetingConditions m_26893_() {
        return this;
    }

    /** selector */
    public TargetingConditions m_26888_(Predicate<LivingEntity> selector) {
        this.selector = selector;
        return this;
    }

    /** test: alive, not itself; for combat not an ally nor a creative/spectator player; in range; selector; sight. */
    public boolean m_26885_(LivingEntity attacker, LivingEntity target) {
        if (target == attacker || !target.m_6084_()) return false;
        if (selector != null && !selector.test(target)) return false;
        if (attacker == null) return true;
        if (combat && (attacker.m_7307_(target) || target instanceof Player p && (p.m_7500_() || p.m_5833_()))) return false;
        if (range > 0 && attacker.m_20280_(target) > range * range) return false;
        return !checkLineOfSight || !(attacker instanceof Mob mob) || mob.m_21574_().m_148306_(target);
    }
}
