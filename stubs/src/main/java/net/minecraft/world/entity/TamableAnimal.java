// Stand-in for Minecraft's TamableAnimal: only what goety_integration calls.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends PathfinderMob {
    private UUID ownerUUID;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    /** setOwnerUUID */
    public void m_21816_(UUID ownerUUID) {
        this.ownerUUID = ownerUUID;
    }

    /** isOwnedBy */
    public boolean m_21830_(LivingEntity entity) {
        // Compares UUIDs; vanilla compares the entity with the loaded owner.
        return entity.m_20148_().equals(ownerUUID);
    }
}
