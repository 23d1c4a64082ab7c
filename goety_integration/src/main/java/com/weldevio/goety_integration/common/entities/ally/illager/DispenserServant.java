/*
 * A stationary raider servant, while alive, not in motion and outside the f_46443_ case, holds its
 * horizontal velocity at zero and every 61 ticks spawns an IllashooterEntityServant at its own
 * position, keeping at most five tracked. Each new shooter gets the dispenser's true owner's UUID
 * and, when that owner is a Mob, the owner's current target. The shooters list is pruned of dead
 * or missing entities each time that tick branch runs. The list is also saved and loaded as UUIDs,
 * and on death every shooter it still holds is discarded. The synched in-motion flag pauses
 * freezing and spawning until the entity is on the ground or a fall callback arrives.
 */
package com.weldevio.goety_integration.common.entities.ally.illager;

import com.Polarice3.Goety.common.entities.ally.illager.raider.RaiderServant;
import com.weldevio.goety_integration.GINTMod;
import com.yellowbrossproductions.illageandspillage.util.IllageAndSpillageSoundEvents;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class DispenserServant extends RaiderServant {
    /**
     * Synched flag. While it is true the tick body neither freezes the entity nor spawns shooters;
     * it is cleared on the ground check or in the fall callback.
     */
    private static final EntityDataAccessor<Boolean> IN_MOTION = SynchedEntityData.m_135353_(DispenserServant.class, EntityDataSerializers.f_135035_);
    /**
     * Tracks the UUIDs of live shooters spawned here, kept across save and load. Its size caps
     * spawning at 5.
     */
    private final List<UUID> shooters = new ArrayList<>();
    /**
     * Ticks counted toward the next spawn. It keeps its value while spawning is paused and is
     * saved as "SpawnTicks".
     */
    private int spawnTicks;

    public DispenserServant(EntityType<? extends RaiderServant> type, Level level) {
        super(type, level);
        this.f_21364_ = 5;
        this.m_21530_(); // デスポーンしないようにする
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22279_, 0.0D)
                .m_22268_(Attributes.f_22276_, 15.0D)
                .m_22268_(Attributes.f_22281_, 0.0D)
                .m_22268_(Attributes.f_22277_, 32.0D)
                .m_22268_(Attributes.f_22284_, 0.0D)
                .m_22268_(Attributes.f_22278_, 1.0D);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(IN_MOTION, false);
    }

    @Nullable
    public LivingEntity m_269323_() {
        // Resolves the owner UUID through the ServerLevel lookup. It returns null when no id is
        // set, when the level is not a ServerLevel, or when the found entity is missing or not a
        // LivingEntity.
        UUID ownerId = this.getOwnerId();
        if (ownerId != null && this.m_9236_() instanceof ServerLevel serverLevel) {
            Entity entity = serverLevel.m_8791_(ownerId);
            if (entity instanceof LivingEntity living) return living;
        }
        return null;
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!this.m_9236_().f_46443_ && this.m_6084_() && !this.isInMotion()) {
            // 水平方向の移動を止める（Y方向はそのまま）
            this.m_20334_(0.0D, this.m_20184_().f_82480_, 0.0D);

            this.spawnTicks++;
            // The counter reaches 61 before a spawn, then resets. With five shooters tracked it
            // keeps climbing past 60, so a new one spawns on the first tick after pruning leaves
            // fewer than five.
            if (this.spawnTicks > 60 && this.shooters.size() < 5) {
                this.m_5496_(SoundEvents.f_11798_, 1.0F, 1.0F);

                IllashooterEntityServant shooter = GINTMod.ILLASHOOTER_SERVANT.get().m_20615_(this.m_9236_());
                // m_20615_ may give null. In that case nothing is added to the list, but the
                // counter still resets below.
                if (shooter != null) {
                    shooter.m_6034_(this.m_20185_(), this.m_20186_(), this.m_20189_());
                    shooter.m_20334_(0.0D, 0.5D, 0.0D);
                    // The owner UUID is null when there is no true owner.
                    shooter.setOwnerId(this.getTrueOwner() != null ? this.getTrueOwner().m_20148_() : null);

                    if (this.getTrueOwner() != null && this.getTrueOwner() instanceof Mob mobOwner) {
                        shooter.m_6710_(mobOwner.m_5448_());
                    }
                    this.m_9236_().m_7967_(shooter);
                    // The UUID is recorded after the shooter is added to the level, so later
                    // lookups can resolve it.
                    this.shooters.add(shooter.m_20148_());
                }
                this.spawnTicks = 0;
            }

            this.updateShooterList();
        }

        // This check sits outside the guard above. Once the entity is on the ground, the in-motion
        // flag clears even without a fall callback.
        if (this.m_20096_() && this.isInMotion()) {
            this.setInMotion(false);
        }
    }

    private void updateShooterList() {
        // Keeps an id only while the ServerLevel lookup returns a live IllashooterEntityServant.
        // Ids that no longer resolve stop counting toward the cap of 5.
        this.shooters.removeIf(id -> !(((ServerLevel) this.m_9236_()).m_8791_(id) instanceof IllashooterEntityServant shooter && shooter.m_6084_()));
    }

    public boolean isInMotion() {
        return this.f_19804_.m_135370_(IN_MOTION);
    }

    public void setInMotion(boolean motion) {
        this.f_19804_.m_135381_(IN_MOTION, motion);
    }

    // 着地時のフック
    @Override
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
        // A landing while in motion plays the dispenser-open sound and clears the flag.
        if (this.isInMotion()) {
            this.m_5496_(IllageAndSpillageSoundEvents.ENTITY_MAGISPELLER_DISPENSER_OPEN.get(), 1.0F, 1.0F);
            this.setInMotion(false);
        }
        return false; // ダメージは出さない
    }

    @Nullable
    protected SoundEvent m_7975_(DamageSource damageSourceIn) {
        return SoundEvents.f_12600_;
    }

    @Nullable
    protected SoundEvent m_5592_() {
        return IllageAndSpillageSoundEvents.ENTITY_MAGISPELLER_DISPENSER_DESTROY.get();
    }

    @Override public SoundEvent getCelebrateSound() { return null; }

    @Override
    public void m_6667_(DamageSource cause) {
        super.m_6667_(cause);
        if (this.m_9236_().f_46443_) {
            for (int i = 0; i < 5; ++i) {
                double dx = this.f_19796_.m_188583_() * 0.02D;
                double dy = this.f_19796_.m_188583_() * 0.02D;
                double dz = this.f_19796_.m_188583_() * 0.02D;
                this.m_9236_().m_7106_(ParticleTypes.f_123812_, this.m_20208_(1.0D), this.m_20187_(), this.m_20262_(1.0D), dx, dy, dz);
            }
        }
        this.f_20919_ = 19; // deathTime
        // Removes only shooters still in the list. The list is filled on the server alone.
        this.shooters.forEach(id -> { if (((ServerLevel) this.m_9236_()).m_8791_(id) instanceof IllashooterEntityServant shooter) shooter.m_146870_(); }); // discard
        // Cleared after discarding, so a later save writes no leftover ids.
        this.shooters.clear();
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128405_("SpawnTicks", this.spawnTicks);
        compound.m_128379_("InMotion", this.isInMotion());
        ListTag shooterIds = new ListTag();
        // Each UUID is stored as the tag NbtUtils builds. Loading reads list element type 11 to
        // match it.
        this.shooters.forEach(id -> shooterIds.add(NbtUtils.m_129226_(id)));
        compound.m_128365_("Shooters", shooterIds);
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        this.spawnTicks = compound.m_128451_("SpawnTicks");
        this.setInMotion(compound.m_128471_("InMotion"));
        // Cleared first, so loading into an existing entity does not duplicate ids. Ids whose
        // shooters no longer resolve are pruned on the next pass through the tick branch.
        this.shooters.clear();
        compound.m_128437_("Shooters", 11).forEach(tag -> this.shooters.add(NbtUtils.m_129233_(tag)));
    }

    @Override
    public Vec3 m_7939_() {
        return new Vec3(0.0D, 0.6F * this.m_20192_(), this.m_20205_() * 0.4F);
    }
}
