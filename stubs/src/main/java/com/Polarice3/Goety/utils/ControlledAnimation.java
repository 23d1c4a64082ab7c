// Stand-in for Goety's ControlledAnimation: only what goety_integration calls.
package com.Polarice3.Goety.utils;

/** A timer between 0 and its duration, read as a fraction. */
public class ControlledAnimation {
    private final int duration;
    private int timer;

    public ControlledAnimation(int duration) {
        this.duration = duration;
    }

    public void setTimer(int timer) {
        this.timer = Math.max(0, Math.min(duration, timer));
    }

    public void increaseTimer() {
        setTimer(timer + 1);
    }

    public void decreaseTimer() {
        setTimer(timer - 1);
    }

    /** timer / duration */
    public float getAnimationFraction() {
        return (float) timer / duration;
    }
}
