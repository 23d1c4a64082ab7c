// Stand-in for Mowzie's Mobs' MMSounds: the sounds goety_integration plays.
package com.bobmowzie.mowziesmobs.server.sound;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.BusBuilder;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryObject;

public final class MMSounds {
    private static final DeferredRegister<SoundEvent> REG = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "mowziesmobs");

    public static final RegistryObject<SoundEvent> ENTITY_NAGA_ACID_CHARGE = sound("entity.naga.acid_charge");
    public static final RegistryObject<SoundEvent> ENTITY_NAGA_ACID_HIT = sound("entity.naga.acid_hit");
    public static final RegistryObject<SoundEvent> ENTITY_NAGA_ACID_SPIT = sound("entity.naga.acid_spit");
    public static final RegistryObject<SoundEvent> ENTITY_NAGA_ACID_SPIT_HISS = sound("entity.naga.acid_spit_hiss");

    static {
        // Registered when first used: Mowzie's Mobs itself is not loaded on the stand-in host.
        IEventBus bus = BusBuilder.builder();
        // Registers on a private bus the first time the class loads, while Mowzie's Mobs attaches
        // this register to its mod event bus during startup.
        REG.register(bus);
        bus.post(new RegisterEvent(ForgeRegistries.SOUND_EVENTS));
    }

    private MMSounds() {
    }

    private static RegistryObject<SoundEvent> sound(String name) {
        return REG.register(name, () -> SoundEvent.m_262824_(new ResourceLocation("mowziesmobs", name)));
    }
}
