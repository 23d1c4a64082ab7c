// Stand-in for Minecraft's BuiltInRegistries: the same maps as ForgeRegistries.
package net.minecraft.core.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.ForgeRegistries;

public class BuiltInRegistries {
    /** ENTITY_TYPE */
    public static final MappedRegistry<EntityType<?>> f_256780_ = ForgeRegistries.ENTITY_TYPES;
    /** MOB_EFFECT */
    public static final MappedRegistry<MobEffect> f_256974_ = ForgeRegistries.MOB_EFFECTS;
}
