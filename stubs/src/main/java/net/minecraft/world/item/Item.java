// Stand-in for Minecraft's Item: only what goety_integration calls.
package net.minecraft.world.item;

public class Item {
}
