// Stand-in for Mowzie's Mobs' ParticleVanillaCloudExtended: a client particle, ignored here.
package com.bobmowzie.mowziesmobs.client.particle;

import net.minecraft.world.level.Level;

public final class ParticleVanillaCloudExtended {
    private ParticleVanillaCloudExtended() {
    }

    public static void spawnVanillaCloud(Level level, double x, double y, double z, double motionX, double motionY, double motionZ,
                                         double scale, double r, double g, double b, double drag, double duration) {
    }
}
