// Stand-in for Minecraft's LootTable: only what goety_integration calls.
package net.minecraft.world.level.storage.loot;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.ItemStack;

/** Pools rolled one after another. */
public class LootTable {
    /** EMPTY */
    public static final LootTable f_79105_ = new LootTable(List.of());

    private final List<LootPool> pools;

    public LootTable(List<LootPool> pools) {
        this.pools = new ArrayList<>(pools);
    }

    public List<LootPool> pools() {
        return pools;
    }

    /** addPool (Forge) */
    public void addPool(LootPool pool) {
        // Only the empty table refuses pools; Forge also refuses a frozen table or a repeated pool
        // name.
        if (this == f_79105_) throw new IllegalStateException("The empty loot table cannot be changed");
        pools.add(pool);
    }

    /** getRandomItems */
    public ObjectArrayList<ItemStack> m_287195_(LootParams params) {
        ObjectArrayList<ItemStack> items = new ObjectArrayList<>();
        for (LootPool pool : pools) pool.addRandomItems(params, items::add);
        return items;
    }
}
