// Stand-in for Minecraft's BlastFurnaceBlock: only what goety_integration calls (the kind of block).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class BlastFurnaceBlock extends Block {
    public BlastFurnaceBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
