// Stand-in for Forge's Tags: the Forge block tags the mod tests.
package net.minecraftforge.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Only two of Forge's many block tags are declared.
 */
public class Tags {
    public static class Blocks {
        public static final TagKey<Block> FENCES_WOODEN = tag("fences/wooden");
        public static final TagKey<Block> SAND = tag("sand");

        private static TagKey<Block> tag(String id) {
            return TagKey.m_203882_(ForgeRegistries.Keys.BLOCKS, new ResourceLocation("forge", id));
        }
    }
}
