// Stand-in for Minecraft's ProjectileUtil: only what goety_integration calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public final class ProjectileUtil {
    private ProjectileUtil() {
    }

    /** getMobArrow: an arrow from the shooter's eyes that gives back a copy of the arrow stack. */
    public static AbstractArrow m_37300_(LivingEntity shooter, ItemStack arrowStack, float velocity) {
        Arrow arrow = new Arrow(shooter.m_9236_(), shooter);
        arrow.pickupItem = arrowStack.m_41777_();
        return arrow;
    }
}
