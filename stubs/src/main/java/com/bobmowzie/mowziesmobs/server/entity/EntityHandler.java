// Stand-in for Mowzie's Mobs' EntityHandler: the entity types goety_integration uses.
package com.bobmowzie.mowziesmobs.server.entity;

import com.bobmowzie.mowziesmobs.server.entity.effects.EntityPoisonBall;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.BusBuilder;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryObject;

public final class EntityHandler {
    private static final DeferredRegister<EntityType<?>> REG = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "mowziesmobs");

    public static final RegistryObject<EntityType<EntityPoisonBall>> POISON_BALL = REG.register("poison_ball",
            () -> EntityType.Builder.<EntityPoisonBall>m_20704_(EntityPoisonBall::new, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20712_("poison_ball"));

    static {
        // Registered when first used: Mowzie's Mobs itself is not loaded on the stand-in host.
        IEventBus bus = BusBuilder.builder();
        // Registers on a private bus the first time the class loads, while Mowzie's Mobs attaches
        // this register to its mod event bus during startup.
        REG.register(bus);
        bus.post(new RegisterEvent(ForgeRegistries.ENTITY_TYPES));
    }

    private EntityHandler() {
    }
}
