/*
 * A short-lived arrow-type projectile that deals 1.5 damage of the JNEDamageSources.SHOTGUN_PELLET
 * type and stacks the DECEIVED effect on each living entity it hits. Every constructor takes its
 * entity type from GINTMod.TREACHEROUS_SHOTGUN_PELLET, and the shooter variants also record an
 * owner, which the hit logic later reads through m_19749_. The pellet ends in one of three ways:
 * on an entity hit, on a block hit, or once its tick counter passes 10. Each ending plays the
 * m_7239_ sound and calls m_146870_, but only while the level's f_46443_ flag is false.
 */
package com.weldevio.goety_integration.common.entities.projectiles;

import com.weldevio.goety_integration.GINTMod;

import net.jadenxgamer.netherexp.registry.misc_registry.JNEDamageSources;
import net.jadenxgamer.netherexp.registry.particle.JNEParticleTypes;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

import org.jetbrains.annotations.NotNull;

public class TreacherousShotgunPellet extends AbstractArrow {
    public TreacherousShotgunPellet(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    public TreacherousShotgunPellet(double x, double y, double z, Level level) {
        this(GINTMod.TREACHEROUS_SHOTGUN_PELLET.get(), level);
        this.m_6034_(x, y, z); // set position directly
    }

    /**
     * Without an owner, the ally check and the monster-targeting step in m_5790_ are both skipped.
     */
    public TreacherousShotgunPellet(Level level, LivingEntity shooter) {
        super(GINTMod.TREACHEROUS_SHOTGUN_PELLET.get(), shooter, level);
        this.m_5602_(shooter); // ensures correct owner
    }

    public TreacherousShotgunPellet(double x, double y, double z, Level level, LivingEntity shooter) {
        super(GINTMod.TREACHEROUS_SHOTGUN_PELLET.get(), shooter, level);
        this.m_6034_(x, y, z); // set position directly
        this.m_5602_(shooter); // ensures correct owner
    }

    @Override
    @NotNull
    protected ItemStack m_7941_() {
        return ItemStack.f_41583_; // Empty stack
    }

    @Override
    public void m_8119_() {
        // The parent tick runs first, so the pellet moves and may collide on the tick it expires.
        // The check is strictly greater than 10, so a pellet survives at most until its counter
        // reaches 11.
        super.m_8119_();
        // Remove after 10 ticks
        if (!this.m_9236_().f_46443_ && this.f_19797_ > 10) {
            // The expiry sound is louder than the 0.5 used by neither impact path; both impact
            // paths use 0.3.
            this.m_5496_(this.m_7239_(), 0.5F, 1.0F);
            this.m_146870_();
        }
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        if (!this.m_9236_().f_46443_) {
            Entity target = result.m_82443_();
            LivingEntity shooter = (LivingEntity) this.m_19749_();

            // Prevent hitting the shooter or its allies
            if (shooter != null && target instanceof LivingEntity targetLivingEntity &&
                    (targetLivingEntity == shooter || targetLivingEntity.m_7307_(shooter))) {

                // Hits on the owner, or on a target whose m_7307_ returns true for the owner, end
                // here with no damage, no effect and no retargeting.
                this.m_5496_(this.m_7239_(), 0.3F, 1.0F);
                this.m_146870_();
                return;
            }

            // Apply damage
            Holder<DamageType> type = this.m_9236_().m_9598_()
                    .m_175515_(Registries.f_268580_)
                    .m_246971_(JNEDamageSources.SHOTGUN_PELLET);
            // Any entity takes the damage; only living ones go on to receive the effect.
            target.m_6469_(new DamageSource(type), 1.5F);

            if (target instanceof LivingEntity livingTarget) {
                int duration = 200; // 10 seconds
                int maxAmplifier = 34; // Max amplifier: 35 levels total (0-34)

                // Get current effect instance and amplifier
                MobEffectInstance current = livingTarget.m_21124_(GINTMod.DECEIVED.get());
                int newAmplifier;

                // Example: the first hit gives amplifier 0; a target already at 5 goes to 6; a
                // target at 34 stays at 34.
                if (current == null) {
                    newAmplifier = 0;
                } else {
                    newAmplifier = Math.min(current.m_19564_() + 1, maxAmplifier);
                }

                // Each hit supplies a fresh 200-tick duration together with the raised amplifier.
                livingTarget.m_7292_(new MobEffectInstance(
                        GINTMod.DECEIVED.get(),
                        duration,
                        newAmplifier // amplifier (0 = effect level I, 1 = level II, etc.)
                ));
            }

            // An untargeted monster hit by a player without instabuild turns on that player, as the
            // pellet's damage names no attacker for it to strike back at
            if (this.m_19749_() != null && target instanceof Monster && ((Monster) target).m_5448_() == null && this.m_19749_() instanceof Player) {
                if (!((Player)this.m_19749_()).m_150110_().f_35937_) {
                    ((Monster) target).m_6710_((Player) this.m_19749_());
                }
            }

            // Impact sound and remove
            this.m_5496_(this.m_7239_(), 0.3F, 1.0F);
            // Removing the pellet here means one pellet affects at most one entity.
            this.m_146870_();
        }
    }

    @Override
    @NotNull
    protected SoundEvent m_7239_() {
        return SoundEvents.f_12404_;
    }

    @Override
    protected void m_8060_(BlockHitResult blockHitResult) {
        // Spawn flame particle on block impact
        this.m_9236_().m_7106_(
                JNEParticleTypes.TREACHEROUS_FLAME.get(),
                this.m_20185_(),
                this.m_20186_(),
                this.m_20189_(),
                0.0, 0.0, 0.0
        );

        if (!this.m_9236_().f_46443_) {
            // Same sound and volume as an entity impact.
            this.m_5496_(this.m_7239_(), 0.3F, 1.0F);
            this.m_146870_();
        }
    }

    @Override
    public boolean m_20068_() {
        return true; // not affected by gravity
    }
}
