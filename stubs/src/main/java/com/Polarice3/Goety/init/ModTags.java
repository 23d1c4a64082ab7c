// Stand-in for Goety's ModTags: only what goety_integration calls.
package com.Polarice3.Goety.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraftforge.registries.ForgeRegistries;

public class ModTags {
    public static class Structures {
        /** The structures a Vizier (and so an Invoker) may be called in. */
        public static final TagKey<Structure> VIZIER_SPAWNS = TagKey.m_203882_(ForgeRegistries.key("worldgen/structure"), new ResourceLocation("goety", "vizier_spawns"));
    }
}
