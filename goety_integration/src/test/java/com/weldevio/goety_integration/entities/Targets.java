package com.weldevio.goety_integration.entities;

import com.weldevio.goety_integration.TestWorld;
import com.weldevio.goety_integration.TestWorld.Foe;
import net.minecraft.world.entity.ai.attributes.Attributes;

/** Foes to be hit, standing still where they are put (no gravity, no AI). */
final class Targets {
    private Targets() {
    }

    static Foe spawn(TestWorld world, double x, double y, double z, float health) {
        Foe foe = world.spawn(TestWorld.FOE, x, y, z);
        foe.m_21051_(Attributes.f_22276_).m_22100_(health);
        foe.m_21153_(health);
        foe.m_21557_(true);
        return foe;
    }

    /** Ticks the world until the entity is gone, at most the given ticks. */
    static void tickUntilGone(TestWorld world, net.minecraft.world.entity.Entity entity, int max) {
        for (int i = 0; i < max && !entity.m_213877_(); i++) world.tick(1);
    }
}
