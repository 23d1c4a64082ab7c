/*
 * Thrown hatchet projectile that deals 12 damage plus an enchantment bonus to each entity it hits,
 * passes through up to two of them on the server, and on the next hit loses most of its speed. It
 * keeps the stack it was thrown from, returns that stack for pickup and saving, and syncs an
 * enchanted flag to clients. Remaining pierces and the damage flag are saved and loaded under the
 * same keys, and an extra sound plays on server-side entity and block hits.
 */
package com.weldevio.goety_integration.common.entities.projectiles;

import com.weldevio.goety_integration.GINTMod;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class WroughtHatchet extends AbstractArrow implements ItemSupplier {
    /**
     * Synced boolean: it defaults to false when registered in m_8097_, is set from the source
     * stack in the thrower constructor, and is read by isEnchanted.
     */
    private static final EntityDataAccessor<Boolean> DATA_ENCHANTED = SynchedEntityData.m_135353_(WroughtHatchet.class, EntityDataSerializers.f_135035_);
    /**
     * Starting value of piercingLeft: two server-side entity hits pass through, and the third
     * takes the bounce-back branch.
     */
    private static final int MAX_PIERCE = 2;

    private ItemStack hatchetStack;
    private int piercingLeft = MAX_PIERCE;
    private boolean dealtDamage;

    public WroughtHatchet(EntityType<? extends WroughtHatchet> entityType, Level world) {
        super(entityType, world);
        // Entities created without a thrown stack get a plain hatchet item, which a saved Hatchet
        // compound can replace in m_7378_.
        this.hatchetStack = new ItemStack(GINTMod.WROUGHT_HATCHET_ITEM.get());
    }

    public WroughtHatchet(Level world, LivingEntity owner, ItemStack arrowStack) {
        super(GINTMod.WROUGHT_HATCHET_ENTITY_TYPE.get(), owner, world);
        this.hatchetStack = arrowStack.m_41777_();
        // The flag comes from the stack passed in, so a thrown enchanted hatchet shows as
        // enchanted on clients without sending the whole stack.
        this.f_19804_.m_135381_(DATA_ENCHANTED, arrowStack.m_41790_());
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_ENCHANTED, false);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
    }

    protected ItemStack m_7941_() {
        return this.hatchetStack.m_41777_();
    }

    public boolean isEnchanted() {
        return this.f_19804_.m_135370_(DATA_ENCHANTED);
    }

    @Override
    @Nullable
    protected EntityHitResult m_6351_(Vec3 currentPosition, Vec3 nextPosition) {
        return super.m_6351_(currentPosition, nextPosition);
    }

    @Override
    protected void m_5790_(EntityHitResult entityHitResult) {
        Entity owner = this.m_19749_();
        Entity target = entityHitResult.m_82443_();
        // Base 12, plus a bonus computed from the stored hatchet stack and a value taken from the
        // living target; non-living targets get exactly 12.
        float damage = 12.0F;
        if (target instanceof LivingEntity living) {
            damage += EnchantmentHelper.m_44833_(this.hatchetStack, living.m_6336_());
        }

        // Damage is attributed to the owner, or to the hatchet itself when it has no owner.
        DamageSource source = this.m_269291_().m_269525_(this, owner == null ? this : owner);
        SoundEvent hitSound = SoundEvents.f_12514_;
        boolean damaged = target.m_6469_(source, damage);
        if (damaged) {
            // An early return for this entity type skips the enchantment hooks, the sounds and the
            // pierce bookkeeping below.
            if (target.m_6095_() == EntityType.f_20566_) {
                return;
            }

            if (target instanceof LivingEntity) {
                LivingEntity livingTarget = (LivingEntity)target;
                if (owner instanceof LivingEntity livingOwner) {
                    EnchantmentHelper.m_44823_(livingTarget, livingOwner);
                    EnchantmentHelper.m_44896_(livingOwner, livingTarget);
                }

                this.m_7761_(livingTarget);
            }
        }

        // Runs whether or not damage landed, so a blocked hit still makes this sound.
        if (!this.m_9236_().f_46443_) {
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11668_, SoundSource.PLAYERS, 1.0F, 0.5F);
        }

        // Trace on the server: piercingLeft goes 2 to 1, then 1 to 0, and the third hit falls to
        // the else branch; on the client the else branch runs on every hit.
        if (piercingLeft > 0 && !this.m_9236_().f_46443_) {
            --piercingLeft;
            this.m_5496_(hitSound, 1.0F, 1.0F);
        } else {
            // hatchet loses most of its velocity and bounces back.
            this.m_20256_(this.m_20184_().m_82542_(-0.01D, -0.1D, -0.01D));
            this.m_5496_(hitSound, 1.0F, 1.0F);
            piercingLeft = 0;
            dealtDamage = true;
        }
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        super.m_8060_(result);
        if (!this.m_9236_().f_46443_) {
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11668_, SoundSource.PLAYERS, 1.0F, 0.5F);
        }
    }

    protected SoundEvent m_7239_() {
        return SoundEvents.f_11668_;
    }

    @Override
    protected boolean m_142470_(Player player) {
        // Besides the parent's pickup, it can hand the stored stack to the player's inventory when
        // both extra checks pass.
        return super.m_142470_(player) || this.m_36797_() && this.m_150171_(player) && player.m_150109_().m_36054_(this.m_7941_());
    }

    @Override
    public void m_6123_(Player player) {
        // The parent's touch handling runs only when the m_150171_ check passes or the hatchet has
        // no owner.
        if (this.m_150171_(player) || this.m_19749_() == null) {
            super.m_6123_(player);
        }
    }

    @Override
    public void m_7378_(CompoundTag nbt) {
        super.m_7378_(nbt);
        // Type 10 is an NBT compound; without that tag the stack set in the constructor is kept.
        if (nbt.m_128425_("Hatchet", 10)){
            this.hatchetStack = ItemStack.m_41712_(nbt.m_128469_("Hatchet"));
        }

        this.piercingLeft = nbt.m_128451_("PiercingLeft");
        this.dealtDamage = nbt.m_128471_("DealtDamage");
    }

    @Override
    public void m_7380_(CompoundTag nbt) {
        super.m_7380_(nbt);
        nbt.m_128365_("Hatchet", this.hatchetStack.m_41739_(new CompoundTag()));

        nbt.m_128405_("PiercingLeft", this.piercingLeft);
        nbt.m_128379_("DealtDamage", this.dealtDamage);
    }

    protected float m_6882_() {
        return 0.99F;
    }

    public boolean m_6000_(double cameraX, double cameraY, double cameraZ) {
        return true;
    }

    @Override
    public ItemStack m_7846_() {
        // Built fresh from the item, so enchantments on the stored hatchetStack are not reflected
        // here.
        return new ItemStack(GINTMod.WROUGHT_HATCHET_ITEM.get());
    }

    /**
     * Gives the f_19797_ counter as a float while f_36703_ is false, and a fixed 1.0 once it is
     * true.
     */
    public float getAgeException() {
        if (!this.f_36703_) {
            return this.f_19797_;
        } else {
            return 1.0F;
        }
    }

}
