/*
 * Declares a mob effect that has no behaviour of its own and is built only from a category and a
 * colour.
 */
package com.weldevio.goety_integration.common.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class BetrayalHazeEffect extends MobEffect {

    public BetrayalHazeEffect(MobEffectCategory category, int color) {
        super(category, color);
    }
}
