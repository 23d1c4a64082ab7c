// Stand-in for Forge's DeferredRegister: holds suppliers until its registry's RegisterEvent.
package net.minecraftforge.registries;

import java.util.*;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> registryKey;
    private final String modid;
    private final Map<RegistryObject<? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String modid) {
        this.registryKey = registryKey;
        this.modid = modid;
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
        return new DeferredRegister<>(registry.getRegistryKey(), modid);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> sup) {
        RegistryObject<I> obj = new RegistryObject<>(new ResourceLocation(modid, name));
        // A repeated name is not rejected here, since each register call makes a new key; Forge's
        // DeferredRegister throws on a duplicate name.
        entries.put(obj, sup);
        return obj;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void register(IEventBus bus) {
        bus.addListener(EventPriority.NORMAL, false, RegisterEvent.class, event -> {
            if (!event.getRegistryKey().equals(registryKey)) return;
            entries.forEach((obj, sup) -> event.register((ResourceKey) registryKey, obj.getId(), () -> {
                Object value = sup.get();
                ((RegistryObject) obj).fill(value);
                return value;
            }));
        });
    }
}
