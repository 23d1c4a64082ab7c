// Stand-in for Mowzie's Mobs' EntityPoisonBall: the Naga's acid ball, base of goety_integration's ally ball.
package com.bobmowzie.mowziesmobs.server.entity.effects;

import java.util.List;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class EntityPoisonBall extends Entity {
    /** Downward pull per tick. */
    public static final float GRAVITY = 0.05F;
    public double prevMotionX, prevMotionY, prevMotionZ;
    private LivingEntity caster;

    public EntityPoisonBall(EntityType<? extends EntityPoisonBall> type, Level level) {
        super(type, level);
    }

    public EntityPoisonBall(EntityType<? extends EntityPoisonBall> type, Level level, LivingEntity caster) {
        this(type, level);
        this.caster = caster;
    }

    public LivingEntity getCaster() {
        return caster;
    }

    /** Sets the motion along (x, y, z) at the given speed, spread by the inaccuracy. */
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 motion = new Vec3(x, y, z).m_82541_()
                .m_82520_(f_19796_.m_188583_() * 0.0075 * inaccuracy, f_19796_.m_188583_() * 0.0075 * inaccuracy, f_19796_.m_188583_() * 0.0075 * inaccuracy)
                .m_82490_(velocity);
        this.m_20256_(motion);
        double horizontal = Math.sqrt(motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_);
        this.m_146922_((float) (Mth.m_14136_(motion.f_82479_, motion.f_82481_) * 57.2957763671875));
        this.m_146926_((float) (Mth.m_14136_(motion.f_82480_, horizontal) * 57.2957763671875));
    }

    /** Every other entity whose centre lies within the radius. */
    public List<Entity> getEntitiesNearby(double radius) {
        return m_9236_().m_6443_(Entity.class, m_20191_().m_82400_(radius), e -> e != this && m_20270_(e) <= radius + e.m_20205_() / 2.0F);
    }

    protected void explode() {
        this.m_146870_();
    }

    /** defineSynchedData */
    @Override
    protected void m_8097_() {
    }

    /** readAdditionalSaveData */
    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    /** addAdditionalSaveData */
    @Override
    protected void m_7380_(CompoundTag tag) {
    }
}
