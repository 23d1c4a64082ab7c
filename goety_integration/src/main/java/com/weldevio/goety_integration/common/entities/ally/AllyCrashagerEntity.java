/*
 * Implements a rideable summoned ally that counts down a synced timer, then explodes, and hurts
 * nearby non-allies while it lives. m_8119_ drives each tick: it runs handleCrashagerVisuals,
 * copies a Player rider's rotation and decrements the timer. At zero it calls customExplode and
 * m_146870_; otherwise it calls applyCollisionDamage. A Player leaving through m_20351_ also sets
 * off the explosion unless persistentRide is set. setStats turns health, damage and ride duration
 * into attribute modifiers over the bases from createAttributes, and m_7380_ and m_7378_ save and
 * restore them with the timer, stage and spawnTicks.
 */
package com.weldevio.goety_integration.common.entities.ally;

import com.Polarice3.Goety.api.entities.ally.IServant;
import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.yellowbrossproductions.illageandspillage.entities.CameraShakeEntity;
import com.yellowbrossproductions.illageandspillage.entities.IllagerAttack;
import com.yellowbrossproductions.illageandspillage.util.IllageAndSpillageSoundEvents;

import java.util.List;
import java.util.Objects;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PlayerRideable;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fluids.FluidType;

public class AllyCrashagerEntity extends Summoned implements IServant, PlayerRideable, IllagerAttack {

    /**
     * Holds the stage value that handleCrashagerVisuals moves from 0 to 3; it lives in synced data
     * so getAttackStage reads it from there.
     */
    private static final EntityDataAccessor<Integer> ATTACK_STAGE = SynchedEntityData.m_135353_(AllyCrashagerEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Holds the ticks left before the explosion. It starts at 100 and is overwritten by setStats,
     * setRideDuration and m_7378_, and it counts down only while it is positive.
     */
    private static final EntityDataAccessor<Integer> SYNCED_DESPAWN_TIMER = SynchedEntityData.m_135353_(AllyCrashagerEntity.class, EntityDataSerializers.f_135028_);

    /**
     * These fixed UUIDs let setStats remove its earlier modifier before it adds a new one, so
     * repeated calls replace the modifier rather than stack it.
     */
    private static final UUID HEALTH_MODIFIER_UUID = UUID.fromString("a5b8c8d2-3e4f-4a1b-9c2d-8e7f6a5b4c3a");
    private static final UUID DAMAGE_MODIFIER_UUID = UUID.fromString("b5b8c8d2-3e4f-4a1b-9c2d-8e7f6a5b4c3b");

    /**
     * isWandering and isStaying are only stored and returned in this class; m_7380_ does not write
     * them.
     */
    private boolean isWandering = false;
    private boolean isStaying = false;
    /**
     * When true, the next Player dismount resets the timer to 100 instead of exploding and clears
     * this flag; the flag is not saved.
     */
    private boolean persistentRide = false;

    /**
     * Counts the ticks on which m_20096_ is true; handleCrashagerVisuals reads it for the 15 and
     * 30 tick stages.
     */
    private int spawnTicks;

    /**
     * These hold the last values given to setStats and match the base attributes by default; they
     * are saved so m_7378_ can call setStats again.
     */
    private int cachedHealth = 150;
    private int cachedDamage = 15;
    private int cachedRideDuration = 100;

    public AllyCrashagerEntity(EntityType<? extends Summoned> type, Level level) {
        super(type, level);
        this.m_274367_(1.0F);
        this.spawnTicks = 0;
        this.setAttackStage(0);
    }

    /**
     * The bases of 150 for f_22276_ and 15 for f_22281_ are the values that setStats subtracts to
     * build its modifiers.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22279_, 0.35D)
                .m_22268_(Attributes.f_22276_, 150.0D)
                .m_22268_(Attributes.f_22281_, 15.0D)
                .m_22268_(Attributes.f_22277_, 32.0D);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(ATTACK_STAGE, 0);
        this.f_19804_.m_135372_(SYNCED_DESPAWN_TIMER, 100);
    }

    /**
     * For example, setStats(200, 20, 60) adds +50 to f_22276_ and +5 to f_22281_ and sets the
     * timer to 60. Values below the base give negative modifiers, so health 100 gives -50.
     */
    public void setStats(int health, int damage, int rideDuration) {
        this.cachedHealth = health;
        this.cachedDamage = damage;
        this.cachedRideDuration = rideDuration;

        if (this.m_21051_(Attributes.f_22276_) != null) {
            this.m_21051_(Attributes.f_22276_).m_22120_(HEALTH_MODIFIER_UUID);
            this.m_21051_(Attributes.f_22276_).m_22125_(
                    new AttributeModifier(HEALTH_MODIFIER_UUID, "Crashager health bonus", health - 150, AttributeModifier.Operation.ADDITION)
            );
            // If the value from m_21223_ is above the new health, it is brought down to it, so a
            // lower cap takes effect at once.
            if (this.m_21223_() > health) {
                this.m_21153_(health);
            }
        }

        if (this.m_21051_(Attributes.f_22281_) != null) {
            this.m_21051_(Attributes.f_22281_).m_22120_(DAMAGE_MODIFIER_UUID);
            this.m_21051_(Attributes.f_22281_).m_22125_(
                    new AttributeModifier(DAMAGE_MODIFIER_UUID, "Crashager damage bonus", damage - 15, AttributeModifier.Operation.ADDITION)
            );
        }
        // Every call resets the timer to the full rideDuration, even when a countdown is already
        // under way.
        this.f_19804_.m_135381_(SYNCED_DESPAWN_TIMER, rideDuration);
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128405_("CachedHealth", this.cachedHealth);
        compound.m_128405_("CachedDamage", this.cachedDamage);
        compound.m_128405_("CachedRideDuration", this.cachedRideDuration);
        compound.m_128405_("DespawnTimer", this.f_19804_.m_135370_(SYNCED_DESPAWN_TIMER));
        compound.m_128405_("AttackStage", this.getAttackStage());
        compound.m_128405_("SpawnTicks", this.spawnTicks);
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);

        if (compound.m_128441_("CachedHealth")) this.cachedHealth = compound.m_128451_("CachedHealth");
        if (compound.m_128441_("CachedDamage")) this.cachedDamage = compound.m_128451_("CachedDamage");
        if (compound.m_128441_("CachedRideDuration")) this.cachedRideDuration = compound.m_128451_("CachedRideDuration");
        if (compound.m_128441_("AttackStage")) this.setAttackStage(compound.m_128451_("AttackStage"));
        // This is read without a key check, and a missing key gives 0.
        this.spawnTicks = compound.m_128451_("SpawnTicks");

        // setStats runs only when the level's f_46443_ is false.
        if (!this.m_9236_().f_46443_) {
            this.setStats(cachedHealth, cachedDamage, cachedRideDuration);
        }
        // Read after setStats, so the saved countdown replaces the full ride duration it sets.
        if (compound.m_128441_("DespawnTimer")) this.f_19804_.m_135381_(SYNCED_DESPAWN_TIMER, compound.m_128451_("DespawnTimer"));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Nothing below runs once m_6084_ is false, so the timer freezes and no contact damage is
        // dealt.
        if (!this.m_6084_()) return;

        handleCrashagerVisuals();

        // m_6688_ can only return a Player, so any other passenger takes the else branch, whose
        // explosion spares no one.
        if (this.m_20160_() && this.m_6688_() instanceof Player player) {
            // The rider is kept invulnerable only while this tick runs
            boolean wasInvulnerable = player.m_20147_();
            player.m_20331_(true);
            // The crashager's rotation fields are copied from the rider's values, so it turns
            // together with the player.
            this.m_146922_(player.m_146908_());
            this.f_19859_ = this.m_146908_();
            this.f_20883_ = this.m_146908_();
            this.f_20884_ = this.m_146908_();
            this.f_20885_ = player.m_6080_();
            this.f_20886_ = player.m_6080_();
            this.m_146926_(player.m_146909_());
            this.f_19860_ = this.m_146909_();

            // A timer at 0 or below is never decremented and never sets off the explosion. With
            // 100, it explodes on the 100th counted tick, when 1 drops to 0.
            int timer = this.f_19804_.m_135370_(SYNCED_DESPAWN_TIMER);
            if (timer > 0) {
                timer--;
                this.f_19804_.m_135381_(SYNCED_DESPAWN_TIMER, timer);
                if (timer <= 0) {
                    // The rider is taken before m_20153_ and passed as the protected entity, so
                    // the explosion spares it. Unless persistentRide spared it, the dismount has
                    // already exploded and discarded the crashager, so it does not explode twice.
                    Entity rider = this.m_6688_();
                    this.m_20153_();
                    if (!this.m_213877_()) customExplode(rider);
                    this.m_146870_();
                    player.m_20331_(wasInvulnerable);
                    return;
                }
            }
            player.m_20331_(wasInvulnerable);
        } else {
            // The unridden path runs the same countdown, but its explosion passes null, so no
            // entity is spared.
            int timer = this.f_19804_.m_135370_(SYNCED_DESPAWN_TIMER);
            if (timer > 0) {
                timer--;
                this.f_19804_.m_135381_(SYNCED_DESPAWN_TIMER, timer);
                if (timer <= 0) {
                    customExplode(null);
                    this.m_146870_();
                    return;
                }
            }
        }

        // This is reached only when no explosion happened this tick, whether ridden or not.
        applyCollisionDamage();
    }

    /**
     * spawnTicks grows only on ticks where m_20096_ is true. It is saved, so the 15 and 30 tick
     * stages do not replay after a reload.
     */
    private void handleCrashagerVisuals() {
        if (this.m_20096_()) {
            spawnTicks++;
            // Stage 0 moves to 1 on the first counted tick, to 2 at 15 and to 3 at 30. The saved
            // stage keeps the first roar and shake, where it stands, from repeating on a reload.
            if (this.getAttackStage() == 0) {
                this.setAttackStage(1);
                if (!this.m_9236_().f_46443_) {
                    m_5496_(IllageAndSpillageSoundEvents.ENTITY_MAGISPELLER_RAVAGER_ROAR.get(), 3.0F, this.m_6100_());
                    CameraShakeEntity.cameraShake(this.m_9236_(), this.m_20182_(), 50.0F, 0.4F, 0, 20);
                }
            }
            this.m_146922_(this.m_6080_());
            this.f_20883_ = this.m_146908_();
        }
        // The m_20096_ check matters because spawnTicks stays at 15 on ticks where m_20096_ is
        // false; without the check, the roar and shake would repeat on each such tick.
        if (spawnTicks == 15 && this.m_20096_()) {
            m_5496_(IllageAndSpillageSoundEvents.ENTITY_MAGISPELLER_RAVAGER_ROAR.get(), 3.0F, this.m_6100_());
            CameraShakeEntity.cameraShake(this.m_9236_(), this.m_20182_(), 50.0F, 0.4F, 0, 20);
            this.setAttackStage(2);
        }
        // This check has no m_20096_ condition, so stage 3 is set again on every tick that
        // spawnTicks sits at 30; the value itself does not change.
        if (spawnTicks == 30) {
            this.setAttackStage(3);
        }
    }

    /**
     * Hits each living non-ally within 2.5 of the bounding box on every call, and uses the
     * target's f_19802_ as a cooldown.
     */
    private void applyCollisionDamage() {
        float damage = (float) this.m_21133_(Attributes.f_22281_);
        AABB area = this.m_20191_().m_82400_(2.5D);
        List<LivingEntity> targets = this.m_9236_().m_6443_(LivingEntity.class, area, e -> e != this && e.m_6084_() && !this.isAlliedTo(e));

        for (LivingEntity target : targets) {
            // Only targets whose f_19802_ is at 0 or below are hit; setting it to 10 makes later
            // ticks skip them until that counter is back at 0 or below.
            if (target.f_19802_ <= 0) {
                target.m_6469_(this.m_269291_().m_269104_(this, this), damage);
                target.f_19802_ = 10;
                double dx = target.m_20185_() - this.m_20185_();
                double dz = target.m_20189_() - this.m_20189_();
                double dist = Math.sqrt(dx * dx + dz * dz);

                // The push uses the horizontal unit direction, so it is skipped when the target is
                // nearly centred (0.01 or less) to avoid dividing by near zero. For example, dx 3
                // and dz 4 give dist 5, which adds 0.9, 0.6 and 1.2 to the velocity.
                if (dist > 0.01D) {
                    double knockbackStrength = 1.5D;
                    double verticalBoost = 0.6D;
                    target.m_20334_(target.m_20184_().f_82479_ + (dx / dist) * knockbackStrength, target.m_20184_().f_82480_ + verticalBoost, target.m_20184_().f_82481_ + (dz / dist) * knockbackStrength);
                    target.f_19864_ = true;
                }
                this.m_5496_(SoundEvents.f_12314_, 1.0F, 1.0F);
            }
        }
    }

    /**
     * With a Player rider, the input comes from the rider: strafe is halved, and forward input of
     * zero or less is cut to a quarter, so -1 becomes -0.25. When m_6109_ is false the velocity is
     * zeroed instead. Other riders fall back to super, and if m_6084_ is false nothing moves.
     */
    @Override
    public void m_7023_(Vec3 travelVector) {
        if (this.m_6084_()) {
            LivingEntity passenger = this.m_6688_();
            if (passenger instanceof Player) {
                float strafe = passenger.f_20900_ * 0.5F;
                float forward = passenger.f_20902_;

                if (forward <= 0.0F) {
                    forward *= 0.25F;
                }
                if (this.m_6109_()) {
                    this.m_7910_((float) this.m_21133_(Attributes.f_22279_));
                    super.m_7023_(new Vec3(strafe, travelVector.f_82480_, forward));
                } else {
                    this.m_20256_(Vec3.f_82478_);
                }
            } else {
                super.m_7023_(travelVector);
            }
        }
    }

    /**
     * Only a Player as first passenger counts as the controller, and every rider check in this
     * class goes through this method.
     */
    @Override
    public LivingEntity m_6688_() {
        Entity entity = this.m_146895_();
        return (entity instanceof Player) ? (Player) entity : null;
    }

    @Override
    protected void m_20348_(Entity passenger) {
        super.m_20348_(passenger);
        if (passenger instanceof Player){
            this.m_5496_(IllageAndSpillageSoundEvents.ENTITY_MAGISPELLER_RAVAGER_ROAR.get(), 1.5F, 1.0F);
        }
    }

    /**
     * Runs for any Player passenger removal while f_46443_ is false, including the dismount that
     * m_6469_ forces when the rider hits the crashager.
     */
    @Override
    protected void m_20351_(Entity passenger) {
        super.m_20351_(passenger);
        if(passenger instanceof Player player && !this.m_9236_().f_46443_)  {
            // persistentRide spares only one dismount: the timer and cachedRideDuration go back to
            // 100 and the flag is cleared, so the next dismount explodes.
            if(!persistentRide){
                customExplode(player);
                this.m_146870_();
            }else{
                this.setRideDuration(100);
                this.persistentRide = false;
            }
        }
    }

    /**
     * Damages and pushes each living non-ally within 5 of the bounding box except protectedEntity,
     * and null spares no one. The effect happens only when f_46443_ is false.
     */
    private void customExplode(@Nullable Entity protectedEntity) {
        if (!this.m_9236_().f_46443_) {
            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(ParticleTypes.f_123812_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 1, 0, 0, 0, 0);
            }
            this.m_5496_(SoundEvents.f_11913_, 2.0F, 1.0F);
            AABB explosionBox = this.m_20191_().m_82400_(5.0D);
            List<LivingEntity> targets = this.m_9236_().m_6443_(LivingEntity.class, explosionBox, e -> e != this && e.m_6084_() && e != protectedEntity && !this.isAlliedTo(e));
            float damage = (float) this.m_21133_(Attributes.f_22281_);
            for (LivingEntity target : targets) {
                double distanceSqr = this.m_20280_(target);
                float finalDamage = damage;
                // Damage is full within distance 4 (squared 16) and halved beyond it. For example,
                // with damage 15 a target at distance 5 (squared 25) takes 7.5.
                if (distanceSqr > 16.0D) {
                    finalDamage = damage * 0.5F;
                }
                target.m_6469_(this.m_269291_().m_269036_(this, this), finalDamage);
                Vec3 knockback = target.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82490_(1.5D);
                // The velocity is replaced, not added to: horizontal speed is 1.5 away from the
                // centre and vertical speed is 0.3.
                target.m_20334_(knockback.f_82479_, 0.3D, knockback.f_82481_);
                target.f_19864_ = true;
            }
        }
    }

    /**
     * A servant is allied when its getTrueOwner equals m_269323_ by Objects.equals, so two null
     * owners also count as allied; any other entity is allied only if it is the owner itself.
     */
    private boolean isAlliedTo(LivingEntity entity) {
        if (entity instanceof IServant) {
            return Objects.equals(this.m_269323_(), ((IServant) entity).getTrueOwner());
        }
        return entity == this.m_269323_();
    }
    public boolean isWandering() { return isWandering; }
    public void setWandering(boolean wandering) { isWandering = wandering; }
    public boolean isStaying(){ return isStaying; }
    public void setStaying(boolean staying){ isStaying = staying; }
    /**
     * Updates both the live timer and cachedRideDuration, which m_7380_ saves.
     */
    public void setRideDuration(int duration) {
        this.f_19804_.m_135381_(SYNCED_DESPAWN_TIMER, duration);
        this.cachedRideDuration = duration;
    }
    public void setPersistentRide(boolean persistent) {
        this.persistentRide = persistent;
    }
    /**
     * Empty override: the inherited m_6043_ does nothing for this entity.
     */
    @Override public void m_6043_() { }

    @Override
    public int getAttackStage() {
        return this.f_19804_.m_135370_(ATTACK_STAGE);
    }

    @Override
    public void setAttackStage(int attackStage) {
        this.f_19804_.m_135381_(ATTACK_STAGE, attackStage);
    }

    @Override protected void m_7355_(BlockPos pPos, BlockState pBlock) {
        this.m_5496_(SoundEvents.f_12361_, 1.0F, 1.0F);
    }

    /**
     * Returns true for every damage source except the types f_268724_ and f_286979_, the same two
     * that m_6469_ lets through.
     */
    @Override
    public boolean m_6673_(DamageSource pSource) {
        return !pSource.m_276093_(DamageTypes.f_268724_) && !pSource.m_276093_(DamageTypes.f_286979_);
    }

    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        // A hit from the controlling Player ejects that player and deals no damage; through
        // m_20351_, that dismount explodes the crashager unless persistentRide is set.
        if (pSource.m_7639_() instanceof Player player && this.m_6688_() == player) {
            this.m_20153_();
            return false;
        }
        if (pSource.m_276093_(DamageTypes.f_268724_) || pSource.m_276093_(DamageTypes.f_286979_)) {
            return super.m_6469_(pSource, pAmount);
        }
        // Any other source is refused.
        return false;
    }

    /**
     * Returns false for any input and applies no damage.
     */
    @Override
    public boolean m_142535_(float pFallDistance, float pMultiplier, DamageSource pSource) {
        return false;
    }

    @Override
    public boolean canBeRiddenUnderFluidType(FluidType type, Entity rider) {
        return true;
    }

    @Override
    public boolean m_7301_(MobEffectInstance effect) {
        // Returns false for every MobEffectInstance passed in.
        return false;
    }
}
