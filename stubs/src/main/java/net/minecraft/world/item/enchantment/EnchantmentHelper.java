// Stand-in for Minecraft's EnchantmentHelper: only what goety_integration calls.
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.item.ItemStack;

/** Reads and writes the "Enchantments" list ({id, lvl}) of a stack's tag. */
public class EnchantmentHelper {
    /** getEnchantments: the registered enchantments on the stack with their levels */
    public static Map<Enchantment, Integer> m_44831_(ItemStack stack) {
        Map<Enchantment, Integer> map = new LinkedHashMap<>();
        for (Tag t : stack.m_41785_()) {
            CompoundTag entry = (CompoundTag) t;
            Enchantment e = Enchantments.REGISTRY.getValue(ResourceLocation.m_135820_(entry.m_128461_("id")));
            if (e != null) map.put(e, entry.m_128451_("lvl"));
        }
        return map;
    }

    /** setEnchantments: replaces the stack's list (levels of 0 or less are left out) */
    public static void m_44865_(Map<Enchantment, Integer> enchantments, ItemStack stack) {
        ListTag list = new ListTag();
        enchantments.forEach((e, level) -> {
            ResourceLocation id = Enchantments.REGISTRY.getKey(e);
            if (id == null || level <= 0) return;
            CompoundTag entry = new CompoundTag();
            entry.m_128359_("id", id.toString());
            entry.m_128405_("lvl", level);
            list.add(entry);
        });
        if (list.isEmpty()) {
            if (stack.m_41783_() != null) stack.m_41783_().m_128473_("Enchantments");
        } else {
            stack.m_41784_().m_128365_("Enchantments", list);
        }
    }

    /** getItemEnchantmentLevel */
    public static int m_44843_(Enchantment enchantment, ItemStack stack) {
        return m_44831_(stack).getOrDefault(enchantment, 0);
    }

    /** getRiptide */
    public static int m_44932_(ItemStack stack) {
        for (Tag t : stack.m_41785_()) {
            CompoundTag entry = (CompoundTag) t;
            if ("minecraft:riptide".equals(entry.m_128461_("id"))) return entry.m_128451_("lvl");
        }
        return 0;
    }

    /** getDamageBonus: the sum of each enchantment's bonus at its level */
    public static float m_44833_(ItemStack stack, MobType mobType) {
        float bonus = 0;
        for (Map.Entry<Enchantment, Integer> e : m_44831_(stack).entrySet()) bonus += e.getKey().m_7335_(e.getValue(), mobType);
        return bonus;
    }

    /** doPostHurtEffects: none of the stand-in's enchantments reacts to being hurt */
    public static void m_44823_(LivingEntity target, Entity attacker) {
    }

    /** doPostDamageEffects: none of the stand-in's enchantments reacts after an attack */
    public static void m_44896_(LivingEntity attacker, Entity target) {
    }
}
