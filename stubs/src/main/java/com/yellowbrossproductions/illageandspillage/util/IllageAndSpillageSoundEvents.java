// Stand-in for Illage & Spillage's IllageAndSpillageSoundEvents: the sounds goety_integration plays.
package com.yellowbrossproductions.illageandspillage.util;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.BusBuilder;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryObject;

public final class IllageAndSpillageSoundEvents {
    private static final DeferredRegister<SoundEvent> REG = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "illageandspillage");

    public static final RegistryObject<SoundEvent> ENTITY_MAGISPELLER_ARROWBARRAGE = sound("entity.magispeller.arrowbarrage");
    public static final RegistryObject<SoundEvent> ENTITY_MAGISPELLER_DISPENSER = sound("entity.magispeller.dispenser");
    public static final RegistryObject<SoundEvent> ENTITY_MAGISPELLER_DISPENSER_DESTROY = sound("entity.magispeller.dispenser_destroy");
    public static final RegistryObject<SoundEvent> ENTITY_MAGISPELLER_DISPENSER_OPEN = sound("entity.magispeller.dispenser_open");
    public static final RegistryObject<SoundEvent> ENTITY_MAGISPELLER_FIREBALL_START = sound("entity.magispeller.fireball_start");
    public static final RegistryObject<SoundEvent> ENTITY_MAGISPELLER_KABOOMER = sound("entity.magispeller.kaboomer");
    public static final RegistryObject<SoundEvent> ENTITY_MAGISPELLER_KABOOMER_EXPLODE = sound("entity.magispeller.kaboomer_explode");
    public static final RegistryObject<SoundEvent> ENTITY_MAGISPELLER_KABOOMER_HISS = sound("entity.magispeller.kaboomer_hiss");
    public static final RegistryObject<SoundEvent> ENTITY_MAGISPELLER_LIFESTEAL = sound("entity.magispeller.lifesteal");
    public static final RegistryObject<SoundEvent> ENTITY_MAGISPELLER_RAVAGER = sound("entity.magispeller.ravager");
    public static final RegistryObject<SoundEvent> ENTITY_MAGISPELLER_RAVAGER_ROAR = sound("entity.magispeller.ravager_roar");
    public static final RegistryObject<SoundEvent> ENTITY_MAGISPELLER_SWING_BAT = sound("entity.magispeller.swing_bat");

    static {
        // Registered when first used: Illage & Spillage itself is not loaded on the stand-in host.
        IEventBus bus = BusBuilder.builder();
        // Registers on a private bus the first time the class loads, while Illage & Spillage
        // attaches this register to its mod event bus during startup.
        REG.register(bus);
        bus.post(new RegisterEvent(ForgeRegistries.SOUND_EVENTS));
    }

    private IllageAndSpillageSoundEvents() {
    }

    private static RegistryObject<SoundEvent> sound(String name) {
        return REG.register(name, () -> SoundEvent.m_262824_(new ResourceLocation("illageandspillage", name)));
    }
}
