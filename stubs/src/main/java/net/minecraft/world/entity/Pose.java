// Stand-in for Minecraft's Pose: only what goety_integration calls.
package net.minecraft.world.entity;

public enum Pose {
    STANDING, CROUCHING
}
