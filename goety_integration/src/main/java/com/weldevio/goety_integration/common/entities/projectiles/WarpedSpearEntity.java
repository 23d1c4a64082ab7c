/*
 * A thrown spear projectile that flies back toward its owner and sets off an area blast when it
 * hits. The spear returns once it is more than 32 blocks from its owner, has dealt damage, is
 * flagged by m_36797_, or was recalled after f_36703_ became set. A recalled spear finds its own
 * hits on the way back, and its first hit deals penetration damage and fires a shockwave without
 * stopping its flight. Both sides run m_8119_: the server handles recall, fade countdown and the
 * hand-off for an owner who logged out, while the client records tip positions into a ring-buffer
 * trail and advances short-lived flame trails. The spear's own state is written to and read from
 * NBT next to the parent's data.
 */
package com.weldevio.goety_integration.common.entities.projectiles;

import com.Polarice3.Goety.client.particles.SlamParticleOption;
import com.Polarice3.Goety.utils.ColorUtil;
import com.Polarice3.Goety.utils.ServerParticleUtil;
import com.bobmowzie.mowziesmobs.server.entity.effects.EntityCameraShake;
import com.weldevio.goety_integration.GINTMod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkHooks;

public class WarpedSpearEntity extends AbstractArrow {
    /**
     * Shockwave filter: the entity must pass m_6084_ and must not be another spear of this class.
     */
    private static final Predicate<Entity> SHOCKWAVE_TARGETS =
            e -> e.m_6084_() && !(e instanceof WarpedSpearEntity);

    /**
     * Synced flag for the foil look, taken from the thrown stack's m_41790_ in the thrower
     * constructor and read on the client by isFoil.
     */
    private static final EntityDataAccessor<Boolean> ID_FOIL =
            SynchedEntityData.m_135353_(WarpedSpearEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Synced countdown that starts at 40 on the first return tick; the server lowers it by one
     * each tick, and while it is above zero pickup is refused.
     */
    private static final EntityDataAccessor<Integer> RETURN_FADE_TICKS =
            SynchedEntityData.m_135353_(WarpedSpearEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Distance in blocks from the entity position to the point that updateClientTrail records as
     * the spear tip.
     */
    private static final float SPEAR_TIP_OFFSET = 1.8F;

    /**
     * Ring-buffer capacity of the tip trail; past this many points the oldest is overwritten.
     */
    private static final int TRAIL_LENGTH = 150;
    private static final boolean CLEAR_TRAIL_ON_RETURN = true; // clears the trail while the spear is flying back

    /**
     * The stack that m_7941_ hands back, always as a copy; it also supplies the enchantment bonus
     * on hit and is saved under the WarpedSpear key.
     */
    private ItemStack thrownStack = new ItemStack(GINTMod.WARPED_SPEAR.get());
    /**
     * Once true, m_6351_ stops finding entities unless a penetration return is active; it is set
     * after a normal hit or when f_36704_ exceeds 4, and cleared by a recall.
     */
    private boolean dealtDamage;
    /**
     * Counts ticks spent returning; zero marks the first return tick, which starts the fade and
     * plays the return sound.
     */
    public int returningTicks;

    /**
     * Kept on both sides, but only client code adds to it or reads it.
     */
    private final SimpleTrail trail = new SimpleTrail(TRAIL_LENGTH);
    
    /**
     * Client-only; the constructors create it only when the level's f_46443_ is set, so code using
     * it checks for null first.
     */
    @OnlyIn(Dist.CLIENT)
    private FlameTrailManager flameTrailManager;
    
    /**
     * Owner UUID kept apart from the parent's owner link, so the logout hand-off can still match
     * the owner after m_19749_ returns null.
     */
    @Nullable
    private UUID cachedOwnerUUID;
    
    /**
     * Static map shared by every spear, keyed by owner UUID; this class only removes entries,
     * taking each one out on first use.
     */
    public static final Map<UUID, Vec3> PLAYER_LOGOUT_POSITIONS = new HashMap<>();
    
    /**
     * Set when the spear is recalled out of f_36703_; it makes every later tick take the return
     * branch and cleans the client trail.
     */
    private boolean isReturningFromGround = false;

    /**
     * Grants one penetration hit on a recall return; m_5790_ clears it after that hit and pickup
     * clears it too.
     */
    private boolean hasPenetrationDamage = false;

    /**
     * Constructor used to build the entity from its registered type; it keeps the default thrown
     * stack and sets no cached owner.
     */
    public WarpedSpearEntity(EntityType<? extends WarpedSpearEntity> type, Level worldIn) {
        super(type, worldIn);
        if (worldIn.f_46443_) {
            this.flameTrailManager = new FlameTrailManager();
        }
    }

    /**
     * Thrower constructor: copies the stack so later changes to the held item do not reach the
     * spear, and stores the thrower's UUID for the logout hand-off.
     */
    public WarpedSpearEntity(Level worldIn, LivingEntity thrower, ItemStack thrownStackIn) {
        super(GINTMod.WARPED_SPEAR_ENTITY.get(), thrower, worldIn);
        this.thrownStack = thrownStackIn.m_41777_();
        this.f_19804_.m_135381_(ID_FOIL, thrownStackIn.m_41790_());
        this.cachedOwnerUUID = thrower.m_20148_();
        if (worldIn.f_46443_) {
            this.flameTrailManager = new FlameTrailManager();
        }
    }

    /**
     * Client-only constructor that places the spear at the given coordinates with no owner
     * recorded.
     */
    @OnlyIn(Dist.CLIENT)
    public WarpedSpearEntity(Level worldIn, double x, double y, double z) {
        super(GINTMod.WARPED_SPEAR_ENTITY.get(), x, y, z, worldIn);
        if (worldIn.f_46443_) {
            this.flameTrailManager = new FlameTrailManager();
        }
    }

    /**
     * Registers both synced values with their defaults, off and zero; the parent's registration
     * has to run first.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(ID_FOIL, false);
        this.f_19804_.m_135372_(RETURN_FADE_TICKS, 0);
    }

    /**
     * Reads the synced foil flag, so the client sees the value the server set.
     */
    @OnlyIn(Dist.CLIENT)
    public boolean isFoil() {
        return this.f_19804_.m_135370_(ID_FOIL);
    }

    /**
     * Reads the synced countdown; both sides see the server's value.
     */
    public int getReturnFadeTicks() {
        return this.f_19804_.m_135370_(RETURN_FADE_TICKS);
    }

    /**
     * Writes the synced countdown, which also sends the change to clients.
     */
    public void setReturnFadeTicks(int ticks) {
        this.f_19804_.m_135381_(RETURN_FADE_TICKS, ticks);
    }

    /**
     * Maps the countdown to an opacity; zero or below means not fading and returns full 1.0
     * opacity.
     */
    @OnlyIn(Dist.CLIENT)
    public float getReturnFadeAlpha() {
        int ticks = this.getReturnFadeTicks();
        if (ticks <= 0) {
            return 1.0F;
        }
        // Linear fade over 40 ticks: 20 ticks left gives 20 / 40 = 0.5, one tick left gives 0.025.
        return Math.max(0.0F, (float) ticks / 40.0F);
    }

    @OnlyIn(Dist.CLIENT)
    public SimpleTrail getTrail() {
        return this.trail;
    }

    @OnlyIn(Dist.CLIENT)
    public FlameTrailManager getFlameTrailManager() {
        return this.flameTrailManager;
    }

    /**
     * Per-tick order: the parent tick first, then client trail work, the fade countdown, the
     * damage flag, recall, the return steering, and the logout hand-off.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        
        // Client side only: a returning spear empties its trail each tick, while an outgoing one
        // adds the current tip.
        if (this.m_9236_().f_46443_) {
            boolean isReturning = returningTicks > 0 || isReturningFromGround;
            
            if (isReturning) {
                if (CLEAR_TRAIL_ON_RETURN) {
                    trail.clear();
                }
            } else {
                updateClientTrail();
            }
            
            if (this.flameTrailManager != null) {
                this.flameTrailManager.tick();
            }
        }

        // Only the server lowers the countdown; clients take the new value through sync.
        if (!this.m_9236_().f_46443_ && this.getReturnFadeTicks() > 0) {
            this.setReturnFadeTicks(this.getReturnFadeTicks() - 1);
        }

        // Marks the spear as spent once f_36704_ passes 4, which starts the return on the
        // following check.
        if (this.f_36704_ > 4) {
            this.dealtDamage = true;
        }

        // Read once and used by both the recall check and the return steering below.
        Entity owner = this.m_19749_();
        
        // --- RECALL LOGIC ---
        if (!this.m_9236_().f_46443_ && this.f_36703_ && !isReturningFromGround) {
            // Recall needs a living owner within 32 blocks; otherwise the spear stays in f_36703_
            // and the check repeats next tick.
            if (owner != null && owner.m_6084_() && this.m_20270_(owner) <= 32.0F) {
                // Clearing dealtDamage and setting the penetration flag lets m_6351_ find targets
                // again on the way back.
                isReturningFromGround = true;
                hasPenetrationDamage = true; // the recalled spear can hit on its way back
                this.dealtDamage = false;
                this.m_36790_(true);
                this.m_5496_(SoundEvents.f_12516_, 10.0F, 1.0F);
            }
        }
        
        // Return starts on any one of four causes, but only while m_19749_ gives an owner;
        // shouldReturnToThrower then rejects a dead owner or a player passing m_5833_.
        if (owner != null && (this.m_20270_(owner) > 32.0F || this.dealtDamage || this.m_36797_() || isReturningFromGround)) {
            if (this.shouldReturnToThrower()) {
                // Starts the fade only on the very first return tick and only if no fade is
                // already running.
                if (this.returningTicks == 0 && this.getReturnFadeTicks() == 0) {
                    this.setReturnFadeTicks(40);
                }

                this.m_36790_(true);
                // Points from the spear to the owner's eye height via m_20188_, so the spear aims
                // at the head, not the feet.
                Vec3 toOwner = new Vec3(
                        owner.m_20185_() - this.m_20185_(),
                        owner.m_20188_() - this.m_20186_(),
                        owner.m_20189_() - this.m_20189_()
                );

                // Nudges the spear vertically by 0.045 of the height gap each tick: an owner's
                // eyes 10 blocks higher lift it by 0.45.
                this.m_20343_(
                        this.m_20185_(),
                        this.m_20186_()
                                + toOwner.f_82480_ * 0.015D
                                * 3.0D,
                        this.m_20189_()
                );

                // On the client f_19791_ gets the adjusted Y, so both hold the same value after
                // the nudge.
                if (this.m_9236_().f_46443_) {
                    this.f_19791_ = this.m_20186_();
                }

                // Keeps 95% of the current velocity and adds 0.15 along the unit vector toward the
                // owner, so the path curves in rather than snapping; the pull keeps adding while
                // the old speed decays.
                this.m_20256_(this.m_20184_().m_82490_(0.95D).m_82549_(toOwner.m_82541_().m_82490_(0.15D)));

                // The parent skips hit handling for an arrow without physics, so a spear recalled
                // from the ground looks for an entity on the step it is about to fly itself.
                EntityHitResult hit = this.isReturningFromGround
                        ? this.m_6351_(this.m_20182_(), this.m_20182_().m_82549_(this.m_20184_())) : null;
                // A hit found here is applied through m_6532_, which reaches the m_5790_ override
                // below.
                if (hit != null) {
                    this.m_6532_(hit);
                }

                // Plays the return sound once, on the first return tick only.
                if (this.returningTicks == 0) {
                    this.m_5496_(SoundEvents.f_12516_, 10.0F, 1.0F);
                }

                // Incremented after the sound check, so both the sound and the fade start happen
                // on the first return tick only.
                this.returningTicks++;
            }
        } else if (owner == null
                && !this.m_9236_().f_46443_
                && this.cachedOwnerUUID != null
                && !this.f_36703_) {

            // Runs only on the server, with no owner, a cached UUID, and f_36703_ clear; remove
            // means a stored position is used by at most one spear.
            Vec3 logoutPos = PLAYER_LOGOUT_POSITIONS.remove(this.cachedOwnerUUID);
            // Without a stored position nothing happens, and the same check repeats next tick.
            if (logoutPos != null) {
                // Moves the spear to the stored position, calls m_5552_ with a copy of the stack
                // and a 0.1F offset, then calls m_146870_ on the spear.
                this.m_6034_(logoutPos.f_82479_, logoutPos.f_82480_, logoutPos.f_82481_);
                this.m_5552_(this.m_7941_(), 0.1F);
                this.m_146870_();
            }
        }
    }

    /**
     * Records one tip position per client tick into the ring buffer.
     */
    @OnlyIn(Dist.CLIENT)
    private void updateClientTrail() {
        Vec3 pos = this.m_20182_();
        Vec3 motion = this.m_20184_();

        Vec3 forward;
        // Below a squared speed of 1.0E-7 the motion has no usable direction, so the facing is
        // rebuilt from the two rotation angles instead.
        if (motion.m_82556_() < 1.0E-7) {
            // With both angles at 0 this gives (0, 0, 1); with a yaw of 90 degrees it gives (-1,
            // 0, 0).
            float yRot = (float) Math.toRadians(this.m_146908_());
            float xRot = (float) Math.toRadians(this.m_146909_());

            forward = new Vec3(
                    -Math.sin(yRot) * Math.cos(xRot),
                    -Math.sin(xRot),
                    Math.cos(yRot) * Math.cos(xRot)
            ).m_82541_();
        } else {
            forward = motion.m_82541_();
        }

        // Tip = position + 1.8 blocks along forward, raised by half of m_20206_; a spear moving
        // along +X records a point 1.8 blocks ahead of it.
        Vec3 tipPos = pos.m_82549_(
                forward.m_82490_(SPEAR_TIP_OFFSET)
        ).m_82520_(0.0D, this.m_20206_() / 2.0F, 0.0D);

        trail.add(tipPos);
    }

    /**
     * False when there is no owner, when the owner fails m_6084_, or when the owner is a player
     * for whom m_5833_ is true.
     */
    private boolean shouldReturnToThrower() {
        Entity owner = this.m_19749_();
        return owner != null
                && owner.m_6084_()
                && !(owner instanceof Player p && p.m_5833_());
    }

    /**
     * Returns a fresh copy each call, so callers cannot change the stored stack.
     */
    @Override
    protected ItemStack m_7941_() {
        return this.thrownStack.m_41777_();
    }

    /**
     * A recall return with its penetration charge ignores dealtDamage; otherwise a spear that has
     * dealt damage finds no entity.
     */
    @Override
    @Nullable
    protected EntityHitResult m_6351_(Vec3 startVec, Vec3 endVec) {
        if (this.isReturningFromGround && this.hasPenetrationDamage) {
            return super.m_6351_(startVec, endVec);
        }
        return this.dealtDamage ? null : super.m_6351_(startVec, endVec);
    }

    /**
     * Applies a hit: base damage, burning and a potion effect, then either a penetration pass or a
     * stop followed by a shockwave.
     */
    @Override
    protected void m_5790_(EntityHitResult result) {
        Entity target = result.m_82443_();
        Entity owner = this.m_19749_();

        // Skips the owner and anything m_7307_ reports for the owner, with no damage, sound or
        // shockwave.
        if (owner != null && (target == owner || target.m_7307_(owner))) {
            return;
        }

        // 12 base damage plus the stack's m_44833_ bonus for the target's m_6336_; targets that
        // are not living take the base 12 only.
        float damage = 12.0F;
        if (target instanceof LivingEntity le) {
            damage += EnchantmentHelper.m_44833_(this.thrownStack, le.m_6336_());
        }

        DamageSource src = this.m_269291_()
                .m_269525_(this, owner == null ? this : owner);

        // Read before damage is applied because the penetration flag is cleared further down.
        boolean isPenetration = this.isReturningFromGround && this.hasPenetrationDamage;

        // The effects run only when m_6469_ returns true; the shockwave code below runs either
        // way, except for the early return on the next check.
        if (target.m_6469_(src, damage)) {
            // For this entity type the method returns here, skipping the shockwave, the sound and
            // the velocity change.
            if (target.m_6095_() == EntityType.f_20566_) {
                return;
            }

            // Both enchantment hooks and the effects need a living target and a living owner; with
            // no owner none of them run.
            if (target instanceof LivingEntity le && owner instanceof LivingEntity lo) {
                EnchantmentHelper.m_44823_(le, owner);
                EnchantmentHelper.m_44896_(lo, le);
                le.m_20254_(30);
                le.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 200));
            }
        }

        // A penetration hit keeps 70% of its speed and stays active; dealtDamage stays false, so a
        // later hit on the same return takes the other branch.
        if (isPenetration) {
            // Only the first hit on the way back deals penetration damage
            this.hasPenetrationDamage = false;
            // Only a server level runs the shockwave, so clients never spawn its particles or
            // damage.
            if (this.m_9236_() instanceof ServerLevel sl) {
                shockwave(sl);
            }
            this.m_5496_(SoundEvents.f_11892_, 1.0F, 1.0F);
            this.m_20256_(this.m_20184_().m_82490_(0.7));
        } else {
            // A normal hit marks the spear spent and reverses most of its speed: multiplying by
            // (-0.01, -0.1, -0.01) bounces it back slightly and upward.
            this.dealtDamage = true;
            this.m_20256_(this.m_20184_().m_82542_(-0.01, -0.1, -0.01));
            if (this.m_9236_() instanceof ServerLevel sl) {
                shockwave(sl);
            }
            this.m_5496_(SoundEvents.f_12514_, 1.0F, 1.0F);
        }
    }

    /**
     * Damages and launches nearby living entities within 5.5 blocks, then spawns particles, a slam
     * effect, two rings and a camera shake at the spear.
     */
    private void shockwave(ServerLevel level) {
        final double radius = 5.5D;
        Entity owner = this.m_19749_();

        level.m_6443_(
                LivingEntity.class,
                this.m_20191_().m_82400_(radius),
                SHOCKWAVE_TARGETS
        ).forEach(e -> {
            // Same owner and ally exemption as in m_5790_.
            if (owner != null && (e == owner || e.m_7307_(owner))) {
                return;
            }

            // Each caught entity takes a flat 6 damage and 10 from m_20254_, then is thrown by
            // launch.
            e.m_6469_(this.m_269291_().m_269525_(this, owner), 6.0F);
            e.m_20254_(10);
            launch(e);
        });

        this.m_5496_(SoundEvents.f_11892_, 1.0F, 1.0F);
        
        if (this.m_9236_().f_46443_ && this.flameTrailManager != null) {
            generateFlameTrails();
        }

        // Each particle starts at a random point inside the blast sphere and moves away from the
        // centre.
        int particleCount = 400;
        for (int i = 0; i < particleCount; i++) {
            double theta = this.f_19796_.m_188500_() * 2 * Math.PI;
            // Taking acos of a uniform value in -1..1 gives directions spread evenly over the
            // sphere; r is uniform in radius, so points bunch toward the centre.
            double phi = Math.acos(2 * this.f_19796_.m_188500_() - 1);
            double r = this.f_19796_.m_188500_() * radius;

            double dx = Math.sin(phi) * Math.cos(theta) * r;
            double dy = Math.sin(phi) * Math.sin(theta) * r;
            double dz = Math.cos(phi) * r;

            double x = this.m_20185_() + dx;
            double y = this.m_20186_() + 0.3D + dy;
            double z = this.m_20189_() + dz;

            // The velocity is the offset times r * 0.3, so its size is 0.3 * r squared: a particle
            // 5 blocks out gets 7.5, one 1 block out gets 0.3.
            double speed = r * 0.3D;
            double vx = dx * speed;
            double vy = dy * speed;
            double vz = dz * speed;
            
            level.m_8767_(
                    ParticleTypes.f_123744_,
                    x, y, z,
                    0,
                    vx, vy, vz,
                    0.25
            );
        }

        // One orange tint shared by the slam effect and both shockwave rings.
        final ColorUtil color = new ColorUtil(0xFF8200);

        // Slam effect (single particle)
        level.m_8767_(
                new SlamParticleOption(
                        color,
                        4.0F,
                        20
                ),
                this.m_20185_(),
                this.m_20186_() + 0.3,
                this.m_20189_(),
                1,
                0.0, 0.0, 0.0, 0.0
        );

        // Centre raised 0.3 blocks, matching the particle origin used above.
        Vec3 center = this.m_20182_().m_82520_(0, 0.3, 0);

        // Two rings at sizes 2 and 4 with the same other arguments, giving a nested double ring.
        ServerParticleUtil.windShockwaveParticle(
                level,
                color,
                2.0F,
                0.0F,
                20,
                -1,
                center
        );

        ServerParticleUtil.windShockwaveParticle(
                level,
                color,
                4.0F,
                0.0F,
                20,
                -1,
                center
        );

        // Camera shake centred on the blast, passing 20.0F and 32 among its arguments.
        EntityCameraShake.cameraShake(
                level,
                center,
                20.0F,
                0.1F,
                0,
                32
        );
    }

    /**
     * Adds 20 client flame trails from the same random sphere sampling as the shockwave particles.
     */
    @OnlyIn(Dist.CLIENT)
    private void generateFlameTrails() {
        final int trailCount = 20;
        final double radius = 5.5D;
        
        for (int i = 0; i < trailCount; i++) {
            double theta = this.f_19796_.m_188500_() * 2 * Math.PI;
            double phi = Math.acos(2 * this.f_19796_.m_188500_() - 1);
            double r = this.f_19796_.m_188500_() * radius;

            double dx = Math.sin(phi) * Math.cos(theta) * r;
            double dy = Math.sin(phi) * Math.sin(theta) * r;
            double dz = Math.cos(phi) * r;

            double x = this.m_20185_() + dx;
            double y = this.m_20186_() + 0.3D + dy;
            double z = this.m_20189_() + dz;

            Vec3 startPos = new Vec3(x, y, z);
            // Same velocity rule as the server particles: offset scaled by r * 0.3.
            Vec3 velocity = new Vec3(dx, dy, dz).m_82490_(r * 0.3D);
            
            this.flameTrailManager.addTrail(startPos, velocity);
        }
    }

    /**
     * Pushes the entity horizontally away from the spear with a fixed 0.2 upward part.
     */
    private void launch(Entity e) {
        double dx = e.m_20185_() - this.m_20185_();
        double dz = e.m_20189_() - this.m_20189_();
        // distSqr is the squared horizontal distance, floored at 0.001 so an entity right above
        // the spear does not divide by zero; an entity 2 blocks east gets 2 / 4 * 4 = 2 horizontal
        // speed, so nearer entities fly harder.
        double distSqr = Math.max(dx * dx + dz * dz, 0.001);

        e.m_5997_(
                dx / distSqr * 4.0,
                0.2,
                dz / distSqr * 4.0
        );
    }

    /**
     * Sound returned from the parent's m_7239_ hook.
     */
    @Override
    protected SoundEvent m_7239_() {
        return SoundEvents.f_12515_;
    }

    /**
     * Pickup is refused during the fade and is allowed only for the player whose UUID equals the
     * owner's.
     */
    @Override
    public void m_6123_(Player player) {
        // A returning spear cannot be grabbed until its 40-tick fade has run out.
        if (this.getReturnFadeTicks() > 0) {
            return;
        }

        // Compares UUIDs rather than object identity, so a relogged owner still matches.
        if (this.m_19749_() != null
                && this.m_19749_().m_20148_().equals(player.m_20148_())) {
            super.m_6123_(player);
            this.isReturningFromGround = false;
            this.hasPenetrationDamage = false;
        }
    }

    /**
     * Restores only the keys that are present, so an older tag without them keeps the current
     * defaults for the stack, fade and cached owner.
     */
    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);

        // Tag type 10 is a compound; any other type under this key is ignored and the default
        // stack stays.
        if (tag.m_128425_("WarpedSpear", 10)) {
            this.thrownStack = ItemStack.m_41712_(
                    tag.m_128469_("WarpedSpear")
            );
        }

        this.dealtDamage = tag.m_128471_("DealtDamage");
        
        // Without this key the synced countdown stays at the value set in m_8097_.
        if (tag.m_128441_("ReturnFadeTicks")) {
            this.setReturnFadeTicks(tag.m_128451_("ReturnFadeTicks"));
        }
        
        // Read only when m_128403_ finds the UUID key, so a missing owner leaves the field
        // untouched.
        if (tag.m_128403_("CachedOwner")) {
            this.cachedOwnerUUID = tag.m_128342_("CachedOwner");
        }
        
        // The recall flags are read on every load, so an unfinished recall resumes after a reload.
        this.isReturningFromGround = tag.m_128471_("ReturningFromGround");
        this.hasPenetrationDamage = tag.m_128471_("HasPenetrationDamage");
    }

    /**
     * Writes the parent data first, then the stack, flags and countdown; the cached owner is
     * written only when it is known.
     */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);

        tag.m_128365_("WarpedSpear",
                this.thrownStack.m_41739_(new CompoundTag()));
        tag.m_128379_("DealtDamage", this.dealtDamage);
        
        tag.m_128405_("ReturnFadeTicks", this.getReturnFadeTicks());
        
        if (this.cachedOwnerUUID != null) {
            tag.m_128362_("CachedOwner", this.cachedOwnerUUID);
        }
        
        tag.m_128379_("ReturningFromGround", this.isReturningFromGround);
        tag.m_128379_("HasPenetrationDamage", this.hasPenetrationDamage);
    }

    /**
     * The parent's m_6901_ runs only when f_36705_ is not ALLOWED, so a pickup-allowed spear skips
     * it.
     */
    @Override
    public void m_6901_() {
        if (this.f_36705_ != AbstractArrow.Pickup.ALLOWED) {
            super.m_6901_();
        }
    }

    /**
     * Value returned to the parent's m_6882_ hook.
     */
    @Override
    protected float m_6882_() {
        return 0.01F;
    }

    /**
     * Always returns true for any distance passed in.
     */
    @OnlyIn(Dist.CLIENT)
    public boolean m_6000_(double x, double y, double z) {
        return true;
    }

    /**
     * Builds the spawn packet with Forge's NetworkHooks, which is used for mod-registered
     * entities.
     */
    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    /**
     * Fixed-size ring buffer of positions in which index 0 is the newest entry.
     */
    public static class SimpleTrail {
        private final Vec3[] positions;
        private int head = -1;
        private int size = 0;
        private final int capacity;

        public SimpleTrail(int capacity) {
            this.capacity = capacity;
            this.positions = new Vec3[capacity];
        }

        public void add(Vec3 pos) {
            // The first add moves head from -1 to 0; once full, each add overwrites the oldest
            // slot.
            head = (head + 1) % capacity;
            positions[head] = pos;
            if (size < capacity) size++;
        }

        public void clear() {
            head = -1;
            size = 0;
        }

        public int size() {
            return size;
        }

        /**
         * Out-of-range indices return null, including every index after clear.
         */
        public Vec3 get(int index) {
            if (index < 0 || index >= size) return null;
            // Counts backward from head with wraparound: with capacity 150 and head 2, index 5
            // maps to (2 - 5 + 150) % 150 = 147.
            int actualIndex = (head - index + capacity) % capacity;
            return positions[actualIndex];
        }

        /**
         * Blends from the point at index toward the next older point by partialTicks.
         */
        public Vec3 getLerped(int index, float partialTicks) {
            if (size < 2) return get(0);
            // Indices at or past the oldest point return the oldest point without blending.
            if (index >= size - 1) return get(size - 1);
            Vec3 p1 = get(index);
            Vec3 p2 = get(index + 1);
            // Falls back to whichever point exists, or the zero vector when both are missing.
            if (p1 == null || p2 == null) return p1 != null ? p1 : Vec3.f_82478_;
            return p1.m_165921_(p2, partialTicks);
        }

        /**
         * Adds the current position as a new newest point; partialTicks is not used.
         */
        public void prepareRender(Vec3 currentPos, float partialTicks) {
            add(currentPos);
        }
    }

    /**
     * Holds the flame trails spawned by a blast and removes each one once it dies.
     */
    @OnlyIn(Dist.CLIENT)
    public static class FlameTrailManager {
        private final List<FlameTrail> trails = new ArrayList<>();

        public void addTrail(Vec3 startPos, Vec3 velocity) {
            trails.add(new FlameTrail(startPos, velocity));
        }

        /**
         * Advances each trail once and drops it in the same pass when isDead becomes true.
         */
        public void tick() {
            trails.removeIf(trail -> {
                trail.tick();
                return trail.isDead();
            });
        }

        public List<FlameTrail> getTrails() {
            return trails;
        }

        /**
         * One flame streak that drifts for 20 ticks and keeps its last 15 positions, newest first.
         */
        public static class FlameTrail {
            private static final int MAX_HISTORY = 15;
            private static final int LIFE_TICKS = 20;
            
            private final Vec3[] history = new Vec3[MAX_HISTORY];
            private int head = -1;
            private int size = 0;
            
            private Vec3 currentPos;
            private Vec3 velocity;
            private int age = 0;

            public FlameTrail(Vec3 startPos, Vec3 velocity) {
                this.currentPos = startPos;
                this.velocity = velocity;
                addHistory(startPos);
            }

            private void addHistory(Vec3 pos) {
                head = (head + 1) % MAX_HISTORY;
                history[head] = pos;
                if (size < MAX_HISTORY) size++;
            }

            /**
             * For its 20 ticks of life the trail moves by 0.9 of its velocity and the velocity
             * decays by 0.95, so each step is shorter than the one before.
             */
            public void tick() {
                if (age < LIFE_TICKS) {
                    currentPos = currentPos.m_82549_(velocity.m_82490_(0.9));
                    velocity = velocity.m_82490_(0.95);
                    addHistory(currentPos);
                }
                age++;
            }

            public boolean isDead() {
                return age >= LIFE_TICKS;
            }

            /**
             * Fades only near the end: age 16 gives 0.8, age 17 gives 0.6, and age 15 or less
             * gives full 1.0.
             */
            public float getAlpha() {
                if (age < 5) return 1.0F;
                if (age > LIFE_TICKS - 5) return Math.max(0.0F, (float)(LIFE_TICKS - age) / 5.0F);
                return 1.0F;
            }

            /**
             * Index 0 is the raw newest point; other indices blend from the next older point
             * toward this one by partialTicks.
             */
            public Vec3 getPosition(int index, float partialTicks) {
                if (index < 0 || index >= size) return null;
                int actualIndex = (head - index + MAX_HISTORY) % MAX_HISTORY;
                Vec3 p = history[actualIndex];
                if (index == 0) return p;
                
                // A null older slot happens before the buffer fills, and then the unblended point
                // is returned.
                Vec3 prev = history[(actualIndex - 1 + MAX_HISTORY) % MAX_HISTORY];
                if (prev == null) return p;
                
                return prev.m_165921_(p, partialTicks);
            }
            
            public int size() { return size; }
        }
    }
}
