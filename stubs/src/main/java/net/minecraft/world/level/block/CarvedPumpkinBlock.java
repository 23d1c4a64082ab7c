// Stand-in for Minecraft's CarvedPumpkinBlock: only what goety_integration calls (the kind of block).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class CarvedPumpkinBlock extends Block {
    public CarvedPumpkinBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
