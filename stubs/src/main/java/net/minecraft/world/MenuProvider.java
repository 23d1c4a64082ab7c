// Stand-in for Minecraft's MenuProvider: only what goety_integration calls.
package net.minecraft.world;

import net.minecraft.world.inventory.MenuConstructor;

public interface MenuProvider extends MenuConstructor {
}
