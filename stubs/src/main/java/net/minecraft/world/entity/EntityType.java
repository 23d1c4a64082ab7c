// Stand-in for Minecraft's EntityType: only what goety_integration calls.
package net.minecraft.world.entity;

public class EntityType<T> {
}
