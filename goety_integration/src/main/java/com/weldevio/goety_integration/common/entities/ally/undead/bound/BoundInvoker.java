package com.weldevio.goety_integration.common.entities.ally.undead.bound;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Base of the bound invokers that BoundInvokerGoldLayer draws: the layer swaps its glow texture
 * while one casts.
 */
public abstract class BoundInvoker extends LivingEntity {
    protected BoundInvoker(EntityType<? extends BoundInvoker> entityType, Level level) {
        super(entityType, level);
    }

    public abstract boolean isCastingSpell();
}
