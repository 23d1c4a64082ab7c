// Stand-in for Minecraft's Biome: only what goety_integration calls.
package net.minecraft.world.level.biome;

import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.resources.ResourceKey;

public class Biome {
    /** The holder of the biome with this key, as a level hands it out. */
    public static Holder<Biome> holder(ResourceKey<Biome> key) {
        return new Holder.Reference<>(RegistryAccess.BUILTIN.m_175515_(ResourceKey.m_135788_(new ResourceLocation("worldgen/biome"))), key);
    }
}
