/*
 * Tests the Oracle of Totem item. A hit with the oracle stores the struck mob as the target, both
 * on the stack and in the client cache. Using the item then compares the target's effects with a
 * Wicca recipe: an effect that meets the recipe's amplifier and duration is removed, and the
 * recipe's output goes to the player's inventory, which count totals. A sneaking use clears the
 * lock, and later uses then check the player itself.
 */
package com.weldevio.goety_integration.items;

import static org.junit.jupiter.api.Assertions.*;

import com.weldevio.goety_integration.GINTMod;
import com.weldevio.goety_integration.TestWorld;
import com.weldevio.goety_integration.common.entities.monster.AncientHoglin;
import com.weldevio.goety_integration.common.item.OracleOfTotemItem;
import com.weldevio.goety_integration.network.ClientTargetCache;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

/** The oracle locks the entity it hits and turns the target's effects into a Wicca recipe's output. */
class OracleOfTotemTest {
    /**
     * Creates the hoglin, places it at (1.5, 0, 0.5) and adds it to the level before returning it,
     * so it exists when the tests attack it.
     */
    private static AncientHoglin hoglin(TestWorld w) {
        AncientHoglin mob = GINTMod.ANCIENT_HOGLIN.get().m_20615_(w.level);
        mob.m_6034_(1.5, 0, 0.5);
        mob.m_21557_(true);
        w.level.m_7967_(mob);
        return mob;
    }

    /**
     * Walks every slot of the main inventory list, matches by item type only (stack data is
     * ignored) and sums the stack sizes, so two split stacks of one each also count as 2.
     */
    private static int count(TestWorld w, ItemStack wanted) {
        return w.player.m_150109_().f_35974_.stream().filter(s -> s.m_150930_(wanted.m_41720_())).mapToInt(ItemStack::m_41613_).sum();
    }

    @Test
    void lockedTargetsEffectsBecomeTheRecipesOutput() {
        TestWorld w = new TestWorld();
        AncientHoglin mob = hoglin(w);
        float health = mob.m_21223_();
        // Amplifier 1 for 300 ticks meets both of the recipe's bounds: an amplifier of at least 1
        // and at least 200 ticks.
        mob.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 300, 1));
        ItemStack oracle = new ItemStack(GINTMod.ORACLE_OF_TOTEM.get());
        w.player.m_21008_(InteractionHand.MAIN_HAND, oracle);

        // The hit only selects the target, so the hoglin's health is compared with the value read
        // before the hit.
        w.player.attack(mob);
        assertEquals(health, mob.m_21223_(), "the hit only selects");
        assertEquals(mob.m_7755_().getString(), ClientTargetCache.getTargetName().getString());
        assertEquals(mob.m_7755_().getString(), OracleOfTotemItem.getTargetFromStack(oracle).getString());

        // data/goety_integration/wicca_recipes: Regeneration >= 1 for 200 ticks gives 2 Magi Residue
        w.player.useItem(InteractionHand.MAIN_HAND);
        assertFalse(mob.m_21023_(MobEffects.f_19605_));
        assertEquals(2, count(w, new ItemStack(GINTMod.MAGI_RESIDUE.get())));
    }

    @Test
    void recipeNeedsAmplifierAndTimeAndSneakUseClearsTheLock() {
        TestWorld w = new TestWorld();
        AncientHoglin mob = hoglin(w);
        w.player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(GINTMod.ORACLE_OF_TOTEM.get()));
        w.player.attack(mob);
        ItemStack residue = new ItemStack(GINTMod.MAGI_RESIDUE.get());

        // Amplifier 0 fails the amplifier bound. The second effect, at amplifier 1 but only 150
        // ticks, fails the 200-tick bound, so neither use removes the effect or gives residue.
        mob.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 300, 0));
        w.player.useItem(InteractionHand.MAIN_HAND);
        mob.m_21195_(MobEffects.f_19605_);
        mob.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 150, 1));
        w.player.useItem(InteractionHand.MAIN_HAND);
        assertTrue(mob.m_21023_(MobEffects.f_19605_), "too weak, then too short: nothing taken");
        assertEquals(0, count(w, residue));

        // cleared: the player checks itself, and has no effect
        w.player.m_20260_(true);
        w.player.useItem(InteractionHand.MAIN_HAND);
        assertEquals(Component.m_237115_("oracle.tooltip.no_target").getString(), ClientTargetCache.getTargetName().getString());
        w.player.m_20260_(false);
        // A qualifying effect on the mob now stays, because with no lock the use checks the
        // player, who has no effect yet.
        mob.m_21195_(MobEffects.f_19605_);
        mob.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 300, 1));
        w.player.useItem(InteractionHand.MAIN_HAND);
        assertTrue(mob.m_21023_(MobEffects.f_19605_));

        // the player itself under the recipe's effect: the player's is taken
        w.player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, -1, 2));
        w.player.useItem(InteractionHand.MAIN_HAND);
        assertFalse(w.player.m_21023_(MobEffects.f_19605_));
        assertEquals(2, count(w, residue));
    }
}
