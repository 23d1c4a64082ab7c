// Stand-in for Minecraft's SpawnGroupData: only what goety_integration calls.
package net.minecraft.world.entity;

public interface SpawnGroupData {
}
