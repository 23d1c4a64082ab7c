// Stand-in for Mowzie's Mobs' MowzieEntity: only what goety_integration calls.
package com.bobmowzie.mowziesmobs.server.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.level.Level;

public abstract class MowzieEntity extends PathfinderMob {
    /** Whether the mob is awake and fighting. */
    protected boolean active;

    protected MowzieEntity(EntityType<? extends MowzieEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_();
    }
}
