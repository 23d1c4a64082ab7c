/*
 * Casts the INTEGRATION foci and checks the results in the test world. Life Steal drains near
 * foes, pulls far ones and heals the caster; the earlier LifeStealAttackSpell is called directly.
 * A Magi Fireball hits a foe. Kaboomer and Crashager summons take their stats from the focus and
 * carry the caster, and Crashager casts fail without ground or when the caster already rides. The
 * fire arrow barrage fires volleys and its arrows expire. Damage figures count down from the foes'
 * 20 health.
 */
package com.weldevio.goety_integration.spells;

import static com.weldevio.goety_integration.spells.SpellCasting.*;
import static org.junit.jupiter.api.Assertions.*;

import com.weldevio.goety_integration.GINTMod;
import com.weldevio.goety_integration.TestWorld;
import com.weldevio.goety_integration.TestWorld.Foe;
import com.weldevio.goety_integration.common.entities.ally.AllyCrashagerEntity;
import com.weldevio.goety_integration.common.entities.ally.AllyKaboomerEntity;
import com.weldevio.goety_integration.magic.spells.LifeStealAttackSpell;
import com.yellowbrossproductions.illageandspillage.entities.projectile.MagiFireballEntity;
import java.util.List;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

/** The INTEGRATION spells cast from a wand. */
class IntegrationSpellsTest {
    @Test
    void lifeStealDrainsCloseFoesPullsFarOnesAndHealsTheCaster() {
        TestWorld world = new TestWorld();
        holdWand(world, PLAIN_WAND, GINTMod.LIFE_STEAL_FOCUS, 0, 0, 1);
        // The two close foes, at x 2.5 and -1.5, are set to 5 health; three far foes stand at z
        // 8.5, x 8.5 and x -7.5.
        Foe near = foe(world, 2.5, 0, 0.5);
        foe(world, -1.5, 0, 0.5).m_21153_(5);
        near.m_21153_(5);
        Foe far = foe(world, 0.5, 0, 8.5);
        foe(world, 8.5, 0, 0.5);
        foe(world, -7.5, 0, 0.5);
        // The caster also starts at 5 health so the heal shows: 5 + 12 = 17.
        world.player.m_21153_(5);
        cast(world, 20);
        assertEquals(5, near.m_21223_(), "nothing before the cast-up is over");
        world.tick(1);
        // each close foe gives (20 - 5) / 3 + 1 = 6: a total of 12, five foes affected
        assertFalse(near.m_6084_(), "drained to death");
        assertEquals(5 + 12, world.player.m_21223_());
        // The far foe at z 8.5 is given motion toward negative z, toward the caster, and keeps its
        // 20 health.
        assertTrue(far.m_20184_().f_82481_ < 0, "the far foe is pulled toward the caster");
        assertEquals(20, far.m_21223_());
        // The caster gets regeneration at amplifier 0 for 100 + 20 ticks and a second effect for
        // 60 + 20 ticks, each checked within 1 tick.
        MobEffectInstance regeneration = world.player.m_21124_(MobEffects.f_19605_);
        assertEquals(0, regeneration.m_19564_());
        assertEquals(100 + 20, regeneration.m_19557_(), 1);
        assertEquals(60 + 20, world.player.m_21124_(MobEffects.f_19606_).m_19557_(), 1);
    }

    @Test
    void earlierLifeStealGivesRegenerationAtLevelZeroForASmallDrain() {
        TestWorld world = new TestWorld();
        LifeStealAttackSpell spell = new LifeStealAttackSpell();
        foe(world, 2.5, 0, 0.5).m_21153_(5);
        // the earlier spell has no focus of its own: cast as the wand does, with the default stats
        spell.SpellResult(world.level, world.player, ItemStack.f_41583_, spell.defaultStats());
        // one foe drained (20 - 5) / 3 + 1 = 6: above 2 and below 15
        assertEquals(0, world.player.m_21124_(MobEffects.f_19605_).m_19564_());
    }

    @Test
    void magiFireballFliesAtTheTargetAndHitsForSixPlusTwoPerPotency() {
        TestWorld world = new TestWorld();
        holdWand(world, PLAIN_WAND, GINTMod.MAGI_FIREBALL_FOCUS, 2, 0, 0);
        Foe target = foe(world, 0.5, 0, 8.5);
        // After the 48-tick cast-up one fireball exists; within 10 ticks it reaches the foe 8
        // blocks away and deals 6 + 2 x 2 = 10.
        cast(world, 48);
        assertEquals(1, all(world, MagiFireballEntity.class).size());
        world.tick(10);
        assertEquals(20 - 10, target.m_21223_());
    }

    @Test
    void kaboomerIsSummonedWithStatsFromTheFocusAndCarriesTheCaster() {
        TestWorld world = new TestWorld();
        // Stats 2, 1, 1 give the ally 700 and 100 in the two attributes, a fuse of 80 and an
        // explosion radius of 6, and the caster ends up riding it.
        holdWand(world, PLAIN_WAND, GINTMod.KABOOMER_FOCUS, 2, 1, 1);
        cast(world, 68);
        AllyKaboomerEntity kaboomer = all(world, AllyKaboomerEntity.class).get(0);
        assertSame(world.player, kaboomer.getTrueOwner());
        assertEquals(700, kaboomer.m_21051_(Attributes.f_22276_).m_22135_());
        assertEquals(100, kaboomer.m_21051_(Attributes.f_22281_).m_22135_());
        assertEquals(80, kaboomer.getFuse());
        assertEquals(6.0F, kaboomer.getExplosionRadius());
        assertSame(kaboomer, world.player.m_20202_());
    }

    @Test
    void crashagerIsSummonedAheadWithStatsFromTheFocusAndCarriesTheCaster() {
        TestWorld world = new TestWorld();
        floor(world, -6, 6, -6, 6);
        holdWand(world, PLAIN_WAND, GINTMod.CRASHAGER_FOCUS, 2, 2, 1);
        cast(world, 68);
        AllyCrashagerEntity crashager = all(world, AllyCrashagerEntity.class).get(0);
        // The ally spawns 4 blocks ahead in z of the caster's 0.5, on the floor laid from -6 to 6.
        assertEquals(0.5 + 4.0, crashager.m_20189_(), 1e-6);
        // Stats 2, 2, 1 give 180 and 21 in the same two attributes.
        assertEquals(180, crashager.m_21051_(Attributes.f_22276_).m_22135_());
        assertEquals(21, crashager.m_21051_(Attributes.f_22281_).m_22135_());
        assertSame(crashager, world.player.m_20202_());
    }

    @Test
    void crashagerNeedsGroundAheadAndACasterNotRidingAlready() {
        TestWorld open = new TestWorld();
        holdWand(open, PLAIN_WAND, GINTMod.CRASHAGER_FOCUS, 0, 0, 0);
        cast(open, 68);
        // Nothing is summoned without a floor; with a floor, nothing is summoned either when the
        // caster is already riding a foe.
        assertEquals(List.of(), all(open, AllyCrashagerEntity.class), "no ground to stand on");
        TestWorld riding = new TestWorld();
        floor(riding, -6, 6, -6, 6);
        holdWand(riding, PLAIN_WAND, GINTMod.CRASHAGER_FOCUS, 0, 0, 0);
        riding.player.m_20329_(foe(riding, 0.5, 0, -3.5));
        cast(riding, 68);
        assertEquals(List.of(), all(riding, AllyCrashagerEntity.class), "the caster already rides");
    }

    @Test
    void fireArrowBarrageFiresVolleysForItsDurationAndArrowsExpire() {
        TestWorld world = new TestWorld();
        holdWand(world, PLAIN_WAND, GINTMod.FIRE_ARROW_FOCUS, 2, 0, 1);
        cast(world, 30);
        // Each tick records the largest single-tick rise in arrow count (one volley) and the last
        // tick on which the count rose.
        int biggest = 0, last = 0, lastTick = 0;
        for (int t = 1; t <= 110; t++) {
            world.tick(1);
            int now = all(world, Arrow.class).size();
            if (now > last) lastTick = t;
            biggest = Math.max(biggest, now - last);
            last = now;
        }
        // The largest volley is 4 + 2 per potency, so 8 at potency 2; the last rise must fall
        // after tick 90 and no later than tick 101.
        assertEquals(4 + 2 * 2, biggest);
        assertTrue(lastTick > 90 && lastTick <= 60 + 40 + 1, "volleys for 100 ticks: " + lastTick);
        assertTrue(all(world, Arrow.class).stream().allMatch(a -> a.m_20068_()));
        // After 160 more ticks every arrow has expired.
        world.tick(160);
        assertEquals(List.of(), all(world, Arrow.class));
    }
}
