// Stand-in for Minecraft's CraftingTableBlock: only what goety_integration calls (the kind of block).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class CraftingTableBlock extends Block {
    public CraftingTableBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
