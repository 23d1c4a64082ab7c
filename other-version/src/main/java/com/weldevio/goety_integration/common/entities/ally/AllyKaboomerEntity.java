/*
 * Provides a rideable ally variant of KaboomerEntity that burns a fuse from spawn and then blows
 * up, damaging nearby living entities other than its rider. A synced attack stage advances by tick
 * count: 1 at once, 2 at tick 30, and 3 at tick 70. Stage 3 drives the hiss particles and the
 * swell that getSwelling interpolates. When spawnTicks reaches the synced fuse on the server,
 * explode deals falloff damage and sends particle packets, then the entity is discarded. Fuse,
 * stage, radius, tick count and owner UUID are saved to NBT, and only player damage of types other
 * than one excluded type hurts it.
 */
package com.weldevio.goety_integration.common.entities.ally;

import com.yellowbrossproductions.illageandspillage.entities.CameraShakeEntity;
import com.yellowbrossproductions.illageandspillage.entities.KaboomerEntity;
import com.yellowbrossproductions.illageandspillage.packet.PacketHandler;
import com.yellowbrossproductions.illageandspillage.packet.ParticlePacket;
import com.yellowbrossproductions.illageandspillage.util.IllageAndSpillageSoundEvents;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

public class AllyKaboomerEntity extends KaboomerEntity {

    /**
     * Both synced ints are given their defaults in m_8097_: stage 0 and fuse 100.
     */
    private static final EntityDataAccessor<Integer> ATTACK_STAGE = SynchedEntityData.m_135353_(AllyKaboomerEntity.class,
        EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> FUSE = SynchedEntityData.m_135353_(AllyKaboomerEntity.class,
        EntityDataSerializers.f_135028_);

    /**
     * Saved only as a UUID, so after loading it is restored only if that entity is found in the
     * ServerLevel at that moment; otherwise it stays null.
     */
    private LivingEntity owner;
    /**
     * oldSwell and swell are the previous and current swell values; swell is capped at maxSwell.
     */
    private int oldSwell;
    private int swell;
    private final int maxSwell = 30;
    private double explosionRadius = 5.0D;
    /**
     * Counts ticks since spawn and is saved, so a reloaded entity resumes its fuse instead of
     * restarting.
     */
    private int spawnTicks;

    public AllyKaboomerEntity(EntityType<? extends Monster> type, Level level) {
        super((EntityType) type, level);
        this.m_274367_(1.0F);
        this.spawnTicks = 0;
        this.setFuse(100); 
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
            .m_22268_(Attributes.f_22279_, 0.8D)
            .m_22268_(Attributes.f_22276_, 500.0D)
            .m_22268_(Attributes.f_22281_, 50.0D)
            .m_22268_(Attributes.f_22277_, 32.0D);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(ATTACK_STAGE, 0);
        this.f_19804_.m_135372_(FUSE, 100);
    }

    @Override
    public void m_7380_(CompoundTag nbt) {
        super.m_7380_(nbt);
        nbt.m_128405_("Fuse", this.getFuse());
        nbt.m_128405_("AttackStage", this.getAttackStage());
        nbt.m_128347_("ExplosionRadius", this.explosionRadius);
        nbt.m_128405_("SpawnTicks", this.spawnTicks);
        if (this.owner != null) {
            nbt.m_128362_("OwnerUUID", this.owner.m_20148_());
        }
    }

    @Override
    public void m_7378_(CompoundTag nbt) {
        super.m_7378_(nbt);
        this.setFuse(nbt.m_128451_("Fuse"));
        this.setAttackStage(nbt.m_128451_("AttackStage"));
        // The radius is read only when present, so tags without it keep the default of 5.
        if (nbt.m_128441_("ExplosionRadius")) {
            this.explosionRadius = nbt.m_128459_("ExplosionRadius");
        }
        this.spawnTicks = nbt.m_128451_("SpawnTicks");
        
        if (nbt.m_128403_("OwnerUUID") && this.m_9236_() instanceof ServerLevel serverLevel) {
            Entity ownerEntity = serverLevel.m_8791_(nbt.m_128342_("OwnerUUID"));
            if (ownerEntity instanceof LivingEntity livingOwner) {
                this.owner = livingOwner;
            }
        }
    }

    /**
     * Registers only a FloatGoal, so it has no attack or wandering AI of its own.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
    }

    /**
     * A living entity clicked without sneaking is mounted on the server side; sneaking, or a dead
     * entity, falls through to the parent handling.
     */
    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        if (this.m_6084_()) {
            if (player.m_36341_()) {
                return super.m_6071_(player, hand);
            } else {
                if (!this.m_9236_().f_46443_) {
                    player.m_20329_(this);
                }
                return InteractionResult.m_19078_(this.m_9236_().f_46443_);
            }
        }
        return super.m_6071_(player, hand);
    }

    /**
     * Any living passenger counts as the controller, but m_7023_ steers only for a Player.
     */
    @Nullable
    public LivingEntity m_6688_() {
        Entity passenger = this.m_146895_();
        return passenger instanceof LivingEntity ? (LivingEntity)passenger : null;
    }

    /**
     * With a Player rider, yaw is copied, pitch is halved, and input is scaled by a fixed 0.3 that
     * is also set as the speed. Full forward input gives a move vector of (0, 0, 0.3).
     */
    @Override
    public void m_7023_(Vec3 travelVector) {
        LivingEntity controlling = this.m_6688_();
        if (this.m_6084_() && this.m_20160_() && controlling instanceof Player rider) {
            this.m_146922_(rider.m_146908_());
            this.f_19859_ = this.m_146908_();
            this.m_146926_(rider.m_146909_() * 0.5F);
            this.m_19915_(this.m_146908_(), this.m_146909_());

            float forward = rider.f_20902_;
            float strafe = rider.f_20900_;
            float speed = 0.3F;

            Vec3 move = new Vec3(strafe, 0.0D, forward).m_82490_(speed);
            this.m_7910_(speed);
            super.m_7023_(move);
        } else {
            super.m_7023_(travelVector);
        }
    }

    @Override
    public double m_6048_() {
        return 3.2D;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // A stage of 0, whether fresh or loaded, becomes 1 on the first tick.
        if (this.getAttackStage() == 0) {
            this.setAttackStage(1);
        }

        this.spawnTicks++;

        // The stage checks use exact tick counts so each step fires once. With the default fuse of
        // 100: stage 2 at 30, hiss and stage 3 at 70, explosion at 100.
        if (this.spawnTicks == 30) {
            this.setAttackStage(2);
        }
        if (this.spawnTicks == 70) {
            this.m_5496_(IllageAndSpillageSoundEvents.ENTITY_MAGISPELLER_KABOOMER_HISS.get(), 2.0F, 1.0F);
            this.setAttackStage(3);
        }

        if (this.getAttackStage() == 3) {
            this.makeHissParticles();
            // oldSwell takes the value before the increment, which getSwelling needs for
            // interpolation. Swell rises by 1 each stage-3 tick and is held at 30.
            this.oldSwell = this.swell++;
            if (this.swell >= this.maxSwell) {
                this.swell = this.maxSwell;
            }
        }

        // The life check keeps a dying or already exploded entity from going off again, and the
        // side check keeps it to the server.
        if (this.spawnTicks >= this.getFuse() && this.m_6084_() && !this.m_9236_().f_46443_) {
            this.explode();
            this.m_146870_();
        }
    }

    /**
     * Damage falls off linearly with distance up to the radius, from the attack-damage attribute
     * (50). At distance 2 with radius 5 that gives 50 × (1 − 0.4) = 30. At or beyond the radius
     * the result is zero or negative and is raised to 1. Entities that are not living are skipped,
     * and so is the rider.
     */
    private void explode() {
        if (!this.m_9236_().f_46443_) {
            this.m_5496_(IllageAndSpillageSoundEvents.ENTITY_MAGISPELLER_KABOOMER_EXPLODE.get(), 3.0F, 1.0F);
            CameraShakeEntity.cameraShake(this.m_9236_(), this.m_20182_(), 50.0F, 0.6F, 0, 20);
            this.makeExplodeParticles();

            double radius = this.explosionRadius;
            AABB area = this.m_20191_().m_82400_(radius);
            List<Entity> entities = this.m_9236_().m_6249_(this, area, e -> e.m_6084_() && e != this);

            Entity rider = this.m_6688_();
            float baseDamage = (float)this.m_21133_(Attributes.f_22281_);

            for (Entity target : entities) {
                if (target == rider) continue;
                if (target instanceof LivingEntity) {
                    double distance = this.m_20270_(target);
                    float damage = (float)(baseDamage * (1.0D - distance / radius));
                    if (damage < 1.0F) damage = 1.0F;
                    target.m_6469_(this.m_269291_().m_269036_(this, this), damage);
                }
            }
        }
    }

    public boolean isHissing() {
        return this.getAttackStage() == 3;
    }

    /**
     * One packet per player whose squared distance is under 4096 (64 blocks), holding 250, 200 and
     * 150 particles of three types. Each offset is a random value shifted by −0.5 and halved.
     */
    public void makeExplodeParticles() {
        if (!this.m_9236_().f_46443_) {
            for (ServerPlayer serverPlayer : ((ServerLevel)this.m_9236_()).m_6907_()) {
                if (serverPlayer.m_20280_(this) < 4096.0D) {
                    ParticlePacket packet = new ParticlePacket();
                    for (int i = 0; i < 250; i++) {
                        double offsetX = (-0.5 + this.f_19796_.m_188583_()) / 2.0;
                        double offsetY = (-0.5 + this.f_19796_.m_188583_()) / 2.0;
                        double offsetZ = (-0.5 + this.f_19796_.m_188583_()) / 2.0;
                        packet.queueParticle(ParticleTypes.f_123777_, false, 
                            new Vec3(this.m_20208_(1.0D), this.m_20187_(), this.m_20262_(1.0D)), 
                            new Vec3(offsetX, offsetY, offsetZ));
                    }
                    for (int i = 0; i < 200; i++) {
                        double offsetX = (-0.5 + this.f_19796_.m_188583_()) / 2.0;
                        double offsetY = (-0.5 + this.f_19796_.m_188583_()) / 2.0;
                        double offsetZ = (-0.5 + this.f_19796_.m_188583_()) / 2.0;
                        packet.queueParticle(ParticleTypes.f_123759_, false, 
                            new Vec3(this.m_20208_(1.0D), this.m_20187_(), this.m_20262_(1.0D)), 
                            new Vec3(offsetX, offsetY, offsetZ));
                    }
                    for (int i = 0; i < 150; i++) {
                        double offsetX = (-0.5 + this.f_19796_.m_188583_()) / 2.0;
                        double offsetY = (-0.5 + this.f_19796_.m_188583_()) / 2.0;
                        double offsetZ = (-0.5 + this.f_19796_.m_188583_()) / 2.0;
                        packet.queueParticle(ParticleTypes.f_123755_, false, 
                            new Vec3(this.m_20208_(1.0D), this.m_20187_(), this.m_20262_(1.0D)), 
                            new Vec3(offsetX, offsetY, offsetZ));
                    }
                    PacketHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> serverPlayer), packet);
                }
            }
        }
    }

    /**
     * Sent every stage-3 tick, 20 particles per nearby player, using the same 64-block check and
     * offset formula as the explosion.
     */
    public void makeHissParticles() {
        if (!this.m_9236_().f_46443_) {
            for (ServerPlayer serverPlayer : ((ServerLevel)this.m_9236_()).m_6907_()) {
                if (serverPlayer.m_20280_(this) < 4096.0D) {
                    ParticlePacket packet = new ParticlePacket();
                    for (int i = 0; i < 20; i++) {
                        double offsetX = (-0.5 + this.f_19796_.m_188583_()) / 2.0;
                        double offsetY = (-0.5 + this.f_19796_.m_188583_()) / 2.0;
                        double offsetZ = (-0.5 + this.f_19796_.m_188583_()) / 2.0;
                        packet.queueParticle(ParticleTypes.f_175830_, false, 
                            new Vec3(this.m_20208_(1.0D), this.m_20187_(), this.m_20262_(1.0D)), 
                            new Vec3(offsetX, offsetY, offsetZ));
                    }
                    PacketHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> serverPlayer), packet);
                }
            }
        }
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) { return null; }

    @Override
    protected SoundEvent m_5592_() { return null; }

    protected SoundEvent getStepSound() { return SoundEvents.f_12361_; }

    @Override
    protected void m_7355_(BlockPos pos, BlockState state) {
        this.m_5496_(this.getStepSound(), 1.0F, 1.0F);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Only damage caused by a Player and not of the excluded type reaches the parent;
        // everything else is refused.
        if (source.m_7639_() instanceof Player && !source.m_276093_(DamageTypes.f_268724_)) {
            return super.m_6469_(source, amount);
        }
        return false; 
    }

    @Override
    public boolean m_7301_(MobEffectInstance effect) {
        return false;
    }

    /**
     * Divides by maxSwell − 2 = 28, so a full swell of 30 gives about 1.07. With oldSwell 13,
     * swell 14 and a partial tick of 0.5, it gives 13.5 / 28 ≈ 0.48.
     */
    public float getSwelling(float partialTick) {
        return Mth.m_14179_(partialTick, this.oldSwell, this.swell) / (this.maxSwell - 2);
    }

    public int getFuse() { return this.f_19804_.m_135370_(FUSE); }
    public void setFuse(int fuse) { this.f_19804_.m_135381_(FUSE, fuse); }
    public int getAttackStage() { return this.f_19804_.m_135370_(ATTACK_STAGE); }
    public void setAttackStage(int stage) { this.f_19804_.m_135381_(ATTACK_STAGE, stage); }

    @Override
    public Mob getOwner() { return owner instanceof Mob ? (Mob)owner : null; }
    public LivingEntity getOwnerLiving() { return owner; }
    public void setOwner(LivingEntity owner) { this.owner = owner; }
    public double getExplosionRadius() { return this.explosionRadius; }
    public void setExplosionRadius(double radius) { this.explosionRadius = radius; }
}
