// Stand-in for Minecraft's Block: only what goety_integration calls.
package net.minecraft.world.level.block;

public class Block {
}
