// Stand-in for Illage & Spillage's MagiFireballEntity: the Magispeller's fireball.
package com.yellowbrossproductions.illageandspillage.entities.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

public class MagiFireballEntity extends AbstractHurtingProjectile {
    private LivingEntity magispeller;
    private float damage = 6.0F;

    public MagiFireballEntity(EntityType<? extends MagiFireballEntity> type, Level level) {
        super(type, level);
    }

    public MagiFireballEntity(EntityType<? extends MagiFireballEntity> type, double x, double y, double z,
                              double dx, double dy, double dz, Level level) {
        super(type, x, y, z, dx, dy, dz, level);
    }

    /** The caster: never hit by its own fireball. */
    public void setMagispeller(LivingEntity magispeller) {
        this.magispeller = magispeller;
    }

    public void setDamage(float damage) {
        this.damage = damage;
    }

    /** onHitEntity: indirect magic damage from the owner, then the fireball is gone. */
    @Override
    protected void m_5790_(EntityHitResult result) {
        Entity target = result.m_82443_();
        if (target == magispeller || target == m_19749_()) return;
        if (!m_9236_().f_46443_) target.m_6469_(m_269291_().m_269104_(this, m_19749_()), damage);
        m_146870_();
    }

    /** onHitBlock */
    @Override
    protected void m_8060_(BlockHitResult result) {
        m_146870_();
    }
}
