/*
 * Checks the Magi Brain curio in a test world. brewsKept drinks brews one at a time and counts how
 * many stay in hand. The attribute test equips the robe and brain through SpellerRobeTest.wear,
 * reads three casting attributes, then empties the head slot to see which values drop. A second
 * world checks that two effects added while the brain is worn are gone after one tick.
 */
package com.weldevio.goety_integration.items;

import static org.junit.jupiter.api.Assertions.*;

import com.Polarice3.Goety.common.items.brew.BrewItem;
import com.Polarice3.Goety.init.ModAttributes;
import com.weldevio.goety_integration.TestWorld;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.api.CuriosApi;

/** The Magi Brain curio; with the robe, the casting attributes both give while worn. */
class MagiBrainTest {
    private static final Item BREW = new BrewItem();

    /**
     * Each round puts a new brew in the main hand, starts using it and runs 32 ticks so the drink
     * can finish; the round counts as kept when the hand still holds the brew item afterwards.
     */
    private static int brewsKept(TestWorld w, int drinks) {
        int kept = 0;
        for (int i = 0; i < drinks; i++) {
            w.player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(BREW));
            w.player.useItem(InteractionHand.MAIN_HAND);
            w.tick(32);
            if (w.player.m_21205_().m_150930_(BREW)) kept++;
        }
        return kept;
    }

    @Test
    void magiBrainKeepsAboutHalfTheBrewsDrunk() {
        TestWorld w = new TestWorld();
        // With no curio worn, no brew is kept, so any brews kept later can be credited to the
        // brain.
        assertEquals(0, brewsKept(w, 3));
        SpellerRobeTest.wear(w.player, false, true);
        int kept = brewsKept(w, 24);
        // Keeping a brew is random, so 24 drinks are asserted only to keep some and lose some, not
        // an exact half.
        assertTrue(kept > 0 && kept < 24, "kept " + kept + " of 24");
    }

    @Test
    void wornCuriosGiveTheirAttributesAndTheBrainClearsDarknessAndBlindness() {
        TestWorld w = new TestWorld();
        SpellerRobeTest.wear(w.player, true, true);
        assertEquals(0.5, w.player.m_21133_(ModAttributes.SOUL_DISCOUNT.get()));
        assertEquals(0.5, w.player.m_21133_(ModAttributes.COOLDOWN_DISCOUNT.get()));
        assertEquals(0.5, w.player.m_21133_(ModAttributes.CASTING_SPEED.get()));
        // Emptying the head slot removes the brain. Soul discount stays at 0.5, so it comes from
        // the robe, while casting speed and cooldown discount fall to zero, so they came from the
        // brain alone.
        CuriosApi.setCurio(w.player, "head", 0, ItemStack.f_41583_);
        assertEquals(0.5, w.player.m_21133_(ModAttributes.SOUL_DISCOUNT.get()));
        assertEquals(0.0, w.player.m_21133_(ModAttributes.CASTING_SPEED.get()));
        assertEquals(0.0, w.player.m_21133_(ModAttributes.COOLDOWN_DISCOUNT.get()));

        TestWorld w2 = new TestWorld();
        SpellerRobeTest.wear(w2.player, false, true);
        w2.player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 200));
        w2.player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 200));
        // A single tick with the brain worn is enough to strip both 200-tick effects.
        w2.tick(1);
        assertFalse(w2.player.m_21023_(MobEffects.f_216964_) || w2.player.m_21023_(MobEffects.f_19610_));
    }
}
