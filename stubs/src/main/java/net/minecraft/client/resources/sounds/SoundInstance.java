// Stand-in for Minecraft's SoundInstance: only what goety_integration calls.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public interface SoundInstance {
    static RandomSource createUnseededRandom() {
        return RandomSource.m_216327_();
    }

    ResourceLocation getLocation();

    SoundSource getSource();

    float getVolume();

    float getPitch();

    double getX();

    double getY();

    double getZ();

    boolean isLooping();

    default boolean canStartSilent() {
        return false;
    }
}
