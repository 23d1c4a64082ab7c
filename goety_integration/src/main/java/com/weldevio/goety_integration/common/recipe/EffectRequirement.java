/*
 * Holds one required mob effect, with amplifier and duration values.
 */
package com.weldevio.goety_integration.common.recipe;

import net.minecraft.world.effect.MobEffect;

public record EffectRequirement(MobEffect effect, int amplifier, int duration) {
}
