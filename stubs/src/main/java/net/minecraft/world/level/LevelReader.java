// Stand-in for Minecraft's LevelReader: only what goety_integration calls.
package net.minecraft.world.level;

public interface LevelReader extends BlockGetter {
}
