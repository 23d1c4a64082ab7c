// Stand-in for Mowzie's Mobs' AdvancedParticleBase: a client particle, ignored here.
package com.bobmowzie.mowziesmobs.client.particle.util;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.world.level.Level;

public final class AdvancedParticleBase {
    private AdvancedParticleBase() {
    }

    /**
     * Spawns nothing in this stub, whereas Mowzie's Mobs adds the particle on the client.
     */
    public static void spawnParticle(Level level, ParticleType<?> type, double x, double y, double z, double motionX, double motionY, double motionZ,
                                     boolean faceCamera, double yaw, double pitch, double roll, double faceCameraAngle, double scale,
                                     double r, double g, double b, double a, double drag, double duration, boolean emissive, boolean canCollide) {
    }
}
