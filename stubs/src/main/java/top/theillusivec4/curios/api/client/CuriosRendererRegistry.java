// Stand-in for Curios' CuriosRendererRegistry: the renderer registered for each curio item.
package top.theillusivec4.curios.api.client;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;
import net.minecraft.world.item.Item;

public final class CuriosRendererRegistry {
    private static final Map<Item, Supplier<ICurioRenderer>> RENDERERS = new LinkedHashMap<>();
    private static final Map<Item, ICurioRenderer> BUILT = new LinkedHashMap<>();

    private CuriosRendererRegistry() {
    }

    public static void register(Item item, Supplier<ICurioRenderer> renderer) {
        RENDERERS.put(item, renderer);
        BUILT.remove(item);
    }

    /** The item's renderer, built on first request. */
    public static Optional<ICurioRenderer> getRenderer(Item item) {
        Supplier<ICurioRenderer> supplier = RENDERERS.get(item);
        // The renderer is built lazily on the first request; Curios builds each registered
        // renderer when it loads its renderers.
        return supplier == null ? Optional.empty() : Optional.of(BUILT.computeIfAbsent(item, i -> supplier.get()));
    }
}
