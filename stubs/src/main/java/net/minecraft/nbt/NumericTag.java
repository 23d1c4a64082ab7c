// Stand-in for Minecraft's NumericTag: a byte, short, int, long, float or double value.
package net.minecraft.nbt;

import java.util.Objects;

public class NumericTag implements Tag {
    private final byte id;
    private final Number value;

    NumericTag(byte id, Number value) {
        this.id = id;
        this.value = value;
    }

    public Number getAsNumber() {
        return value;
    }

    @Override
    public byte getId() {
        return id;
    }

    @Override
    public Tag m_6426_() {
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NumericTag n && n.id == id && n.value.equals(value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, value);
    }

    @Override
    public String toString() {
        // Gives the bare number here, without the game's type suffix such as 1b or 2.5d.
        return value.toString();
    }
}
