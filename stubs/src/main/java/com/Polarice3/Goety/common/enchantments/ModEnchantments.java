// Stand-in for Goety's ModEnchantments: only what goety_integration calls.
package com.Polarice3.Goety.common.enchantments;

import com.Polarice3.Goety.Goety;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/** The focus enchantments spells read through WandUtil. */
public class ModEnchantments {
    /**
     * The focus enchantments are plain Enchantment objects in a built-in registry, where Goety
     * uses its own enchantment classes in the Forge enchantment registry.
     */
    private static final MappedRegistry<Enchantment> REGISTRY = RegistryAccess.BUILTIN.m_175515_(ResourceKey.<Enchantment>m_135788_(new ResourceLocation("enchantment")));
    private static final DeferredRegister<Enchantment> ENCHANTMENTS = DeferredRegister.create(REGISTRY, Goety.MOD_ID);
    public static final RegistryObject<Enchantment> POTENCY = enchantment("potency");
    public static final RegistryObject<Enchantment> RANGE = enchantment("range");
    public static final RegistryObject<Enchantment> DURATION = enchantment("duration");
    public static final RegistryObject<Enchantment> BURNING = enchantment("burning");
    public static final RegistryObject<Enchantment> VELOCITY = enchantment("velocity");

    static {
        Goety.registerNow(ENCHANTMENTS, REGISTRY);
    }

    private static RegistryObject<Enchantment> enchantment(String name) {
        return ENCHANTMENTS.register(name, Enchantment::new);
    }
}
