// Stand-in for Mowzie's Mobs' ParticleHandler: particle kinds (client visuals, never drawn here).
package com.bobmowzie.mowziesmobs.client.particle;

import java.util.function.Supplier;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;

public final class ParticleHandler {
    private static final SimpleParticleType PIXEL_TYPE = new SimpleParticleType(false);
    private static final SimpleParticleType BUBBLE_TYPE = new SimpleParticleType(false);
    /**
     * These types are never registered in this stub, whereas Mowzie's Mobs registers its particle
     * types.
     */
    public static final Supplier<ParticleType<?>> PIXEL = () -> PIXEL_TYPE;
    public static final Supplier<ParticleType<?>> BUBBLE = () -> BUBBLE_TYPE;

    private ParticleHandler() {
    }
}
