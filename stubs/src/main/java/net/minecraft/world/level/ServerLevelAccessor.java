// Stand-in for Minecraft's ServerLevelAccessor: only what goety_integration calls.
package net.minecraft.world.level;

public interface ServerLevelAccessor extends LevelAccessor {
}
