// Stand-in for Minecraft's MobEffectInstance: only what goety_integration calls.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance {
    private final MobEffect effect;
    private int duration;
    private int amplifier;

    public MobEffectInstance(MobEffect effect, int duration) {
        this(effect, duration, 0);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this(effect, duration, amplifier, ambient, visible, visible);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    /** getEffect */
    public MobEffect m_19544_() {
        return effect;
    }

    /** getDuration */
    public int m_19557_() {
        return duration;
    }

    /** getAmplifier */
    public int m_19564_() {
        return amplifier;
    }

    /** update: merges a new instance of the same effect; a higher amplifier wins, an equal one keeps the longer time. */
    public boolean m_19558_(MobEffectInstance other) {
        if (other.amplifier > amplifier) {
            amplifier = other.amplifier;
            duration = other.duration;
            return true;
        }
        if (other.amplifier == amplifier && other.duration > duration) {
            duration = other.duration;
            return true;
        }
        return false;
    }

    /** tick: runs applyEffectTick when due, counts down; false once expired. */
    public boolean m_19552_(LivingEntity entity, Runnable onChange) {
        if (duration > 0) {
            if (effect.m_6584_(duration, amplifier)) effect.m_6742_(entity, amplifier);
            duration--;
        }
        return duration > 0;
    }
}
