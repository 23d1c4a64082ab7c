// Stand-in for Minecraft's SmallFireball: only what goety_integration calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

/** Sets what it hits on fire for 5 seconds with 5 fire damage, and is gone on any hit. */
public class SmallFireball extends AbstractHurtingProjectile {
    private static final EntityType<SmallFireball> TYPE =
            EntityType.Builder.<SmallFireball>m_20704_(SmallFireball::new, MobCategory.MISC).m_20699_(0.3125F, 0.3125F)
                    .m_20712_("small_fireball");

    public SmallFireball(EntityType<? extends SmallFireball> type, Level level) {
        super(type, level);
    }

    public SmallFireball(Level level, LivingEntity shooter, double dx, double dy, double dz) {
        super(TYPE, shooter, dx, dy, dz, level);
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        if (m_9236_().f_46443_) return;
        Entity target = result.m_82443_();
        target.m_20254_(5);
        target.m_6469_(m_269291_().m_269549_(), 5.0F);
    }

    /**
     * No block hit sets fire here, while Minecraft's small fireball places fire beside a block it
     * hits when griefing is allowed.
     */
    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        if (!m_9236_().f_46443_) m_146870_();
    }
}
