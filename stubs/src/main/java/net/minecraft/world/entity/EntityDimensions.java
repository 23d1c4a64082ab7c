// Stand-in for Minecraft's EntityDimensions: only what goety_integration calls.
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;

public class EntityDimensions {
    /** width */
    public final float f_20377_;
    /** height */
    public final float f_20378_;

    public EntityDimensions(float width, float height) {
        this.f_20377_ = width;
        this.f_20378_ = height;
    }

    /** scalable */
    public static EntityDimensions m_20395_(float width, float height) {
        return new EntityDimensions(width, height);
    }

    /** makeBoundingBox: centred on x/z, standing on y. */
    public AABB makeBoundingBox(double x, double y, double z) {
        double h = f_20377_ / 2.0;
        return new AABB(x - h, y, z - h, x + h, y + f_20378_, z + h);
    }
}
