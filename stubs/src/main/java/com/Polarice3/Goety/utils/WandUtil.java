// Stand-in for Goety's WandUtil: only what goety_integration calls.
package com.Polarice3.Goety.utils;

import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.items.magic.DarkWand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

/** Reads the enchantments of the focus in the wand the caster holds (main hand first). */
public class WandUtil {
    private static ItemStack findFocus(LivingEntity caster) {
        if (caster.m_21205_().m_41720_() instanceof DarkWand) return DarkWand.getFocus(caster.m_21205_());
        if (caster.m_21206_().m_41720_() instanceof DarkWand) return DarkWand.getFocus(caster.m_21206_());
        return ItemStack.f_41583_;
    }

    public static boolean enchantedFocus(LivingEntity caster) {
        return !EnchantmentHelper.m_44831_(findFocus(caster)).isEmpty();
    }

    public static int getLevels(Enchantment enchantment, LivingEntity caster) {
        return EnchantmentHelper.m_44843_(enchantment, findFocus(caster));
    }

    public static int getPotencyLevel(LivingEntity caster) {
        return getLevels(ModEnchantments.POTENCY.get(), caster);
    }

    public static int getRangeLevel(LivingEntity caster) {
        return getLevels(ModEnchantments.RANGE.get(), caster);
    }
}
