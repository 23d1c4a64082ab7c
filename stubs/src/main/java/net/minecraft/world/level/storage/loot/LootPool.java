// Stand-in for Minecraft's LootPool: only what goety_integration calls.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.ToIntFunction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;

/** A pool: rolled a number of times; each roll picks one entry by weight. */
public class LootPool {
    private final String name;
    private final ToIntFunction<RandomSource> rolls;
    private final List<LootPoolEntryContainer> entries;

    public LootPool(String name, ToIntFunction<RandomSource> rolls, List<LootPoolEntryContainer> entries) {
        this.name = name;
        this.rolls = rolls;
        this.entries = List.copyOf(entries);
    }

    /** getName (Forge) */
    public String getName() {
        return name;
    }

    public List<LootPoolEntryContainer> entries() {
        return entries;
    }

    /** Rolls the pool, adding what it gives. */
    void addRandomItems(LootParams params, Consumer<ItemStack> out) {
        RandomSource random = params.m_78952_().m_213780_();
        int total = entries.stream().mapToInt(LootPoolEntryContainer::weight).sum();
        for (int n = rolls.applyAsInt(random); n > 0 && total > 0; n--) {
            // Picks by raw weight only; the game also tests entry conditions, adjusts weight by
            // quality and luck, and applies pool functions.
            int pick = random.m_188503_(total);
            for (LootPoolEntryContainer entry : entries) {
                pick -= entry.weight();
                if (pick < 0) {
                    entry.expand(params, out);
                    break;
                }
            }
        }
    }

    /** lootPool */
    public static Builder m_79043_() {
        return new Builder();
    }

    public static class Builder {
        private final List<LootPoolEntryContainer> entries = new ArrayList<>();
        private String name;

        /** add */
        public Builder m_79076_(LootPoolEntryContainer.Builder<?> entry) {
            entries.add(entry.m_7512_());
            return this;
        }

        /** name (Forge) */
        public Builder name(String name) {
            this.name = name;
            return this;
        }

        /** build: one roll */
        public LootPool m_79082_() {
            // Always one roll; the game's builder takes its rolls from setRolls.
            return new LootPool(name, random -> 1, entries);
        }
    }
}
