// Stand-in for Minecraft's LevelAccessor: only what goety_integration calls.
package net.minecraft.world.level;

import net.minecraft.util.RandomSource;

public interface LevelAccessor extends LevelReader {
    /** getRandom */
    RandomSource m_213780_();
}
