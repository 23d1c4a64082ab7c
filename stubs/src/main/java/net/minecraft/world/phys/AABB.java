// Stand-in for Minecraft's AABB: only what goety_integration calls.
package net.minecraft.world.phys;

public class AABB {
    /** minX, minY, minZ, maxX, maxY, maxZ */
    public final double f_82288_, f_82289_, f_82290_, f_82291_, f_82292_, f_82293_;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.f_82288_ = Math.min(x1, x2);
        this.f_82289_ = Math.min(y1, y2);
        this.f_82290_ = Math.min(z1, z2);
        this.f_82291_ = Math.max(x1, x2);
        this.f_82292_ = Math.max(y1, y2);
        this.f_82293_ = Math.max(z1, z2);
    }

    /** The unit box of a block position. */
    public AABB(net.minecraft.core.BlockPos pos) {
        this(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), pos.m_123341_() + 1, pos.m_123342_() + 1, pos.m_123343_() + 1);
    }

    public AABB(Vec3 a, Vec3 b) {
        this(a.f_82479_, a.f_82480_, a.f_82481_, b.f_82479_, b.f_82480_, b.f_82481_);
    }

    /** inflate */
    public AABB m_82377_(double x, double y, double z) {
        return new AABB(f_82288_ - x, f_82289_ - y, f_82290_ - z, f_82291_ + x, f_82292_ + y, f_82293_ + z);
    }

    /** inflate */
    public AABB m_82400_(double d) {
        return m_82377_(d, d, d);
    }

    public AABB inflate(double d) {
        return m_82400_(d);
    }

    /** deflate */
    public AABB m_165897_(double x, double y, double z) {
        return m_82377_(-x, -y, -z);
    }

    /** move */
    public AABB m_82383_(Vec3 v) {
        return new AABB(f_82288_ + v.f_82479_, f_82289_ + v.f_82480_, f_82290_ + v.f_82481_, f_82291_ + v.f_82479_, f_82292_ + v.f_82480_, f_82293_ + v.f_82481_);
    }

    /** expandTowards */
    public AABB m_82369_(Vec3 v) {
        return new AABB(f_82288_ + Math.min(0, v.f_82479_), f_82289_ + Math.min(0, v.f_82480_), f_82290_ + Math.min(0, v.f_82481_),
                f_82291_ + Math.max(0, v.f_82479_), f_82292_ + Math.max(0, v.f_82480_), f_82293_ + Math.max(0, v.f_82481_));
    }

    /** getSize: the mean edge length */
    public double m_82309_() {
        return (f_82291_ - f_82288_ + f_82292_ - f_82289_ + f_82293_ - f_82290_) / 3.0;
    }

    /** contains */
    public boolean m_82390_(Vec3 v) {
        return v.f_82479_ >= f_82288_ && v.f_82479_ < f_82291_ && v.f_82480_ >= f_82289_ && v.f_82480_ < f_82292_ && v.f_82481_ >= f_82290_ && v.f_82481_ < f_82293_;
    }

    /** intersects */
    public boolean m_82381_(AABB o) {
        return f_82288_ < o.f_82291_ && f_82291_ > o.f_82288_ && f_82289_ < o.f_82292_ && f_82292_ > o.f_82289_ && f_82290_ < o.f_82293_ && f_82293_ > o.f_82290_;
    }

    @Override
    public String toString() {
        return "AABB[" + f_82288_ + ", " + f_82289_ + ", " + f_82290_ + "] -> [" + f_82291_ + ", " + f_82292_ + ", " + f_82293_ + "]";
    }
}
