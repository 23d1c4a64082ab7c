// Stand-in for Mowzie's Mobs' MowzieLLibraryEntity: a mob that plays LLibrary animations.
package com.bobmowzie.mowziesmobs.server.entity;

import com.bobmowzie.mowziesmobs.server.ai.animation.AnimationTakeDamage;
import com.ilexiconn.llibrary.server.animation.Animation;
import com.ilexiconn.llibrary.server.animation.AnimationHandler;
import com.ilexiconn.llibrary.server.animation.IAnimatedEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class MowzieLLibraryEntity extends MowzieEntity implements IAnimatedEntity {
    private Animation animation = NO_ANIMATION;
    private int animationTick;

    protected MowzieLLibraryEntity(EntityType<? extends MowzieLLibraryEntity> type, Level level) {
        super(type, level);
    }

    /** registerGoals: plays the hurt animation when hit. */
    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(2, new AnimationTakeDamage<>(this));
    }

    /** tick: also advances the playing animation. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        AnimationHandler.INSTANCE.updateAnimations(this);
    }

    @Override
    public int getAnimationTick() {
        return animationTick;
    }

    @Override
    public void setAnimationTick(int tick) {
        this.animationTick = tick;
    }

    @Override
    public Animation getAnimation() {
        return animation;
    }

    @Override
    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public Animation getDeathAnimation() {
        return null;
    }

    public Animation getHurtAnimation() {
        return null;
    }
}
