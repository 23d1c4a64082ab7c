/*
 * Poses a skeleton model for the surrendered ally, setting both arms to one fixed X rotation while
 * the entity reports that it is charging.
 */
package com.weldevio.goety_integration.client.model;

import com.weldevio.goety_integration.common.entities.ally.undead.AllySurrendered;

import net.minecraft.client.model.SkeletonModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.monster.RangedAttackMob;

import org.jetbrains.annotations.NotNull;

public class AllySurrenderedModel<T extends AllySurrendered & RangedAttackMob> extends SkeletonModel<T> {

    public AllySurrenderedModel(ModelPart modelPart) {
        super(modelPart);
    }

    @Override
    public void m_6973_(@NotNull T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // This runs after the parent's pose, so it overrides that pose: 3.7699115 rad is 1.2π,
        // about 216 degrees, applied to both arms.
        if (entity.isCharging()) {
            this.f_102811_.f_104203_ = 3.7699115F;
            this.f_102812_.f_104203_ = 3.7699115F;
        }
    }
}
