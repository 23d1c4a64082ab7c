/*
 * Uses the mod's items through the test player's useItem, attack and m_21253_ calls, then checks
 * the entities, messages, stacks and health that result. all collects entities of one class from
 * the level, mob spawns an Ancient Hoglin with a chosen health, hold puts a stack in the main hand
 * and ticks once, and lastMessage reads the newest shown message. Random outcomes are checked as
 * counts over many tries, with bounds rather than exact numbers.
 */
package com.weldevio.goety_integration.items;

import static org.junit.jupiter.api.Assertions.*;

import com.Polarice3.Goety.init.ModTags;
import com.weldevio.goety_integration.GINTMod;
import com.weldevio.goety_integration.TestWorld;
import com.weldevio.goety_integration.common.entities.ally.illager.DispenserServant;
import com.weldevio.goety_integration.common.entities.monster.AncientHoglin;
import com.weldevio.goety_integration.common.entities.projectiles.WarpedSpearEntity;
import com.weldevio.goety_integration.common.entities.projectiles.WroughtHatchet;
import com.weldevio.goety_integration.common.item.TreacherousCandleStaff;
import fuzs.illagerinvasion.world.entity.monster.Invoker;
import java.util.List;
import java.util.stream.StreamSupport;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import org.junit.jupiter.api.Test;

/** The mod's items used by a player the way the host does it. */
class ItemsTest {
    private static <T extends Entity> List<T> all(TestWorld w, Class<T> type) {
        // Scans m_8583_ once and keeps only instances of the class, in that order.
        return StreamSupport.stream(w.level.m_8583_().spliterator(), false).filter(type::isInstance).map(type::cast).toList();
    }

    private static AncientHoglin mob(TestWorld w, float health) {
        AncientHoglin mob = GINTMod.ANCIENT_HOGLIN.get().m_20615_(w.level);
        mob.m_21051_(Attributes.f_22276_).m_22100_(health);
        mob.m_21153_(health);
        mob.m_21557_(true);
        mob.m_6034_(1.5, 0, 0.5);
        w.level.m_7967_(mob);
        return mob;
    }

    private static ItemStack hold(TestWorld w, Item item, int count) {
        ItemStack stack = new ItemStack(item, count);
        w.player.m_21008_(InteractionHand.MAIN_HAND, stack);
        // One tick passes after equipping, before the item is used.
        w.tick(1);
        return stack;
    }

    private static String lastMessage(TestWorld w) {
        // Reads element 0 of the last entry in shownMessages as a Component; with nothing shown
        // the index is -1 and the call throws.
        return ((Component) w.player.shownMessages.get(w.player.shownMessages.size() - 1)[0]).getString();
    }

    @Test
    void dispenserPackageThrowsUpToThreeOwnedDispensers() {
        TestWorld w = new TestWorld();
        ItemStack stack = hold(w, GINTMod.DISPENSER_PACKAGE.get(), 16);
        // Four uses, but only three dispensers and 13 of 16 left: the fourth is refused with the
        // limit message.
        for (int i = 0; i < 4; i++) w.player.useItem(InteractionHand.MAIN_HAND);
        List<DispenserServant> thrown = all(w, DispenserServant.class);
        assertEquals(3, thrown.size());
        // Every dispenser is owned by the player and has a y part of 0.6 in m_20184_.
        assertTrue(thrown.stream().allMatch(d -> d.getTrueOwner() == w.player && d.m_20184_().f_82480_ == 0.6));
        assertEquals(13, stack.m_41613_());
        assertEquals(Component.m_237115_("info.illageandspillage.dispenser.limit").getString(), lastMessage(w));
    }

    @Test
    void magiBrainKeepsSomePackagesAndCreativeKeepsAll() {
        TestWorld w = new TestWorld();
        SpellerRobeTest.wear(w.player, false, true);
        ItemStack stack = hold(w, GINTMod.DISPENSER_PACKAGE.get(), 16);
        for (int i = 0; i < 12; i++) {
            w.player.useItem(InteractionHand.MAIN_HAND);
            // Dispensers are removed after each use so the three-dispenser limit never refuses;
            // twelve uses would leave 4 if none were kept, so more than 4 means some were.
            all(w, DispenserServant.class).forEach(Entity::m_146870_);
        }
        assertTrue(stack.m_41613_() > 4 && stack.m_41613_() < 16, "left " + stack.m_41613_());
        TestWorld c = new TestWorld();
        // A separate world whose player gets setGameMode(true, false); one use of a single package
        // must leave it at 1.
        c.player.setGameMode(true, false);
        ItemStack creative = hold(c, GINTMod.DISPENSER_PACKAGE.get(), 1);
        c.player.useItem(InteractionHand.MAIN_HAND);
        assertEquals(1, creative.m_41613_());
    }

    @Test
    void invokeScrollSummonsAnInvokerOnlyInAVizierStructure() {
        TestWorld w = new TestWorld();
        ItemStack scroll = hold(w, GINTMod.INVOKE_SCROLL.get(), 1);
        w.player.useItem(InteractionHand.MAIN_HAND);
        // Outside any VIZIER_SPAWNS structure the scroll fails after 25 ticks, stays in the stack
        // and shows the failure message.
        w.tick(25);
        assertTrue(all(w, Invoker.class).isEmpty());
        assertEquals(1, scroll.m_41613_());
        assertEquals(Component.m_237115_("info.illagerinvasion.invoke_scroll.failure").getString(), lastMessage(w));

        // A structure start spanning -8 to 8 on each axis, tagged VIZIER_SPAWNS.
        w.level.m_215010_().addStart(ModTags.Structures.VIZIER_SPAWNS, new StructureStart(new BoundingBox(-8, -8, -8, 8, 8, 8)));
        w.player.useItem(InteractionHand.MAIN_HAND);
        // Nothing after 24 ticks; the 25th brings the Invoker at the player's height and uses up
        // the scroll.
        w.tick(24);
        assertTrue(all(w, Invoker.class).isEmpty(), "25 ticks of use");
        w.tick(1);
        Invoker invoker = all(w, Invoker.class).get(0);
        assertEquals(w.player.m_20186_(), invoker.m_20186_(), 1e-6);
        assertTrue(w.player.m_21205_().m_41619_());
    }

    @Test
    void treacherousCandleStaffHitsHarderAndSlowerInTheMainHandOnly() {
        TestWorld w = new TestWorld();
        hold(w, GINTMod.TREACHEROUS_CANDLE_STAFF.get(), 1);
        // With the staff in the main hand f_22283_ reads 1.8.
        assertEquals(1.8, w.player.m_21133_(Attributes.f_22283_), 1e-6);
        AncientHoglin mob = mob(w, 40);
        w.player.attack(mob);
        // 40 minus 32.5: the hit deals 7.5.
        assertEquals(32.5, mob.m_21223_(), 1e-4);
        assertEquals(2, ((TreacherousCandleStaff) GINTMod.TREACHEROUS_CANDLE_STAFF.get()).getStaffLevel());

        // Moved to the off hand with the main hand empty; a tick later f_22281_ reads 1.0.
        w.player.m_21008_(InteractionHand.OFF_HAND, w.player.m_21205_());
        w.player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        w.tick(1);
        assertEquals(1.0, w.player.m_21133_(Attributes.f_22281_), 1e-6);
    }

    @Test
    void warpedSpearSetsOnFireInMeleeAndIsThrownWhenChargedTenTicks() {
        TestWorld w = new TestWorld();
        ItemStack spear = hold(w, GINTMod.WARPED_SPEAR.get(), 1);
        AncientHoglin mob = mob(w, 100);
        w.player.attack(mob);
        // 100 minus 87: a melee hit deals 13 and must also make m_6060_ true.
        assertEquals(87, mob.m_21223_(), 1e-4);
        assertTrue(mob.m_6060_());

        w.player.useItem(InteractionHand.MAIN_HAND);
        // Nine ticks of use, then m_21253_: nothing is thrown and the same stack stays in hand;
        // ten ticks throw it.
        w.tick(9);
        w.player.m_21253_();
        assertTrue(all(w, WarpedSpearEntity.class).isEmpty());
        assertSame(spear, w.player.m_21205_());
        w.player.useItem(InteractionHand.MAIN_HAND);
        w.tick(10);
        w.player.m_21253_();
        WarpedSpearEntity thrown = all(w, WarpedSpearEntity.class).get(0);
        assertSame(w.player, thrown.m_19749_());
        assertTrue(w.player.m_21205_().m_41619_());
        assertEquals(0, spear.m_41773_(), "the spear takes no damage");
    }

    @Test
    void warpedSpearExecutesTargetsUnderFiftyHealthTwoTimesInThree() {
        TestWorld w = new TestWorld();
        hold(w, GINTMod.WARPED_SPEAR.get(), 1);
        int executed = 0;
        for (int i = 0; i < 30; i++) {
            AncientHoglin mob = mob(w, 40);
            w.player.attack(mob);
            // Each 40-health mob either dies or drops by 13 to 27.
            if (mob.m_21224_()) executed++;
            else assertEquals(27, mob.m_21223_(), 1e-4);
        }
        // More than 5 and fewer than 30 of 30, so an execution can happen and can also fail.
        assertTrue(executed > 5 && executed < 30, executed + " of 30");
        for (int i = 0; i < 5; i++) {
            // At 50 health the hit always leaves 37.
            AncientHoglin strong = mob(w, 50);
            w.player.attack(strong);
            assertEquals(37, strong.m_21223_(), 1e-4, "50 is never executed");
        }
    }

    @Test
    void wroughtHatchetIsThrownWhenChargedAndPickedUpByItsThrower() {
        TestWorld w = new TestWorld();
        // A block at y -1 under the origin.
        w.level.m_46597_(new BlockPos(0, -1, 0), Blocks.f_50335_.m_49966_());
        hold(w, GINTMod.WROUGHT_HATCHET_ITEM.get(), 1);
        // m_146926_(90) is set before charging; after 10 ticks and m_21253_ the hand is empty and
        // the use stat for the hatchet is awarded.
        w.player.m_146926_(90);
        w.player.useItem(InteractionHand.MAIN_HAND);
        w.tick(10);
        w.player.m_21253_();
        assertTrue(w.player.m_21205_().m_41619_());
        assertTrue(w.player.awardedStats.contains(Stats.f_12982_.m_12902_(GINTMod.WROUGHT_HATCHET_ITEM.get())));
        assertEquals(1, all(w, WroughtHatchet.class).size());
        // Two ticks later the hatchet is gone and slot 0 of the list holds it again.
        w.tick(2);
        assertTrue(all(w, WroughtHatchet.class).isEmpty());
        ItemStack back = w.player.m_150109_().f_35974_.get(0);
        assertTrue(back.m_150930_(GINTMod.WROUGHT_HATCHET_ITEM.get()));
        assertEquals(0, back.m_41773_(), "never depleted (m_41465_ is false)");
    }

    @Test
    void materialsHaveTheirStackSizesGlintAndHitSound() {
        TestWorld w = new TestWorld();
        hold(w, GINTMod.WROUGHT_INGOT.get(), 1);
        AncientHoglin mob = mob(w, 40);
        w.player.attack(mob);
        // Hitting with the ingot must record f_11668_ at volume 0.3, pitch 0.5 and the mob's x.
        assertTrue(w.level.sounds.stream().anyMatch(s -> s.sound() == SoundEvents.f_11668_ && s.volume() == 0.3F && s.pitch() == 0.5F && s.x() == mob.m_20185_()));

        Item logo = GINTMod.LOGO.get(), residue = GINTMod.MAGI_RESIDUE.get(), wing = GINTMod.BAT_WING.get(), tusk = GINTMod.BURNING_TUSK.get();
        // m_5812_ is true for the logo and residue, false for the wing.
        assertTrue(logo.m_5812_(new ItemStack(logo)) && residue.m_5812_(new ItemStack(residue)));
        assertFalse(wing.m_5812_(new ItemStack(wing)));
        // In order: logo, residue, wing, tusk, then FORGE_TRIAL_KEY.
        assertEquals(List.of(1, 64, 64, 64, 1), List.of(logo.m_41459_(), residue.m_41459_(), wing.m_41459_(), tusk.m_41459_(), GINTMod.FORGE_TRIAL_KEY.get().m_41459_()));
        assertTrue(wing.m_41475_() && tusk.m_41475_() && residue.m_41475_() && logo.m_41475_());
        assertEquals(Rarity.EPIC, tusk.m_41460_(new ItemStack(tusk)));
    }
}
