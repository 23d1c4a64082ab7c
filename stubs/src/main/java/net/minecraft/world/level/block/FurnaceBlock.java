// Stand-in for Minecraft's FurnaceBlock: only what goety_integration calls (the kind of block).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class FurnaceBlock extends Block {
    public FurnaceBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
