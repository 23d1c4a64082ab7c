/*
 * Casts the two firework foci through SpellCasting's helpers and counts the rocket entities in the
 * test world: the Gatlin focus for its channelled volleys, fan angle and soul cost, and the plain
 * focus for its rocket count at potency 2.
 */
package com.weldevio.goety_integration.spells;

import static com.weldevio.goety_integration.spells.SpellCasting.*;
import static org.junit.jupiter.api.Assertions.*;

import com.Polarice3.Goety.utils.SEHelper;
import com.weldevio.goety_integration.GINTMod;
import com.weldevio.goety_integration.TestWorld;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import org.junit.jupiter.api.Test;

/** The firework spells. */
class FireworkSpellsTest {
    @Test
    void gatlinFireworkFiresThreeRocketsEachChannelledShotAfterItsCastUp() {
        TestWorld world = new TestWorld();
        holdWand(world, PLAIN_WAND, GINTMod.GATLIN_FIREWORK_FOCUS, 0, 0, 0);
        // No rocket exists during the 40-tick cast-up; each tick after it adds a volley of three.
        cast(world, 40);
        assertEquals(0, all(world, FireworkRocketEntity.class).size());
        world.tick(1);
        assertEquals(3, all(world, FireworkRocketEntity.class).size());
        // the fan is 10 degrees plus 3 a range level: 58 at the default range of 16
        double[] yaws = all(world, FireworkRocketEntity.class).stream()
                .mapToDouble(r -> Math.toDegrees(Math.atan2(r.m_20184_().f_82479_, r.m_20184_().f_82481_))).sorted().toArray();
        assertEquals(58, yaws[2] - yaws[0], 0.5);
        world.tick(1);
        assertEquals(6, all(world, FireworkRocketEntity.class).size());
        // Two volleys at 15 souls each, taken from the 1000 souls the player starts with.
        assertEquals(1000 - 2 * 15, SEHelper.getSoulAmount(world.player));
    }

    @Test
    void fireworkFocusAtPotencyTwoLaunchesThreeRockets() {
        TestWorld world = new TestWorld();
        holdWand(world, PLAIN_WAND, GINTMod.FIREWORK_FOCUS, 2, 0, 0);
        cast(world, 0);
        assertEquals(3, all(world, FireworkRocketEntity.class).size());
    }
}
