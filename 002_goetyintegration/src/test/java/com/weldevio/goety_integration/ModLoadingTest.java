package com.weldevio.goety_integration;

import static org.junit.jupiter.api.Assertions.*;

import com.weldevio.goety_integration.config.GINTSpellConfig;
import net.minecraftforge.fml.loading.StandInLoader;
import org.junit.jupiter.api.Test;

/** J1: the loader builds GINTMod; what is in the build is registered, subscribed and configured. */
class ModLoadingTest {
    @Test
    void loaderBuildsTheModAndLoadsItsConfigs() {
        StandInLoader.LoadedMod mod = StandInLoader.boot();
        assertEquals("goety_integration", mod.modId());
        assertInstanceOf(GINTMod.class, mod.instance());
        assertTrue(mod.subscribers().contains(Config.class));
        assertTrue(Config.areFeaturesEnabled());
        assertEquals("goety_", Config.getCategoryPrefix());
        assertEquals(8, GINTSpellConfig.ConjureSkullCost.get());
        assertEquals(40, GINTSpellConfig.NagaPoisonBallCoolDown.get());
    }
}
