/*
 * A fang attack entity that waits out a warmup on the server, then triggers the bite animation,
 * damages living entities under it once, and removes itself. The server counts warmup and then
 * ticksLeft down each tick. It broadcasts status 4 once, which starts the client-side animation,
 * the sound and a burst of particles. The owner is stored both as a reference and as a UUID; after
 * loading, the reference is looked up again lazily on the server. The damage amount is
 * configurable and saved.
 */
package com.weldevio.goety_integration.common.entities.ally;

import fuzs.illagerinvasion.init.ModRegistry;

import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class CustomInvokerFangs extends Entity {
    private int warmup;
    private boolean startedAttack;
    private int ticksLeft;
    private boolean playingAnimation;
    @Nullable
    private LivingEntity owner;
    @Nullable
    private UUID ownerUuid;

    private float damage;

    public CustomInvokerFangs(EntityType<?> entityType, Level level) {
        super(entityType, level);
        // ticksLeft is used on both sides: the server counts it down to remove the entity, and the
        // client counts it down to drive the animation progress.
        this.ticksLeft = 22;
        this.damage = 10.0F;
    }

    public CustomInvokerFangs(Level level, double x, double y, double z, float yaw, int warmup, LivingEntity owner, float damage) {
        this(ModRegistry.INVOKER_FANGS_ENTITY_TYPE.get(), level);
        this.warmup = warmup;
        this.damage = damage;
        this.setOwner(owner);
        // The yaw arrives in radians and is converted to degrees by multiplying by 180/π.
        this.m_146922_(yaw * 57.295776F);
        this.m_6034_(x, y, z);
    }

    @Override
    protected void m_8097_() {
    }

    @Nullable
    public LivingEntity getOwner() {
        // Looks up the owner only on the server and only while no reference is cached. A UUID that
        // resolves to nothing or to a non-living entity leaves the owner null.
        if (this.owner == null && this.ownerUuid != null && this.m_9236_() instanceof ServerLevel serverLevel) {
            Entity entity = serverLevel.m_8791_(this.ownerUuid);
            if (entity instanceof LivingEntity) {
                this.owner = (LivingEntity)entity;
            }
        }

        return this.owner;
    }

    public void setOwner(@Nullable LivingEntity owner) {
        this.owner = owner;
        this.ownerUuid = owner == null ? null : owner.m_20148_();
    }

    @Override
    protected void m_7378_(CompoundTag nbt) {
        // A missing Owner tag leaves ownerUuid unchanged, and a missing CustomDamage keeps the 10
        // set by the constructor.
        this.warmup = nbt.m_128451_("Warmup");
        if (nbt.m_128403_("Owner")) {
            this.ownerUuid = nbt.m_128342_("Owner");
        }

        if (nbt.m_128441_("CustomDamage")) {
            this.damage = nbt.m_128457_("CustomDamage");
        }
    }

    @Override
    protected void m_7380_(CompoundTag nbt) {
        nbt.m_128405_("Warmup", this.warmup);
        if (this.ownerUuid != null) {
            nbt.m_128362_("Owner", this.ownerUuid);
        }
        nbt.m_128350_("CustomDamage", this.damage);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            if (this.playingAnimation) {
                --this.ticksLeft;
                // The particle burst fires once, when the client countdown passes 14.
                if (this.ticksLeft == 14) {
                    for (int i = 0; i < 12; ++i) {
                        double x = this.m_20185_() + (this.f_19796_.m_188500_() * 2.0D - 1.0D) * (double)this.m_20205_() * 0.5D;
                        double y = this.m_20186_() + 0.05D + this.f_19796_.m_188500_();
                        double z = this.m_20189_() + (this.f_19796_.m_188500_() * 2.0D - 1.0D) * (double)this.m_20205_() * 0.5D;
                        double xSpeed = (this.f_19796_.m_188500_() * 2.0D - 1.0D) * 0.3D;
                        double ySpeed = 0.3D + this.f_19796_.m_188500_() * 0.3D;
                        double zSpeed = (this.f_19796_.m_188500_() * 2.0D - 1.0D) * 0.3D;
                        this.m_9236_().m_7106_(ParticleTypes.f_123797_, x, y + 1.0D, z, xSpeed, ySpeed, zSpeed);
                    }
                }
            }
        } else if (--this.warmup < 0) {
            // Damage happens on exactly one tick. With warmup 5, warmup reaches -8 after 13 ticks.
            if (this.warmup == -8) {
                for (LivingEntity livingEntity : this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82377_(0.2D, 0.0D, 0.2D))) {
                    this.damage(livingEntity);
                }
            }

            // The status is sent only once, on the first active tick.
            if (!this.startedAttack) {
                this.m_9236_().m_7605_(this, (byte)4);
                this.startedAttack = true;
            }

            // ticksLeft counts down only in the attack phase. Starting from 22, removal comes 23
            // active ticks later, so warmup 5 is removed on tick 28.
            if (--this.ticksLeft < 0) {
                this.m_146870_();
            }
        }
    }

    private void damage(LivingEntity target) {
        // The owner and the owner's allies are skipped, as are dead or invulnerable targets.
        // Without an owner, a plain source and a 1.7 upward push are used. With an owner, the
        // source names both the fangs and the owner, and knockBack adds a 0.6 upward push. Burning
        // fangs also set the target on fire for 5 seconds.
        LivingEntity owner = this.getOwner();
        if (owner != null && owner.m_7307_(target)) {
            return;
        } else if (target == owner) {
            return;
        } else if (target.m_6084_() && !target.m_20147_()) {
            if (owner == null) {
                target.m_6469_(this.m_269291_().m_269425_(), this.damage);
                target.m_5997_(0.0, 1.7, 0.0);
            } else {
                target.m_6469_(this.m_269291_().m_269104_(this, owner), this.damage);
                this.knockBack(target);
            }

            if (this.m_6060_()) {
                target.m_20254_(5);
            }
        }

    }

    private void knockBack(LivingEntity entity) {
        LivingEntity owner = this.getOwner();
        // Repeats the ally and owner checks so knockBack can be called on its own.
        if (owner != null && owner.m_7307_(entity)) {
            return;
        } else if (entity == owner) {
            return;
        }
        entity.m_5997_(0.0, 0.6, 0.0);
    }

    /**
     * Status 4 starts the bite animation and plays the fang sound unless silent.
     */
    @Override
    public void m_7822_(byte status) {
        super.m_7822_(status);
        if (status == 4) {
            this.playingAnimation = true;
            if (!this.m_20067_()) {
                this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), ModRegistry.INVOKER_FANGS_SOUND_EVENT.get(), this.m_5720_(), 1.0F, this.f_19796_.m_188501_() * 0.2F + 0.85F, false);
            }
        }

    }

    /**
     * Returns a float between 0.0 and 1.0 indicating how far along the animation is.
     */
    public float getAnimationProgress(float tickDelta) {
        if (!this.playingAnimation) {
            return 0.0F;
        } else {
            // Progress starts at ticksLeft - 2 = 20 and falls off over 20 ticks. At ticksLeft 22
            // and tickDelta 0 the result is 0, at ticksLeft 12 it is 0.5, and at ticksLeft 2 or
            // below it is 1.
            int i = this.ticksLeft - 2;
            return i <= 0 ? 1.0F : 1.0F - ((float)i - tickDelta) / 20.0F;
        }
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return new ClientboundAddEntityPacket(this);
    }
}
