// Stand-in for Minecraft's Structure: only what goety_integration calls.
package net.minecraft.world.level.levelgen.structure;

public abstract class Structure {
}
