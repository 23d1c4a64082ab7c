// Stand-in for Minecraft's Biomes: only what goety_integration calls.
package net.minecraft.world.level.biome;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Keys for two biomes, each in the worldgen/biome registry.
 */
public class Biomes {
    /** SOUL_SAND_VALLEY */
    public static final ResourceKey<Biome> f_48199_ = key("soul_sand_valley");
    /** DEEP_DARK */
    public static final ResourceKey<Biome> f_220594_ = key("deep_dark");

    private static ResourceKey<Biome> key(String name) {
        return ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("worldgen/biome")), new ResourceLocation(name));
    }
}
