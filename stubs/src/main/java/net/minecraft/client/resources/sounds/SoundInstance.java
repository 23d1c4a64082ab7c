// Stand-in for Minecraft's SoundInstance: only what goety_integration calls.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

public interface SoundInstance {
    static RandomSource createUnseededRandom() {
        return RandomSource.m_216327_();
    }

    ResourceLocation getLocation();

    float getVolume();

    double getX();

    default boolean canStartSilent() {
        return false;
    }
}
