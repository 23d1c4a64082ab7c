// Stand-in for Goety's BrewItem: only what goety_integration calls.
package com.Polarice3.Goety.common.items.brew;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A witch's brew: drunk over 32 ticks, then used up. */
public class BrewItem extends Item {
    public BrewItem() {
        super(new Item.Properties().m_41487_(1));
    }

    /** use: starts drinking. */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(player.m_21120_(hand));
    }

    /** getUseDuration */
    @Override
    public int m_8105_(ItemStack stack) {
        return 32;
    }

    /** finishUsingItem: the brew is drunk. */
    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        stack.m_41774_(1);
        return stack;
    }
}
