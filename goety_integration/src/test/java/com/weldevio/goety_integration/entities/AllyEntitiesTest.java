/*
 * Exercises the ally entities in a TestWorld: the Kaboomer and the Crashager as mounts that
 * explode, the Surrendered as an owned minion, and the custom Invoker fangs as a delayed bite.
 * Most tests spawn the entity and set its stats or owner, then add foes of a given health through
 * Targets.spawn. They then advance time with world.tick and compare health and velocity against
 * worked numbers. The reload tests save an entity partway through its countdown, load it with
 * world.reload, and check that both the remaining ticks and the stats carried over.
 */
package com.weldevio.goety_integration.entities;

import static com.weldevio.goety_integration.entities.Targets.*;
import static org.junit.jupiter.api.Assertions.*;

import com.weldevio.goety_integration.GINTMod;
import com.weldevio.goety_integration.TestWorld;
import com.weldevio.goety_integration.TestWorld.Foe;
import com.weldevio.goety_integration.common.entities.ally.AllyCrashagerEntity;
import com.weldevio.goety_integration.common.entities.ally.AllyKaboomerEntity;
import com.weldevio.goety_integration.common.entities.ally.CustomInvokerFangs;
import com.weldevio.goety_integration.common.entities.ally.undead.AllySurrendered;
import com.yellowbrossproductions.illageandspillage.util.IllageAndSpillageSoundEvents;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.scores.Team;
import org.junit.jupiter.api.Test;

/** The Crashager, the Kaboomer, the Surrendered and the Invoker fangs. */
class AllyEntitiesTest {
    /**
     * Minimal tamable type, used only to place a pet owned by the rider near a blast.
     */
    private static final EntityType<Pet> PET = new EntityType<>(Pet::new, MobCategory.CREATURE, new EntityDimensions(0.6F, 0.85F));

    private static final class Pet extends TamableAnimal {
        Pet(EntityType<? extends TamableAnimal> type, net.minecraft.world.level.Level level) {
            super(type, level);
        }
    }

    /**
     * Spawns a Kaboomer at (0.5, 0, 0.5) with the player riding it. Owner is not set here; tests
     * that need one call setTrueOwner themselves.
     */
    private static AllyKaboomerEntity kaboomer(TestWorld world) {
        AllyKaboomerEntity kaboomer = world.spawn(GINTMod.ALLY_KABOOMER.get(), 0.5, 0, 0.5);
        world.player.m_20329_(kaboomer);
        return kaboomer;
    }

    @Test
    void kaboomerExplodesAtItsFuseSparingItsRider() {
        TestWorld world = new TestWorld();
        AllyKaboomerEntity kaboomer = kaboomer(world);
        // The asserts below fix the arguments: max health 600, blast damage 75, an 80-tick fuse
        // and a blast radius of 6.
        kaboomer.setStats(600, 75, 80, 6.0F);
        Foe zombie = spawn(world, 3.5, 0, 0.5, 100);
        // After 79 ticks the Kaboomer is hissing but has done no damage; the 80th tick sets off
        // the blast.
        world.tick(79);
        assertTrue(kaboomer.isHissing());
        assertEquals(100.0F, zombie.m_21223_());
        world.tick(1);
        assertTrue(kaboomer.m_213877_());
        assertNull(world.player.m_20202_());
        // Damage falls off linearly over the radius. The zombie is 3 blocks away, so it takes 75 ×
        // (1 − 3/6) = 37.5 and is left with 62.5, while the rider takes nothing.
        assertEquals(100.0F - 75.0F * (1.0F - 3.0F / 6.0F), zombie.m_21223_());
        assertEquals(world.player.m_21233_(), world.player.m_21223_());
    }

    @Test
    void kaboomerBlastSparesOwnersMinionsAndRidersPetsAndHitsBoxCornersForOne() {
        TestWorld world = new TestWorld();
        AllyKaboomerEntity kaboomer = kaboomer(world);
        kaboomer.setTrueOwner(world.player);
        kaboomer.setStats(600, 75, 5, 6.0F);
        AllySurrendered minion = GINTMod.ALLY_SURRENDERED.get().m_20615_(world.level);
        minion.setTrueOwner(world.player);
        minion.m_21557_(true);
        minion.m_6034_(-2.5, 0, 0.5);
        world.level.m_7967_(minion);
        Pet pet = PET.m_20615_(world.level);
        pet.m_21816_(world.player.m_20148_());
        pet.m_20242_(true);
        pet.m_6034_(0.5, 0, 3.5);
        world.level.m_7967_(pet);
        // This foe's centre is 6√2 ≈ 8.49 blocks from the Kaboomer, beyond the radius of 6. It
        // still loses exactly 1 health, the box-corner case the test name describes.
        Foe corner = spawn(world, 6.5, 0, 6.5, 20);
        world.tick(5);
        // The owner's minion and the rider's pet both keep full health after the blast.
        assertEquals(minion.m_21233_(), minion.m_21223_());
        assertEquals(pet.m_21233_(), pet.m_21223_());
        assertEquals(19.0F, corner.m_21223_());
    }

    @Test
    void kaboomerTakesOnlyVoidOrKillDamageAndNeverExplodesOnceDead() {
        TestWorld world = new TestWorld();
        AllyKaboomerEntity kaboomer = kaboomer(world);
        kaboomer.setStats(600, 75, 5, 6.0F);
        Foe near = spawn(world, 2.5, 0, 0.5, 100);
        float health = kaboomer.m_21223_();
        // Damage from this source is refused: the call returns false and health stays the same.
        assertFalse(kaboomer.m_6469_(kaboomer.m_269291_().m_269425_(), 10));
        assertEquals(health, kaboomer.m_21223_());
        // Once killed it never explodes, even though 10 ticks pass, twice its 5-tick fuse, so the
        // foe 2 blocks away keeps all 100 health.
        kaboomer.m_6074_();
        world.tick(10);
        assertEquals(100.0F, near.m_21223_());
    }

    @Test
    void kaboomerReloadedMidFuseKeepsItsStatsAndCountdown() {
        TestWorld world = new TestWorld();
        AllyKaboomerEntity saved = GINTMod.ALLY_KABOOMER.get().m_20615_(world.level);
        saved.m_20242_(true);
        saved.m_6034_(20.5, 0, 0.5);
        saved.setStats(600, 75, 80, 6.0F);
        world.level.m_7967_(saved);
        // Forty of the 80 fuse ticks pass before the save. The loaded copy survives 39 more ticks
        // and explodes on the 40th, so the countdown was kept.
        world.tick(40);
        AllyKaboomerEntity loaded = world.reload(GINTMod.ALLY_KABOOMER.get(), saved);
        Foe zombie = spawn(world, 23.5, 0, 0.5, 100);
        assertEquals(600.0F, loaded.m_21233_());
        world.tick(39);
        assertFalse(loaded.m_213877_());
        world.tick(1);
        assertTrue(loaded.m_213877_());
        // The foe is 3 blocks from the blast: 100 − 75 × (1 − 3/6) = 62.5, which shows damage and
        // radius also survived the reload.
        assertEquals(62.5F, zombie.m_21223_());
    }

    @Test
    void kaboomerIsMountedByARightClickUnlessSneaking() {
        TestWorld world = new TestWorld();
        AllyKaboomerEntity kaboomer = GINTMod.ALLY_KABOOMER.get().m_20615_(world.level);
        world.level.m_7967_(kaboomer);
        // A right-click while sneaking leaves the player unmounted; the same click without
        // sneaking mounts it.
        world.player.m_20260_(true);
        world.player.interactOn(kaboomer, InteractionHand.MAIN_HAND);
        assertNull(world.player.m_20202_());
        world.player.m_20260_(false);
        world.player.interactOn(kaboomer, InteractionHand.MAIN_HAND);
        assertSame(kaboomer, world.player.m_20202_());
    }

    /**
     * Crashager at the origin, owned by the player and carrying it as rider.
     */
    private static AllyCrashagerEntity crashager(TestWorld world) {
        AllyCrashagerEntity crashager = world.spawn(GINTMod.ALLY_CRASHAGER.get(), 0.5, 0, 0.5);
        crashager.setTrueOwner(world.player);
        world.player.m_20329_(crashager);
        return crashager;
    }

    @Test
    void crashagerRamsNonAlliesAndExplodesWhenTheRideEnds() {
        TestWorld world = new TestWorld();
        AllyCrashagerEntity crashager = crashager(world);
        // Max health 200, ram damage 20 and a 40-tick ride, as the asserts below show.
        crashager.setStats(200, 20, 40);
        Foe rammed = spawn(world, 2.5, 0, 0.5, 100);
        Foe far = spawn(world, -4.5, 0, 0.5, 100);
        // After one tick the foe 2 blocks ahead has been rammed for 20 and pushed toward +x, while
        // the foe 5 blocks behind is untouched.
        world.tick(1);
        assertEquals(80.0F, rammed.m_21223_());
        assertTrue(rammed.m_20184_().f_82479_ > 0);
        assertEquals(100.0F, far.m_21223_());
        // At tick 40 the ride ends. The Crashager is removed, the rider is dismounted and unhurt,
        // and the far foe loses 10 to the explosion.
        world.tick(39);
        assertTrue(crashager.m_213877_());
        assertNull(world.player.m_20202_());
        assertEquals(90.0F, far.m_21223_());
        assertEquals(world.player.m_21233_(), world.player.m_21223_());
    }

    @Test
    void crashagerBlowsUpWhenItsRiderHitsItAndIgnoresOtherDamage() {
        TestWorld world = new TestWorld();
        AllyCrashagerEntity crashager = crashager(world);
        // Damage not from the rider is refused, and health stays at its default of 150.
        assertFalse(crashager.m_6469_(crashager.m_269291_().m_269425_(), 10));
        assertEquals(150.0F, crashager.m_21223_());
        Foe near = spawn(world, 3.5, 0, 0.5, 100);
        // A hit from the rider returns false but sets off the explosion at once: the foe 3 blocks
        // away drops to 85 and the rider is unharmed.
        assertFalse(crashager.m_6469_(world.player.m_269291_().m_269075_(world.player), 1));
        assertTrue(crashager.m_213877_());
        assertNull(world.player.m_20202_());
        assertEquals(85.0F, near.m_21223_());
        assertEquals(world.player.m_21233_(), world.player.m_21223_());
    }

    @Test
    void crashagerReloadedMidRideKeepsItsStatsAndCountdown() {
        TestWorld world = new TestWorld();
        AllyCrashagerEntity saved = world.spawn(GINTMod.ALLY_CRASHAGER.get(), 20.5, 0, 0.5);
        saved.setStats(200, 20, 80);
        // Forty of the 80 ride ticks pass before the save. The loaded copy lasts 39 more ticks and
        // is removed on the 40th.
        world.tick(40);
        AllyCrashagerEntity loaded = world.reload(GINTMod.ALLY_CRASHAGER.get(), saved);
        assertEquals(200.0F, loaded.m_21233_());
        world.tick(39);
        assertFalse(loaded.m_213877_());
        world.tick(1);
        assertTrue(loaded.m_213877_());
    }

    @Test
    void crashagerRoarsWhereItLandsAndNotAgainWhenReloaded() {
        TestWorld world = new TestWorld();
        // A strip of blocks at y = -1 under x = 18 to 23 gives the Crashager ground to land on
        // around its spawn at x = 20.5.
        for (int x = 18; x <= 23; x++) world.level.m_46597_(new BlockPos(x, -1, 0), Blocks.f_50335_.m_49966_());
        AllyCrashagerEntity saved = GINTMod.ALLY_CRASHAGER.get().m_20615_(world.level);
        saved.m_6034_(20.5, 0, 0.5);
        world.level.m_7967_(saved);
        world.tick(40);
        // Two roars are heard in the first 40 ticks. After reloading and 40 more ticks on the
        // ground the list is unchanged, so the roar state is saved rather than replayed.
        assertEquals(List.of(20.5, 20.5), roars(world), "on landing and at its 15th tick on the ground");
        AllyCrashagerEntity loaded = world.reload(GINTMod.ALLY_CRASHAGER.get(), saved);
        world.tick(40);
        assertTrue(loaded.m_20096_());
        assertEquals(List.of(20.5, 20.5), roars(world));
    }

    private static List<Double> roars(TestWorld world) {
        // X coordinates of each recorded ravager roar sound, in the order they were played.
        return world.level.sounds.stream().filter(s -> s.sound() == IllageAndSpillageSoundEvents.ENTITY_MAGISPELLER_RAVAGER_ROAR.get()).map(s -> s.x()).toList();
    }

    @Test
    void surrenderedChargesItsOwnersFoeAndSlowsIt() {
        TestWorld world = new TestWorld();
        AllySurrendered surrendered = GINTMod.ALLY_SURRENDERED.get().m_20615_(world.level);
        surrendered.setTrueOwner(world.player);
        // 400 life ticks exceed the 300-tick cap of the loop below, so running out of life cannot
        // interfere with the charge.
        surrendered.setLifeTicks(400);
        surrendered.m_6034_(4.5, 0, 5.5);
        world.level.m_7967_(surrendered);
        Foe foe = spawn(world, 0.5, 0, 5.5, 20);
        // The player's hit makes the foe the owner's foe, which the Surrendered then takes as its
        // target.
        world.player.attack(foe);
        float afterPlayerHit = foe.m_21223_();
        // Ticks until the foe carries the effect, for at most 300 ticks. A single charge must then
        // account for exactly 4 damage beyond the player's hit and apply the effect at amplifier
        // 1.
        for (int i = 0; i < 300 && !foe.m_21023_(MobEffects.f_19597_); i++) world.tick(1);
        assertSame(foe, surrendered.m_5448_());
        assertEquals(afterPlayerHit - 4.0F, foe.m_21223_());
        assertEquals(1, foe.m_21124_(MobEffects.f_19597_).m_19564_());
    }

    @Test
    void surrenderedLosesOneHealthWhenItsLifeRunsOutThenEveryTwentyTicks() {
        TestWorld world = new TestWorld();
        AllySurrendered surrendered = GINTMod.ALLY_SURRENDERED.get().m_20615_(world.level);
        surrendered.setTrueOwner(world.player);
        // With 5 life ticks the first point of health is lost on tick 5, and then one more every
        // 20 ticks. So tick 24 still shows max − 1, and tick 25 shows max − 2.
        surrendered.setLifeTicks(5);
        surrendered.m_6034_(0.5, 1, 0.5);
        world.level.m_7967_(surrendered);
        float max = surrendered.m_21233_();
        world.tick(4);
        assertEquals(max, surrendered.m_21223_());
        world.tick(1);
        assertEquals(max - 1, surrendered.m_21223_());
        world.tick(19);
        assertEquals(max - 1, surrendered.m_21223_());
        world.tick(1);
        assertEquals(max - 2, surrendered.m_21223_());
    }

    @Test
    void surrenderedFliesBackToItsOwner() {
        TestWorld world = new TestWorld();
        AllySurrendered surrendered = GINTMod.ALLY_SURRENDERED.get().m_20615_(world.level);
        surrendered.setTrueOwner(world.player);
        // Starts 20 blocks out at y = 1 and must be within 6 blocks of the player after 100 ticks.
        surrendered.m_6034_(20.5, 1, 0.5);
        world.level.m_7967_(surrendered);
        world.tick(100);
        assertTrue(surrendered.m_20270_(world.player) < 6.0F);
    }

    @Test
    void fangsBiteAfterTheirWarmupSparingTheirOwner() {
        TestWorld world = new TestWorld();
        Foe foe = spawn(world, 0.5, 0, 0.5, 20);
        // 14 is the bite damage (20 − 14 = 6). With the sixth argument at 3 the bite lands on tick
        // 11, while the fangs at 0 in the next test bite within 8 ticks.
        CustomInvokerFangs fangs = new CustomInvokerFangs(world.level, 0.5, 0, 0.5, 0, 3, world.player, 14);
        world.level.m_7967_(fangs);
        world.tick(10);
        assertEquals(20.0F, foe.m_21223_());
        world.tick(1);
        assertEquals(6.0F, foe.m_21223_());
        // Owned fangs set the foe's upward velocity to 0.6.
        assertEquals(0.6, foe.m_20184_().f_82480_, 1e-9);
        assertEquals(world.player.m_21233_(), world.player.m_21223_());
        // The fangs are still present 25 ticks after being added and are removed on the 26th.
        world.tick(14);
        assertFalse(fangs.m_213877_());
        world.tick(1);
        assertTrue(fangs.m_213877_());
    }

    @Test
    void ownerlessFangsThrowHigherAndOwnedFangsSpareTheOwnersAllies() {
        TestWorld world = new TestWorld();
        Foe struck = spawn(world, 0.5, 0, 5.5, 20);
        // Ownerless fangs on the struck foe deal 5 damage, leaving it at 15, and throw it up at
        // 1.7 instead of 0.6.
        world.level.m_7967_(new CustomInvokerFangs(world.level, 0.5, 0, 5.5, 0, 0, null, 5));
        Team team = new Team();
        // The player and the ally share a team, so the player's fangs at the ally's position leave
        // it at full health.
        world.player.joinTeam(team);
        Foe ally = spawn(world, 5.5, 0, 5.5, 20);
        ally.joinTeam(team);
        world.level.m_7967_(new CustomInvokerFangs(world.level, 5.5, 0, 5.5, 0, 0, world.player, 5));
        world.tick(8);
        assertEquals(15.0F, struck.m_21223_());
        assertEquals(1.7, struck.m_20184_().f_82480_, 1e-9);
        assertEquals(20.0F, ally.m_21223_());
    }
}
