// Stand-in for Minecraft's AbstractArrow: only what goety_integration calls.
package net.minecraft.world.entity.projectile;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Flies by its motion each tick (slowed by 1%, falling 0.05 unless no-gravity), hits the first entity
 * on the step (damage = ceil(speed x base damage)) or sticks in the first non-air block; without physics
 * it hits nothing.
 */
public abstract class AbstractArrow extends Projectile {
    /** pickup */
    public Pickup f_36705_ = Pickup.DISALLOWED;
    /** inGround */
    protected boolean f_36703_;
    /** inGroundTime */
    protected int f_36704_;
    private double baseDamage = 2.0;
    private byte pierceLevel;
    private final Set<Integer> pierced = new HashSet<>();
    private boolean noPhysics;
    private BlockPos stuckIn;
    private int life;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, double x, double y, double z, Level level) {
        this(type, level);
        m_6034_(x, y, z);
    }

    /** From the shooter's eyes (less 0.1); players' arrows may be picked up. */
    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity shooter, Level level) {
        this(type, shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_(), level);
        m_5602_(shooter);
        if (shooter instanceof Player) f_36705_ = Pickup.ALLOWED;
    }

    /** getPickupItem */
    protected abstract ItemStack m_7941_();

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (noPhysics) f_36703_ = false;
        if (f_36703_) {
            if (stuckIn != null && m_9236_().m_8055_(stuckIn).m_60795_()) {
                f_36703_ = false;
                f_36704_ = 0;
                life = 0;
            } else {
                f_36704_++;
                if (!m_9236_().f_46443_) m_6901_();
                touchPlayers();
                return;
            }
        }
        Vec3 from = m_20182_();
        Vec3 to = from.m_82549_(m_20184_());
        BlockHitResult block = noPhysics ? null : hitBlockOnStep(from, to);
        EntityHitResult entity = m_6351_(from, block != null ? block.m_82450_() : to);
        HitResult hit = entity != null ? entity : block;
        if (hit != null && !noPhysics) m_6532_(hit);
        if (m_213877_()) return;
        if (!f_36703_) {
            Vec3 motion = m_20184_();
            m_6034_(from.f_82479_ + motion.f_82479_, from.f_82480_ + motion.f_82480_, from.f_82481_ + motion.f_82481_);
            // Motion always keeps 99% here, even in water, unlike Minecraft, which slows an arrow
            // in water by the inertia from m_6882_.
            motion = motion.m_82490_(0.99);
            if (!m_20068_() && !noPhysics) motion = motion.m_82520_(0.0, -0.05, 0.0);
            m_20256_(motion);
            faceMotion();
        }
        touchPlayers();
    }

    private void touchPlayers() {
        if (m_213877_()) return;
        for (Player player : m_9236_().m_45976_(Player.class, m_20191_())) {
            m_6123_(player);
            if (m_213877_()) return;
        }
    }

    /** findHitEntity: the first entity on the step not yet pierced. */
    protected EntityHitResult m_6351_(Vec3 from, Vec3 to) {
        return hitEntityOnStep(from, to, e -> !pierced.contains(e.m_19879_()));
    }

    /** onHitEntity: arrow damage (ceil of speed x base damage), fire passed on, pierce or removal; a refused hit bounces back. */
    @Override
    protected void m_5790_(EntityHitResult result) {
        Entity target = result.m_82443_();
        Entity owner = m_19749_();
        // No critical bonus is added to this damage here, unlike Minecraft, where a critical arrow
        // adds a random extra on top.
        int damage = (int) Math.ceil(Math.max(0.0, m_20184_().m_82553_() * baseDamage));
        if (pierceLevel > 0) {
            if (pierced.size() >= pierceLevel + 1) {
                m_146870_();
                return;
            }
            pierced.add(target.m_19879_());
        }
        if (m_6060_()) target.m_20254_(5);
        if (target.m_6469_(m_269291_().m_269525_(this, owner == null ? this : owner), (float) damage)) {
            if (target instanceof LivingEntity living) m_7761_(living);
            m_5496_(m_7239_(), 1.0F, 1.2F / (f_19796_.m_188501_() * 0.2F + 0.9F));
            if (pierceLevel <= 0) m_146870_();
        } else {
            // A refused hit only bounces the arrow here, while Minecraft, on the server, also
            // drops or removes an arrow whose bounced motion is near zero.
            m_20256_(m_20184_().m_82490_(-0.1));
            m_146922_(m_146908_() + 180.0F);
        }
    }

    /** onHitBlock: stops at the hit point and sticks in the block. */
    @Override
    protected void m_8060_(BlockHitResult result) {
        Vec3 rest = result.m_82450_().m_82546_(m_20182_());
        m_20256_(rest);
        Vec3 back = rest.m_82553_() > 1.0E-4 ? rest.m_82490_(0.05 / rest.m_82553_()) : Vec3.f_82478_;
        Vec3 at = result.m_82450_().m_82546_(back);
        m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
        m_5496_(m_7239_(), 1.0F, 1.2F / (f_19796_.m_188501_() * 0.2F + 0.9F));
        f_36703_ = true;
        stuckIn = result.m_82425_();
        pierceLevel = 0;
        pierced.clear();
    }

    /** doPostHurtEffects */
    protected void m_7761_(LivingEntity target) {
    }

    /** getDefaultHitGroundSoundEvent */
    protected abstract SoundEvent m_7239_();

    /** tickDespawn: a landed arrow goes after 1200 ticks. */
    protected void m_6901_() {
        if (++life >= 1200) m_146870_();
    }

    /** playerTouch: a landed (or no-physics) arrow that may be picked up goes to the player. */
    public void m_6123_(Player player) {
        if (m_9236_().f_46443_ || !(f_36703_ || noPhysics)) return;
        // Pickup here only removes the arrow, while Minecraft also waits out the arrow's shake
        // time and plays the player's take animation.
        if (m_142470_(player)) m_146870_();
    }

    /** tryPickup */
    protected boolean m_142470_(Player player) {
        return switch (f_36705_) {
            case ALLOWED -> player.m_150109_().m_36054_(m_7941_());
            case CREATIVE_ONLY -> player.m_150110_().f_35937_;
            default -> false;
        };
    }

    /** getWaterInertia */
    protected float m_6882_() {
        return 0.6F;
    }

    /** setBaseDamage */
    public void m_36781_(double damage) {
        baseDamage = damage;
    }

    /** setPierceLevel */
    public void m_36767_(byte level) {
        pierceLevel = level;
    }

    /** setNoPhysics: flies through blocks and entities (no hit handling), without gravity. */
    public void m_36790_(boolean noPhysics) {
        this.noPhysics = noPhysics;
    }

    /** isNoPhysics */
    public boolean m_36797_() {
        return noPhysics;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("inGround", f_36703_);
        tag.m_128405_("pickup", f_36705_.ordinal());
        tag.m_128405_("PierceLevel", pierceLevel);
        tag.m_128405_("life", life);
        // Damage is written as a string tag here, unlike Minecraft, which stores it as a double.
        tag.m_128359_("damage", Double.toString(baseDamage));
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        f_36703_ = tag.m_128471_("inGround");
        f_36705_ = Pickup.values()[tag.m_128451_("pickup")];
        pierceLevel = (byte) tag.m_128451_("PierceLevel");
        life = tag.m_128451_("life");
        if (tag.m_128441_("damage")) baseDamage = Double.parseDouble(tag.m_128461_("damage"));
        if (f_36703_) stuckIn = BlockPos.m_274561_(m_20185_(), m_20186_(), m_20189_());
    }

    public enum Pickup {
        DISALLOWED, ALLOWED, CREATIVE_ONLY
    }
}
