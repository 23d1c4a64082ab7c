/*
 * A plain item that builds its own fresh properties with m_41487_(1).
 */
package com.weldevio.goety_integration.common.item;

import net.minecraft.world.item.Item;

public class ForgeTrialKey extends Item {
    public ForgeTrialKey() {
        super(new Item.Properties().m_41487_(1));
    }
}
