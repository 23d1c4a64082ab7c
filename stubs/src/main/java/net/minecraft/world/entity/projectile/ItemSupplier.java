// Stand-in for Minecraft's ItemSupplier: only what goety_integration calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.item.ItemStack;

public interface ItemSupplier {
    /** getItem: the stack drawn for this projectile. */
    ItemStack m_7846_();
}
