package com.weldevio.goety_integration.entities;

import com.weldevio.goety_integration.TestWorld;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/** A plain hostile mob to be hit, standing still where it is put (no gravity, no AI). */
final class Targets {
    static final EntityType<Dummy> TYPE = new EntityType<>(Dummy::new, MobCategory.MONSTER, new EntityDimensions(0.6F, 1.95F));

    static final class Dummy extends Monster {
        Dummy(EntityType<? extends Monster> type, Level level) {
            super(type, level);
        }
    }

    private Targets() {
    }

    static Dummy spawn(TestWorld world, double x, double y, double z, float health) {
        Dummy dummy = new Dummy(TYPE, world.level);
        dummy.m_21051_(Attributes.f_22276_).m_22100_(health);
        dummy.m_21153_(health);
        dummy.m_20242_(true);
        dummy.m_21557_(true);
        dummy.m_6034_(x, y, z);
        world.level.m_7967_(dummy);
        return dummy;
    }

    /** Ticks the world until the entity is gone, at most the given ticks. */
    static void tickUntilGone(TestWorld world, net.minecraft.world.entity.Entity entity, int max) {
        for (int i = 0; i < max && !entity.m_213877_(); i++) world.tick(1);
    }
}
