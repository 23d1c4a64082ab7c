// Stand-in for Minecraft's Registry: ids to entries and back.
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends Iterable<T> {
    /** getKey */
    ResourceLocation m_7981_(T value);

    /** get */
    T m_7745_(ResourceLocation id);

    /** getOptional */
    default Optional<T> m_6612_(ResourceLocation id) {
        return Optional.ofNullable(m_7745_(id));
    }

    /** containsKey */
    boolean m_7804_(ResourceLocation id);

    /** getHolderOrThrow */
    default Holder.Reference<T> m_246971_(net.minecraft.resources.ResourceKey<T> key) {
        if (!m_7804_(key.location())) throw new IllegalStateException("Missing key in registry: " + key.location());
        // A new holder each call; Minecraft returns the registry's own one.
        return new Holder.Reference<>(this, key);
    }
}
