// Stand-in for Minecraft's SmithingTableBlock: only what goety_integration calls (the kind of block).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class SmithingTableBlock extends CraftingTableBlock {
    public SmithingTableBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
