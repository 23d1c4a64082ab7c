// Stand-in for Minecraft's MenuType: only what goety_integration calls.
package net.minecraft.world.inventory;

public class MenuType<T> {
}
