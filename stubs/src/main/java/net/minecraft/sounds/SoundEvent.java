// Stand-in for Minecraft's SoundEvent: only what goety_integration calls.
package net.minecraft.sounds;

public class SoundEvent {
}
