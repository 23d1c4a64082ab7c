// Stand-in for Minecraft's Enchantment: only what goety_integration calls.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobType;

public class Enchantment {
    /** category */
    public final EnchantmentCategory f_44672_;

    protected Enchantment(Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slots) {
        this.f_44672_ = category;
    }

    /** A common enchantment for items with durability. */
    public Enchantment() {
        this(Rarity.COMMON, EnchantmentCategory.BREAKABLE, new EquipmentSlot[0]);
    }

    /** getDamageBonus: extra melee damage at this level */
    public float m_7335_(int level, MobType mobType) {
        return 0.0F;
    }

    public enum Rarity {
        COMMON,
        UNCOMMON,
        RARE,
        VERY_RARE
    }
}
