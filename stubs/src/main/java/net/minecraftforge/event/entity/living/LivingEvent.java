// Stand-in for Forge's LivingEvent: an event about one living entity.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.eventbus.api.Cancelable;

public class LivingEvent extends EntityEvent {
    private final LivingEntity livingEntity;

    public LivingEvent(LivingEntity entity) {
        super(entity);
        this.livingEntity = entity;
    }

    @Override
    public LivingEntity getEntity() {
        return livingEntity;
    }

    /** Posted each tick of a living entity, before its own update; cancelling skips the update. */
    @Cancelable
    public static class LivingTickEvent extends LivingEvent {
        public LivingTickEvent(LivingEntity entity) {
            super(entity);
        }
    }

    /** Asks how visible the entity is to a looker; handlers scale the factor. */
    public static class LivingVisibilityEvent extends LivingEvent {
        private double visibilityModifier;

        public LivingVisibilityEvent(LivingEntity entity, Entity lookingEntity, double originalMultiplier) {
            super(entity);
            this.visibilityModifier = originalMultiplier;
        }

        public void modifyVisibility(double mod) {
            visibilityModifier *= mod;
        }
    }
}
