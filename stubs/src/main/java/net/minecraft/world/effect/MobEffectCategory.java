// Stand-in for Minecraft's MobEffectCategory: only what goety_integration calls.
package net.minecraft.world.effect;

public enum MobEffectCategory {
    BENEFICIAL, HARMFUL, NEUTRAL
}
