/*
 * Runs the illager servants in a TestWorld: each test spawns a servant through a helper that calls
 * m_6518_ with MOB_SUMMONED, gives it an owner or an opponent, ticks the level and checks health,
 * held items, targets and how many shooters exist. The basher tests begin from fightingBasher,
 * which waits until the unowned basher takes the player as its target. The dispenser tests count
 * live IllashooterEntityServant through shooters, and the marauder test times its throws by
 * counting the sounds the level records.
 */
package com.weldevio.goety_integration.entities;

import static org.junit.jupiter.api.Assertions.*;

import com.weldevio.goety_integration.GINTMod;
import com.weldevio.goety_integration.TestWorld;
import com.weldevio.goety_integration.common.entities.ally.illager.BasherServant;
import com.weldevio.goety_integration.common.entities.ally.illager.DispenserServant;
import com.weldevio.goety_integration.common.entities.ally.illager.IllashooterEntityServant;
import com.weldevio.goety_integration.common.entities.ally.illager.MarauderServant;
import com.weldevio.goety_integration.common.entities.projectiles.WroughtHatchet;
import fuzs.illagerinvasion.init.ModRegistry;
import fuzs.illagerinvasion.world.entity.monster.Invoker;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

/** Basher Servant and Marauder Servant on a stand-in level. */
class ServantsTest {
    /**
     * Calls m_20242_(true), places the mob at y 0 and runs m_6518_ with the difficulty at its
     * block before adding it, with null for the two last arguments.
     */
    private static <T extends Mob> T spawn(TestWorld w, net.minecraft.world.entity.EntityType<T> type, double x, double z) {
        T mob = type.m_20615_(w.level);
        mob.m_20242_(true);
        mob.m_6034_(x, 0, z);
        mob.m_6518_(w.level, w.level.m_6436_(mob.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
        w.level.m_7967_(mob);
        return mob;
    }

    private static BasherServant fightingBasher(TestWorld w) {
        BasherServant basher = spawn(w, GINTMod.BASHER_SERVANT.get(), 1.5, 0.5);
        // Up to 40 ticks for m_5912_ to turn true; the player, who does not own the basher, must
        // then be its target.
        for (int i = 0; i < 40 && !basher.m_5912_(); i++) w.tick(1);
        assertSame(w.player, basher.m_5448_());
        return basher;
    }

    @Test
    void basherBlocksFourHitsAndTheFifthBreaksItsGuard() {
        TestWorld w = new TestWorld();
        BasherServant basher = fightingBasher(w);
        float health = basher.m_21223_();
        // Four hits must leave health unchanged and the f_42740_ item still in hand.
        for (int i = 0; i < 4; i++) w.player.attack(basher);
        assertEquals(health, basher.m_21223_());
        assertTrue(basher.m_21205_().m_150930_(Items.f_42740_));
        // The fifth hit costs 1.0, stuns the basher and swaps its hand to f_42428_; m_142582_ on
        // the player is then false.
        w.player.attack(basher);
        assertEquals(health - 1.0F, basher.m_21223_());
        assertTrue(basher.isStunned());
        assertTrue(basher.m_21205_().m_150930_(Items.f_42428_));
        assertFalse(basher.m_142582_(w.player));
    }

    @Test
    void anAxeBreaksTheGuardAtOnceAndTheOwnerHandsBackAShieldOrAnAxe() {
        TestWorld w = new TestWorld();
        BasherServant basher = fightingBasher(w);
        // Binds f_42428_ into f_271207_ so the tag check counts it; the first attack with it must
        // stun at once.
        ItemTags.f_271207_.bind(Items.f_42428_);
        w.player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42428_));
        w.player.attack(basher);
        assertTrue(basher.isStunned());
        // The stun is over after 60 ticks.
        w.tick(60);
        assertFalse(basher.isStunned());

        ItemStack shield = new ItemStack(Items.f_42740_);
        // The value 100 set here must show on the basher's held shield.
        shield.m_41721_(100);
        w.player.m_21008_(InteractionHand.MAIN_HAND, shield);
        // Not yet owned, so handing is refused with PASS; after setTrueOwner the same call returns
        // SUCCESS.
        assertEquals(InteractionResult.PASS, w.player.interactOn(basher, InteractionHand.MAIN_HAND));
        basher.setTrueOwner(w.player);
        assertEquals(InteractionResult.SUCCESS, w.player.interactOn(basher, InteractionHand.MAIN_HAND));
        assertTrue(basher.m_21205_().m_150930_(Items.f_42740_));
        assertEquals(100, basher.m_21205_().m_41773_(), "the handed shield, worn as it was");
        // The handed shield leaves the player's stack empty.
        assertTrue(shield.m_41619_());
        ItemStack axes = new ItemStack(Items.f_42428_, 2);
        w.player.m_21008_(InteractionHand.MAIN_HAND, axes);
        assertEquals(InteractionResult.SUCCESS, w.player.interactOn(basher, InteractionHand.MAIN_HAND));
        assertTrue(basher.m_21205_().m_150930_(Items.f_42428_));
        // Of two axes held, one stays with the player.
        assertEquals(1, axes.m_41613_());
        // Each hand-over drops what the basher held before: the axe it had since the stun when the
        // shield is given, then the shield when the axe is given, hence this order.
        assertEquals(java.util.List.of(Items.f_42428_, Items.f_42740_), w.level.m_45976_(ItemEntity.class, null).stream()
                .map(e -> e.m_32055_().m_41720_()).toList());
    }

    @Test
    void aRestingDispenserKeepsUpToFiveShootersOfItsOwnerAndTakesThemAlongWhenItDies() {
        TestWorld w = new TestWorld();
        // Floor at y -1 over x -2 to 6 and z -2 to 4, under the dispenser and its shooters.
        for (int x = -2; x <= 6; x++) for (int z = -2; z <= 4; z++) w.level.m_46597_(new BlockPos(x, -1, z), Blocks.f_50335_.m_49966_());
        DispenserServant dispenser = spawn(w, GINTMod.DISPENSER_SERVANT.get(), 2.5, 0.5);
        dispenser.setTrueOwner(w.player);
        // An enemy at x 7.1 that targets the player, giving the shooters someone to hit.
        TestWorld.Foe enemy = Targets.spawn(w, 7.1, 0, 0.5, 60);
        enemy.m_6710_(w.player);
        // None in the first 60 ticks; the 61st brings the first shooter, owned by the player.
        w.tick(60);
        assertTrue(shooters(w).isEmpty());
        w.tick(1);
        assertEquals(1, shooters(w).size());
        assertSame(w.player, shooters(w).get(0).getTrueOwner());
        // At 61 ticks per shooter, 366 ticks in all would give six if there were no cap, but there
        // are five.
        w.tick(61 * 5);
        assertEquals(5, shooters(w).size());
        assertTrue(enemy.m_21223_() < 60, "the shooters hit their owner's enemy");
        assertEquals(dispenser.m_21233_(), dispenser.m_21223_(), "not the dispenser they stand in");
        // One shooter is killed; two ticks later five are counted again.
        shooters(w).get(0).m_6074_();
        w.tick(2);
        assertEquals(5, shooters(w).size());

        // Killing the dispenser must remove every shooter with no tick in between.
        dispenser.m_6074_();
        assertTrue(shooters(w).isEmpty());
    }

    @Test
    void aReloadedDispenserStillCountsAndTakesAlongItsEarlierShooters() {
        TestWorld w = new TestWorld();
        for (int x = -2; x <= 6; x++) for (int z = -2; z <= 4; z++) w.level.m_46597_(new BlockPos(x, -1, z), Blocks.f_50335_.m_49966_());
        DispenserServant saved = spawn(w, GINTMod.DISPENSER_SERVANT.get(), 2.5, 0.5);
        saved.setTrueOwner(w.player);
        // 305 ticks at 61 per shooter give five.
        w.tick(61 * 5);
        assertEquals(5, shooters(w).size());
        // w.reload makes a new dispenser from saved; 61 ticks later there are still five, so it
        // counts the shooters made before the reload.
        DispenserServant loaded = w.reload(GINTMod.DISPENSER_SERVANT.get(), saved);
        w.tick(61);
        assertEquals(5, shooters(w).size());

        loaded.m_6074_();
        assertTrue(shooters(w).isEmpty());
    }

    private static List<IllashooterEntityServant> shooters(TestWorld w) {
        // Counts only shooters that pass m_6084_ and are not removed.
        return w.level.m_6443_(IllashooterEntityServant.class, null, s -> s.m_6084_() && !s.m_213877_());
    }

    @Test
    void marauderThrowsItsHatchetEvery80TicksKeepingItsDistance() {
        TestWorld w = new TestWorld();
        MarauderServant marauder = spawn(w, GINTMod.MARAUDER_SERVANT.get(), 0.5, 2.5);
        marauder.setTrueOwner(w.player);
        Invoker foe = spawn(w, ModRegistry.INVOKER_ENTITY_TYPE.get(), 0.5, 5.5);
        // The Invoker gets m_21557_(true) and is attacked by the player, whose marauder then takes
        // it as its target.
        foe.m_21557_(true);
        w.player.attack(foe);
        // armed is the first tick the marauder targets the foe; each throw is logged as ticks
        // since then.
        int armed = -1;
        java.util.List<Integer> throwsAt = new java.util.ArrayList<>();
        for (int t = 0; t < 200; t++) {
            long before = throwSounds(w);
            w.tick(1);
            if (armed < 0 && marauder.m_5448_() == foe) armed = t;
            if (throwSounds(w) > before) throwsAt.add(t - armed);
        }
        // Throws at 79 and 159 after arming: 80 ticks apart.
        assertEquals(java.util.List.of(79, 159), throwsAt);
        assertFalse(w.level.m_45976_(WroughtHatchet.class, null).isEmpty());
        // At least 13 below its maximum: 1.0 plus a hatchet's 12.
        assertTrue(foe.m_21223_() <= foe.m_21233_() - 1.0F - 12.0F, "hit by a hatchet");
        double distance = marauder.m_20270_(foe);
        // The marauder must end 8 to 12 blocks from its foe.
        assertTrue(distance >= 8 && distance <= 12, "kept at " + distance);
    }

    private static long throwSounds(TestWorld w) {
        // Counts every recorded f_12520_ sound; a rise across one tick marks a throw.
        return w.level.sounds.stream().filter(s -> s.sound() == SoundEvents.f_12520_).count();
    }
}
