// Stand-in for Minecraft's MoverType: only what goety_integration calls.
package net.minecraft.world.entity;

public enum MoverType {
    SELF
}
