package com.weldevio.goety_integration.common.entities.ally.illager;

import com.Polarice3.Goety.common.entities.ally.illager.AbstractIllagerServant;
import com.weldevio.goety_integration.common.ai.goal.ServantHatchetAttackGoal;
import com.weldevio.goety_integration.common.entities.projectiles.WroughtHatchet;

import fuzs.illagerinvasion.init.ModRegistry;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

import org.jetbrains.annotations.Nullable;

/**
 * Servant marauder: holds a platinum-infused hatchet and throws it at its target through
 * ServantHatchetAttackGoal, keeping its distance.
 */
public class MarauderServant extends AbstractIllagerServant implements RangedAttackMob {
    /**
     * Set by ServantHatchetAttackGoal for the last 40 ticks before each throw; the arm is raised
     * while it is on.
     */
    private static final EntityDataAccessor<Boolean> DATA_CHARGING = SynchedEntityData.m_135353_(MarauderServant.class, EntityDataSerializers.f_135035_);

    public MarauderServant(EntityType<? extends MarauderServant> entityType, Level world) {
        super(entityType, world);
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22279_, 0.35F)
                .m_22268_(Attributes.f_22276_, 24.0D)
                .m_22268_(Attributes.f_22284_, 0.0D)
                .m_22268_(Attributes.f_22281_, 5.0D)
                .m_22268_(Attributes.f_22277_, 32.0D);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Throws every 80 ticks and holds the target 8 to 12 blocks away.
        this.f_21345_.m_25352_(4, new ServantHatchetAttackGoal(this, 1.0D, 80, 10.0F));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_CHARGING, false);
    }

    public void setCharging(boolean charging) {
        this.f_19804_.m_135381_(DATA_CHARGING, charging);
    }

    /**
     * Throws a copy of the hatchet in the main hand; the servant keeps its own. Aims at a third of
     * the target's height, raised by a fifth of the horizontal distance for the drop.
     */
    @Override
    public void m_6504_(LivingEntity target, float distanceFactor) {
        WroughtHatchet hatchet = new WroughtHatchet(this.m_9236_(), this, this.m_21205_());
        double dx = target.m_20185_() - this.m_20185_();
        double dy = target.m_20227_(0.3333333333333333D) - hatchet.m_20186_();
        double dz = target.m_20189_() - this.m_20189_();
        double horizontalDist = Mth.m_14116_((float)(dx * dx + dz * dz));
        hatchet.m_6686_(dx, dy + horizontalDist * 0.2D, dz, 1.6F, 1.0F);
        this.m_5496_(SoundEvents.f_12520_, 1.0F, 1.0F);
        this.m_9236_().m_7967_(hatchet);
    }

    @Override
    public IllagerServantArmPose getArmPose() {
        if (this.isCelebrating()) {
            return AbstractIllagerServant.IllagerServantArmPose.CELEBRATING;
        }
        return this.f_19804_.m_135370_(DATA_CHARGING) ? AbstractIllagerServant.IllagerServantArmPose.ATTACKING
                : AbstractIllagerServant.IllagerServantArmPose.CROSSED;
    }

    public SoundEvent getCelebrateSound() {
        return null;
    }

    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor world, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag dataTag) {
        this.m_213945_(world.m_213780_(), difficulty);
        return super.m_6518_(world, difficulty, reason, spawnData, dataTag);
    }

    protected void m_213945_(RandomSource rand, DifficultyInstance difficulty) {
        // The hatchet never drops: the goal needs it in the main hand.
        this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModRegistry.PLATINUM_INFUSED_HATCHET_ITEM.get()));
        this.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
    }
}
