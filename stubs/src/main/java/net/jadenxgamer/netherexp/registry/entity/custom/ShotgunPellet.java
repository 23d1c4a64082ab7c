// Stand-in for Nether Exploration's ShotgunPellet: a pellet that deals its damage as the pellet damage type.
package net.jadenxgamer.netherexp.registry.entity.custom;

import net.jadenxgamer.netherexp.registry.entity.JNEEntityType;
import net.jadenxgamer.netherexp.registry.misc_registry.JNEDamageSources;
import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

public class ShotgunPellet extends AbstractArrow {
    private float damage = 2.0F;

    public ShotgunPellet(EntityType<? extends ShotgunPellet> type, Level level) {
        super(type, level);
    }

    public ShotgunPellet(double x, double y, double z, Level level, LivingEntity shooter) {
        super(JNEEntityType.SHOTGUN_PELLET.get(), shooter, level);
        this.m_6034_(x, y, z);
    }

    /** setBaseDamage: also the pellet's own damage. */
    @Override
    public void m_36781_(double damage) {
        super.m_36781_(damage);
        this.damage = (float) damage;
    }

    /** onHitEntity: the pellet's damage, not the owner's; then the pellet is gone. */
    @Override
    protected void m_5790_(EntityHitResult result) {
        Entity target = result.m_82443_();
        if (target == m_19749_()) return;
        if (!m_9236_().f_46443_) {
            target.m_6469_(new DamageSource(m_9236_().m_9598_().m_175515_(Registries.f_268580_).m_246971_(JNEDamageSources.SHOTGUN_PELLET)), damage);
        }
        m_146870_();
    }

    /** getPickupItem */
    @Override
    protected ItemStack m_7941_() {
        return ItemStack.f_41583_;
    }

    /** getDefaultHitGroundSoundEvent */
    @Override
    protected SoundEvent m_7239_() {
        return SoundEvents.f_12404_;
    }
}
