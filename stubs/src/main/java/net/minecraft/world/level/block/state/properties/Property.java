// Stand-in for Minecraft's block-state Property: only what goety_integration calls.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public abstract class Property<T extends Comparable<T>> {
    private final String name;

    protected Property(String name) {
        this.name = name;
    }

    /** getName */
    public String m_61708_() {
        return name;
    }

    /** getPossibleValues, in order; the first is the default */
    public abstract List<T> m_6908_();

    @Override
    public String toString() {
        return name;
    }
}
