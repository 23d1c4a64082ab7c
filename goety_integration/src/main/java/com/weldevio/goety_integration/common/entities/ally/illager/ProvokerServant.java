/*
 * Defines an illager servant whose attribute values and null celebration sound match
 * AlchemistServant's. All other behaviour comes from AbstractIllagerServant.
 */
package com.weldevio.goety_integration.common.entities.ally.illager;

import com.Polarice3.Goety.common.entities.ally.illager.AbstractIllagerServant;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/**
 * Servant provoker, trained from a Neollager at a site with enchanting power (GINTIllagerType).
 */
public class ProvokerServant extends AbstractIllagerServant {
    public ProvokerServant(EntityType<? extends ProvokerServant> entityType, Level world) {
        super(entityType, world);
    }

    /**
     * These are the same four values as AlchemistServant's builder, with no shared constant, so
     * each must be edited on its own.
     */
    public static AttributeSupplier.Builder setCustomAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22279_, 0.32F)
                .m_22268_(Attributes.f_22276_, 24.0D)
                .m_22268_(Attributes.f_22281_, 3.0D)
                .m_22268_(Attributes.f_22277_, 32.0D);
    }

    /**
     * Returns null rather than a sound event.
     */
    public SoundEvent getCelebrateSound() {
        return null;
    }
}
