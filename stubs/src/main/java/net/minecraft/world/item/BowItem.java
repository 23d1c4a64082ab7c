// Stand-in for Minecraft's BowItem: only what goety_integration calls.
package net.minecraft.world.item;

import net.minecraft.world.entity.projectile.AbstractArrow;

public class BowItem extends Item {
    public BowItem(Item.Properties properties) {
        super(properties);
    }

    /** customArrow (Forge): the arrow a bow shoots; a plain bow keeps it */
    public AbstractArrow customArrow(AbstractArrow arrow) {
        return arrow;
    }
}
