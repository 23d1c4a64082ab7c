/*
 * Builds an allied illager-type servant that holds position and shoots arrows at its target
 * instead of striking it. AttackGoal decides when a target is close and visible enough, and flips
 * the synced ATTACKING flag on start and off on stop. While that flag is set, m_8119_ counts
 * attackTicks up to 30 and then calls fireArrow, which aims with a small upward arc and adds the
 * arrow to the level. The counter and flag are written to and read back from the CompoundTag so an
 * engagement keeps its progress.
 */
package com.weldevio.goety_integration.common.entities.ally.illager;

import com.Polarice3.Goety.common.entities.ally.illager.raider.RaiderServant;

import java.util.EnumSet;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class IllashooterEntityServant extends RaiderServant {
    /**
     * Synced flag shared by AttackGoal, which sets it, and m_8119_, which reads it to drive the
     * shot counter; it is registered with a default of false in m_8097_, which must run before
     * isAttacking or setAttacking use it.
     */
    private static final EntityDataAccessor<Boolean> ATTACKING = SynchedEntityData.m_135353_(IllashooterEntityServant.class, EntityDataSerializers.f_135035_);
    /**
     * Counts m_8119_ calls since the last shot; it only advances while ATTACKING is true and is
     * reset to 0 otherwise.
     */
    private int attackTicks;

    public IllashooterEntityServant(EntityType<? extends RaiderServant> entitytype, Level level) {
        super(entitytype, level);
        this.f_21364_ = 3;
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22279_, 0.4)
                .m_22268_(Attributes.f_22276_, 2.0)
                .m_22268_(Attributes.f_22281_, 0.0)
                .m_22268_(Attributes.f_22277_, 32.0)
                .m_22268_(Attributes.f_22284_, 0.0);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(ATTACKING, false);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(4, new IllashooterEntityServant.AttackGoal());
        this.f_21345_.m_25352_(8, new RandomStrollGoal(this, 0.6D));
        this.f_21345_.m_25352_(9, new LookAtPlayerGoal(this, Player.class, 15.0F, 1.0F));
        this.f_21345_.m_25352_(10, new LookAtPlayerGoal(this, Mob.class, 15.0F));
        // Targets mobs that are attacking this servant's owner
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 5, false, false, (livingEntity) -> {
            if (livingEntity instanceof Mob mob) {
                return (this.getTrueOwner() != null && mob.m_5448_() == this.getTrueOwner());
            }
            return false;
        }));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, AbstractIllager.class, false, false));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The counter and firing are skipped when f_46443_ is true, so shots come from one side
        // only.
        if (!this.m_9236_().f_46443_) {
            if (this.isAttacking()) {
                ++this.attackTicks;
                // At 30 the counter fires once and restarts, so a steady engagement shoots every
                // 30 calls; the reset happens even when the target is gone or dead, so no shot is
                // stored up.
                if (this.attackTicks >= 30) {
                    if (this.m_5448_() != null && this.m_5448_().m_6084_()) {
                        this.m_5496_(SoundEvents.f_11798_, 1.0F, 1.0F);
                        this.fireArrow(this.m_5448_(), 1.0F, 1.0F);
                    }
                    this.attackTicks = 0;
                }
            } else {
                // Clearing here means each new engagement waits the full 30 calls before its first
                // arrow.
                this.attackTicks = 0;
            }
        }
    }

    public void fireArrow(LivingEntity target, float velocity, float inaccuracy) {
        AbstractArrow abstractarrow = this.getArrow(Items.f_42411_.m_7968_(), velocity);
        // A bow held in the m_21205_ slot may swap in its own arrow type through customArrow; any
        // other item keeps the default arrow.
        if (this.m_21205_().m_41720_() instanceof BowItem bowItem) {
            abstractarrow = bowItem.customArrow(abstractarrow);
        }
        double dx = target.m_20185_() - this.m_20185_();
        // The vertical offset is taken from the arrow's own start height, not the servant's, to a
        // point one third of the way up the target.
        double dy = target.m_20227_(0.3333333333333333D) - abstractarrow.m_20186_();
        double dz = target.m_20189_() - this.m_20189_();
        double horizontalDist = Mth.m_14116_((float)(dx * dx + dz * dz));
        abstractarrow.m_36781_(1.0D);
        // The horizontal distance adds lift for range: a target 10 blocks away horizontally gets
        // dy raised by 2.0.
        abstractarrow.m_6686_(dx, dy + horizontalDist * 0.2D, dz, velocity, inaccuracy);
        this.m_9236_().m_7967_(abstractarrow);
    }

    protected AbstractArrow getArrow(ItemStack arrowStack, float velocity) {
        return ProjectileUtil.m_37300_(this, arrowStack, velocity);
    }

    public boolean m_7327_(Entity entity) {
        return false;
    }

    public boolean isAttacking() {
        return this.f_19804_.m_135370_(ATTACKING);
    }

    public void setAttacking(boolean attacking) {
        this.f_19804_.m_135381_(ATTACKING, attacking);
    }

    public int getAttackTicks() {
        return this.attackTicks;
    }

    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_12600_;
    }

    protected SoundEvent m_5592_() {
        return SoundEvents.f_12600_;
    }

    public SoundEvent getCelebrateSound() {
        return null;
    }

    /**
     * Keys here must match those read in m_7378_.
     */
    public void m_7380_(CompoundTag nbt) {
        super.m_7380_(nbt);
        nbt.m_128405_("AttackTicks", this.attackTicks);
        nbt.m_128379_("Attacking", this.isAttacking());
    }

    public void m_7378_(CompoundTag nbt) {
        super.m_7378_(nbt);
        this.attackTicks = nbt.m_128451_("AttackTicks");
        // Restoring ATTACKING lets m_8119_ resume counting from the saved attackTicks instead of
        // waiting a fresh 30.
        this.setAttacking(nbt.m_128471_("Attacking"));
    }

    public Vec3 m_7939_() {
        return new Vec3(0.0D, 0.6F * this.m_20192_(), this.m_20205_() * 0.4F);
    }

    class AttackGoal extends Goal {
        public AttackGoal() {
            this.m_7021_(EnumSet.of(Flag.JUMP, Flag.LOOK, Flag.MOVE));
        }

        /**
         * The target must be non-null, alive and visible to this servant. Squared distance limits
         * range: under 90 (about 9.5 blocks) while staying, under 256 (16 blocks) otherwise.
         */
        public boolean m_8036_() {
            LivingEntity livingentity = IllashooterEntityServant.this.m_5448_();
            if (livingentity != null && livingentity.m_6084_() && IllashooterEntityServant.this.m_142582_(livingentity)) {
                double distSq = IllashooterEntityServant.this.m_20280_(livingentity);
                if (IllashooterEntityServant.this.isStaying()) {
                    return distSq < 90.0D;
                }
                return distSq < 256.0D;
            } else {
                return false;
            }
        }

        /**
         * Setting ATTACKING here starts the shot counter in m_8119_.
         */
        public void m_8056_() {
            IllashooterEntityServant.this.m_5496_(SoundEvents.f_12312_, 1.0F, 1.5F);
            IllashooterEntityServant.this.setAttacking(true);
        }

        /**
         * Continuing uses the same checks as starting, so the goal ends as soon as the target
         * dies, hides or leaves range.
         */
        public boolean m_8045_() {
            return this.m_8036_();
        }

        /**
         * Each call stops the path from m_21573_ and turns m_21563_ toward the target, so the
         * servant stands still while shooting.
         */
        public void m_8037_() {
            IllashooterEntityServant.this.m_21573_().m_26573_();
            LivingEntity livingentity = IllashooterEntityServant.this.m_5448_();
            if (livingentity != null) {
                IllashooterEntityServant.this.m_21563_().m_24960_(livingentity, 30.0F, 30.0F);
            }
        }

        /**
         * Clearing ATTACKING makes m_8119_ reset attackTicks on its next call.
         */
        public void m_8041_() {
            IllashooterEntityServant.this.setAttacking(false);
            IllashooterEntityServant.this.m_5496_(SoundEvents.f_12311_, 1.0F, 1.5F);
        }
    }
}
