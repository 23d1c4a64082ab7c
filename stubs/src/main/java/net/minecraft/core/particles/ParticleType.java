// Stand-in for Minecraft's ParticleType: a kind of particle, named for the record.
package net.minecraft.core.particles;

public class ParticleType<T extends ParticleOptions> {
    private final String name;

    public ParticleType(boolean overrideLimiter) {
        this("particle");
    }

    ParticleType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
