// Stand-in for Illage & Spillage's CameraShakeEntity: camera shake is a client visual, ignored here.
package com.yellowbrossproductions.illageandspillage.entities;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class CameraShakeEntity {
    private CameraShakeEntity() {
    }

    public static void cameraShake(Level level, Vec3 pos, float radius, float magnitude, int duration, int fadeDuration) {
    }
}
