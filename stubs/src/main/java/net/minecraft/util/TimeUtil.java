// Stand-in for Minecraft's TimeUtil.
package net.minecraft.util;

import net.minecraft.util.valueproviders.UniformInt;

public class TimeUtil {
    /** rangeOfSeconds: ticks between min and max seconds */
    public static UniformInt m_145020_(int min, int max) {
        return UniformInt.m_146622_(min * 20, max * 20);
    }
}
