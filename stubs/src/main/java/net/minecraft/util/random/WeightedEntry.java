// Stand-in for Minecraft's WeightedEntry: a value with a weight.
package net.minecraft.util.random;

public interface WeightedEntry {
    record Wrapper<T>(T data, int weight) implements WeightedEntry {
        /** getData */
        public T m_146310_() {
            return data;
        }
    }
}
