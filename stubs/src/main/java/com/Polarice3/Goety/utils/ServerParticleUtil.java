// Stand-in for Goety's ServerParticleUtil: only what goety_integration calls.
package com.Polarice3.Goety.utils;

import com.Polarice3.Goety.client.particles.SlamParticleOption;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

/** Sends Goety's effect particles through the level (which records them on the stand-in host). */
public class ServerParticleUtil {
    public static void windShockwaveParticle(ServerLevel level, ColorUtil color, float radius, float yOffset, int lifespan, int rotation, Vec3 pos) {
        level.m_8767_(new SlamParticleOption(color, radius, lifespan), pos.f_82479_, pos.f_82480_ + yOffset, pos.f_82481_, 1, 0.0D, 0.0D, 0.0D, 0.0D);
    }

    public static void sendStretchedGodRay(ServerLevel level, double x, double y, double z, ColorUtil color) {
        level.m_8767_(new SlamParticleOption(color, 1.0F, 20), x, y, z, 1, 0.0D, 0.0D, 0.0D, 0.0D);
    }
}
