// Stand-in for Minecraft's UseAnim: only what goety_integration calls.
package net.minecraft.world.item;

public enum UseAnim {
    NONE,
    BOW,
    SPEAR
}
