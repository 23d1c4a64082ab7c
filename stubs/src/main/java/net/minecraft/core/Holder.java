// Stand-in for Minecraft's Holder: a registry entry reached through its key.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    /** value */
    T m_203334_();

    /** is(key): whether this is the entry registered under the key */
    default boolean m_203565_(ResourceKey<T> key) {
        return false;
    }

    /** A holder bound to a registry key; its value is read from the registry when asked. */
    record Reference<T>(Registry<T> registry, ResourceKey<T> key) implements Holder<T> {
        @Override
        public T m_203334_() {
            T value = registry.m_7745_(key.location());
            if (value == null) throw new IllegalStateException("Missing registry entry " + key.location());
            return value;
        }

        @Override
        public boolean m_203565_(ResourceKey<T> other) {
            return key.equals(other);
        }
    }
}
