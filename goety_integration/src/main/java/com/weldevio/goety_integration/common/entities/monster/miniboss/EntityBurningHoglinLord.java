/*
 * A boss monster that stays asleep until a living thing comes near, plays a long wake roar, then
 * picks between a melee swipe, a two-footed smash, a fire breath and a charging dash. The current
 * llibrary Animation acts as the state machine. m_8119_ chooses a new skill only while the
 * animation is none, idle or walk, and otherwise hands the tick to handleSkillTick, which runs the
 * active skill by its animation tick and sends IDLE_ANIM when it finishes. Cooldowns, streak
 * counters and dashPhase are fields shared between the tick and the start methods. The GeckoLib
 * predicate turns the same Animation into a named clip, and burning entities within 32 blocks add
 * healing and extra damage.
 */
package com.weldevio.goety_integration.common.entities.monster.miniboss;

import com.bobmowzie.mowziesmobs.server.ai.animation.AnimationDieAI;
import com.bobmowzie.mowziesmobs.server.ai.animation.AnimationTakeDamage;
import com.bobmowzie.mowziesmobs.server.entity.MowzieEntity;
import com.bobmowzie.mowziesmobs.server.entity.MowzieLLibraryEntity;
import com.ilexiconn.llibrary.server.animation.Animation;
import com.ilexiconn.llibrary.server.animation.AnimationHandler;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Implements the Enemy marker, which this class's own target goal and wake filter also test on
 * other mobs, and GeoAnimatable for the GeckoLib controller registered below.
 */
public class EntityBurningHoglinLord extends MowzieLLibraryEntity implements net.minecraft.world.entity.monster.Enemy, GeoAnimatable {
    
    // Animations
    public static final Animation IDLE_ANIM = Animation.create(28);
    /**
     * These durations match the end ticks that handleSkillTick and m_8119_ check by hand, for
     * example WAKE 120, SMASH 110 and FIRE 128, so changing a count here also means changing the
     * matching comparison there.
     */
    public static final Animation WALK_ANIM = Animation.create(15);
    public static final Animation SLEEPING_ANIM = Animation.create(40);
    public static final Animation WAKE_ANIM = Animation.create(120);
    public static final Animation ATTACK_ANIM = Animation.create(25);
    public static final Animation DASH_PREPARE_ANIM = Animation.create(42);
    public static final Animation DASH_LOOP_ANIM = Animation.create(7);
    public static final Animation STOP_ANIM = Animation.create(30);
    public static final Animation DIZZY_ANIM = Animation.create(90);
    public static final Animation SMASH_ANIM = Animation.create(110);
    public static final Animation FIRE_ANIM = Animation.create(128);
    public static final Animation DEAD_ANIM = Animation.create(36);
    
    static {
        // Only these four are marked looping; m_8119_ still resends idle, walk and sleeping itself
        // at their last tick, and handleSkillTick restarts the dash loop while counting laps.
        IDLE_ANIM.setLooping(true);
        WALK_ANIM.setLooping(true);
        SLEEPING_ANIM.setLooping(true);
        DASH_LOOP_ANIM.setLooping(true);
    }

    /**
     * Synced boolean that m_5803_ reads. m_8097_ registers it as true, so a new entity starts
     * asleep unless NBT loads "Sleeping" as false.
     */
    private static final EntityDataAccessor<Boolean> SLEEPING = SynchedEntityData.m_135353_(EntityBurningHoglinLord.class, EntityDataSerializers.f_135035_);
    /**
     * Returned by m_7582_.
     */
    private static final ResourceLocation LOOT_TABLE = new ResourceLocation("goety_integration", "entities/burning_hoglin_lord");

    // Skill cooldowns
    private int smashCooldown = 0;
    /**
     * The three skill cooldowns, including smashCooldown above, count down by one on each tick
     * that passes the f_46443_ check. The start methods reset them to 200 or 250, and only these
     * three counters go into NBT.
     */
    private int dashCooldown = 0;
    private int fireBreathCooldown = 0;
    
    // Skill streaks - prevent using same skill too many times in a row
    private int smashStreak = 0;
    /**
     * A streak counts uses of one skill in a row; starting one skill zeroes the other's streak and
     * a melee zeroes both. At 2 the next decision forces the other skill whatever its cooldown or
     * the distance: after smash, smash comes a fire breath even with fireBreathCooldown above
     * zero.
     */
    private int fireStreak = 0;
    /**
     * Raised by every smash and fire breath and cleared by melee; at 4 the next decision melees at
     * any distance, but the streak checks are tested first.
     */
    private int noMeleeCounter = 0;
    
    // Animation state tracking
    private float lockedYaw = 0;
    /**
     * dashPhase is 1 during the prepare animation, 2 while looping, 3 while stopping and 0
     * otherwise; the loop branch drops to idle unless it is 2. lockedYaw above holds the facing
     * that melee and dash keep.
     */
    private int dashPhase = 0;
    /**
     * Number of finished 7-tick dash laps; reaching 10 ends the charge with STOP_ANIM.
     */
    private int dashLoopCount = 0;
    /**
     * First entity found by the wake scan; it is only faced during WAKE_ANIM and is not set as the
     * attack target.
     */
    private LivingEntity wakeTarget = null;
    private int fireSoundTimer = 0; // Timer to prevent sound spam during fire breath
    private int wakeRoarTimer = 0; // Timer to prevent wake roar spam
    private int fireballTimer = 0; // Timer to throttle fireball spawning during fire breath

    /**
     * Counted down on every tick, before the f_46443_ check, and set to 10 when a hurt sound
     * plays, so that sound plays at most once per 10 ticks.
     */
    private int hurtSoundTimer = 0;

    /**
     * Recomputed every tick by updateBurningEntitiesBonus; getAttackDamage adds it to damage and
     * m_8119_ uses it as the heal amount.
     */
    private int burningEntitiesNearby = 0;
    /**
     * Post-incremented and tested modulo 20, so healing happens on the first such tick and then
     * every 20th; it only advances while the count is above zero.
     */
    private int healTickCounter = 0;

    /**
     * Per-instance GeckoLib cache returned by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Starts with active false; m_8119_ sets it true at the end of the wake and on every later
     * awake tick.
     */
    public EntityBurningHoglinLord(EntityType<? extends EntityBurningHoglinLord> type, Level world) {
        super(type, world);
        this.m_274367_(1.0F);
        this.active = false;
        this.f_21364_ = 60;
        this.m_21557_(false);
    }

    /**
     * Scales every pose's width and height by 1.25; a base width of 2.0 becomes 2.5.
     */
    @Override
    public EntityDimensions m_6972_(Pose pPose) {
        EntityDimensions original = super.m_6972_(pPose);
        return EntityDimensions.m_20395_(original.f_20377_ * 1.25F, original.f_20378_ * 1.25F);
    }

    /**
     * Registering SLEEPING with true is what makes a freshly spawned entity sleep.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.m_20088_().m_135372_(SLEEPING, true);
    }

    /**
     * Whole behaviour pivots on this flag: m_6469_ rejects everything while it is true, and
     * m_8119_ freezes the entity and only runs the wake scan.
     */
    @Override
    public boolean m_5803_() {
        return this.m_20088_().m_135370_(SLEEPING);
    }

    /**
     * Writes through the synced data, so the value reaches the other side without extra packets
     * here.
     */
    private void setSleeping(boolean sleeping) {
        this.m_20088_().m_135381_(SLEEPING, sleeping);
    }

    public boolean getActive() {
        return this.active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Removes any AnimationTakeDamage goal the superclass added, so only the gated copy below
        // can run.
        this.f_21345_.m_148105_().removeIf(prioritizedGoal -> prioritizedGoal.m_26015_() instanceof AnimationTakeDamage);
        this.f_21345_.m_25352_(3, new AnimationTakeDamage<EntityBurningHoglinLord>(this) {
            @Override
            public boolean m_8036_() {
                Animation anim = EntityBurningHoglinLord.this.getAnimation();
                // Refuses to start during smash, fire breath, the dash chain, dizzy and melee, so
                // a hit does not cut those skills short; any other animation falls through to
                // super.
                if (anim == SMASH_ANIM || anim == FIRE_ANIM || 
                    anim == DASH_PREPARE_ANIM || anim == DASH_LOOP_ANIM || anim == STOP_ANIM || anim == DIZZY_ANIM || anim == ATTACK_ANIM)
                    return false;
                return super.m_8036_();
            }
        });
        // Lower numbers run first, so the floating goal (0) and the death goal (1) outrank the
        // gated damage goal (3) and the look goals (5, 6).
        this.f_21345_.m_25352_(1, new AnimationDieAI<>(this));
        this.f_21345_.m_25352_(0, new net.minecraft.world.entity.ai.goal.FloatGoal(this));
        this.f_21345_.m_25352_(5, new net.minecraft.world.entity.ai.goal.LookAtPlayerGoal(this, net.minecraft.world.entity.player.Player.class, 8.0F));
        this.f_21345_.m_25352_(6, new net.minecraft.world.entity.ai.goal.RandomLookAroundGoal(this));
        // Players are targeted at priority 1; at priority 2 any Mob that implements Enemy is also
        // targeted, so the boss fights other hostile mobs too.
        this.f_21346_.m_25352_(1, new net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal<>(this,
                net.minecraft.world.entity.player.Player.class, 0, true, false, null));
        this.f_21346_.m_25352_(2, new net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal<>(this,
                net.minecraft.world.entity.Mob.class, 0, true, false, (entity) -> entity instanceof net.minecraft.world.entity.monster.Enemy));
    }

    /**
     * Overrides five attribute defaults from MowzieEntity; skill damage comes from
     * getAttackDamage, which uses its own 12.0 base and reads no attribute.
     */
    public static net.minecraft.world.entity.ai.attributes.AttributeSupplier.Builder createAttributes() {
        return MowzieEntity.createAttributes()
                .m_22268_(net.minecraft.world.entity.ai.attributes.Attributes.f_22276_, 200.0D)
                .m_22268_(net.minecraft.world.entity.ai.attributes.Attributes.f_22278_, 1.0D)
                .m_22268_(net.minecraft.world.entity.ai.attributes.Attributes.f_22277_, 50.0D)
                .m_22268_(net.minecraft.world.entity.ai.attributes.Attributes.f_22279_, 0.35D)
                .m_22268_(net.minecraft.world.entity.ai.attributes.Attributes.f_22281_, 12.0D);
    }

    @Override
    public ResourceLocation m_7582_() {
        return LOOT_TABLE;
    }

    @Override
    public Animation getDeathAnimation() {
        return DEAD_ANIM;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_11960_;
    }

    @Override
    public Animation getHurtAnimation() {
        return null;
    }

    /**
     * Returns each of the twelve Animation constants declared above.
     */
    @Override
    public Animation[] getAnimations() {
        return new Animation[]{IDLE_ANIM, WALK_ANIM, SLEEPING_ANIM, WAKE_ANIM, ATTACK_ANIM, 
            DASH_PREPARE_ANIM, DASH_LOOP_ANIM, STOP_ANIM, DIZZY_ANIM, 
            SMASH_ANIM, FIRE_ANIM, DEAD_ANIM};
    }

    /**
     * Checks run in order: sleeping rejects every source; a source matching DamageTypes.f_268724_
     * or m_19390_ plays the hurt sound and reaches super even during WAKE_ANIM; sources tagged
     * f_268415_ or f_268745_ are rejected; anything left is ignored during WAKE_ANIM and otherwise
     * plays the sound and passes on.
     */
    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        if (this.m_5803_()) return false;

        if (pSource.m_276093_(net.minecraft.world.damagesource.DamageTypes.f_268724_) || pSource.m_19390_()) {
            if (hurtSoundTimer <= 0) {
                this.m_5496_(SoundEvents.f_11961_, 1.5F, 0.9F);
                hurtSoundTimer = 10;
            }
            return super.m_6469_(pSource, pAmount);
        }
        if (pSource.m_269533_(net.minecraft.tags.DamageTypeTags.f_268415_) || pSource.m_269533_(net.minecraft.tags.DamageTypeTags.f_268745_))
            return false;
        if (getAnimation() == WAKE_ANIM) return false;
        if (hurtSoundTimer <= 0) {
            this.m_5496_(SoundEvents.f_11961_, 1.5F, 0.9F);
            hurtSoundTimer = 10;
        }
        return super.m_6469_(pSource, pAmount);
    }

    @Override
    public boolean m_6128_() {
        return true;
    }

    @Override
    public boolean m_5825_() {
        return true;
    }

    @Override
    public void m_7334_(Entity entityIn) {}

    /**
     * Not an override; it returns false for every entity.
     */
    public boolean canBePushedByEntity(Entity entityIn) {
        return false;
    }

    /**
     * Plays a step sound only when m_165925_ of the motion exceeds 0.001, ten times the isMoving
     * threshold in m_8119_; pitch is 0.8 plus 0.4 times a random float.
     */
    @Override
    protected void m_7355_(BlockPos pos, BlockState blockIn) {
        if (this.m_20184_().m_165925_() > 0.001) {
            this.m_5496_(SoundEvents.f_11963_, 0.4F, 0.8F + this.f_19796_.m_188501_() * 0.4F);
        }
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    /**
     * GeckoLib's clock is f_19797_ here.
     */
    @Override
    public double getTick(Object object) {
        return f_19797_;
    }

    /**
     * One controller named "main" with a transition length of 0, driven by predicate.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "main", 0, this::predicate));
    }

    /**
     * Maps the current llibrary Animation to a clip of the same meaning: looping states use
     * thenLoop, one-shot skills use thenPlay, and NO_ANIMATION or anything unlisted falls back to
     * the idle loop. It always returns CONTINUE, so the controller never stops.
     */
    private PlayState predicate(AnimationState<EntityBurningHoglinLord> event) {
        Animation anim = getAnimation();
        if (anim == SLEEPING_ANIM) event.getController().setAnimation(RawAnimation.begin().thenLoop("animation.burning_hoglin_lord.sleeping"));
        else if (anim == WAKE_ANIM) event.getController().setAnimation(RawAnimation.begin().thenPlay("animation.burning_hoglin_lord.wake"));
        else if (anim == IDLE_ANIM) event.getController().setAnimation(RawAnimation.begin().thenLoop("animation.burning_hoglin_lord.idle"));
        else if (anim == WALK_ANIM) event.getController().setAnimation(RawAnimation.begin().thenLoop("animation.burning_hoglin_lord.walk"));
        else if (anim == ATTACK_ANIM) event.getController().setAnimation(RawAnimation.begin().thenPlay("animation.burning_hoglin_lord.attack"));
        else if (anim == DASH_PREPARE_ANIM) event.getController().setAnimation(RawAnimation.begin().thenPlay("animation.burning_hoglin_lord.dash_prepare"));
        else if (anim == DASH_LOOP_ANIM) event.getController().setAnimation(RawAnimation.begin().thenLoop("animation.burning_hoglin_lord.dash"));
        else if (anim == STOP_ANIM) event.getController().setAnimation(RawAnimation.begin().thenPlay("animation.burning_hoglin_lord.stop"));
        else if (anim == DIZZY_ANIM) event.getController().setAnimation(RawAnimation.begin().thenPlay("animation.burning_hoglin_lord.dizzy"));
        else if (anim == SMASH_ANIM) event.getController().setAnimation(RawAnimation.begin().thenPlay("animation.burning_hoglin_lord.smash"));
        else if (anim == FIRE_ANIM) event.getController().setAnimation(RawAnimation.begin().thenPlay("animation.burning_hoglin_lord.fire"));
        else if (anim == DEAD_ANIM) event.getController().setAnimation(RawAnimation.begin().thenPlay("animation.burning_hoglin_lord.dead"));
        else event.getController().setAnimation(RawAnimation.begin().thenLoop("animation.burning_hoglin_lord.idle"));
        return PlayState.CONTINUE;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (hurtSoundTimer > 0) hurtSoundTimer--;

        if (!m_9236_().f_46443_) {
            updateBurningEntitiesBonus();
            // With three burning entities nearby, m_5634_(3) runs on the first tick of the counter
            // and then once every 20 ticks.
            if (this.burningEntitiesNearby > 0 && healTickCounter++ % 20 == 0) {
                this.m_5634_(this.burningEntitiesNearby);
            }
        }

        // Everything below runs only when f_46443_ is false.
        if (m_9236_().f_46443_) return;
        
        // Tick down cooldowns
        if (smashCooldown > 0) smashCooldown--;
        if (dashCooldown > 0) dashCooldown--;
        if (fireBreathCooldown > 0) fireBreathCooldown--;
        
        // Manual loop control for idle and walking
        Animation anim = getAnimation();
        // Resends idle, walk or sleeping when their tick reaches duration minus one, so idle, at
        // 28 ticks, restarts on tick 27.
        if (anim == IDLE_ANIM && getAnimationTick() >= IDLE_ANIM.getDuration() - 1) {
            AnimationHandler.INSTANCE.sendAnimationMessage(this, IDLE_ANIM);
        } else if (anim == WALK_ANIM && getAnimationTick() >= WALK_ANIM.getDuration() - 1) {
            AnimationHandler.INSTANCE.sendAnimationMessage(this, WALK_ANIM);
        } else if (anim == SLEEPING_ANIM && getAnimationTick() >= SLEEPING_ANIM.getDuration() - 1) {
            AnimationHandler.INSTANCE.sendAnimationMessage(this, SLEEPING_ANIM);
        }

        // Force sleeping animation
        boolean isIdleOrWalkOrNone = anim == NO_ANIMATION || anim == IDLE_ANIM || anim == WALK_ANIM;
        // isIdleOrWalkOrNone marks the only states in which a new skill may be chosen; any other
        // animation is a running skill, the wake, or death.
        boolean isMoving = this.m_20184_().m_165925_() > 0.0001;
        // Keeps the base animation matched to state: sleeping while the flag is set, otherwise
        // walk or idle depending on whether m_165925_ of the motion exceeds 0.0001.
        if (isIdleOrWalkOrNone) {
            if (m_5803_() && anim != SLEEPING_ANIM) AnimationHandler.INSTANCE.sendAnimationMessage(this, SLEEPING_ANIM);
            else if (!m_5803_()) {
                if (isMoving && anim != WALK_ANIM) AnimationHandler.INSTANCE.sendAnimationMessage(this, WALK_ANIM);
                else if (!isMoving && anim != IDLE_ANIM) AnimationHandler.INSTANCE.sendAnimationMessage(this, IDLE_ANIM);
            }
        }

        // While asleep, horizontal motion is zeroed while vertical motion is kept, navigation is
        // stopped and every rotation is pinned to f_19859_; the return below skips all skill
        // logic.
        if (this.m_5803_()) {
            this.m_21557_(true);
            this.m_20334_(0.0D, this.m_20184_().f_82480_, 0.0D);
            this.m_21573_().m_26573_();
            this.m_146922_(this.f_19859_);
            this.f_20883_ = this.f_19859_;
            this.f_20885_ = this.f_19859_;

            // Wake up triggers
            if (anim != WAKE_ANIM) {
                // Scans the box grown by 3 for Enemy mobs, players for which both m_7500_ and
                // m_5833_ are false, and anything whose m_21188_ is this entity. The first match
                // becomes wakeTarget, the flag is cleared and WAKE_ANIM starts, which the m_6469_
                // check then keeps immune.
                AABB wakeBox = this.m_20191_().m_82400_(3.0D);
                List<LivingEntity> entities = m_9236_().m_6443_(LivingEntity.class, wakeBox, (other) ->
                        other != this && (other instanceof net.minecraft.world.entity.monster.Enemy ||
                                (other instanceof Player && !((Player) other).m_7500_() && !((Player) other).m_5833_()) ||
                                other.m_21188_() == this));
                if (!entities.isEmpty()) {
                    wakeTarget = entities.get(0);
                    setSleeping(false);
                    this.m_21557_(false);
                    AnimationHandler.INSTANCE.sendAnimationMessage(this, WAKE_ANIM);
                    m_5496_(SoundEvents.f_11956_, 1.5F, 1.0F);
                }
            }
            return;
        }

        // During the wake the entity stands still and turns toward wakeTarget while the roar and
        // knockback windows play out.
        if (anim == WAKE_ANIM) {
            this.m_21557_(false);
            this.m_21573_().m_26573_();
            this.m_20334_(0.0D, this.m_20184_().f_82480_, 0.0D);
            if (wakeTarget != null && wakeTarget.m_6084_()) {
                this.f_21365_.m_24960_(wakeTarget, 30.0F, 30.0F);
            }
            int tick = getAnimationTick();
            // With the timer at 0 on entry, the roar plays at tick 84, the timer reaches 0 again
            // after tick 103, so a second roar plays at 104 and the window ends at 108.
            if (tick >= 84 && tick <= 108) {
                 if (wakeRoarTimer <= 0) {
                    m_5496_(SoundEvents.f_11957_, 3.0F, 1.0F);
                    wakeRoarTimer = 20; // 1 sec cooldown
                 }
            }
            if (wakeRoarTimer > 0) wakeRoarTimer--;

            // For 21 ticks, from 92 to 112, every living thing in the box grown by 3 gains 0.15
            // along its normalized offset from the boss on x and z, plus 0.1 upward, per tick.
            if (tick >= 92 && tick <= 112) {
                 // Push nearby entities away during the roar
                 AABB knockBox = this.m_20191_().m_82400_(3.0D);
                 for (LivingEntity entity : m_9236_().m_6443_(LivingEntity.class, knockBox, (other) -> other != this)) {
                     Vec3 dir = entity.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82490_(0.15);
                     entity.m_20256_(entity.m_20184_().m_82520_(dir.f_82479_, 0.1, dir.f_82481_));
                 }
            }

            // Idle at 120 returns control to the decision block on the next tick.
            if (tick >= 120) {
                AnimationHandler.INSTANCE.sendAnimationMessage(this, IDLE_ANIM);
                setActive(true);
            }
            return;
        }

        setActive(true);
        this.m_21557_(false);
        LivingEntity target = this.m_5448_();

        // With no living target, an idle or walking boss does nothing more this tick.
        if (isIdleOrWalkOrNone && (target == null || !target.m_6084_())) return;

        if (isIdleOrWalkOrNone) {
            // Example: at distance 4 with smash cooling down and fire ready, the streak and
            // anti-camping checks pass, the middle-range block starts fire breath. At 4 with both
            // cooling down it skips melee, because 4 > 2.5, and dashes if it can, or else walks.
            double distance = this.m_20270_(target);
            
            // SKILL PRIORITY LOGIC
            
            // 1. SKILL STREAK PREVENTION: Avoid using same skill too many times in a row
            // If smash streak >= 2, prefer fire breath
            if (smashStreak >= 2) {
                startFireBreath(target);
                return;
            }
            
            // If fire streak >= 2, prefer smash
            if (fireStreak >= 2) {
                startSmash(target);
                return;
            }
            
            // 2. ANTI-CAMPING: If we've used smash or fire breath too many times without meleeing
            if (this.noMeleeCounter >= 4) {
                performMeleeAttack(target);
                return;
            }
            
            // 3. If target is at MIDDLE RANGE (2.5 - 6 blocks), prioritize smash and fire breath
            if (distance >= 2.5 && distance <= 6.0) {
                boolean canSmash = smashCooldown <= 0;
                boolean canFire = fireBreathCooldown <= 0;
                
                if (canSmash && canFire) {
                    // Both available: Random choice
                    if (this.f_19796_.m_188499_()) {
                        startSmash(target);
                    } else {
                        startFireBreath(target);
                    }
                    return;
                } else if (canSmash) {
                    startSmash(target);
                    return;
                } else if (canFire) {
                    startFireBreath(target);
                    return;
                }
            }
            
            // 4. If within melee range (2.5 blocks), melee attack
            if (distance <= 2.5) {
                performMeleeAttack(target);
                return;
            }
            
            // 5. Otherwise dash if off cooldown
            if (dashCooldown <= 0) {
                startDash(target);
                return;
            } else {
                // No dash available - just walk closer
                this.m_21573_().m_5624_(target, 0.9D);
            }
        } else {
            // A skill is running; it keeps control until its branch sends IDLE_ANIM.
            handleSkillTick(anim, target);
        }
    }

    private void performMeleeAttack(LivingEntity target) {
        // atan2 of dz and dx in degrees minus 90 gives the facing; a target straight along +z
        // gives atan2(1, 0) = 90 and a yaw of 0. handleSkillTick holds this yaw for the whole
        // swing.
        lockedYaw = (float) Math.toDegrees(Math.atan2(target.m_20189_() - this.m_20189_(), target.m_20185_() - this.m_20185_())) - 90.0F;
        this.m_146922_(lockedYaw); this.f_20883_ = lockedYaw; this.f_20885_ = lockedYaw;
        AnimationHandler.INSTANCE.sendAnimationMessage(this, ATTACK_ANIM);
        m_5496_(SoundEvents.f_11958_, 1.0F, 1.0F);
        
        // Reset streaks and no-melee counter
        smashStreak = 0;
        fireStreak = 0;
        noMeleeCounter = 0;
    }

    /**
     * Cooldown is 200 ticks, and the smash also adds to the smash streak and the no-melee count.
     */
    private void startSmash(LivingEntity target) {
        smashCooldown = 200;
        smashStreak++;
        fireStreak = 0;
        noMeleeCounter++; // Not a melee attack, increment counter
        AnimationHandler.INSTANCE.sendAnimationMessage(this, SMASH_ANIM);
        m_5496_(SoundEvents.f_11957_, 2.5F, 1.0F);
    }

    /**
     * No start sound here; the breath sounds play during ticks 32 to 96 of FIRE_ANIM.
     */
    private void startFireBreath(LivingEntity target) {
        fireBreathCooldown = 250;
        fireStreak++;
        smashStreak = 0;
        noMeleeCounter++; // Not a melee attack, increment counter
        AnimationHandler.INSTANCE.sendAnimationMessage(this, FIRE_ANIM);
    }

    private void startDash(LivingEntity target) {
        // The cooldown is set before the sequence starts, so a dash cut short by an obstruction
        // still costs the full 200 ticks.
        dashCooldown = 200;
        startDashSequence(target);
    }
    
    private void startDashSequence(LivingEntity target) {
        // Full AI stop - no pathfinding during dash
        this.m_21573_().m_26573_();
        // Provisional only; the prepare branch takes the yaw again at tick 41, after turning
        // toward the target.
        lockedYaw = this.f_20883_;
        dashPhase = 1;
        dashLoopCount = 0;
        AnimationHandler.INSTANCE.sendAnimationMessage(this, DASH_PREPARE_ANIM);
    }

    private void handleSkillTick(Animation anim, LivingEntity target) {
        int tick = getAnimationTick();
        
        // MELEE ATTACK
        if (anim == ATTACK_ANIM) {
            this.m_21573_().m_26573_();
            this.m_20334_(0.0D, this.m_20184_().f_82480_, 0.0D);
            this.m_146922_(lockedYaw); this.f_20883_ = lockedYaw; this.f_20885_ = lockedYaw;
            // Hits only on tick 17: a 2×2×2 box centred 1.5 ahead along the look vector at
            // m_20192_() minus 0.2 above the feet. Each entity inside takes damage, gets
            // m_20254_(5) and has 1.5 added to its vertical motion.
            if (tick == 17) {
                Vec3 attackCenter = m_20182_().m_82520_(0, m_20192_() - 0.2D, 0).m_82549_(m_20154_().m_82490_(1.5D));
                AABB hitbox = new AABB(attackCenter.m_82520_(-1, -1, -1), attackCenter.m_82520_(1, 1, 1));
                for (LivingEntity entity : m_9236_().m_6443_(LivingEntity.class, hitbox, (other) -> other != this)) {
                    entity.m_6469_(m_269291_().m_269333_(this), getAttackDamage());
                    entity.m_20254_(5);
                    entity.m_20256_(entity.m_20184_().m_82520_(0, 1.5D, 0));
                }
            }
            if (tick >= 25) AnimationHandler.INSTANCE.sendAnimationMessage(this, IDLE_ANIM);
        }
        // SMASH
        else if (anim == SMASH_ANIM) {
            this.m_21573_().m_26573_();
            this.m_20334_(0.0D, this.m_20184_().f_82480_, 0.0D);
            // Stomps at tick 31 with the true foot and at 52 with the false foot, radius 3, then
            // at 98 with both feet at radius 5. An entity inside both 5-radius circles gets two
            // areaDamage calls in the same tick.
            if (target != null && target.m_6084_()) this.f_21365_.m_24960_(target, 30.0F, 30.0F);
            if (tick == 31) { areaDamage(getFootPos(true), 3.0D, getAttackDamage()); m_5496_(SoundEvents.f_11913_, 1.2F, 0.8F); }
            else if (tick == 52) { areaDamage(getFootPos(false), 3.0D, getAttackDamage()); m_5496_(SoundEvents.f_11913_, 1.2F, 0.8F); }
            else if (tick == 98) { areaDamage(getFootPos(true), 5.0D, getAttackDamage()); areaDamage(getFootPos(false), 5.0D, getAttackDamage()); m_5496_(SoundEvents.f_11913_, 1.5F, 0.7F); }
            if (tick >= 110) AnimationHandler.INSTANCE.sendAnimationMessage(this, IDLE_ANIM);
        }
        // DASH
        else if (anim == DASH_PREPARE_ANIM) {
            this.m_21573_().m_26573_();
            if (target != null && target.m_6084_()) this.f_21365_.m_24960_(target, 30.0F, 30.0F);
            // Tick 41 is the last of the 42-tick prepare; the body yaw at that moment becomes the
            // fixed charge direction and phase 2 allows the loop branch to move.
            if (tick == 41) {
                lockedYaw = this.f_20883_;
                dashPhase = 2;
                dashLoopCount = 0;
                AnimationHandler.INSTANCE.sendAnimationMessage(this, DASH_LOOP_ANIM);
            }
        }
        else if (anim == DASH_LOOP_ANIM) {
            if (dashPhase != 2) { 
                AnimationHandler.INSTANCE.sendAnimationMessage(this, IDLE_ANIM); 
                return; 
            }
            
            double speed = 0.55D;
            // Velocity is sin(−yaw) and cos(−yaw) times 0.55, keeping vertical motion: yaw 0 gives
            // (0, 0.55) along +z, and yaw 90 gives −0.55 on x.
            this.m_20334_(Math.sin(-lockedYaw * Math.PI / 180.0D) * speed, this.m_20184_().f_82480_, Math.cos(-lockedYaw * Math.PI / 180.0D) * speed);
            this.m_146922_(lockedYaw); this.f_20883_ = lockedYaw;
            
            // Ticks 0, 3 and 6 of each 7-tick lap play the sound.
            if (tick % 3 == 0) m_5496_(SoundEvents.f_11963_, 1.5F, 0.5F);

            // The box comes from the entity's box and the look vector scaled by 2.5, grown by 0.5;
            // anything inside takes attack damage plus 2 and gets m_20254_(4), on every tick of
            // the charge.
            AABB frontBox = this.m_20191_().m_82369_(m_20154_().m_82490_(2.5)).m_82400_(0.5);
            for (LivingEntity entity : m_9236_().m_6443_(LivingEntity.class, frontBox, (other) -> other != this)) {
                 entity.m_6469_(m_269291_().m_269036_(this, this), getAttackDamage() + 2.0F);
                 entity.m_20254_(4);
            }

            // Obstruction and Breakable check
            Vec3 lookVec = this.m_20154_();
            // Built from the entity's box passed through m_165897_(0.6, 0.0, 0.6), then the look
            // vector scaled by 0.5 and by 1.2 — the space the charge is about to enter.
            AABB forwardBox = this.m_20191_().m_165897_(0.6, 0.0, 0.6).m_82383_(lookVec.m_82490_(0.5)).m_82369_(lookVec.m_82490_(1.2));
            boolean obstructed = false;
            // Rows start at the feet plus 0.5, so blocks at foot level are never scanned and
            // cannot stop or be broken by the dash.
            double crouchThreshold = this.m_20186_() + 0.5;
            java.util.Set<BlockPos> breakable = new java.util.HashSet<>();

            for (int x = (int) Math.floor(forwardBox.f_82288_); x <= Math.ceil(forwardBox.f_82291_); x++) {
                for (int y = (int) Math.floor(Math.max(crouchThreshold, forwardBox.f_82289_)); y <= Math.ceil(forwardBox.f_82292_); y++) {
                    for (int z = (int) Math.floor(forwardBox.f_82290_); z <= Math.ceil(forwardBox.f_82293_); z++) {
                        BlockPos pos = new BlockPos(x, y, z);
                        BlockState state = m_9236_().m_8055_(pos);
                        if (state.m_60795_()) continue;
                        
                        Vec3 blockCenter = new Vec3(x + 0.5, y + 0.5, z + 0.5);
                        Vec3 dirToBlock = blockCenter.m_82546_(this.m_20182_()).m_82541_();
                        
                        // Only consider blocks roughly in front of our forward look vector
                        if (lookVec.m_82526_(dirToBlock) < 0.8) continue;

                        // A state whose m_60800_ is not negative and whose block's m_155943_ is
                        // below 5 is queued to break; m_155943_ of 5 or more obstructs; a negative
                        // m_60800_ with m_155943_ under 5 is neither and is passed through.
                        float hardness = state.m_60800_(m_9236_(), pos);
                        if (hardness >= 0 && state.m_60734_().m_155943_() < 5.0F) {
                            breakable.add(pos);
                        } else if (state.m_60734_().m_155943_() >= 5.0F) {
                            obstructed = true;
                        }
                    }
                }
            }

            // An obstruction ends the charge in DIZZY_ANIM and returns before the break loop, so
            // no block queued in this scan is broken.
            if (obstructed) {
                dashPhase = 0;
                AnimationHandler.INSTANCE.sendAnimationMessage(this, DIZZY_ANIM);
                
                // Smash effects
                Vec3 hitPos = this.m_20182_().m_82549_(lookVec.m_82490_(1.2)).m_82520_(0, 1.0, 0);
                if (m_9236_() instanceof net.minecraft.server.level.ServerLevel sl) {
                    sl.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123812_, hitPos.f_82479_, hitPos.f_82480_, hitPos.f_82481_, 1, 0, 0, 0, 0.5);
                }
                m_5496_(SoundEvents.f_11668_, 1.5F, 0.7F);
                return;
            }

            // Break blocks
            for (BlockPos pos : breakable) {
                // m_46953_ is called with true and this entity for each queued position.
                m_9236_().m_46953_(pos, true, this);
            }

            // The last tick of each lap counts it; ten laps means up to 70 ticks of charging, and
            // phase 3 marks the stop.
            if (tick >= 6) {
                dashLoopCount++;
                if (dashLoopCount < 10) AnimationHandler.INSTANCE.sendAnimationMessage(this, DASH_LOOP_ANIM);
                else { dashPhase = 3; AnimationHandler.INSTANCE.sendAnimationMessage(this, STOP_ANIM); }
            }
        }
        else if (anim == STOP_ANIM) {
            this.m_20334_(0.0D, this.m_20184_().f_82480_, 0.0D);
            // On tick 1 only, m_146884_ is called with the position one unit along the look
            // vector.
            if (tick == 1) this.m_146884_(this.m_20182_().m_82549_(m_20154_().m_82490_(1.0)));
            if (tick >= 30) { AnimationHandler.INSTANCE.sendAnimationMessage(this, IDLE_ANIM); dashPhase = 0; }
        }
        else if (anim == DIZZY_ANIM) {
            this.m_20334_(0.0D, this.m_20184_().f_82480_, 0.0D);
            // Dizzy lasts its full 90 ticks with motion zeroed each tick; phase 0 is set again on
            // leaving.
            if (tick >= 90) { AnimationHandler.INSTANCE.sendAnimationMessage(this, IDLE_ANIM); dashPhase = 0; }
        }
        // FIRE BREATH
        else if (anim == FIRE_ANIM) {
            this.m_21573_().m_26573_(); this.m_20334_(0.0D, this.m_20184_().f_82480_, 0.0D);
            // Unlike melee, the breath turns to follow the target on every tick.
            if (target != null) {
                float yaw = (float) Math.toDegrees(Math.atan2(target.m_20189_() - this.m_20189_(), target.m_20185_() - this.m_20185_())) - 90.0F;
                this.m_146922_(yaw); this.f_20883_ = yaw; this.f_20885_ = yaw;
            }
            // The breath is live for 65 ticks, 32 through 96 inclusive.
            if (tick >= 32 && tick <= 96) {
                Vec3 nose = this.m_20182_().m_82520_(0, m_20192_() - 0.3D, 0).m_82549_(m_20154_().m_82490_(1.5D));
                if (m_9236_() instanceof net.minecraft.server.level.ServerLevel sl) {
                    // Twelve flame particles per tick, each within ±0.75 of the nose point on
                    // every axis.
                    for (int i = 0; i < 12; i++) {
                        double spread = 1.5D;
                        sl.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123744_, 
                            nose.f_82479_ + (this.f_19796_.m_188500_() - 0.5D) * spread,
                            nose.f_82480_ + (this.f_19796_.m_188500_() - 0.5D) * spread,
                            nose.f_82481_ + (this.f_19796_.m_188500_() - 0.5D) * spread,
                            0, m_20154_().f_82479_ * 0.3D, 0, m_20154_().f_82481_ * 0.3D, 0.8D);
                    }
                }
                // Spawn, then four decrements to 0, so with the timer starting at 0 a fireball
                // comes at ticks 32, 37, …, 92: thirteen per breath. Neither timer is reset
                // outside this window, so a value left over carries into the next breath.
                if (fireballTimer <= 0) {
                    net.minecraft.world.entity.projectile.SmallFireball fireball = new net.minecraft.world.entity.projectile.SmallFireball(
                        m_9236_(), this, m_20154_().f_82479_, m_20154_().f_82480_, m_20154_().f_82481_);
                    fireball.m_6034_(nose.f_82479_, nose.f_82480_, nose.f_82481_);
                    fireball.m_5602_(this);
                    m_9236_().m_7967_(fireball);
                    fireballTimer = 4; // Spawn every ~0.2 seconds
                } else {
                    fireballTimer--;
                }
                if (fireSoundTimer <= 0) {
                    m_5496_(SoundEvents.f_11874_, 1.0F, 0.8F + this.f_19796_.m_188501_() * 0.4F);
                    fireSoundTimer = 4; // Play sound every ~0.2 seconds
                } else {
                    fireSoundTimer--;
                }
                // A box ahead is narrowed to a cone: the entity's mid-height point must be within
                // 6 of the nose and have a dot product above 0.2 with the look vector. With no
                // burning bonus each hit deals 12 × 0.7 = 8.4 and calls m_20254_(4).
                AABB breathBox = this.m_20191_().m_82369_(m_20154_().m_82490_(6.0)).m_82377_(2.5D, 1.5D, 2.5D);
                for (LivingEntity entity : m_9236_().m_6443_(LivingEntity.class, breathBox, (other) -> other != this)) {
                    Vec3 toEntity = entity.m_20182_().m_82520_(0, entity.m_20206_() / 2.0F, 0).m_82546_(nose);
                    if (toEntity.m_82553_() <= 6.0D && m_20154_().m_82526_(toEntity.m_82541_()) > 0.2D) {
                        entity.m_6469_(m_269291_().m_269549_(), getAttackDamage() * 0.7F);
                        entity.m_20254_(4);
                    }
                }
            }
            // Sends idle at 128, the FIRE_ANIM duration.
            if (tick >= 128) AnimationHandler.INSTANCE.sendAnimationMessage(this, IDLE_ANIM);
        }
    }

    /**
     * Rotates a local offset, 0.8 sideways and 0.9 forward, by the body yaw f_20883_; at yaw 0,
     * true gives x − 0.8, z + 0.9 and false gives x + 0.8, z + 0.9, at foot height.
     */
    private Vec3 getFootPos(boolean left) {
        float yaw = (float) Math.toRadians(this.f_20883_);
        float xOffset = left ? -0.8F : 0.8F;
        float zOffset = 0.9F;
        double x = this.m_20185_() + (xOffset * Math.cos(yaw) - zOffset * Math.sin(yaw));
        double z = this.m_20189_() + (xOffset * Math.sin(yaw) + zOffset * Math.cos(yaw));
        return new Vec3(x, this.m_20186_(), z);
    }

    private void areaDamage(Vec3 center, double radius, float damage) {
        // The box runs from 0.5 below to 2.0 above the centre; the distance filter then makes the
        // footprint round, so with radius 3 an entity at a horizontal corner offset of (2.5, 2.5)
        // is dropped, since its distance is about 3.5.
        AABB box = new AABB(center.f_82479_ - radius, center.f_82480_ - 0.5D, center.f_82481_ - radius, center.f_82479_ + radius, center.f_82480_ + 2.0D, center.f_82481_ + radius);
        for (LivingEntity entity : m_9236_().m_6443_(LivingEntity.class, box, (other) -> other != this && center.m_82554_(other.m_20182_()) <= radius)) {
            // Each hit entity also gets m_20254_(3).
            entity.m_6469_(m_269291_().m_269333_(this), damage);
            entity.m_20254_(3);
        }
    }

    /**
     * Base 12 plus one per burning entity counted; with three nearby, melee and smash deal 15, the
     * dash 17 and the breath 10.5.
     */
    private float getAttackDamage() { return 12.0F + this.burningEntitiesNearby; }
    private void updateBurningEntitiesBonus() {
        // Counts every other living entity within 32 of the bounding box for which m_6060_ is
        // true, scanned every tick.
        AABB box = this.m_20191_().m_82400_(32.0D);
        List<LivingEntity> entities = m_9236_().m_6443_(LivingEntity.class, box, (entity) -> entity != this && entity.m_6060_());
        this.burningEntitiesNearby = entities.size();
    }

    /**
     * Only the three cooldowns and the sleeping flag are stored; streaks, the no-melee counter,
     * dash state and the sound and fireball timers start from zero after a load.
     */
    @Override
    public void m_7380_(net.minecraft.nbt.CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128405_("SmashCooldown", smashCooldown);
        compound.m_128405_("DashCooldown", dashCooldown);
        compound.m_128405_("FireCooldown", fireBreathCooldown);
        compound.m_128379_("Sleeping", this.m_5803_());
    }

    /**
     * Each key is read only if present, so a missing "Sleeping" keeps the registered default of
     * true and the entity loads asleep.
     */
    @Override
    public void m_7378_(net.minecraft.nbt.CompoundTag compound) {
        super.m_7378_(compound);
        if (compound.m_128441_("SmashCooldown")) smashCooldown = compound.m_128451_("SmashCooldown");
        if (compound.m_128441_("DashCooldown")) dashCooldown = compound.m_128451_("DashCooldown");
        if (compound.m_128441_("FireCooldown")) fireBreathCooldown = compound.m_128451_("FireCooldown");
        if (compound.m_128441_("Sleeping")) setSleeping(compound.m_128471_("Sleeping"));
    }
}
