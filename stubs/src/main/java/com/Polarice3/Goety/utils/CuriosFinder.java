// Stand-in for Goety's CuriosFinder: only what goety_integration calls.
package com.Polarice3.Goety.utils;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotResult;

/** Asks Curios for the stacks an entity wears. */
public class CuriosFinder {
    public static boolean hasCurio(LivingEntity entity, Item item) {
        return CuriosApi.findFirstCurio(entity, item).isPresent();
    }

    /** The first worn stack of the item, or the empty stack. */
    public static ItemStack findCurio(LivingEntity entity, Item item) {
        return CuriosApi.findFirstCurio(entity, item).map(SlotResult::stack).orElse(ItemStack.f_41583_);
    }
}
