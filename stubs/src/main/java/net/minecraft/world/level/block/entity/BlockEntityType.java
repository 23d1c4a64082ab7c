// Stand-in for Minecraft's BlockEntityType: only what goety_integration calls.
package net.minecraft.world.level.block.entity;

public class BlockEntityType<T> {
}
