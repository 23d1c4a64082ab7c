// Stand-in for Minecraft's Vanishable: only what goety_integration calls.
package net.minecraft.world.item;

public interface Vanishable {
}
