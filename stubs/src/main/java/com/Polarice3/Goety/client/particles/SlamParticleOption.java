// Stand-in for Goety's SlamParticleOption: only what goety_integration calls.
package com.Polarice3.Goety.client.particles;

import com.Polarice3.Goety.utils.ColorUtil;
import net.minecraft.core.particles.ParticleOptions;

/** A ground-slam ring particle of a colour, size and lifespan. */
public record SlamParticleOption(ColorUtil color, float size, int lifespan) implements ParticleOptions {}
