// Stand-in for Minecraft's EnchantmentCategory: only what goety_integration calls.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.item.Item;

/** Which items an enchantment fits. */
public enum EnchantmentCategory {
    /** Items with durability. */
    BREAKABLE {
        @Override
        public boolean m_7454_(Item item) {
            return item.m_41465_();
        }
    },
    /** Swords (the stand-in has none). */
    WEAPON {
        @Override
        public boolean m_7454_(Item item) {
            return false;
        }
    };

    /** canEnchant */
    public abstract boolean m_7454_(Item item);
}
