// Stand-in for Goety's ModEntityType: only what goety_integration calls.
package com.Polarice3.Goety.common.entities;

import com.Polarice3.Goety.Goety;
import com.Polarice3.Goety.common.entities.ally.illager.Neollager;
import com.Polarice3.Goety.common.entities.ally.illager.vindicator.VindicatorServant;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntityType {
    private static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, Goety.MOD_ID);
    public static final RegistryObject<EntityType<Neollager>> NEOLLAGER = ENTITY_TYPES.register("neollager",
            () -> EntityType.Builder.<Neollager>m_20704_(Neollager::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F).m_20712_("neollager"));
    public static final RegistryObject<EntityType<VindicatorServant>> VINDICATOR_SERVANT = ENTITY_TYPES.register("vindicator_servant",
            () -> EntityType.Builder.<VindicatorServant>m_20704_(VindicatorServant::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F).m_20712_("vindicator_servant"));

    static {
        Goety.registerNow(ENTITY_TYPES, ForgeRegistries.ENTITY_TYPES);
        // Both servant types get plain Monster attributes here, whereas Goety gives each servant
        // its own attribute set.
        DefaultAttributes.put(NEOLLAGER.get(), Monster.m_33035_().m_22265_());
        DefaultAttributes.put(VINDICATOR_SERVANT.get(), Monster.m_33035_().m_22265_());
    }
}
