// Stand-in for Minecraft's Enchantments: only what goety_integration calls, registered under their vanilla ids.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobType;

public class Enchantments {
    /** The enchantment registry (the game's one, shared through RegistryAccess; the tags name enchantments by its ids). */
    static final MappedRegistry<Enchantment> REGISTRY =
            RegistryAccess.BUILTIN.m_175515_(ResourceKey.<Enchantment>m_135788_(new ResourceLocation("enchantment")));

    /** SHARPNESS: 0.5 × level + 0.5 extra damage */
    public static final Enchantment f_44977_ = register("sharpness", new Enchantment(Enchantment.Rarity.COMMON, EnchantmentCategory.WEAPON, new EquipmentSlot[]{EquipmentSlot.MAINHAND}) {
        @Override
        public float m_7335_(int level, MobType mobType) {
            return 1.0F + Math.max(0, level - 1) * 0.5F;
        }
    });
    /** MOB_LOOTING */
    public static final Enchantment f_44982_ = register("looting", new Enchantment(Enchantment.Rarity.RARE, EnchantmentCategory.WEAPON, new EquipmentSlot[]{EquipmentSlot.MAINHAND}));
    /** UNBREAKING: each point of damage is saved with chance level/(level+1) */
    public static final Enchantment f_44986_ = register("unbreaking", new Enchantment(Enchantment.Rarity.UNCOMMON, EnchantmentCategory.BREAKABLE, new EquipmentSlot[]{EquipmentSlot.MAINHAND}));

    private static Enchantment register(String id, Enchantment enchantment) {
        return REGISTRY.register(new ResourceLocation("minecraft", id), enchantment);
    }
}
