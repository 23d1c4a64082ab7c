// Stand-in for Minecraft's LootItem: an item entry of a loot pool.
package net.minecraft.world.level.storage.loot.entries;

import java.util.function.Consumer;
import java.util.function.ToIntFunction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootParams;

/** Gives one stack of the item; the count comes from the entry's set_count (1 without). */
public class LootItem extends LootPoolEntryContainer {
    private final Item item;
    private final ToIntFunction<RandomSource> count;

    public LootItem(Item item, int weight, ToIntFunction<RandomSource> count) {
        super(weight);
        this.item = item;
        this.count = count;
    }

    @Override
    public void expand(LootParams params, Consumer<ItemStack> out) {
        int n = count.applyAsInt(params.m_78952_().m_213780_());
        if (n > 0) out.accept(new ItemStack(item, n));
    }
}
