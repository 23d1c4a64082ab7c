// Stand-in for Forge's RegistryObject: filled when its registry's RegisterEvent fires.
package net.minecraftforge.registries;

import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;

public class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    private T value;

    RegistryObject(ResourceLocation id) {
        this.id = id;
    }

    /** An object present from the start (Forge's own entries on the stand-in). */
    public static <T> RegistryObject<T> of(ResourceLocation id, T value) {
        RegistryObject<T> obj = new RegistryObject<>(id);
        obj.fill(value);
        return obj;
    }

    void fill(T value) {
        this.value = value;
    }

    @Override
    public T get() {
        if (value == null) throw new NullPointerException("Registry Object not present: " + id);
        return value;
    }

    public ResourceLocation getId() {
        return id;
    }
}
