// Stand-in for Minecraft's ItemDisplayContext: only what goety_integration calls.
package net.minecraft.world.item;

public enum ItemDisplayContext {
    NONE,
    GROUND
}
