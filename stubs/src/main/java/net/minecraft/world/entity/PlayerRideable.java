// Stand-in for Minecraft's PlayerRideable: only what goety_integration calls.
package net.minecraft.world.entity;

public interface PlayerRideable {
}
