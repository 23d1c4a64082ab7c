// Stand-in for Goety's RaiderServant: only what goety_integration calls.
package com.Polarice3.Goety.common.entities.ally.illager.raider;

import com.Polarice3.Goety.common.entities.ally.Summoned;
import javax.annotation.Nullable;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** A raider-like servant that can celebrate. */
public abstract class RaiderServant extends Summoned {
    private boolean celebrating;

    protected RaiderServant(EntityType<? extends RaiderServant> type, Level level) {
        super(type, level);
    }

    public boolean isCelebrating() {
        return celebrating;
    }

    @Nullable
    public SoundEvent getCelebrateSound() {
        return null;
    }
}
