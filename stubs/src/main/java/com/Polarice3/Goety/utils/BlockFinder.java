// Stand-in for Goety's BlockFinder: only what goety_integration calls.
package com.Polarice3.Goety.utils;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BlockFinder {
    /** Whether the enchant power of the blocks within radius of pos (a cube) adds up to at least power. */
    public static boolean getNearbyEnchantPower(Level level, BlockPos pos, int radius, int power) {
        float total = 0.0F;
        for (BlockPos p : BlockPos.m_121940_(pos.m_7918_(-radius, -radius, -radius), pos.m_7918_(radius, radius, radius))) {
            BlockState state = level.m_8055_(p);
            total += state.m_60734_().getEnchantPowerBonus(state, level, p);
        }
        return total >= power;
    }
}
