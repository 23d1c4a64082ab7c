// Stand-in for Minecraft's Difficulty: only what goety_integration calls.
package net.minecraft.world;

public enum Difficulty {
    PEACEFUL,
    EASY,
    NORMAL,
    HARD
}
