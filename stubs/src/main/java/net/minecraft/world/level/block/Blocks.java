// Stand-in for Minecraft's Blocks: only what goety_integration calls, registered under their vanilla ids.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
    /** AIR */
    public static final Block f_50016_ = register("air", new Block(BlockBehaviour.Properties.m_284310_().m_60910_()));
    /** A block the Marauder, Alchemist and Provoker training sites ask for (vanilla id not named by the mod). */
    public static final Block f_50335_ = register("f_50335_", new Block(BlockBehaviour.Properties.m_284310_()));
    /** The other block those training sites accept (vanilla id not named by the mod). */
    public static final Block f_50716_ = register("f_50716_", new Block(BlockBehaviour.Properties.m_284310_()));

    private static Block register(String id, Block block) {
        return ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", id), block);
    }
}
