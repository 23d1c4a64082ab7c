// Stand-in for Minecraft's FletchingTableBlock: only what goety_integration calls (the kind of block).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class FletchingTableBlock extends CraftingTableBlock {
    public FletchingTableBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
