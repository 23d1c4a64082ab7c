// Stand-in for Nether Exploration's JNEDamageSources: its pellet damage type.
package net.jadenxgamer.netherexp.registry.misc_registry;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public final class JNEDamageSources {
    public static final ResourceKey<DamageType> SHOTGUN_PELLET = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("netherexp", "shotgun_pellet"));

    static {
        // The data pack entry Nether Exploration would ship.
        RegistryAccess.BUILTIN.m_175515_(Registries.f_268580_).register(SHOTGUN_PELLET.location(), new DamageType("netherexp.shotgun_pellet", 0.1F));
    }

    private JNEDamageSources() {
    }
}
