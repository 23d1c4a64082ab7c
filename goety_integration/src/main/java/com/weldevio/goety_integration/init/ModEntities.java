/*
 * Registers the mod's entity types through a deferred register under the goety_integration
 * namespace. The Marauder servant type is built by its supplier only when Forge runs registration.
 */
package com.weldevio.goety_integration.init;

import com.weldevio.goety_integration.common.entities.ally.illager.MarauderServant;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntities {

    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "goety_integration");

    public static final RegistryObject<EntityType<MarauderServant>> MARAUDER_SERVANT =
            ENTITIES.register("marauder_servant",
                    () -> EntityType.Builder.m_20704_(MarauderServant::new, MobCategory.CREATURE)
                            .m_20699_(0.6F, 1.95F)
                            .m_20702_(8)
                            .m_20712_(new ResourceLocation("goety_integration", "marauder_servant").toString())
            );

    /**
     * Must be called with the mod event bus during setup, otherwise MARAUDER_SERVANT is never
     * filled.
     */
    public static void register(IEventBus eventBus) {
        ENTITIES.register(eventBus);
    }
}
