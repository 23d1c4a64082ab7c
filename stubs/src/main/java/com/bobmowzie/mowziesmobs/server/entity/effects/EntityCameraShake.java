// Stand-in for Mowzie's Mobs' EntityCameraShake: camera shake is a client visual, ignored here.
package com.bobmowzie.mowziesmobs.server.entity.effects;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class EntityCameraShake {
    private EntityCameraShake() {
    }

    public static void cameraShake(Level level, Vec3 pos, float radius, float magnitude, int duration, int timeDecay) {
    }
}
