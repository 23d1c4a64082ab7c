// Stand-in for Minecraft's CactusBlock: only what goety_integration calls (the kind of block).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class CactusBlock extends Block {
    public CactusBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
