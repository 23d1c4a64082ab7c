/*
 * Provides a player-steered ally variant of CrashagerEntity that blows up in a custom blast when
 * its rider leaves. While a Player rides, the tick wraps the parent tick in a temporary rider
 * flag, copies the rider's rotation, stops pathing, and counts despawnTimer down when a ride
 * duration is set. At zero the rider is ejected and the entity discarded. Dismounting runs
 * customExplode and discards the entity, unless persistentRide is set; then it instead arms a
 * 100-tick ride timer and clears the flag.
 */
package com.weldevio.goety_integration.common.entities.ally;

import com.yellowbrossproductions.illageandspillage.entities.CrashagerEntity;
import com.yellowbrossproductions.illageandspillage.util.EntityUtil;
import com.yellowbrossproductions.illageandspillage.util.IllageAndSpillageSoundEvents;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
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
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class AllyCrashagerEntity extends CrashagerEntity {

    /**
     * A positive rideDuration only switches on the countdown; despawnTimer holds the ticks left.
     */
    private int rideDuration = 0;
    private boolean persistentRide = false;
    private int despawnTimer = 0;

    public AllyCrashagerEntity(EntityType<? extends Monster> type, Level level) {
        super((EntityType) type, level);
        this.m_274367_(1.0F);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22279_, 0.35D)
                .m_22268_(Attributes.f_22276_, 150.0D)
                .m_22268_(Attributes.f_22281_, 15.0D)
                .m_22268_(Attributes.f_22277_, 32.0D);
    }

    /**
     * A zero or negative duration turns the countdown off and leaves despawnTimer as it was.
     */
    public void setRideDuration(int duration) {
        this.rideDuration = duration;
        if (duration > 0) {
            this.despawnTimer = duration;
        }
    }

    public void setPersistentRide(boolean persistent) {
        this.persistentRide = persistent;
    }

    @Override
    public void m_8119_() {
        // The rider's m_20331_ flag is forced on only for the parent tick, then restored to the
        // value read beforehand.
        if (this.m_6688_() instanceof Player player) {
            boolean wasInvulnerable = player.m_20147_();
            player.m_20331_(true);
            super.m_8119_();
            player.m_20331_(wasInvulnerable);

            // Copies the rider's rotations into this entity's current and previous rotation fields
            // so it faces where the rider looks.
            this.m_146922_(player.m_146908_());
            this.f_19859_ = this.m_146908_();
            this.f_20883_ = this.m_146908_();
            this.f_20884_ = this.m_146908_();
            this.f_20885_ = player.m_6080_();
            this.f_20886_ = player.m_6080_();
            this.m_146926_(player.m_146909_());
            this.f_19860_ = this.m_146909_();
            
            // Stops any path, so AI navigation does not fight the rider's input.
            this.m_21573_().m_26573_();

            // The timer counts down only while a Player rides; after setRideDuration(100), the
            // 100th ridden tick reaches zero.
            if (this.rideDuration > 0) {
                this.despawnTimer--;
                if (this.despawnTimer <= 0) {
                    // Ejecting the rider runs the dismount explosion, which spares it; a second one
                    // follows only when persistentRide kept the crashager.
                    this.m_20153_();
                    if (!this.m_213877_()) this.customExplode(player);
                    this.m_146870_();
                }
            }
        } else {
            super.m_8119_();
        }
    }

    @Override
    public void m_7023_(Vec3 travelVector) {
        if (this.m_6084_()) {
            LivingEntity passenger = this.m_6688_();
            if (passenger instanceof Player) {
                // Sideways input is halved, and backward input is scaled to a quarter; a forward
                // value of -1 becomes -0.25.
                float strafe = passenger.f_20900_ * 0.5F;
                float forward = passenger.f_20902_;
                
                if (forward <= 0.0F) {
                    forward *= 0.25F;
                }

                // Only when m_6109_ holds does it move using the speed attribute; otherwise the
                // velocity is zeroed.
                if (this.m_6109_()) {
                    this.m_7910_((float)this.m_21133_(Attributes.f_22279_));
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
     * Only a Player passenger controls it, so any other passenger leaves it under its own AI.
     */
    public LivingEntity m_6688_() {
        Entity entity = this.m_146895_();
        return entity instanceof Player ? (Player)entity : null;
    }

    @Override
    protected void m_20348_(Entity passenger) {
        super.m_20348_(passenger);
        if (passenger instanceof Player) {
            this.m_5496_(IllageAndSpillageSoundEvents.ENTITY_MAGISPELLER_RAVAGER_ROAR.get(), 1.5F, 1.0F);
        }
    }

    @Override
    protected void m_20351_(Entity passenger) {
        super.m_20351_(passenger); 
        
        // Runs on the server only. Without persistentRide the dismount explodes with the rider
        // spared; with it the crashager stays for a 100-tick ride, and the flag is cleared so the
        // next dismount explodes.
        if (passenger instanceof Player && !this.m_9236_().f_46443_) {
            if (!this.persistentRide) {
                this.customExplode(passenger);
                this.m_146870_(); 
            } else {
                this.setRideDuration(100); 
                this.persistentRide = false;
            }
        }
    }

    @Override
    public boolean m_6469_(net.minecraft.world.damagesource.DamageSource source, float amount) {
        // Damage from its own rider is cancelled and ejects that rider, which runs the dismount
        // handling above.
        if (source.m_7639_() instanceof Player && this.m_6688_() == source.m_7639_()) {
            this.m_20153_(); 
            return false; 
        }
        return super.m_6469_(source, amount);
    }

    /**
     * Damages living entities in a box grown by 5 around the hitbox, skipping protectedEntity and
     * Mobs allied with the owner. m_20280_ is a squared distance: a target 3 away (9) takes 10,
     * one 4.5 away (20.25) takes 5, and one 5.5 away in a box corner (30.25) takes none. Every
     * listed target is still pushed 1.5 horizontally away from the center with a fixed upward 0.3,
     * and f_19864_ is set after its motion is replaced.
     */
    private void customExplode(Entity protectedEntity) {
        if (!this.m_9236_().f_46443_) {
            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(ParticleTypes.f_123812_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 
                        1, 0.0D, 0.0D, 0.0D, 0.0D);
            }
            this.m_5496_(SoundEvents.f_11913_, 2.0F, 1.0F);

            double radius = 5.0D; 
            AABB explosionBox = this.m_20191_().m_82400_(radius);
            List<LivingEntity> targets = this.m_9236_().m_6443_(LivingEntity.class, explosionBox, 
                    e -> e != protectedEntity && e.m_6084_() && EntityUtil.canHurtThisMob(e, this));

            Mob owner = this.getOwner();

            for (LivingEntity target : targets) {
                if (owner != null && target instanceof Mob mobTarget) {
                    if (mobTarget.m_7307_(owner)) {
                        continue; 
                    }
                }

                double distance = this.m_20280_(target);
                if (distance < 16.0D) {
                    target.m_6469_(this.m_269291_().m_269036_(this, this), 10.0F);
                } else if (distance < 25.0D) {
                    target.m_6469_(this.m_269291_().m_269036_(this, this), 5.0F);
                }

                Vec3 knockback = target.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82490_(1.5D);
                target.m_20334_(knockback.f_82479_, 0.3D, knockback.f_82481_);
                target.f_19864_ = true;
            }
        }
    }
}
