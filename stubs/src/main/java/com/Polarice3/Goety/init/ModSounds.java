// Stand-in for Goety's ModSounds: only what goety_integration calls.
package com.Polarice3.Goety.init;

import com.Polarice3.Goety.Goety;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {
    private static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, Goety.MOD_ID);
    public static final RegistryObject<SoundEvent> VOID_SPAWNER_DETECT_PLAYER = sound("void_spawner_detect_player");
    public static final RegistryObject<SoundEvent> VOID_SPAWNER_OPEN_SHUTTER = sound("void_spawner_open_shutter");
    public static final RegistryObject<SoundEvent> VOID_SPAWNER_CLOSE_SHUTTER = sound("void_spawner_close_shutter");
    public static final RegistryObject<SoundEvent> WILD_PREPARE_SPELL = sound("wild_prepare_spell");

    static {
        Goety.registerNow(SOUNDS, ForgeRegistries.SOUND_EVENTS);
    }

    private static RegistryObject<SoundEvent> sound(String name) {
        return SOUNDS.register(name, () -> SoundEvent.m_262824_(new ResourceLocation(Goety.MOD_ID, name)));
    }
}
