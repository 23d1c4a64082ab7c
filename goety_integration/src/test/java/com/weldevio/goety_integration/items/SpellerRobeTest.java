/*
 * Tests the Speller Robe curio, alone and together with the Magi Brain. wear equips either curio
 * in the body and head slots and returns the robe stack, which the brew test reads. hurt zeroes a
 * player field and then applies the damage. tough raises max health so large hits can be measured
 * without killing. The tests cover a per-tick damage cap, a death save every 4800 ticks, damage
 * cuts while casting, a refused effect, souls for kills, the robe's brewing inventory, and opening
 * it from a key or an empty-hand click.
 */
package com.weldevio.goety_integration.items;

import static org.junit.jupiter.api.Assertions.*;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.events.spell.CastMagicEvent;
import com.Polarice3.Goety.common.inventory.ModSaveInventory;
import com.Polarice3.Goety.common.items.magic.DarkWand;
import com.Polarice3.Goety.common.magic.spells.IllusionSpell;
import com.Polarice3.Goety.init.ModKeybindings;
import com.Polarice3.Goety.utils.SEHelper;
import com.weldevio.goety_integration.GINTMod;
import com.weldevio.goety_integration.TestWorld;
import com.weldevio.goety_integration.common.entities.monster.AncientHoglin;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.network.simple.SimpleChannel;
import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.api.CuriosApi;

/** The Speller Robe curio (with the Magi Brain for the caps and the totem). */
class SpellerRobeTest {
    /**
     * The robe stack is created and returned even when robe is false and nothing is worn;
     * MagiBrainTest calls this with robe false to equip the brain alone.
     */
    static ItemStack wear(ServerPlayer player, boolean robe, boolean brain) {
        ItemStack worn = new ItemStack(GINTMod.SPELLER_ROBE.get());
        if (robe) CuriosApi.setCurio(player, "body", 0, worn);
        if (brain) CuriosApi.setCurio(player, "head", 0, new ItemStack(GINTMod.MAGI_BRAIN.get()));
        return worn;
    }

    static void hurt(TestWorld w, DamageSource source, float amount) {
        w.player.f_19802_ = 0;
        w.player.m_6469_(source, amount);
    }

    /**
     * Sets the attribute's base value and the current health to the same number, so 100 health can
     * absorb hits of 40 to 50 without dying.
     */
    private static TestWorld tough(int health) {
        TestWorld w = new TestWorld();
        w.player.m_21051_(Attributes.f_22276_).m_22100_(health);
        w.player.m_21153_(health);
        return w;
    }

    @Test
    void robeAndBrainLetAtMostTwentyDamageThroughATick() {
        TestWorld w = tough(100);
        wear(w.player, true, true);
        w.tick(1);
        DamageSource starve = w.player.m_269291_().m_269064_();
        // With both curios, a hit of 50 is cut to the per-tick cap of 20: 100 to 80.
        hurt(w, starve, 50);
        assertEquals(80, w.player.m_21223_());
        // A second hit of 15 in the same tick takes nothing, because the 20 allowance is already
        // spent.
        hurt(w, starve, 15);
        assertEquals(80, w.player.m_21223_(), "this tick's 20 are used up");
        w.tick(1);
        // After a new tick, 15 fits under the cap and goes through: 80 to 65.
        hurt(w, starve, 15);
        assertEquals(65, w.player.m_21223_());
        // health taken past the damage events: the tick gives back all but 20
        w.tick(1);
        // Health set straight to 10 skips the damage events; the next tick gives back all but 20
        // of the 55 lost, so 65 - 20 = 45.
        w.player.m_21153_(10);
        w.tick(1);
        assertEquals(45, w.player.m_21223_());
    }

    @Test
    void robeAndBrainSurviveOneDeadlyHitEvery4800Ticks() {
        TestWorld w = new TestWorld();
        wear(w.player, true, true);
        w.tick(1);
        DamageSource starve = w.player.m_269291_().m_269064_();
        // A hit of 100 would kill a 20-health player; with both curios the player survives at 1
        // health and gets three effects.
        hurt(w, starve, 100);
        assertEquals(1, w.player.m_21223_());
        assertTrue(w.player.m_21023_(MobEffects.f_19605_) && w.player.m_21023_(MobEffects.f_19617_) && w.player.m_21023_(MobEffects.f_19607_));

        // No message appears in the first 4799 ticks. On the 4800th tick the ready message is
        // shown, and a deadly hit is survived again.
        w.tick(4799);
        assertTrue(w.player.shownMessages.isEmpty());
        w.tick(1);
        assertEquals(Component.m_237115_("goety_integration.totem_cooldown_ready").getString(), ((Component) w.player.shownMessages.get(0)[0]).getString());
        hurt(w, starve, 100);
        assertTrue(w.player.m_6084_(), "ready again");
        // The save just used starts a new cooldown, so the next deadly hit one tick later kills.
        w.tick(1);
        hurt(w, starve, 100);
        assertFalse(w.player.m_6084_(), "on cooldown");
    }

    @Test
    void robeAloneCutsWitchAndCastingDamageRefusesBlindnessAndRewardsKills() {
        TestWorld w = tough(100);
        wear(w.player, true, false);
        // With the robe alone, a magic hit of 40 removes only 6: 100 to 94.
        DamageSource magic = w.player.m_269291_().m_269425_();
        hurt(w, magic, 40);
        assertEquals(94, w.player.m_21223_(), 1e-4);
        // A wand whose tag sets Casting to true counts as casting. The next magic hit of 40 then
        // removes only 3, and a starvation hit of 50 is halved to 25: 94 to 91 to 66.
        ItemStack wand = new ItemStack(new DarkWand(DarkWand.wandProperties(), SpellType.NONE));
        wand.m_41784_().m_128379_("Casting", true);
        w.player.m_21008_(InteractionHand.MAIN_HAND, wand);
        hurt(w, magic, 40);
        assertEquals(91, w.player.m_21223_(), 1e-4);
        hurt(w, w.player.m_269291_().m_269064_(), 50);
        assertEquals(66, w.player.m_21223_(), 1e-4, "halved while casting, but no cap without the brain");

        // The robe refuses this effect, so the add call returns false.
        assertFalse(w.player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 100)));
        // Posting a cast event for the illusion spell leaves the player an effect lasting 1200
        // ticks.
        MinecraftForge.EVENT_BUS.post(new CastMagicEvent(w.player, new IllusionSpell()));
        assertEquals(1200, w.player.m_21124_(MobEffects.f_19609_).m_19557_());

        AncientHoglin mob = GINTMod.ANCIENT_HOGLIN.get().m_20615_(w.level);
        w.level.m_7967_(mob);
        int souls = SEHelper.getSoulAmount(w.player);
        // A killing hit from the player on the hoglin raises the player's souls by exactly
        // KILL_SOULS over the count read beforehand.
        mob.m_6469_(w.player.m_269291_().m_269075_(w.player), 1000);
        assertEquals(souls + SEHelper.KILL_SOULS, SEHelper.getSoulAmount(w.player));
    }

    @Test
    void robeBrewsEachTickAndOpensFromTheTooltipsKey() {
        TestWorld w = new TestWorld();
        ItemStack robe = wear(w.player, true, false);
        // Two ticks with the robe move its brew progress forward by 1 per tick, to 2. The
        // inventory is found by the id stored under SPELLER_ROBE_BREW in the robe's tag.
        w.tick(2);
        int id = robe.m_41783_().m_128451_("SPELLER_ROBE_BREW");
        assertEquals(2, ModSaveInventory.getInstance().getWitchRobeInventory(id, w.player).getBrewProgress());
        // Adding the brain raises the rate to 3 per tick: 2 + 3 = 5 after one more tick.
        wear(w.player, false, true);
        w.tick(1);
        assertEquals(5, ModSaveInventory.getInstance().getWitchRobeInventory(id, w.player).getBrewProgress(), "the brain brews at 3");

        // The client player wears a copy of the robe, and its packets go to the server player
        // through the channel's client sender; the finally block sets the sender back to null so
        // other tests send nothing.
        LocalPlayer client = new LocalPlayer(new ClientLevel(Level.f_46428_, 0L), "Tester");
        CuriosApi.setCurio(client, "body", 0, robe.m_41777_());
        SimpleChannel.setClientSender(() -> w.player);
        try {
            // Pressing and releasing key 3 and then posting an end-phase client tick opens a menu
            // on the server player. The menu is then cleared so the empty-hand click is tested on
            // its own.
            ModKeybindings.keyBindings[3].m_7249_(true);
            ModKeybindings.keyBindings[3].m_7249_(false);
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            assertNotNull(w.player.f_36096_);
            w.player.f_36096_ = null;
            client.useItem(InteractionHand.MAIN_HAND);
        } finally {
            SimpleChannel.setClientSender(() -> null);
        }
        assertNotNull(w.player.f_36096_, "an empty-hand right click in the air opens it too");
        // Opening the robe leaves the brew id in its tag unchanged.
        assertEquals(id, robe.m_41783_().m_128451_("SPELLER_ROBE_BREW"));
    }
}
