// Stand-in for Minecraft's LootPoolEntryContainer: only what goety_integration calls.
package net.minecraft.world.level.storage.loot.entries;

import java.util.function.Consumer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootParams;

/** One entry of a pool: chosen by weight, then it adds its stacks. */
public abstract class LootPoolEntryContainer {
    private final int weight;

    protected LootPoolEntryContainer(int weight) {
        this.weight = weight;
    }

    public int weight() {
        return weight;
    }

    /** Adds the stacks this entry gives. */
    public abstract void expand(LootParams params, Consumer<ItemStack> out);

    public abstract static class Builder<T extends Builder<T>> {
        /** build */
        public abstract LootPoolEntryContainer m_7512_();
    }
}
