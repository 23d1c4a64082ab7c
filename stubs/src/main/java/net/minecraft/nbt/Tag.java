// Stand-in for Minecraft's Tag: a value of the named binary tree format.
package net.minecraft.nbt;

public interface Tag {
    /** The type number: 1-6 numbers, 8 string, 9 list, 10 compound, 11 int array. */
    byte getId();

    /** copy */
    Tag m_6426_();
}
