/*
 * A pathfinding mob with a GeckoLib model whose melee hit comes after a timed windup instead of
 * landing at once. The attack goal calls startAttack, which turns the hoglin toward its target,
 * stores that heading in lockedYaw and raises the synced ATTACKING flag. The server-side update
 * then counts attackTimer, calls performAttack once at tick 17 and clears the flag at tick 25. The
 * animation predicate reads the same flag to choose the attack clip. The overridden hit method
 * returns false without dealing damage, so this class only deals damage through performAttack's
 * box check.
 */
package com.weldevio.goety_integration.common.entities.monster;

import com.weldevio.goety_integration.common.ai.goal.AncientHoglinAttackGoal;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class AncientHoglin extends PathfinderMob implements GeoEntity {

    /**
     * Boolean registered as synced entity data on this class; server code sets it, and the
     * animation predicate reads it through isAttacking.
     */
    private static final EntityDataAccessor<Boolean> ATTACKING = SynchedEntityData.m_135353_(AncientHoglin.class, EntityDataSerializers.f_135035_);

    /**
     * Counts updates since startAttack. It only advances on the server while attacking, and it is
     * reset to 0 both when an attack starts and when it ends.
     */
    private int attackTimer = 0;
    /**
     * With the hit at 17 and the end at 25, damage lands 17 updates after the start and the
     * heading stays locked for 8 more.
     */
    private static final int ATTACK_DURATION = 25;
    private static final int ATTACK_TRIGGER_TICK = 17;
    public static final double ATTACK_RANGE = 2.5;
    /**
     * Heading in degrees held for the length of an attack; performAttack also builds its hit box
     * direction from it.
     */
    private float lockedYaw = 0f;

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Idle and walk loop continuously; the attack clip is played rather than looped.
     */
    private static final RawAnimation ANIM_IDLE = RawAnimation.begin().thenLoop("animation.ancient_hoglin.idle");
    private static final RawAnimation ANIM_WALK = RawAnimation.begin().thenLoop("animation.ancient_hoglin.walk");
    private static final RawAnimation ANIM_ATTACK = RawAnimation.begin().thenPlay("animation.ancient_hoglin.attack");

    public AncientHoglin(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    /**
     * Builds the base attribute set. The 6.0 entry is the attribute that performAttack reads back
     * as its damage.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 40)
                .m_22268_(Attributes.f_22279_, 0.30D)
                .m_22268_(Attributes.f_22281_, 6.0D)
                .m_22268_(Attributes.f_22277_, 35)
                .m_22268_(Attributes.f_22278_, 0.75D);
    }

    public float getStepHeight() {
        return 1.0f;
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Registers the flag with false, so a new hoglin does not start out attacking.
        this.f_19804_.m_135372_(ATTACKING, false);
    }

    public boolean isAttacking() { return this.f_19804_.m_135370_(ATTACKING); }
    public void setAttacking(boolean attacking) { this.f_19804_.m_135381_(ATTACKING, attacking); }

    /**
     * Lower numbers take priority. Floating comes before attacking, which comes before strolling
     * and looking around. For targeting, retaliating against whoever hurt it comes before the
     * nearest player.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new AncientHoglinAttackGoal(this, 1.0D));
        this.f_21345_.m_25352_(3, new RandomStrollGoal(this, 0.8D));
        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    /**
     * Does nothing while an attack is running or when there is no target, so repeated calls from
     * the goal cannot reset the timer in the middle of a swing.
     */
    public void startAttack() {
        if (this.isAttacking() || this.m_5448_() == null) return;
        LivingEntity target = this.m_5448_();
        if (target != null) {
            double dx = target.m_20185_() - this.m_20185_();
            double dz = target.m_20189_() - this.m_20189_();
            // atan2 measures the angle from +X toward +Z, and subtracting 90 gives the yaw value.
            // Example: a target due east (dx 1, dz 0) gives 0 - 90 = -90.
            this.lockedYaw = (float)(Math.atan2(dz, dx) * 180.0D / Math.PI) - 90.0f;
            // The same heading goes into the rotation setters and into all four rotation fields,
            // so none of them keeps a value that differs from the locked heading.
            this.m_146922_(this.lockedYaw);
            this.m_5618_(this.lockedYaw);
            this.f_20885_ = this.lockedYaw;
            this.f_19859_ = this.lockedYaw;
            this.f_20884_ = this.lockedYaw;
            this.f_20886_ = this.lockedYaw;
        }
        this.setAttacking(true);
        this.attackTimer = 0;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Re-applied on every server update while attacking, so anything else that turns the
        // entity during the update cannot leave it facing away from the locked direction.
        if (this.isAttacking() && !this.m_9236_().f_46443_) {
            this.m_146922_(this.lockedYaw);
            this.m_5618_(this.lockedYaw);
            this.f_20885_ = this.lockedYaw;
        }
        if (!this.m_9236_().f_46443_ && this.isAttacking()) {
            this.attackTimer++;
            // Tested with equality rather than >=, so performAttack runs exactly once per attack.
            if (this.attackTimer == ATTACK_TRIGGER_TICK) {
                performAttack();
            }
            if (this.attackTimer >= ATTACK_DURATION) {
                this.setAttacking(false);
                this.attackTimer = 0;
                // Resyncs lockedYaw to the current heading once the attack finishes.
                this.lockedYaw = this.m_146908_();
            }
        }
    }

    /**
     * Damages each living entity, other than itself and other ancient hoglins, whose mid-height
     * point lies in an oriented box in front of the eye. The box is 1.25 wide, 1.5 tall and 2.5
     * deep. An axis-aligned search around the bounds, grown by 3, gathers candidates, and each one
     * is then measured along the box's own axes.
     */
    private void performAttack() {
        if (this.m_9236_().f_46443_) return;
        this.m_5496_(SoundEvents.f_11958_, 1.0F, 1.0F);

        double width = 1.25;
        double height = 1.5;
        double depth = 2.5;

        // Adding 90 reverses the offset applied in startAttack, so lookVec points toward where the
        // target was. Example: lockedYaw -90 gives 0 radians and lookVec (1, 0, 0), which is east,
        // matching that target.
        float yawRad = (float) Math.toRadians(this.lockedYaw + 90.0f);
        Vec3 lookVec = new Vec3(Math.cos(yawRad), 0, Math.sin(yawRad)).m_82541_();
        Vec3 up = new Vec3(0, 1, 0);
        // Sideways axis of the box, built from lookVec and up.
        Vec3 right = lookVec.m_82537_(up).m_82541_();

        Vec3 eyePos = this.m_20299_(1.0f);
        // The centre sits half the depth ahead of the eye, so the box reaches from the eye to 2.5
        // in front of it.
        Vec3 center = eyePos.m_82549_(lookVec.m_82490_(depth / 2.0));

        AABB searchBox = this.m_20191_().m_82400_(3.0);

        List<LivingEntity> targets = this.m_9236_().m_6443_(LivingEntity.class, searchBox,
                e -> e != this && !(e instanceof AncientHoglin) && e.m_6084_());

        for (LivingEntity living : targets) {
            // Offset from the box centre to the target's mid-height point, then split into
            // components along the box axes. Example: a mid-point 2.0 ahead of the eye and level
            // with it gives localZ 0.75, which is inside ±1.25, and localY 0.
            Vec3 toTarget = living.m_20182_().m_82520_(0, living.m_20206_() / 2.0f, 0).m_82546_(center);
            double localX = toTarget.m_82526_(right);
            double localY = toTarget.m_82526_(up);
            double localZ = toTarget.m_82526_(lookVec);

            if (Math.abs(localX) <= width / 2.0 && Math.abs(localY) <= height / 2.0 && localZ >= -depth / 2.0 && localZ <= depth / 2.0) {
                float damage = (float) this.m_21133_(Attributes.f_22281_);
                living.m_6469_(this.m_269291_().m_269333_(this), damage);
                // Adds a fixed 0.42 upward to the target's current velocity; there is no
                // horizontal push.
                Vec3 kb = living.m_20184_().m_82520_(0, 0.42, 0);
                living.m_20256_(kb);
                living.f_19864_ = true;
            }
        }
    }

    @Override
    public boolean m_7327_(Entity target) {
        // Returns false and deals no damage here.
        return false;
    }

    @Override
    protected ResourceLocation m_7582_() {
        return new ResourceLocation("goety_integration", "entities/ancient_hoglin");
    }

    @Override
    public int m_213860_() { return 5; }

    @Override
    @Nullable
    protected SoundEvent m_7515_() { return SoundEvents.f_11956_; }

    @Override
    @Nullable
    protected SoundEvent m_7975_(DamageSource damageSource) { return SoundEvents.f_11961_; }

    @Override
    @Nullable
    protected SoundEvent m_5592_() { return SoundEvents.f_11960_; }

    @Override
    protected void m_7355_(BlockPos pos, BlockState state) {
        this.m_5496_(SoundEvents.f_11963_, 0.15F, 1.0F);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "controller", 0, this::predicate));
    }

    /**
     * Checked in order: attacking beats moving, and moving beats idle. It always returns CONTINUE,
     * so some clip is always set.
     */
    private <T extends GeoAnimatable> PlayState predicate(AnimationState<T> event) {
        if (isAttacking()) {
            event.getController().setAnimation(ANIM_ATTACK);
            return PlayState.CONTINUE;
        }
        if (event.isMoving()) {
            event.getController().setAnimation(ANIM_WALK);
            return PlayState.CONTINUE;
        }
        event.getController().setAnimation(ANIM_IDLE);
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
