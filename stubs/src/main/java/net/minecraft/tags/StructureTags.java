// Stand-in for Minecraft's StructureTags: the vanilla structure tag the mod looks for.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraftforge.registries.ForgeRegistries;

public class StructureTags {
    /** (by use: the stronghold around the Invoker) */
    public static final TagKey<Structure> f_215884_ = TagKey.m_203882_(ForgeRegistries.key("worldgen/structure"), new ResourceLocation("minecraft", "eye_of_ender_located"));
}
