// Stand-in for Goety's SpellStat: only what goety_integration calls.
package com.Polarice3.Goety.common.magic;

/** The stat levels a spell is cast with; setters chain. */
public class SpellStat {
    private int potency;
    private int duration;
    private int range;
    private int burning;
    private float velocity;

    public SpellStat(int potency, int duration, int range, double radius, int burning, float velocity) {
        this.potency = potency;
        this.duration = duration;
        this.range = range;
        this.burning = burning;
        this.velocity = velocity;
    }

    public int getPotency() {
        return potency;
    }

    public SpellStat setPotency(int potency) {
        this.potency = potency;
        return this;
    }

    public int getDuration() {
        return duration;
    }

    public SpellStat setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public int getRange() {
        return range;
    }

    public SpellStat setRange(int range) {
        this.range = range;
        return this;
    }

    /**
     * The radius is dropped here and in the constructor, so this stub has no radius to read back,
     * while Goety's SpellStat stores it.
     */
    public SpellStat setRadius(double radius) {
        return this;
    }

    public int getBurning() {
        return burning;
    }

    public float getVelocity() {
        return velocity;
    }

    public SpellStat setVelocity(float velocity) {
        this.velocity = velocity;
        return this;
    }
}
