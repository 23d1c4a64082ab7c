// Stand-in for Minecraft's Projectile: the owner, shooting and the one-tick hit step its kinds share.
package net.minecraft.world.entity.projectile;

import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private UUID ownerUUID;
    private Entity cachedOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
    }

    /** setOwner */
    public void m_5602_(Entity owner) {
        cachedOwner = owner;
        ownerUUID = owner == null ? null : owner.m_20148_();
    }

    /** getOwner: the stored owner, looked up again by UUID on a server level. */
    public Entity m_19749_() {
        if (cachedOwner != null && !cachedOwner.m_213877_()) return cachedOwner;
        if (ownerUUID != null && m_9236_() instanceof ServerLevel server) {
            cachedOwner = server.m_8791_(ownerUUID);
            return cachedOwner;
        }
        return null;
    }

    /** ownedBy */
    public boolean m_150171_(Entity entity) {
        return entity != null && entity.m_20148_().equals(ownerUUID);
    }

    /** shoot: motion along (x, y, z) at the speed, spread by a gaussian scaled by the inaccuracy. */
    public void m_6686_(double x, double y, double z, float speed, float inaccuracy) {
        double len = Math.sqrt(x * x + y * y + z * z);
        if (len > 1.0E-7) {
            x /= len;
            y /= len;
            z /= len;
        }
        double spread = 0.0075 * inaccuracy;
        Vec3 motion = new Vec3(x + f_19796_.m_188583_() * spread, y + f_19796_.m_188583_() * spread,
                z + f_19796_.m_188583_() * spread).m_82490_(speed);
        m_20256_(motion);
        faceMotion();
    }

    /** shootFromRotation: shoots along the pitch/yaw (degrees) and adds the shooter's motion. */
    public void m_37251_(Entity shooter, float xRot, float yRot, float roll, float speed, float inaccuracy) {
        double rad = Math.PI / 180.0;
        double x = -Math.sin(yRot * rad) * Math.cos(xRot * rad);
        double y = -Math.sin((xRot + roll) * rad);
        double z = Math.cos(yRot * rad) * Math.cos(xRot * rad);
        m_6686_(x, y, z, speed, inaccuracy);
        Vec3 own = shooter.m_20184_();
        m_20256_(m_20184_().m_82520_(own.f_82479_, shooter.m_20096_() ? 0.0 : own.f_82480_, own.f_82481_));
    }

    /** onHit: hands the hit to onHitEntity or onHitBlock. */
    protected void m_6532_(HitResult result) {
        if (result instanceof EntityHitResult entityHit) {
            m_5790_(entityHit);
        } else if (result instanceof BlockHitResult blockHit) {
            m_8060_(blockHit);
        }
    }

    /** onHitEntity */
    protected void m_5790_(EntityHitResult result) {
    }

    /** onHitBlock */
    protected void m_8060_(BlockHitResult result) {
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        if (ownerUUID != null) tag.m_128362_("Owner", ownerUUID);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        if (tag.m_128403_("Owner")) {
            ownerUUID = tag.m_128342_("Owner");
            cachedOwner = null;
        }
    }

    /** Turns the projectile to face its motion. */
    protected void faceMotion() {
        Vec3 m = m_20184_();
        double horizontal = Math.sqrt(m.f_82479_ * m.f_82479_ + m.f_82481_ * m.f_82481_);
        m_146922_((float) Math.toDegrees(Math.atan2(m.f_82479_, m.f_82481_)));
        m_146926_((float) Math.toDegrees(Math.atan2(m.f_82480_, horizontal)));
    }

    /**
     * The first entity whose box (grown by 0.3) the step from..to enters (a box that already holds the start
     * is not hit): alive, pickable, not this projectile nor its owner, and accepted by the filter.
     */
    protected EntityHitResult hitEntityOnStep(Vec3 from, Vec3 to, Predicate<Entity> filter) {
        Entity owner = m_19749_();
        AABB area = m_20191_().m_82369_(to.m_82546_(from)).m_82400_(1.0);
        Entity best = null;
        double bestT = Double.MAX_VALUE;
        for (Entity e : m_9236_().m_6249_(this, area, e -> e != owner && e.m_6084_() && e.m_6087_())) {
            if (!filter.test(e)) continue;
            double t = enterAt(e.m_20191_().m_82400_(0.3), from, to);
            if (t > 0 && t < bestT) {
                bestT = t;
                best = e;
            }
        }
        return best == null ? null : new EntityHitResult(best, from.m_82549_(to.m_82546_(from).m_82490_(bestT)));
    }

    /** The first non-air block the step from..to enters, with the point and face where it enters. */
    protected BlockHitResult hitBlockOnStep(Vec3 from, Vec3 to) {
        Vec3 d = to.m_82546_(from);
        int samples = Math.max(1, (int) Math.ceil(d.m_82553_() / 0.1));
        BlockPos last = null;
        for (int i = 0; i <= samples; i++) {
            Vec3 p = from.m_82549_(d.m_82490_((double) i / samples));
            BlockPos pos = BlockPos.m_274561_(p.f_82479_, p.f_82480_, p.f_82481_);
            if (pos.equals(last)) continue;
            last = pos;
            if (m_9236_().m_8055_(pos).m_60795_()) continue;
            double t = Math.max(0.0, enterAt(new AABB(pos), from, to));
            Vec3 at = from.m_82549_(d.m_82490_(t));
            return new BlockHitResult(at, faceAt(at, pos), pos, false);
        }
        return null;
    }

    /** Where (0..1 along from..to) the segment enters the box: 0 if it starts inside, -1 if it misses. */
    private static double enterAt(AABB box, Vec3 from, Vec3 to) {
        double[] lo = {box.f_82288_, box.f_82289_, box.f_82290_};
        double[] hi = {box.f_82291_, box.f_82292_, box.f_82293_};
        double[] s = {from.f_82479_, from.f_82480_, from.f_82481_};
        double[] d = {to.f_82479_ - s[0], to.f_82480_ - s[1], to.f_82481_ - s[2]};
        double tMin = 0.0, tMax = 1.0;
        for (int axis = 0; axis < 3; axis++) {
            if (Math.abs(d[axis]) < 1.0E-9) {
                if (s[axis] < lo[axis] || s[axis] > hi[axis]) return -1;
                continue;
            }
            double t1 = (lo[axis] - s[axis]) / d[axis], t2 = (hi[axis] - s[axis]) / d[axis];
            tMin = Math.max(tMin, Math.min(t1, t2));
            tMax = Math.min(tMax, Math.max(t1, t2));
            if (tMin > tMax) return -1;
        }
        return tMin;
    }

    private static Direction faceAt(Vec3 at, BlockPos pos) {
        double[] gaps = {at.f_82480_ - pos.m_123342_(), pos.m_123342_() + 1 - at.f_82480_,
                at.f_82481_ - pos.m_123343_(), pos.m_123343_() + 1 - at.f_82481_,
                at.f_82479_ - pos.m_123341_(), pos.m_123341_() + 1 - at.f_82479_};
        Direction[] faces = {Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH, Direction.WEST,
                Direction.EAST};
        int best = 0;
        for (int i = 1; i < 6; i++) if (Math.abs(gaps[i]) < Math.abs(gaps[best])) best = i;
        return faces[best];
    }
}
