// Stand-in for Illage & Spillage's ModEntityTypes: the entity types goety_integration uses.
package com.yellowbrossproductions.illageandspillage.init;

import com.yellowbrossproductions.illageandspillage.entities.projectile.MagiFireballEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.BusBuilder;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryObject;

public final class ModEntityTypes {
    private static final DeferredRegister<EntityType<?>> REG = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "illageandspillage");

    public static final RegistryObject<EntityType<MagiFireballEntity>> MagiFireball = REG.register("magifireball",
            () -> EntityType.Builder.<MagiFireballEntity>m_20704_(MagiFireballEntity::new, MobCategory.MISC).m_20699_(1.0F, 1.0F).m_20712_("magifireball"));

    static {
        // Registered when first used: Illage & Spillage itself is not loaded on the stand-in host.
        IEventBus bus = BusBuilder.builder();
        // Registers on a private bus the first time the class loads, while Illage & Spillage
        // attaches this register to its mod event bus during startup.
        REG.register(bus);
        bus.post(new RegisterEvent(ForgeRegistries.ENTITY_TYPES));
    }

    private ModEntityTypes() {
    }
}
