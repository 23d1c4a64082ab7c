// Stand-in for Nether Exploration's JNEBiomes: the biome key goety_integration checks for.
package net.jadenxgamer.netherexp.registry.worldgen;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

public final class JNEBiomes {
    public static final ResourceKey<Biome> BLACK_ICE_GLACIERS = ResourceKey.m_135785_(
            ResourceKey.m_135788_(new ResourceLocation("worldgen/biome")), new ResourceLocation("netherexp", "black_ice_glaciers"));

    private JNEBiomes() {
    }
}
