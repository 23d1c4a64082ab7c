// Stand-in for Nether Exploration's JNEParticleTypes: particle kinds (visuals, recorded by the level).
package net.jadenxgamer.netherexp.registry.particle;

import java.util.function.Supplier;
import net.minecraft.core.particles.SimpleParticleType;

public final class JNEParticleTypes {
    /**
     * Neither type is ever registered here, unlike Nether Exploration's particle types, which are
     * registered under the mod's id.
     */
    private static final SimpleParticleType SOUL_EMBER_TYPE = new SimpleParticleType(false);
    private static final SimpleParticleType TREACHEROUS_FLAME_TYPE = new SimpleParticleType(false);
    public static final Supplier<SimpleParticleType> SOUL_EMBER = () -> SOUL_EMBER_TYPE;
    public static final Supplier<SimpleParticleType> TREACHEROUS_FLAME = () -> TREACHEROUS_FLAME_TYPE;

    private JNEParticleTypes() {
    }
}
