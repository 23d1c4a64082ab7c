// Stand-in for Minecraft's MobEffect: only what goety_integration calls.
package net.minecraft.world.effect;

public class MobEffect {
}
