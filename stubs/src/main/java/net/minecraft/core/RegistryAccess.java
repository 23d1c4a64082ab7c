// Stand-in for Minecraft's RegistryAccess: every registry of the game by its key.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.registries.ForgeRegistries;

public class RegistryAccess {
    /** The stand-in game's one set of registries (the Forge ones plus those made on first ask, e.g. damage types). */
    public static final RegistryAccess BUILTIN = new RegistryAccess();

    private final Map<ResourceKey<?>, MappedRegistry<?>> registries = new HashMap<>();

    private RegistryAccess() {
        for (MappedRegistry<?> r : ForgeRegistries.ALL) registries.put(r.getRegistryKey(), r);
    }

    /** registryOrThrow */
    @SuppressWarnings("unchecked")
    public synchronized <T> MappedRegistry<T> m_175515_(ResourceKey<? extends Registry<? extends T>> key) {
        return (MappedRegistry<T>) registries.computeIfAbsent(key, k -> new MappedRegistry<>((ResourceKey) k));
    }
}
