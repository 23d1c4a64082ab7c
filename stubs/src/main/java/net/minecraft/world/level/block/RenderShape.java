// Stand-in for Minecraft's RenderShape: only what goety_integration calls.
package net.minecraft.world.level.block;

public enum RenderShape {
    INVISIBLE,
    MODEL
}
