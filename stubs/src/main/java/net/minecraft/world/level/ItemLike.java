// Stand-in for Minecraft's ItemLike: only what goety_integration calls.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    /** asItem */
    Item m_5456_();
}
