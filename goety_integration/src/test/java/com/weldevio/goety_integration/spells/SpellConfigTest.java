/*
 * Checks that a spell config file changes the Naga poison ball's cost, cast time and cooldown, and
 * how a conjure skull cast from a plain wand behaves. The test writes the file to a temporary
 * directory and loads it. It then casts while ticking the world, counting skull bolts and souls,
 * and finally reloads the config from the config directory.
 */
package com.weldevio.goety_integration.spells;

import static com.weldevio.goety_integration.spells.SpellCasting.*;
import static org.junit.jupiter.api.Assertions.*;

import com.Polarice3.Goety.utils.SEHelper;
import com.weldevio.goety_integration.Config;
import com.weldevio.goety_integration.GINTMod;
import com.weldevio.goety_integration.TestWorld;
import com.weldevio.goety_integration.common.entities.projectiles.AllySkullBolt;
import com.weldevio.goety_integration.config.GINTSpellConfig;
import com.weldevio.goety_integration.magic.spells.wild.NagaPoisonBallSpell;
import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraftforge.fml.loading.FMLPaths;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The spell config file sets the costs, cast times and cooldowns the wand uses. */
class SpellConfigTest {
    @Test
    void spellConfigFileSetsConjureSkullAndNagaPoisonBallCostsTimesAndCooldowns(@TempDir Path dir) throws Exception {
        TestWorld world = new TestWorld();
        Path file = dir.resolve("spells.toml");
        Files.writeString(file, """
                [Spells."Conjure Skull Spell"]
                conjureSkullCost = 11
                conjureSkullDuration = 5
                conjureSkullCoolDown = 30
                [Spells."Naga Poison Ball Spell"]
                nagaPoisonBallCost = 3
                nagaPoisonBallDuration = 7
                nagaPoisonBallCoolDown = 9
                """);
        try {
            GINTSpellConfig.loadConfig(GINTSpellConfig.SPEC, file.toString());
            NagaPoisonBallSpell naga = new NagaPoisonBallSpell();
            assertArrayEquals(new int[]{3, 7, 9}, new int[]{naga.defaultSoulCost(), naga.defaultCastDuration(), naga.defaultSpellCooldown()});
            holdWand(world, PLAIN_WAND, GINTMod.CONJURE_SKULL_FOCUS, 0, 0, 0);
            // The cast time is 5, so no bolt exists after 4 ticks; the fifth tick fires it.
            cast(world, 4);
            assertEquals(0, all(world, AllySkullBolt.class).size());
            world.tick(1);
            assertEquals(1, all(world, AllySkullBolt.class).size());
            // holdWand added 1000 souls, so one cast costing 11 leaves 989.
            assertEquals(1000 - 11, SEHelper.getSoulAmount(world.player));
            // This use comes right after the first bolt, inside the 30-tick cooldown, so no bolt
            // follows in the next 25 ticks.
            cast(world, 5 + 20);
            assertEquals(1, all(world, AllySkullBolt.class).size(), "still cooling down");
            // Ten more ticks put 35 ticks since the first bolt, past the cooldown of 30, so this
            // cast succeeds.
            world.tick(10);
            cast(world, 5);
            assertEquals(2, all(world, AllySkullBolt.class).size());
        } finally {
            // This runs even when an assertion fails, so later tests never keep the values written
            // above.
            GINTSpellConfig.loadConfig(GINTSpellConfig.SPEC, FMLPaths.CONFIGDIR.get().resolve(GINTMod.MODID + "-spells.toml").toString());
        }
        assertEquals(8, GINTSpellConfig.ConjureSkullCost.get());
        assertTrue(Config.areFeaturesEnabled());
    }
}
