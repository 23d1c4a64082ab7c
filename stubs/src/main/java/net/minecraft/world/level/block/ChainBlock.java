// Stand-in for Minecraft's ChainBlock: only what goety_integration calls (the kind of block).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class ChainBlock extends Block {
    public ChainBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
