// Stand-in for Goety's ModBlocks: only what goety_integration calls.
package com.Polarice3.Goety.common.blocks;

import com.Polarice3.Goety.Goety;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {
    private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, Goety.MOD_ID);
    public static final RegistryObject<Block> PALE_STEEL_BLOCK = BLOCKS.register("pale_steel_block", () -> new Block(BlockBehaviour.Properties.m_284310_()));
    public static final RegistryObject<Block> WITCH_POLE = BLOCKS.register("witch_pole", () -> new Block(BlockBehaviour.Properties.m_284310_()));

    static {
        // Fills the block register as soon as this class loads, unlike Goety, which waits for
        // Forge's registry event.
        Goety.registerNow(BLOCKS, ForgeRegistries.BLOCKS);
    }
}
