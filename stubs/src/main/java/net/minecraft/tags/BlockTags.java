// Stand-in for Minecraft's BlockTags: the vanilla tags the mod tests.
package net.minecraft.tags;

import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraft.resources.ResourceLocation;

public class BlockTags {
    /** (by use: two in a training site) */
    public static final TagKey<Block> f_13028_ = create("candles");
    /** (by use: many in the Inquisitor and Basher sites) */
    public static final TagKey<Block> f_13032_ = create("stone_bricks");
    /** (by use: ten in the Provoker site) */
    public static final TagKey<Block> f_13089_ = create("wool");
    /** (by use: Marauder and Alchemist sites) */
    public static final TagKey<Block> f_13090_ = create("planks");

    private static TagKey<Block> create(String id) {
        return TagKey.m_203882_(ForgeRegistries.Keys.BLOCKS, new ResourceLocation("minecraft", id));
    }
}
