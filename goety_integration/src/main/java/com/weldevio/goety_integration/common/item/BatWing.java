/*
 * A plain item with no behaviour of its own; its properties get m_41487_(64) and m_41486_() before
 * reaching Item.
 */
package com.weldevio.goety_integration.common.item;

import net.minecraft.world.item.Item;

import org.jetbrains.annotations.NotNull;

public class BatWing extends Item {
    public BatWing(@NotNull Properties properties) {
        super(properties.m_41487_(64).m_41486_());
    }
}
