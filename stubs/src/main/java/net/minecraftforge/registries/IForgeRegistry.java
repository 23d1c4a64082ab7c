// Stand-in for Forge's IForgeRegistry.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Set;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Declares far fewer methods than Forge's IForgeRegistry.
 */
public interface IForgeRegistry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> getRegistryKey();

    ResourceLocation getKey(T value);

    T getValue(ResourceLocation id);

    Collection<T> getValues();

    Set<ResourceLocation> getKeys();
}
