/*
 * Checks the threshold at which the DECEIVED effect converts. Within one tick, a foe at amplifier
 * 34 loses DECEIVED and gains BETRAYAL_HAZE, while a foe at 33 keeps DECEIVED at its amplifier and
 * gains no haze.
 */
package com.weldevio.goety_integration.entities;

import static com.weldevio.goety_integration.entities.Targets.*;
import static org.junit.jupiter.api.Assertions.*;

import com.weldevio.goety_integration.GINTMod;
import com.weldevio.goety_integration.TestWorld;
import com.weldevio.goety_integration.TestWorld.Foe;
import net.minecraft.world.effect.MobEffectInstance;
import org.junit.jupiter.api.Test;

/** DECEIVED at amplifier 34 turns into BETRAYAL_HAZE. */
class EffectsTest {
    @Test
    void deceivedAtAmplifier34TurnsIntoBetrayalHaze() {
        TestWorld world = new TestWorld();
        Foe deceived = spawn(world, 3.5, 0, 0.5, 20);
        Foe below = spawn(world, -3.5, 0, 0.5, 20);
        deceived.m_7292_(new MobEffectInstance(GINTMod.DECEIVED.get(), 200, 34));
        below.m_7292_(new MobEffectInstance(GINTMod.DECEIVED.get(), 200, 33));
        world.tick(1);
        assertFalse(deceived.m_21023_(GINTMod.DECEIVED.get()));
        MobEffectInstance haze = deceived.m_21124_(GINTMod.BETRAYAL_HAZE.get());
        // The haze comes with amplifier 1 and duration 50, not the 200 ticks of the DECEIVED that
        // was given.
        assertEquals(1, haze.m_19564_());
        assertEquals(50, haze.m_19557_());
        assertEquals(33, below.m_21124_(GINTMod.DECEIVED.get()).m_19564_());
        assertFalse(below.m_21023_(GINTMod.BETRAYAL_HAZE.get()));
    }
}
