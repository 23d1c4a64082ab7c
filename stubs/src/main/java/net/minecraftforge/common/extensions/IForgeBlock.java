// Stand-in for Forge's IForgeBlock: Forge's extra block hooks.
package net.minecraftforge.common.extensions;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;

public interface IForgeBlock {
    /** The enchanting power this block gives an enchanting table nearby. */
    default float getEnchantPowerBonus(BlockState state, LevelReader level, BlockPos pos) {
        return 0.0F;
    }
}
