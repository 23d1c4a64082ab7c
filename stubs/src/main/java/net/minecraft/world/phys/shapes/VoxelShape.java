// Stand-in for Minecraft's VoxelShape: a block's shape as one box inside the block (or none).
package net.minecraft.world.phys.shapes;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;

public class VoxelShape {
    private final AABB box;

    /** A shape of one box in block coordinates (0..1); null for the empty shape. */
    public VoxelShape(AABB box) {
        this.box = box;
    }

    /** isEmpty */
    public boolean m_83281_() {
        return box == null;
    }

    /** max: the far edge along the axis (0 when empty). */
    public double m_83297_(Direction.Axis axis) {
        if (box == null) return 0;
        return switch (axis) {
            case X -> box.f_82291_;
            case Y -> box.f_82292_;
            case Z -> box.f_82293_;
        };
    }
}
