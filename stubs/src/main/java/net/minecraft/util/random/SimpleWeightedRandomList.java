// Stand-in for Minecraft's SimpleWeightedRandomList: values picked at random by weight.
package net.minecraft.util.random;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.util.RandomSource;

public class SimpleWeightedRandomList<E> {
    private final List<WeightedEntry.Wrapper<E>> entries;
    private final int totalWeight;

    private SimpleWeightedRandomList(List<WeightedEntry.Wrapper<E>> entries) {
        this.entries = List.copyOf(entries);
        this.totalWeight = entries.stream().mapToInt(WeightedEntry.Wrapper::weight).sum();
    }

    /** builder */
    public static <E> Builder<E> m_146263_() {
        return new Builder<>();
    }

    /** isEmpty */
    public boolean m_146337_() {
        return entries.isEmpty();
    }

    /** getRandom: an entry chosen with chance weight / total weight; empty when there is none */
    public Optional<WeightedEntry.Wrapper<E>> m_216829_(RandomSource random) {
        if (totalWeight == 0) return Optional.empty();
        int pick = random.m_188503_(totalWeight);
        for (WeightedEntry.Wrapper<E> e : entries) {
            pick -= e.weight();
            if (pick < 0) return Optional.of(e);
        }
        return Optional.empty();
    }

    /** getRandomValue: the data of a random entry */
    public Optional<E> m_216820_(RandomSource random) {
        return m_216829_(random).map(WeightedEntry.Wrapper::m_146310_);
    }

    public static class Builder<E> {
        private final List<WeightedEntry.Wrapper<E>> entries = new ArrayList<>();

        /** add(value, weight) */
        public Builder<E> m_146271_(E value, int weight) {
            entries.add(new WeightedEntry.Wrapper<>(value, weight));
            return this;
        }

        /** build */
        public SimpleWeightedRandomList<E> m_146270_() {
            return new SimpleWeightedRandomList<>(entries);
        }
    }
}
