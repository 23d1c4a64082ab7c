// Stand-in for LLibrary's Animation: only what goety_integration calls.
package com.ilexiconn.llibrary.server.animation;

public class Animation {
    private final int duration;
    private boolean looping;

    private Animation(int duration) {
        this.duration = duration;
    }

    public static Animation create(int duration) {
        return new Animation(duration);
    }

    public int getDuration() {
        return duration;
    }

    public boolean isLooping() {
        return looping;
    }

    public Animation setLooping(boolean looping) {
        this.looping = looping;
        return this;
    }
}
