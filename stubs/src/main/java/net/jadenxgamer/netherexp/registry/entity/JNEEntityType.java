// Stand-in for Nether Exploration's entity types: the shotgun pellet's type.
package net.jadenxgamer.netherexp.registry.entity;

import net.jadenxgamer.netherexp.registry.entity.custom.ShotgunPellet;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.BusBuilder;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryObject;

public final class JNEEntityType {
    private static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "netherexp");

    public static final RegistryObject<EntityType<ShotgunPellet>> SHOTGUN_PELLET = ENTITY_TYPES.register("shotgun_pellet",
            () -> EntityType.Builder.<ShotgunPellet>m_20704_(ShotgunPellet::new, MobCategory.MISC).m_20699_(0.25F, 0.25F).m_20712_("shotgun_pellet"));

    static {
        // Registered when first used: Nether Exploration itself is not loaded on the stand-in host.
        IEventBus bus = BusBuilder.builder();
        ENTITY_TYPES.register(bus);
        bus.post(new RegisterEvent(ForgeRegistries.ENTITY_TYPES));
    }

    private JNEEntityType() {
    }
}
