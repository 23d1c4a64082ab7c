// Stand-in for Forge's ForgeMod: Forge's own attributes.
package net.minecraftforge.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.registries.RegistryObject;

public class ForgeMod {
    /** How far a player reaches to hit an entity. */
    public static final RegistryObject<Attribute> ENTITY_REACH =
            RegistryObject.of(new ResourceLocation("forge", "entity_reach"), new Attribute("forge.entity_reach", 3.0));
}
