// Stand-in for Minecraft's InteractionHand: only what goety_integration calls.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND,
    OFF_HAND
}
