// Stand-in for Goety's Owned: only what goety_integration calls.
package com.Polarice3.Goety.common.entities.neutral;

import com.Polarice3.Goety.api.entities.IOwned;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;

/**
 * A mob with a true owner, kept by UUID (saved as "Owner") and looked up in the level when needed.
 * It counts its owner, its owner's other servants and its own servants as allies and will not
 * take an ally as target.
 */
public abstract class Owned extends PathfinderMob implements IOwned {
    @Nullable
    private UUID ownerId;
    @Nullable
    private LivingEntity owner;

    protected Owned(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }

    @Nullable
    @Override
    public LivingEntity getTrueOwner() {
        if ((owner == null || owner.m_213877_()) && ownerId != null && this.m_9236_() instanceof ServerLevel level) {
            owner = level.m_8791_(ownerId) instanceof LivingEntity living ? living : null;
        }
        return owner != null && ownerId != null && owner.m_20148_().equals(ownerId) ? owner : null;
    }

    @Override
    public void setTrueOwner(@Nullable LivingEntity owner) {
        this.owner = owner;
        this.ownerId = owner == null ? null : owner.m_20148_();
    }

    /** The older name of {@link #setTrueOwner}. */
    public void setOwner(@Nullable LivingEntity owner) {
        setTrueOwner(owner);
    }

    @Nullable
    @Override
    public UUID getOwnerId() {
        return ownerId;
    }

    @Override
    public void setOwnerId(@Nullable UUID id) {
        this.ownerId = id;
        this.owner = null;
    }

    /** getOwner */
    @Nullable
    public LivingEntity m_269323_() {
        return getTrueOwner();
    }

    /** Whether this serves a hostile master. */
    public boolean isHostile() {
        return getTrueOwner() instanceof Enemy;
    }

    /** isAlliedTo */
    @Override
    public boolean m_7307_(Entity entity) {
        LivingEntity trueOwner = getTrueOwner();
        if (trueOwner != null && (entity == trueOwner || entity instanceof IOwned owned && owned.getTrueOwner() == trueOwner)) {
            return true;
        }
        return entity instanceof IOwned owned && owned.getTrueOwner() == this || super.m_7307_(entity);
    }

    /** setTarget: allies are never taken as target. */
    @Override
    public void m_6710_(@Nullable LivingEntity target) {
        if (target == null || !m_7307_(target)) super.m_6710_(target);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (ownerId != null) tag.m_128362_("Owner", ownerId);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128403_("Owner")) setOwnerId(tag.m_128342_("Owner"));
    }
}
