// Stand-in for Goety's IOwned: only what goety_integration calls.
package com.Polarice3.Goety.api.entities;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.world.entity.LivingEntity;

/** An entity that serves a true owner. */
public interface IOwned {
    @Nullable
    LivingEntity getTrueOwner();

    void setTrueOwner(@Nullable LivingEntity owner);

    @Nullable
    UUID getOwnerId();

    void setOwnerId(@Nullable UUID id);
}
