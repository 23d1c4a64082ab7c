// Stand-in for Minecraft's DamageTypeTags: the vanilla tags the mod tests.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.resources.ResourceLocation;

public class DamageTypeTags {
    /** IS_EXPLOSION */
    public static final TagKey<DamageType> f_268415_ = create("is_explosion");
    /** WITCH_RESISTANT_TO: damage the Speller Robe reduces as witchcraft */
    public static final TagKey<DamageType> f_268731_ = create("witch_resistant_to");
    /** BYPASSES_INVULNERABILITY */
    public static final TagKey<DamageType> f_268738_ = create("bypasses_invulnerability");
    /** IS_FIRE */
    public static final TagKey<DamageType> f_268745_ = create("is_fire");

    private static TagKey<DamageType> create(String id) {
        return TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("minecraft", id));
    }
}
