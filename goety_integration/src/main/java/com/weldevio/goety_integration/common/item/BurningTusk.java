/*
 * A plain item with no behaviour of its own, built from properties given m_41487_(64), Rarity.EPIC
 * through m_41497_, and m_41486_().
 */
package com.weldevio.goety_integration.common.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

import org.jetbrains.annotations.NotNull;

public class BurningTusk extends Item {
    public BurningTusk(@NotNull Properties properties) {
        super(properties.m_41487_(64).m_41497_(Rarity.EPIC).m_41486_());
    }
}
