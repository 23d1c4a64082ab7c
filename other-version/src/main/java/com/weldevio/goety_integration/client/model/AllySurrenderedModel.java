/*
 * Reuses the skeleton model for AllySurrendered entities that are also ranged attackers, running
 * the standard pose update and then, while isCharging() is true, forcing two parts to one fixed
 * rotation.
 */
package com.weldevio.goety_integration.client.model;

import com.weldevio.goety_integration.common.entities.ally.illager.AllySurrendered;

import net.minecraft.client.model.SkeletonModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.monster.RangedAttackMob;

import org.jetbrains.annotations.NotNull;

public class AllySurrenderedModel<T extends AllySurrendered & RangedAttackMob> extends SkeletonModel<T> {
    public AllySurrenderedModel(ModelPart modelPart) {
        super(modelPart);
    }

    @Override
    public void m_6973_(@NotNull T entity, float limbSwing, float limbSwingAmount,
                        float ageInTicks, float netHeadYaw, float headPitch) {
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // 如果正在冲锋，调整手臂动画
        if (entity.isCharging()) {
            // 举起手臂准备冲锋
            this.f_102811_.f_104203_ = 3.7699115F;
            this.f_102812_.f_104203_ = 3.7699115F;
        }
    }
}
