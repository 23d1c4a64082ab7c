// Stand-in for Goety's Neollager: only what goety_integration calls.
package com.Polarice3.Goety.common.entities.ally.illager;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** The untrained illager servant, which training turns into other servants. */
public class Neollager extends AbstractIllagerServant {
    public Neollager(EntityType<? extends Neollager> type, Level level) {
        super(type, level);
    }
}
