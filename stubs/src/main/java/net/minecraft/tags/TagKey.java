// Stand-in for Minecraft's TagKey: a named set of registry entries; its members are bound by the stand-in host or a test.
package net.minecraft.tags;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class TagKey<T> {
    private static final java.util.Map<String, TagKey<?>> KEYS = new ConcurrentHashMap<>();
    private final ResourceKey<? extends Registry<T>> registry;
    private final ResourceLocation location;
    private final Set<T> members = Collections.newSetFromMap(new java.util.IdentityHashMap<>());

    private TagKey(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        this.registry = registry;
        this.location = location;
    }

    /** create: one key per registry and id */
    @SuppressWarnings("unchecked")
    public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return (TagKey<T>) KEYS.computeIfAbsent(registry.location() + "#" + location, k -> new TagKey<>(registry, location));
    }

    /** Whether the entry is in the tag. */
    public synchronized boolean contains(T value) {
        return members.contains(value);
    }

    /** Puts entries in the tag. */
    @SafeVarargs
    public final synchronized TagKey<T> bind(T... values) {
        Collections.addAll(members, values);
        return this;
    }

    @Override
    public String toString() {
        return "TagKey[" + registry.location() + " / " + location + "]";
    }
}
