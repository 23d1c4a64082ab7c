package com.weldevio.goety_integration.spells;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.items.magic.DarkWand;
import com.Polarice3.Goety.utils.SEHelper;
import com.weldevio.goety_integration.TestWorld;
import com.weldevio.goety_integration.TestWorld.Foe;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.StreamSupport;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.registries.RegistryObject;

/** A player with souls casting a focus through a wand, as the host does it. */
final class SpellCasting {
    static final Item PLAIN_WAND = new DarkWand(DarkWand.wandProperties(), SpellType.NONE);

    private SpellCasting() {
    }

    /** Puts a wand holding the focus (with potency, range, duration levels) in the player's main hand, with souls. */
    static ItemStack holdWand(TestWorld world, Item wandItem, RegistryObject<Item> focus, int potency, int range, int duration) {
        ItemStack focusStack = new ItemStack(focus.get());
        Map<Enchantment, Integer> levels = new HashMap<>();
        if (potency > 0) levels.put(ModEnchantments.POTENCY.get(), potency);
        if (range > 0) levels.put(ModEnchantments.RANGE.get(), range);
        if (duration > 0) levels.put(ModEnchantments.DURATION.get(), duration);
        EnchantmentHelper.m_44865_(levels, focusStack);
        ItemStack wand = new ItemStack(wandItem);
        DarkWand.setFocus(wand, focusStack);
        SEHelper.increaseSouls(world.player, 1000);
        world.player.m_21008_(InteractionHand.MAIN_HAND, wand);
        return wand;
    }

    /** Uses the wand, then lets the item use run for the given ticks. */
    static void cast(TestWorld world, int ticks) {
        world.player.useItem(InteractionHand.MAIN_HAND);
        world.tick(ticks);
    }

    /** A full block floor at y = -1 over the given x and z ranges. */
    static void floor(TestWorld world, int x0, int x1, int z0, int z1) {
        for (int x = x0; x <= x1; x++) {
            for (int z = z0; z <= z1; z++) world.level.m_46597_(new BlockPos(x, -1, z), Blocks.f_50335_.m_49966_());
        }
    }

    /** A hostile mob (20 health) floating at the given position. */
    static Foe foe(TestWorld world, double x, double y, double z) {
        return world.spawn(TestWorld.FOE, x, y, z);
    }

    static <T extends Entity> List<T> all(TestWorld world, Class<T> type) {
        return StreamSupport.stream(world.level.m_8583_().spliterator(), false).filter(type::isInstance).map(type::cast).toList();
    }
}
