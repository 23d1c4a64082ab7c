/*
 * Applies and removes BETRAYAL_HAZE on an Ancient Hoglin and on the test player, checking m_21525_
 * on the mob as the effect comes and goes, its position after a tick with motion, and that a hazed
 * player's item use and attack have no effect.
 */
package com.weldevio.goety_integration.items;

import static org.junit.jupiter.api.Assertions.*;

import com.weldevio.goety_integration.GINTMod;
import com.weldevio.goety_integration.TestWorld;
import com.weldevio.goety_integration.common.entities.monster.AncientHoglin;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** Betrayal Haze, server side: it freezes mobs with their AI off and stops a player's right clicks and attacks. */
class BetrayalHazeEventsTest {
    private static AncientHoglin mob(TestWorld w) {
        AncientHoglin mob = GINTMod.ANCIENT_HOGLIN.get().m_20615_(w.level);
        // Placed at 1.5, 0, 0.5, next to the player.
        mob.m_6034_(1.5, 0, 0.5);
        w.level.m_7967_(mob);
        return mob;
    }

    @Test
    void hazedMobsFreezeWithoutAiUntilTheEffectEnds() {
        TestWorld w = new TestWorld();
        AncientHoglin mob = mob(w);
        // Five ticks of haze; m_21525_ must turn true the moment it is applied.
        mob.m_7292_(new MobEffectInstance(GINTMod.BETRAYAL_HAZE.get(), 5));
        assertTrue(mob.m_21525_());
        mob.m_20242_(true);
        // Given motion (1, 0, 0) with m_20242_ set; x must still be 1.5 after one tick.
        mob.m_20256_(new Vec3(1, 0, 0));
        w.tick(1);
        assertEquals(1.5, mob.m_20185_(), "motion is zeroed before the mob moves");
        // Five more ticks let the 5-tick effect run out, and the flag goes with it.
        w.tick(5);
        assertFalse(mob.m_21023_(GINTMod.BETRAYAL_HAZE.get()));
        assertFalse(mob.m_21525_(), "AI back once the effect expired");

        mob.m_7292_(new MobEffectInstance(GINTMod.BETRAYAL_HAZE.get(), 100));
        assertTrue(mob.m_21525_());
        // Removing the effect early clears the flag as well.
        mob.m_21195_(GINTMod.BETRAYAL_HAZE.get());
        assertFalse(mob.m_21525_(), "and once it is removed");
    }

    @Test
    void hazedPlayerCanNeitherUseItemsNorAttack() {
        TestWorld w = new TestWorld();
        AncientHoglin mob = mob(w);
        mob.m_21557_(true);
        float health = mob.m_21223_();
        ItemStack scroll = new ItemStack(GINTMod.INVOKE_SCROLL.get());
        w.player.m_21008_(InteractionHand.MAIN_HAND, scroll);
        w.player.m_7292_(new MobEffectInstance(GINTMod.BETRAYAL_HAZE.get(), 100));
        // The scroll is tried and given 25 ticks; no message may appear.
        w.player.useItem(InteractionHand.MAIN_HAND);
        w.tick(25);
        assertTrue(w.player.shownMessages.isEmpty(), "the scroll was never used");
        // An attack on the mob, set with m_21557_(true), leaves its health unchanged.
        w.player.attack(mob);
        assertEquals(health, mob.m_21223_());
    }
}
