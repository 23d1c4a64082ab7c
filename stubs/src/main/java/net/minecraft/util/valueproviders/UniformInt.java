// Stand-in for Minecraft's UniformInt: a whole number drawn evenly from a closed range.
package net.minecraft.util.valueproviders;

import net.minecraft.util.RandomSource;

public class UniformInt {
    private final int min;
    private final int max;

    private UniformInt(int min, int max) {
        this.min = min;
        this.max = max;
    }

    /** of(min, max inclusive) */
    public static UniformInt m_146622_(int min, int max) {
        if (max < min) throw new IllegalArgumentException("Max must be at least min, min: " + min + ", max: " + max);
        return new UniformInt(min, max);
    }

    /** sample */
    public int m_214085_(RandomSource random) {
        return min + random.m_188503_(max - min + 1);
    }
}
