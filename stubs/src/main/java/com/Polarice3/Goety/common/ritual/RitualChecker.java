// Stand-in for Goety's RitualChecker: only what goety_integration calls.
package com.Polarice3.Goety.common.ritual;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** Looks at the blocks around a ritual site once and answers how many of them match. */
public class RitualChecker {
    private final List<BlockState> states = new ArrayList<>();

    /**
     * Gathers the states accepted by filter in the cube of the given radius around pos, its centre
     * raised by yOffset.
     */
    public RitualChecker(Level level, BlockPos pos, Predicate<BlockState> filter, int radius, int yOffset) {
        BlockPos centre = pos.m_7918_(0, yOffset, 0);
        for (BlockPos p : BlockPos.m_121940_(centre.m_7918_(-radius, -radius, -radius), centre.m_7918_(radius, radius, radius))) {
            BlockState state = level.m_8055_(p);
            if (filter.test(state)) states.add(state);
        }
    }

    /** Whether at least count of the gathered blocks match. */
    public boolean hasBlocks(Predicate<BlockState> predicate, int count) {
        return states.stream().filter(predicate).count() >= count;
    }
}
