/*
 * A minion that charges at targets, wanders near an anchor point and can lose health over time.
 * Its goals share one custom move control: ChargeTargetGoal and LookAtTargetGoal set destinations,
 * and VexMoveControl turns them into velocity and yaw. A synced CHARGING bit records whether a
 * charge is running. Targets come from non-allied vexes, summon and retaliation goals, and the
 * owner's target when the owner is a Mob. Bounds and remaining life round-trip through NBT.
 */
package com.weldevio.goety_integration.common.entities.ally.undead;

import com.Polarice3.Goety.common.entities.ai.MinionFollowGoal;
import com.Polarice3.Goety.common.entities.ai.SummonTargetGoal;
import com.Polarice3.Goety.common.entities.neutral.Minion;
import com.Polarice3.Goety.config.AttributesConfig;
import com.Polarice3.Goety.utils.MobUtil;

import fuzs.illagerinvasion.init.ModRegistry;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class AllySurrendered extends Minion implements RangedAttackMob {

    /**
     * A byte of bit flags kept in synced entity data, where bit value 1 marks an active charge.
     * m_8097_ registers it with 0, and areFlagsSet and setVexFlag depend on that entry existing.
     */
    protected static final EntityDataAccessor<Byte> DATA_VEX_FLAGS = SynchedEntityData.m_135353_(AllySurrendered.class, EntityDataSerializers.f_135027_);
    private static final int CHARGING_FLAG = 1;
    /**
     * The centre for LookAtTargetGoal's random destinations. While it is null, the minion's
     * current block position is used instead.
     */
    @Nullable
    private BlockPos bounds;
    /**
     * Set only by setLifeTicks and never cleared. Once a limit exists, the countdown runs for the
     * rest of the entity's life and is saved with it.
     */
    private boolean hasLimitedLife;
    private int lifeTicks;

    public AllySurrendered(EntityType<? extends AllySurrendered> entityType, Level world) {
        super(entityType, world);
        // The charge and wander goals steer only through f_21342_, so they depend on this
        // VexMoveControl replacing the default.
        this.f_21342_ = new AllySurrendered.VexMoveControl(this);
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21641_;
    }

    @Override
    public boolean m_21527_() {
        return false;
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        // Base values come from the Goety config when the attribute set is built.
        // setConfigurableAttributes reapplies the same two config values to an existing instance.
        return Mob.m_21552_().m_22268_(Attributes.f_22276_, AttributesConfig.SummonedVexHealth.get()).m_22268_(Attributes.f_22281_, AttributesConfig.SummonedVexDamage.get());
    }

    public void setConfigurableAttributes() {
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22276_), AttributesConfig.SummonedVexHealth.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22281_), AttributesConfig.SummonedVexDamage.get());
    }

    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new MinionFollowGoal(this, 0.5D, 6.0F, 3.0F, true));
        // ChargeTargetGoal (priority 3) and LookAtTargetGoal (priority 8) both claim the MOVE
        // flag, so they never run together and a charge takes precedence.
        this.f_21345_.m_25352_(3, new AllySurrendered.ChargeTargetGoal());
        this.f_21345_.m_25352_(8, new AllySurrendered.LookAtTargetGoal());
        this.f_21345_.m_25352_(9, new LookAtPlayerGoal(this, Player.class, 3.0F, 1.0F));
        this.f_21345_.m_25352_(10, new LookAtPlayerGoal(this, Mob.class, 8.0F));
        // A vex is chosen as a target only while this minion is not hostile and the vex is not its
        // ally under MobUtil.areAllies.
        this.f_21346_.m_25352_(0, new NearestAttackableTargetGoal<>(this, Vex.class, false, vex -> !isHostile() && !MobUtil.areAllies(this, vex)));
        this.f_21346_.m_25352_(1, new SummonTargetGoal(this));
        this.f_21346_.m_25352_(2, new HurtByTargetGoal(this, Raider.class));
        this.f_21346_.m_25352_(3, new AllySurrendered.TrackOwnerTargetGoal(this));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_VEX_FLAGS, (byte) 0);
    }

    public void m_8119_() {
        super.m_8119_();
        this.m_20242_(true);
        // once the lifetime has run out, take damage every 20 ticks
        if (this.hasLimitedLife) {
            // Example: setLifeTicks(100) deals the first 1.0 damage on the 100th call, after which
            // the counter restarts at 20.
            --this.lifeTicks;
            if (this.lifeTicks <= 0) {
                this.lifeTicks = 20;
                this.m_6469_(this.m_269291_().m_269064_(),1.0f);
            }
        }
    }

    public void m_8107_() {
        // The ServerLevel cast depends on this check excluding non-server levels. Two calls with
        // count 2 give four particles per call, placed 1.2 above the stored position in y.
        if (!this.m_9236_().m_5776_()) {
            for (int i = 0; i < 2; i++) {
                ((ServerLevel) this.m_9236_()).m_8767_(ParticleTypes.f_123790_, this.f_19854_, this.f_19855_ + 1.2d, this.f_19856_, 2, 0.2D, 0.0D, 0.2D, 0.025D);
            }
        }
        super.m_8107_();
    }

    public boolean m_7327_(Entity entity) {
        if (!super.m_7327_(entity)) {
            return false;
        } else {
            // The extra effect applies only when the base attack reports success and the victim is
            // living: MobEffects.f_19597_ for 60 ticks at amplifier 1, credited to this minion.
            if (entity instanceof LivingEntity) {
                ((LivingEntity) entity).m_147207_(new MobEffectInstance(MobEffects.f_19597_, 60, 1), this);
            }

            return true;
        }
    }

    protected SoundEvent m_7515_() {
        return ModRegistry.SURRENDERED_AMBIENT_SOUND_EVENT.get();
    }

    protected SoundEvent m_5592_() {
        return ModRegistry.SURRENDERED_DEATH_SOUND_EVENT.get();
    }

    protected SoundEvent m_7975_(DamageSource source) {
        return ModRegistry.SURRENDERED_HURT_SOUND_EVENT.get();
    }

    public float m_213856_() {
        return 1.0F;
    }

    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor world, DifficultyInstance difficulty, MobSpawnType spawnReason, @Nullable SpawnGroupData entityData, @Nullable CompoundTag entityNbt) {
        // Equipment is set from the world's random source before the superclass finishes spawn
        // setup.
        this.m_213945_(world.m_213780_(), difficulty);
        this.m_213946_(world.m_213780_(), difficulty);
        return super.m_6518_(world, difficulty, spawnReason, entityData, entityNbt);
    }

    protected void m_213945_(RandomSource randomSource, DifficultyInstance difficulty) {
        // The main hand always gets Items.f_41852_, with its MAINHAND m_21409_ value set to 0.0F.
        // The difficulty argument is ignored.
        this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_41852_));
        this.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
    }

    public void m_7378_(CompoundTag nbt) {
        super.m_7378_(nbt);
        if (nbt.m_128441_("BoundX")) {
            // Only BoundX is checked. BoundY and BoundZ are read alongside it because m_7380_
            // writes all three together.
            this.bounds = new BlockPos(nbt.m_128451_("BoundX"), nbt.m_128451_("BoundY"), nbt.m_128451_("BoundZ"));
        }

        if (nbt.m_128441_("LifeTicks")) {
            // Going through setLifeTicks restores hasLimitedLife. A limited minion stays limited
            // after reload, and one saved without LifeTicks stays unlimited.
            this.setLifeTicks(nbt.m_128451_("LifeTicks"));
        }

    }

    public void m_7380_(CompoundTag nbt) {
        super.m_7380_(nbt);
        if (this.bounds != null) {
            nbt.m_128405_("BoundX", this.bounds.m_123341_());
            nbt.m_128405_("BoundY", this.bounds.m_123342_());
            nbt.m_128405_("BoundZ", this.bounds.m_123343_());
        }

        if (this.hasLimitedLife) {
            nbt.m_128405_("LifeTicks", this.lifeTicks);
        }
    }

    @Nullable
    public BlockPos getBounds() {
        return this.bounds;
    }

    public void setBounds(@Nullable BlockPos pos) {
        this.bounds = pos;
    }

    private boolean areFlagsSet(int mask) {
        byte flags = this.f_19804_.m_135370_(DATA_VEX_FLAGS);
        return (flags & mask) != 0;
    }

    private void setVexFlag(int mask, boolean value) {
        byte flags = this.f_19804_.m_135370_(DATA_VEX_FLAGS);
        int newFlags;
        if (value) {
            // Example: flags 0 with mask 1 and value true gives 1, and clearing then gives 1 & ~1
            // = 0. Other bits are left untouched.
            newFlags = flags | mask;
        } else {
            newFlags = flags & ~mask;
        }

        // Masking with 255 keeps the low eight bits so the int result fits back into the byte
        // entry.
        this.f_19804_.m_135381_(DATA_VEX_FLAGS, (byte) (newFlags & 255));
    }

    public boolean isCharging() {
        return this.areFlagsSet(CHARGING_FLAG);
    }

    public void setCharging(boolean charging) {
        this.setVexFlag(CHARGING_FLAG, charging);
    }

    public void setLifeTicks(int lifeTicks) {
        // This also arms the countdown, and a value of 0 or less makes the next update deal damage
        // at once.
        this.hasLimitedLife = true;
        this.lifeTicks = lifeTicks;
    }

    public void m_6504_(LivingEntity target, float distance) {
    }

    class ChargeTargetGoal extends Goal {
        public ChargeTargetGoal() {
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
        }

        public boolean m_8036_() {
            // Starts only with a target, an idle move control (m_24995_ false), a 0 roll from
            // m_186073_(7) and a squared distance above 4. That means the target must be more than
            // 2 blocks away.
            return AllySurrendered.this.m_5448_() != null && !AllySurrendered.this.m_21566_().m_24995_() && AllySurrendered.this.f_19796_.m_188503_(m_186073_(7)) == 0 && AllySurrendered.this.m_20280_(AllySurrendered.this.m_5448_()) > 4.0D;
        }

        public boolean m_8045_() {
            // Continues while the move control is active, the CHARGING bit is set and the target
            // is alive. Clearing the bit on contact in m_8037_ ends the goal at its next check.
            return AllySurrendered.this.m_21566_().m_24995_() && AllySurrendered.this.isCharging() && AllySurrendered.this.m_5448_() != null && AllySurrendered.this.m_5448_().m_6084_();
        }

        public void m_8056_() {
            LivingEntity livingentity = AllySurrendered.this.m_5448_();
            if (livingentity != null) {
                Vec3 vec3 = livingentity.m_146892_();
                // Aims at the target's m_146892_ point at speed 1.0. Beyond 3 blocks, m_8037_
                // never refreshes this destination.
                AllySurrendered.this.f_21342_.m_6849_(vec3.f_82479_, vec3.f_82480_, vec3.f_82481_, 1.0D);
            }

            AllySurrendered.this.setCharging(true);
            AllySurrendered.this.m_5496_(ModRegistry.SURRENDERED_CHARGE_SOUND_EVENT.get(), 1.0F, 1.0F);
        }

        public void m_8041_() {
            // Clears the bit however the goal ends, so a charge cut short doesn't leave CHARGING
            // set.
            AllySurrendered.this.setCharging(false);
        }

        public boolean m_183429_() {
            return true;
        }

        public void m_8037_() {
            LivingEntity livingentity = AllySurrendered.this.m_5448_();
            if (livingentity != null) {
                // Overlapping bounding boxes count as contact, giving one m_7327_ attack per
                // charge before charging is cleared.
                if (AllySurrendered.this.m_20191_().m_82381_(livingentity.m_20191_())) {
                    AllySurrendered.this.m_7327_(livingentity);
                    AllySurrendered.this.setCharging(false);
                } else {
                    double distSq = AllySurrendered.this.m_20280_(livingentity);
                    // Only within 3 blocks (9 squared) is the destination re-aimed at the moving
                    // target. Farther away, the charge keeps heading to the point picked at start.
                    if (distSq < 9.0D) {
                        Vec3 vec3 = livingentity.m_146892_();
                        AllySurrendered.this.f_21342_.m_6849_(vec3.f_82479_, vec3.f_82480_, vec3.f_82481_, 1.0D);
                    }
                }
            }
        }
    }

    class VexMoveControl extends MoveControl {
        public VexMoveControl(AllySurrendered owner) {
            super(owner);
        }

        public void m_8126_() {
            // Nothing happens unless the operation is MOVE_TO, so no velocity is added while
            // waiting.
            if (this.f_24981_ == Operation.MOVE_TO) {
                Vec3 vec3 = new Vec3(this.f_24975_ - AllySurrendered.this.m_20185_(), this.f_24976_ - AllySurrendered.this.m_20186_(), this.f_24977_ - AllySurrendered.this.m_20189_());
                double distance = vec3.m_82553_();
                // Getting closer than the bounding box's m_82309_ size switches to WAIT and halves
                // the current velocity to brake.
                if (distance < AllySurrendered.this.m_20191_().m_82309_()) {
                    this.f_24981_ = Operation.WAIT;
                    AllySurrendered.this.m_20256_(AllySurrendered.this.m_20184_().m_82490_(0.5D));
                } else {
                    // The offset is divided by its own length, so each call adds speed * 0.05
                    // toward the goal whatever the distance. At speed 1.0 that is 0.05 per call.
                    AllySurrendered.this.m_20256_(AllySurrendered.this.m_20184_().m_82549_(vec3.m_82490_(this.f_24978_ * 0.05D / distance)));
                    if (AllySurrendered.this.m_5448_() == null) {
                        Vec3 motion = AllySurrendered.this.m_20184_();
                        // With no target, yaw follows the velocity as -atan2(x, z) in degrees; for
                        // example, motion (1, 0) gives -90. f_20883_ is copied from it so both
                        // rotations match.
                        AllySurrendered.this.m_146922_(-((float) Mth.m_14136_(motion.f_82479_, motion.f_82481_)) * (180F / (float) Math.PI));
                        AllySurrendered.this.f_20883_ = AllySurrendered.this.m_146908_();
                    } else {
                        // With a target, yaw comes from the horizontal offset to it instead, so
                        // the minion faces what it chases even while drifting elsewhere.
                        double dx = AllySurrendered.this.m_5448_().m_20185_() - AllySurrendered.this.m_20185_();
                        double dz = AllySurrendered.this.m_5448_().m_20189_() - AllySurrendered.this.m_20189_();
                        AllySurrendered.this.m_146922_(-((float) Mth.m_14136_(dx, dz)) * (180F / (float) Math.PI));
                        AllySurrendered.this.f_20883_ = AllySurrendered.this.m_146908_();
                    }
                }
            }
        }
    }

    class LookAtTargetGoal extends Goal {
        public LookAtTargetGoal() {
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
        }

        public boolean m_8036_() {
            // Starts only while the move control is idle and a 1-in-m_186073_(7) roll hits.
            // Because m_8045_ returns false, each run makes a single pick.
            return !AllySurrendered.this.m_21566_().m_24995_() && AllySurrendered.this.f_19796_.m_188503_(m_186073_(7)) == 0;
        }

        public boolean m_8045_() {
            return false;
        }

        public void m_8037_() {
            BlockPos blockpos = AllySurrendered.this.getBounds();
            if (blockpos == null) {
                blockpos = AllySurrendered.this.m_20183_();
            }

            for (int i = 0; i < 3; ++i) {
                // Offsets are x and z in -7..7 and y in -5..5 around bounds or the current
                // position. For example, rolls 14, 0 and 7 give (+7, -5, 0).
                BlockPos spot = blockpos.m_7918_(AllySurrendered.this.f_19796_.m_188503_(15) - 7, AllySurrendered.this.f_19796_.m_188503_(11) - 5, AllySurrendered.this.f_19796_.m_188503_(15) - 7);
                // Up to three spots are tried. The first that passes m_46859_ becomes a slow
                // 0.25-speed destination at the block centre and ends the loop. If none pass, this
                // run changes nothing.
                if (AllySurrendered.this.m_9236_().m_46859_(spot)) {
                    AllySurrendered.this.f_21342_.m_6849_(spot.m_123341_() + 0.5D, spot.m_123342_() + 0.5D, spot.m_123343_() + 0.5D, 0.25D);
                    // The minion looks at the spot only when it has no target, so a target's look
                    // direction is not overridden.
                    if (AllySurrendered.this.m_5448_() == null) {
                        AllySurrendered.this.m_21563_().m_24950_(spot.m_123341_() + 0.5D, spot.m_123342_() + 0.5D, spot.m_123343_() + 0.5D, 180.0F, 20.0F);
                    }
                    break;
                }
            }
        }
    }

    class TrackOwnerTargetGoal extends TargetGoal {
        private final TargetingConditions targetPredicate = TargetingConditions.m_148353_().m_148355_().m_26893_();

        public TrackOwnerTargetGoal(PathfinderMob mob) {
            super(mob, false);
        }

        public boolean m_8036_() {
            // Only an owner that is a Mob with a target passing targetPredicate lets this goal
            // start. Any other owner, players included, never does.
            LivingEntity owner = AllySurrendered.this.getTrueOwner();
            if (owner instanceof Mob) {
                LivingEntity livingentity = ((Mob) owner).m_5448_();
                return livingentity != null && this.m_26150_(livingentity, this.targetPredicate);
            }
            return false;
        }

        public void m_8056_() {
            LivingEntity owner = AllySurrendered.this.getTrueOwner();
            if (owner instanceof Mob) {
                // Copies the owner's current target before the base start logic runs.
                AllySurrendered.this.m_6710_((((Mob) owner).m_5448_()));
            }
            super.m_8056_();
        }
    }
}
