// Stand-in for Goety's EverChargeSpell: only what goety_integration calls.
package com.Polarice3.Goety.common.magic;

/**
 * A channelled spell: after {@link #defaultCastUp()} ticks of item use it fires one shot each tick
 * (paying its soul cost per shot) until {@link #shotsNumber()} shots or the use is released.
 */
public abstract class EverChargeSpell extends Spell {
    /** Ticks of use before the first shot. */
    public abstract int defaultCastUp();

    /** Most shots one channel fires. */
    public int shotsNumber() {
        return 20;
    }

    @Override
    public int defaultCastDuration() {
        return defaultCastUp();
    }
}
