// Stand-in for Minecraft's AbstractHurtingProjectile: only what goety_integration calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * A powered projectile (no gravity): each tick it moves by its motion, hitting the first entity or
 * non-air block on the step, then its motion gains the power (0.1 along the aimed direction) and
 * keeps 95%.
 */
public abstract class AbstractHurtingProjectile extends Projectile {
    private Vec3 power = Vec3.f_82478_;

    protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, Level level) {
        super(type, level);
        m_20242_(true);
    }

    protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, double x, double y,
            double z, double dx, double dy, double dz, Level level) {
        this(type, level);
        m_6034_(x, y, z);
        double len = Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (len > 1.0E-7) power = new Vec3(dx / len * 0.1, dy / len * 0.1, dz / len * 0.1);
    }

    /** From the shooter's position, aimed along (dx, dy, dz). */
    protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, LivingEntity shooter,
            double dx, double dy, double dz, Level level) {
        this(type, shooter.m_20185_(), shooter.m_20186_(), shooter.m_20189_(), dx, dy, dz, level);
        m_5602_(shooter);
        m_146922_(shooter.m_146908_());
        m_146926_(shooter.m_146909_());
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_5931_()) m_20254_(1);
        Vec3 from = m_20182_();
        Vec3 to = from.m_82549_(m_20184_());
        BlockHitResult block = hitBlockOnStep(from, to);
        HitResult hit = hitEntityOnStep(from, block != null ? block.m_82450_() : to, e -> true);
        if (hit == null) hit = block;
        if (hit != null) m_6532_(hit);
        if (m_213877_()) return;
        Vec3 motion = m_20184_();
        m_6034_(from.f_82479_ + motion.f_82479_, from.f_82480_ + motion.f_82480_, from.f_82481_ + motion.f_82481_);
        motion = motion.m_82549_(power).m_82490_(0.95);
        if (!m_20068_()) motion = motion.m_82520_(0.0, -0.05, 0.0);
        m_20256_(motion);
    }

    /** shouldBurn: burning projectiles keep themselves alight. */
    protected boolean m_5931_() {
        return true;
    }
}
