// Stand-in for Minecraft's Registries: keys of the registries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraftforge.registries.ForgeRegistries;

public class Registries {
    /** DAMAGE_TYPE */
    public static final ResourceKey<Registry<DamageType>> f_268580_ = ForgeRegistries.key("damage_type");
}
