/*
 * The server sets a synced countdown to 40 when a target is first acquired, then lowers it by one
 * each tick until it reaches zero. Clients read it through getRoarTicks and never write it.
 */
package com.weldevio.goety_integration.common.entities.ally.illager;

import com.Polarice3.Goety.common.entities.ally.illager.AbstractIllagerServant;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Servant inquisitor: a heavy illager that roars for 40 ticks when it takes up a target. The roar
 * count is synced so InquisitorServantRenderer can pose it.
 */
public class InquisitorServant extends AbstractIllagerServant {
    private static final int ROAR_TICKS = 40;
    /**
     * Only server code writes this value, in m_6710_ and m_8119_.
     */
    private static final EntityDataAccessor<Integer> DATA_ROAR_TICKS = SynchedEntityData.m_135353_(InquisitorServant.class, EntityDataSerializers.f_135028_);

    public InquisitorServant(EntityType<? extends InquisitorServant> entityType, Level world) {
        super(entityType, world);
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22279_, 0.3F)
                .m_22268_(Attributes.f_22276_, 60.0D)
                .m_22268_(Attributes.f_22284_, 6.0D)
                .m_22268_(Attributes.f_22281_, 8.0D)
                .m_22268_(Attributes.f_22277_, 32.0D);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Starts at 0, so a new servant is not roaring.
        this.f_19804_.m_135372_(DATA_ROAR_TICKS, 0);
    }

    public int getRoarTicks() {
        return this.f_19804_.m_135370_(DATA_ROAR_TICKS);
    }

    /**
     * Going from no target to a target starts the roar; changing targets does not restart it.
     */
    @Override
    public void m_6710_(@Nullable LivingEntity target) {
        // The check reads m_5448_ before super.m_6710_ stores the new target. Calling super first
        // would make the check see the new target, and the roar would never start. A null target
        // leaves a running countdown alone.
        if (target != null && this.m_5448_() == null && !this.m_9236_().f_46443_) {
            this.f_19804_.m_135381_(DATA_ROAR_TICKS, ROAR_TICKS);
        }
        super.m_6710_(target);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Example: a roar set to 40 counts down 39, 38 and so on, one per server tick. It reaches
        // 0 after 40 ticks and stays there because of the greater-than-zero guard.
        int roarTicks = this.getRoarTicks();
        // Clients skip the write and only receive the synced value.
        if (roarTicks > 0 && !this.m_9236_().f_46443_) {
            this.f_19804_.m_135381_(DATA_ROAR_TICKS, roarTicks - 1);
        }
    }

    public SoundEvent getCelebrateSound() {
        return null;
    }
}
