// Stand-in for Nether Exploration's JNESoundEvents: the sounds goety_integration plays.
package net.jadenxgamer.netherexp.registry.misc_registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.BusBuilder;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryObject;

public final class JNESoundEvents {
    private static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "netherexp");

    public static final RegistryObject<SoundEvent> ENTITY_VESSEL_FIRE = sound("entity.vessel.fire");
    public static final RegistryObject<SoundEvent> ENTITY_VESSEL_WARN = sound("entity.vessel.warn");

    static {
        // Registered when first used: Nether Exploration itself is not loaded on the stand-in host.
        IEventBus bus = BusBuilder.builder();
        SOUNDS.register(bus);
        bus.post(new RegisterEvent(ForgeRegistries.SOUND_EVENTS));
    }

    private JNESoundEvents() {
    }

    private static RegistryObject<SoundEvent> sound(String name) {
        return SOUNDS.register(name, () -> SoundEvent.m_262824_(new ResourceLocation("netherexp", name)));
    }
}
