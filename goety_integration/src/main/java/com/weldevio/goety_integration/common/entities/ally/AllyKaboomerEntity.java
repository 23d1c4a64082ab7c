/*
 * A summoned, rideable ally that counts its own age in ticks, moves through numbered attack
 * stages, hisses and swells, and then explodes and removes itself once its age reaches the fuse
 * value. The explosion damages nearby living entities that are not allied, and the damage falls
 * off with distance. Health, damage, fuse and radius are set together by setStats. Their values
 * are copied into cached fields that are saved to NBT and reapplied on load. Fuse, stage and
 * radius live in synced entity data so the client can read them for rendering. All particles are
 * built on the server and sent as packets to each nearby player.
 */
package com.weldevio.goety_integration.common.entities.ally;

import com.Polarice3.Goety.api.entities.ally.IServant;
import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.yellowbrossproductions.illageandspillage.entities.CameraShakeEntity;
import com.yellowbrossproductions.illageandspillage.entities.IllagerAttack;
import com.yellowbrossproductions.illageandspillage.packet.PacketHandler;
import com.yellowbrossproductions.illageandspillage.packet.ParticlePacket;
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
import net.minecraft.world.entity.PlayerRideable;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.network.PacketDistributor;

public class AllyKaboomerEntity extends Summoned implements IServant, PlayerRideable, IllagerAttack {
    /**
     * Stage 0 holds only until the first tick, 1 lasts until spawnTicks reaches 30, 2 lasts until
     * 70, and 3 means hissing. The stage changes only on those exact tick values, so a stage
     * loaded from NBT stays in place until the next threshold.
     */
    private static final EntityDataAccessor<Integer> ATTACK_STAGE =
            SynchedEntityData.m_135353_(AllyKaboomerEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Absolute age in ticks at which the entity explodes. It is compared against spawnTicks and
     * never counted down.
     */
    private static final EntityDataAccessor<Integer> FUSE =
            SynchedEntityData.m_135353_(AllyKaboomerEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> SYNCED_EXPLOSION_RADIUS =
            SynchedEntityData.m_135353_(AllyKaboomerEntity.class, EntityDataSerializers.f_135029_);

    private static final UUID HEALTH_MODIFIER_UUID = UUID.fromString("c5b8c8d2-3e4f-4a1b-9c2d-8e7f6a5b4c3d");
    private static final UUID DAMAGE_MODIFIER_UUID = UUID.fromString("d5b8c8d2-3e4f-4a1b-9c2d-8e7f6a5b4c3e");

    private boolean isWandering = false;
    private boolean isStaying = false;

    /**
     * Age in ticks, saved to NBT so a reloaded entity resumes the countdown where it stopped.
     */
    private int spawnTicks;
    /**
     * While hissing, swell grows by one per tick up to maxSwell; oldSwell keeps the previous value
     * for interpolation between ticks.
     */
    private int oldSwell;
    private int swell;
    private final int maxSwell = 30;

    /**
     * Last values given to setStats, kept for save and load; the defaults match createAttributes
     * and the synced defaults.
     */
    private int cachedHealth = 500;
    private int cachedDamage = 50;
    private int cachedFuse = 100;
    private float cachedRadius = 5.0F;

    public AllyKaboomerEntity(EntityType<? extends Summoned> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.m_274367_(1.0F);
        this.spawnTicks = 0;
        this.setFuse(100);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Base health 500 and damage 50 match cachedHealth and cachedDamage, so applying the
        // default stats changes nothing.
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22279_, 0.8D)
                .m_22268_(Attributes.f_22276_, 500.0D)
                .m_22268_(Attributes.f_22281_, 50.0D)
                .m_22268_(Attributes.f_22277_, 32.0D);
    }

    @Override
    protected void m_8099_() {
        // The only goal is floating; tick stops navigation every tick, so movement otherwise comes
        // from a player rider in travel.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(ATTACK_STAGE, 0);
        this.f_19804_.m_135372_(FUSE, 100);
        this.f_19804_.m_135372_(SYNCED_EXPLOSION_RADIUS, 5.0F);
    }

    /**
     * Writes new base values for max health and attack damage. Current health is clamped down but
     * never raised: health 800 with a new max of 300 becomes 300, while health 200 with a new max
     * of 600 stays 200. A fuse at or below the current spawnTicks makes the entity explode on its
     * next tick.
     */
    public void setStats(int health, int damage, int fuse, float radius) {
        this.cachedHealth = health;
        this.cachedDamage = damage;
        this.cachedFuse = fuse;
        this.cachedRadius = radius;

        if (this.m_21051_(Attributes.f_22276_) != null) {
            this.m_21051_(Attributes.f_22276_).m_22100_(health);
            // Only lowers health; it does not heal up to a raised maximum.
            if (this.m_21223_() > health) this.m_21153_((float) health);
        }

        if (this.m_21051_(Attributes.f_22281_) != null) {
            this.m_21051_(Attributes.f_22281_).m_22100_(damage);
        }

        this.setFuse(fuse);
        // Writes the synced radius directly, so setExplosionRadius is not called here;
        // cachedRadius was already set above.
        this.f_19804_.m_135381_(SYNCED_EXPLOSION_RADIUS, radius);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Fuse", this.getFuse());
        tag.m_128405_("AttackStage", this.getAttackStage());
        // The radius is saved only under this key; on load it restores both cachedRadius and the
        // synced value.
        tag.m_128350_("ExplosionRadius", this.getExplosionRadius());
        tag.m_128405_("SpawnTicks", this.spawnTicks);
        tag.m_128405_("CachedHealth", this.cachedHealth);
        tag.m_128405_("CachedDamage", this.cachedDamage);
        tag.m_128405_("CachedFuse", this.cachedFuse);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Fuse and AttackStage are read even when absent, which gives 0. On the server, setStats
        // below then replaces the fuse with cachedFuse: a tag with Fuse 60 and CachedFuse 100 ends
        // with fuse 100, and a tag without CachedFuse falls back to the default 100.
        this.setFuse(tag.m_128451_("Fuse"));
        this.setAttackStage(tag.m_128451_("AttackStage"));

        if (tag.m_128441_("ExplosionRadius")) {
            this.cachedRadius = tag.m_128457_("ExplosionRadius");
            this.f_19804_.m_135381_(SYNCED_EXPLOSION_RADIUS, this.cachedRadius);
        }
        this.spawnTicks = tag.m_128451_("SpawnTicks");

        if (tag.m_128441_("CachedHealth")) this.cachedHealth = tag.m_128451_("CachedHealth");
        if (tag.m_128441_("CachedDamage")) this.cachedDamage = tag.m_128451_("CachedDamage");
        if (tag.m_128441_("CachedFuse")) this.cachedFuse = tag.m_128451_("CachedFuse");

        // Stats are reapplied only on the server, after every cached field has been read, so all
        // four values come from the same load.
        if (!this.m_9236_().f_46443_) {
            setStats(this.cachedHealth, this.cachedDamage, this.cachedFuse, this.cachedRadius);
        }
    }

    public boolean isWandering() {
        return this.isWandering;
    }

    public void setWandering(boolean wandering) {
        this.isWandering = wandering;
    }

    @Override
    public boolean isStaying() {
        return this.isStaying;
    }

    public void setStaying(boolean staying) {
        this.isStaying = staying;
    }

    @Override
    public InteractionResult m_6071_(Player pPlayer, InteractionHand pHand) {
        // A living entity clicked by a non-sneaking player mounts that player on the server only.
        // Both sides return the sided success result, and sneaking clicks fall through to the
        // inherited handling.
        if (this.m_6084_() && !pPlayer.m_36341_()) {
            if (!this.m_9236_().f_46443_) {
                pPlayer.m_20329_(this);
            }
            return InteractionResult.m_19078_(this.m_9236_().f_46443_);
        }
        return super.m_6071_(pPlayer, pHand);
    }

    public @Nullable LivingEntity m_6688_() {
        // The controlling rider is the first passenger if it is living; otherwise there is none.
        Entity entity = this.m_146895_();
        return entity instanceof LivingEntity ? (LivingEntity) entity : null;
    }

    @Override
    public void m_7023_(Vec3 pTravelVector) {
        LivingEntity rider = this.m_6688_();
        // With a player rider the entity takes the rider's yaw and half the rider's pitch. The
        // rider's strafe and forward inputs are scaled by a fixed 0.3, so a forward input of 1.0
        // becomes a z movement of 0.3 at speed 0.3. In every other case the given vector is used
        // unchanged.
        if (this.m_6084_() && this.m_20160_() && rider instanceof Player player) {
            this.m_146922_(player.m_146908_());
            this.f_19859_ = this.m_146908_();
            this.m_146926_(player.m_146909_() * 0.5F);
            this.m_19915_(this.m_146908_(), this.m_146909_());

            float forward = player.f_20902_;
            float strafe = player.f_20900_;
            float speed = 0.3F;

            Vec3 movement = new Vec3(strafe, 0.0D, forward).m_82490_(speed);

            this.m_7910_(speed);
            super.m_7023_(movement);
        } else {
            super.m_7023_(pTravelVector);
        }
    }

    /**
     * Fixed riding offset of 3.2 used to place the passenger.
     */
    public double m_6048_() {
        return 3.2D;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Dead entities skip the whole countdown.
        if (!this.m_6084_()) return;

        if (this.getAttackStage() == 0) {
            this.setAttackStage(1);
        }

        // With the default fuse of 100, stage 2 begins at tick 30 and hissing at tick 70. Swell
        // reaches 30 at tick 99, and the entity explodes at tick 100. A fuse below 70 explodes
        // before any hiss.
        this.spawnTicks++;

        if (this.spawnTicks == 30) {
            this.setAttackStage(2);
        }

        if (this.spawnTicks == 70) {
            this.m_5496_(IllageAndSpillageSoundEvents.ENTITY_MAGISPELLER_KABOOMER_HISS.get(), 2.0F, 1.0F);
            this.setAttackStage(3);
        }

        // Swell advances on every hissing tick, starting on the tick the stage is set.
        if (this.getAttackStage() == 3) {
            this.makeHissParticles();
            this.oldSwell = this.swell++;
            if (this.swell >= this.maxSwell) {
                this.swell = this.maxSwell;
            }
        }

        this.m_21573_().m_26573_();

        // The check uses >= so an entity loaded with spawnTicks already past its fuse explodes on
        // its first tick. Only the server explodes and discards it.
        if (this.spawnTicks >= this.getFuse() && !this.m_9236_().f_46443_) {
            this.explode();
            this.m_146870_();
        }
    }

    /**
     * Collects live entities other than itself inside the bounding box grown by the radius.
     * Because this is a box and not a sphere, corner targets can be farther away than the radius.
     */
    private void explode() {
        if (this.m_9236_().f_46443_) return;

        this.m_5496_(IllageAndSpillageSoundEvents.ENTITY_MAGISPELLER_KABOOMER_EXPLODE.get(), 3.0F, 1.0F);
        CameraShakeEntity.cameraShake(this.m_9236_(), this.m_20182_(), 50.0F, 0.6F, 0, 20);
        this.makeExplodeParticles();

        double radius = this.getExplosionRadius();
        AABB area = this.m_20191_().m_82400_(radius);
        List<Entity> entities = this.m_9236_().m_6249_(this, area, (e) -> e.m_6084_() && e != this);

        Entity rider = this.m_6688_();

        // Reads the current attribute value, so damage set by setStats is what gets dealt.
        float baseDamage = (float) this.m_21133_(Attributes.f_22281_);

        for(Entity target : entities) {
            // Skips the rider, anything isAlliedTo accepts, and tamed animals owned by a living
            // rider. Only living targets are hurt.
            if (target == rider) continue;
            if (this.m_7307_(target)) continue;
            if (rider instanceof LivingEntity && target instanceof TamableAnimal tamable && tamable.m_21830_((LivingEntity) rider)) continue;

            if (target instanceof LivingEntity livingTarget) {
                double distance = this.m_20270_(target);
                // Damage falls off linearly with distance and never drops below 1. With base 50
                // and radius 5, a target at distance 2 takes 50 × 0.6 = 30. A target at distance
                // 6, in a corner of the box, gets a negative value that is clamped to 1.
                float damage = (float) (baseDamage * (1.0D - (distance / radius)));
                if (damage < 1.0F) damage = 1.0F;

                livingTarget.m_6469_(this.m_269291_().m_269036_(this, this), damage);
            }
        }
    }

    @Override
    public boolean m_6673_(DamageSource pSource) {
        return !pSource.m_276093_(DamageTypes.f_268724_) && !pSource.m_276093_(DamageTypes.f_286979_);
    }

    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        // Sources outside the two accepted types return false without reaching the inherited
        // damage handling.
        if (pSource.m_276093_(DamageTypes.f_268724_) || pSource.m_276093_(DamageTypes.f_286979_)) {
            return super.m_6469_(pSource, pAmount);
        }
        return false;
    }

    @Override
    public boolean m_7307_(Entity pEntity) {
        // Without an owner this returns false for every entity. A servant counts as allied only
        // when its true owner equals this owner, and in that case the third rule is never reached.
        LivingEntity owner = this.m_269323_();
        if (owner != null) {
            if (pEntity == owner) return true;
            if (pEntity instanceof IServant ally) return Objects.equals(owner, ally.getTrueOwner());
            if (pEntity instanceof LivingEntity entity && entity.m_7307_(owner)) return true;
        }
        return false;
    }

    public boolean isHissing() {
        return this.getAttackStage() == 3;
    }

    public void makeExplodeParticles() {
        // Builds one packet for each player whose squared distance is under 4096, that is, within
        // 64 blocks. Each packet holds 250 + 200 + 150 = 600 particles with random motion on each
        // axis.
        if (!this.m_9236_().f_46443_) {
            for (ServerPlayer serverPlayer : ((ServerLevel) this.m_9236_()).m_6907_()) {
                if (serverPlayer.m_20280_(this) < 4096) {
                    ParticlePacket packet = new ParticlePacket();
                    for (int i = 0; i < 250; ++i) {
                        double motionX = (-0.5D + this.f_19796_.m_188583_()) / 2.0D;
                        double motionY = (-0.5D + this.f_19796_.m_188583_()) / 2.0D;
                        double motionZ = (-0.5D + this.f_19796_.m_188583_()) / 2.0D;
                        packet.queueParticle(ParticleTypes.f_123777_, false, new Vec3(this.m_20208_(1.0D), this.m_20187_(), this.m_20262_(1.0D)), new Vec3(motionX, motionY, motionZ));
                    }
                    for (int i = 0; i < 200; ++i) {
                        double motionX = (-0.5D + this.f_19796_.m_188583_()) / 2.0D;
                        double motionY = (-0.5D + this.f_19796_.m_188583_()) / 2.0D;
                        double motionZ = (-0.5D + this.f_19796_.m_188583_()) / 2.0D;
                        packet.queueParticle(ParticleTypes.f_123759_, false, new Vec3(this.m_20208_(1.0D), this.m_20187_(), this.m_20262_(1.0D)), new Vec3(motionX, motionY, motionZ));
                    }
                    for (int i = 0; i < 150; ++i) {
                        double motionX = (-0.5D + this.f_19796_.m_188583_()) / 2.0D;
                        double motionY = (-0.5D + this.f_19796_.m_188583_()) / 2.0D;
                        double motionZ = (-0.5D + this.f_19796_.m_188583_()) / 2.0D;
                        packet.queueParticle(ParticleTypes.f_123755_, false, new Vec3(this.m_20208_(1.0D), this.m_20187_(), this.m_20262_(1.0D)), new Vec3(motionX, motionY, motionZ));
                    }
                    PacketHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> serverPlayer), packet);
                }
            }
        }
    }

    public void makeHissParticles() {
        // Called once per hissing tick, sending 20 particles per nearby player each time.
        if (!this.m_9236_().f_46443_) {
            for (ServerPlayer serverPlayer : ((ServerLevel) this.m_9236_()).m_6907_()) {
                if (serverPlayer.m_20280_(this) < 4096) {
                    ParticlePacket packet = new ParticlePacket();
                    for (int i = 0; i < 20; ++i) {
                        double motionX = (-0.5D + this.f_19796_.m_188583_()) / 2.0D;
                        double motionY = (-0.5D + this.f_19796_.m_188583_()) / 2.0D;
                        double motionZ = (-0.5D + this.f_19796_.m_188583_()) / 2.0D;
                        packet.queueParticle(ParticleTypes.f_175830_, false, new Vec3(this.m_20208_(1.0D), this.m_20187_(), this.m_20262_(1.0D)), new Vec3(motionX, motionY, motionZ));
                    }
                    PacketHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> serverPlayer), packet);
                }
            }
        }
    }

    /**
     * There is no hurt sound and no death sound. A step plays a fixed sound, no effect can be
     * applied, falls cause no damage, riding is allowed in any fluid, and the last hook is
     * overridden to do nothing.
     */
    @Override protected @Nullable SoundEvent m_7975_(DamageSource pDamageSource) { return null; }
    @Override protected @Nullable SoundEvent m_5592_() { return null; }
    @Override protected void m_7355_(BlockPos pPos, BlockState pBlock) { this.m_5496_(SoundEvents.f_12361_, 1.0F, 1.0F); }
    @Override public boolean m_7301_(MobEffectInstance pEffectInstance) { return false; }
    @Override public boolean m_142535_(float pFallDistance, float pMultiplier, DamageSource pSource) { return false; }
    @Override public boolean canBeRiddenUnderFluidType(FluidType type, Entity rider) { return true; }
    @Override public void m_6043_() { }

    public float getSwelling(float partialTick) {
        // Interpolates between oldSwell and swell and divides by 28 (maxSwell - 2), so the result
        // goes past 1 near the end: swell 30 gives 30 / 28 ≈ 1.07.
        return Mth.m_14179_(partialTick, this.oldSwell, this.swell) / (this.maxSwell - 2);
    }

    public int getFuse() {
        return this.f_19804_.m_135370_(FUSE);
    }

    public void setFuse(int pFuse) {
        this.f_19804_.m_135381_(FUSE, pFuse);
    }

    public int getAttackStage() {
        return this.f_19804_.m_135370_(ATTACK_STAGE);
    }

    public void setAttackStage(int stage) {
        this.f_19804_.m_135381_(ATTACK_STAGE, stage);
    }

    public float getExplosionRadius() {
        return this.f_19804_.m_135370_(SYNCED_EXPLOSION_RADIUS);
    }

    /**
     * Keeps cachedRadius in step so the radius survives a save and reload.
     */
    public void setExplosionRadius(float radius) {
        this.f_19804_.m_135381_(SYNCED_EXPLOSION_RADIUS, radius);
        this.cachedRadius = radius;
    }
}
