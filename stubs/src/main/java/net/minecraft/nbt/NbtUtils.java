// Stand-in for Minecraft's NbtUtils: UUIDs as four-int arrays.
package net.minecraft.nbt;

import java.util.UUID;

public class NbtUtils {
    /** createUUID */
    public static IntArrayTag m_129226_(UUID uuid) {
        long most = uuid.getMostSignificantBits(), least = uuid.getLeastSignificantBits();
        return new IntArrayTag(new int[]{(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }

    /** loadUUID */
    public static UUID m_129233_(Tag tag) {
        // Both checks share one message here, while Minecraft reports a wrong array length with a
        // message of its own.
        if (!(tag instanceof IntArrayTag t) || t.m_128648_().length != 4)
            throw new IllegalArgumentException("Expected UUID-Tag to be of type int array of length 4, but found " + tag);
        int[] a = t.m_128648_();
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }
}
