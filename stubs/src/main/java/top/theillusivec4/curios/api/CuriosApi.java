// Stand-in for Curios' CuriosApi: the stacks each entity wears, by slot; changes post CurioChangeEvent.
package top.theillusivec4.curios.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;
import java.util.function.Predicate;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import top.theillusivec4.curios.api.event.CurioChangeEvent;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public final class CuriosApi {
    /**
     * Worn stacks live only in this in-memory map, held weakly by entity, so they are not saved
     * with the entity as Curios saves its inventory data.
     */
    private static final Map<LivingEntity, Map<String, List<ItemStack>>> WORN = Collections.synchronizedMap(new WeakHashMap<>());

    static {
        // Worn curios tick with their wearer.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, LivingEvent.LivingTickEvent.class, e -> tick(e.getEntity()));
    }

    private CuriosApi() {
    }

    /** Puts the stack in the slot (empty removes), calls the items' hooks and posts CurioChangeEvent. */
    public static void setCurio(LivingEntity entity, String identifier, int index, ItemStack stack) {
        List<ItemStack> slots = WORN.computeIfAbsent(entity, e -> new LinkedHashMap<>()).computeIfAbsent(identifier, k -> new ArrayList<>());
        while (slots.size() <= index) slots.add(ItemStack.f_41583_);
        ItemStack old = slots.set(index, stack);
        SlotContext context = new SlotContext(identifier, entity, index);
        if (!old.m_41619_() && old.m_41720_() instanceof ICurioItem curio) curio.onUnequip(context, stack, old);
        if (!stack.m_41619_() && stack.m_41720_() instanceof ICurioItem curio) curio.onEquip(context, old, stack);
        MinecraftForge.EVENT_BUS.post(new CurioChangeEvent(entity, identifier, index, old, stack));
    }

    /** Every slot the entity has worn something in, with its stacks (empty where removed). */
    public static Map<String, List<ItemStack>> getCurios(LivingEntity entity) {
        Map<String, List<ItemStack>> worn = WORN.get(entity);
        return worn == null ? Map.of() : Collections.unmodifiableMap(worn);
    }

    public static Optional<SlotResult> findFirstCurio(LivingEntity entity, Item item) {
        return findFirstCurio(entity, stack -> stack.m_150930_(item));
    }

    public static Optional<SlotResult> findFirstCurio(LivingEntity entity, Predicate<ItemStack> filter) {
        for (Map.Entry<String, List<ItemStack>> slot : getCurios(entity).entrySet()) {
            List<ItemStack> stacks = slot.getValue();
            for (int i = 0; i < stacks.size(); i++) {
                ItemStack stack = stacks.get(i);
                if (!stack.m_41619_() && filter.test(stack)) return Optional.of(new SlotResult(new SlotContext(slot.getKey(), entity, i), stack));
            }
        }
        return Optional.empty();
    }

    private static void tick(LivingEntity entity) {
        for (Map.Entry<String, List<ItemStack>> slot : getCurios(entity).entrySet()) {
            List<ItemStack> stacks = List.copyOf(slot.getValue());
            for (int i = 0; i < stacks.size(); i++) {
                ItemStack stack = stacks.get(i);
                if (stack.m_41619_()) continue;
                if (stack.m_41720_() instanceof ICurioItem curio) {
                    curio.curioTick(new SlotContext(slot.getKey(), entity, i), stack);
                } else {
                    stack.m_41720_().m_6883_(stack, entity.m_9236_(), entity, i, false);
                }
            }
        }
    }
}
