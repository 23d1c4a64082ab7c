// Stand-in for Minecraft's Axis: rotations about the positive Y and Z axes as JOML quaternions.
package com.mojang.math;

import org.joml.Quaternionf;

@FunctionalInterface
public interface Axis {
    /** YP */
    Axis f_252436_ = a -> new Quaternionf().rotationY(a);
    /** ZP */
    Axis f_252403_ = a -> new Quaternionf().rotationZ(a);

    /** rotation, in radians */
    Quaternionf m_252961_(float radians);

    /** rotationDegrees */
    default Quaternionf m_252977_(float degrees) {
        return m_252961_((float) Math.toRadians(degrees));
    }
}
