/*
 * Stackable item type built like Logo: its properties are set in the constructor, and the
 * client-only m_5812_ returns true for any stack.
 */
package com.weldevio.goety_integration.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

public class MagiResidue extends Item {
    public MagiResidue(@NotNull Properties properties) {
        // This is the same chain as Logo, except that the first call takes 64 instead of 1.
        super(properties.m_41487_(64).m_41497_(Rarity.EPIC).m_41486_());
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public boolean m_5812_(ItemStack pItemStack) {
        return true;
    }
}
