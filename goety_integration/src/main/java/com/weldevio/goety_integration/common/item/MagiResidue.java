/*
 * A plain item given m_41487_(64), Rarity.EPIC and m_41486_(), plus a client-only m_5812_ override
 * that returns true for every stack regardless of its contents.
 */
package com.weldevio.goety_integration.common.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

public class MagiResidue extends Item {
    public MagiResidue(@NotNull Properties properties) {
        super(properties.m_41487_(64).m_41497_(Rarity.EPIC).m_41486_());
    }
    @OnlyIn(Dist.CLIENT)
    public boolean m_5812_(ItemStack stack) {
        return true;
    }
}
