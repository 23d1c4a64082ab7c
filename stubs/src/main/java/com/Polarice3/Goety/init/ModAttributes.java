// Stand-in for Goety's ModAttributes: only what goety_integration calls.
package com.Polarice3.Goety.init;

import com.Polarice3.Goety.Goety;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/**
 * The casting attributes every player has (default 0): soul discount (a spell costs
 * cost × (1 − value) souls), cooldown discount (cooldown × (1 − value)) and casting speed
 * (cast time ÷ (1 + value)).
 */
public class ModAttributes {
    private static final MappedRegistry<Attribute> REGISTRY = RegistryAccess.BUILTIN.m_175515_(ResourceKey.<Attribute>m_135788_(new ResourceLocation("attribute")));
    private static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(REGISTRY, Goety.MOD_ID);
    public static final RegistryObject<Attribute> SOUL_DISCOUNT = attribute("soul_discount");
    public static final RegistryObject<Attribute> COOLDOWN_DISCOUNT = attribute("cooldown_discount");
    public static final RegistryObject<Attribute> CASTING_SPEED = attribute("casting_speed");

    static {
        Goety.registerNow(ATTRIBUTES, REGISTRY);
        DefaultAttributes.put(Player.TYPE, new AttributeSupplier.Builder(DefaultAttributes.m_22297_(Player.TYPE))
                .m_22266_(SOUL_DISCOUNT.get()).m_22266_(COOLDOWN_DISCOUNT.get()).m_22266_(CASTING_SPEED.get()).m_22265_());
    }

    private static RegistryObject<Attribute> attribute(String name) {
        return ATTRIBUTES.register(name, () -> new Attribute("attribute.name.goety." + name, 0.0D));
    }
}
