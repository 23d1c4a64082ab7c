// Stand-in for Goety's SingleStackItem: only what goety_integration calls.
package com.Polarice3.Goety.common.items.curios;

import net.minecraft.world.item.Item;

/** A curio item that does not stack. */
public class SingleStackItem extends Item {
    public SingleStackItem(Item.Properties properties) {
        super(properties.m_41487_(1));
    }
}
