// Stand-in for Goety's Minion: only what goety_integration calls.
package com.Polarice3.Goety.common.entities.neutral;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** A small flying servant (vex-like); its subclasses give it goals and a move control. */
public abstract class Minion extends Owned {
    protected Minion(EntityType<? extends Minion> type, Level level) {
        super(type, level);
        this.m_20242_(true);
    }
}
