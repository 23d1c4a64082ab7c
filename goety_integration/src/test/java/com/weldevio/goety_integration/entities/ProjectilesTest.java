/*
 * Exercises the mod's projectiles in a TestWorld by spawning them beside still foes made with
 * Targets.spawn, ticking until the projectile is removed or a tick cap runs out, and then reading
 * the foes' health and effects. Expected values are differences from the health each foe was
 * spawned with, so a change in a projectile's damage changes a constant here. Every test builds
 * its own world, so no state is shared between tests. The pellet helper only adds the pellet to
 * the level, while the bolt helper also runs the bolt to its end before returning it.
 */
package com.weldevio.goety_integration.entities;

import static com.weldevio.goety_integration.entities.Targets.*;
import static org.junit.jupiter.api.Assertions.*;

import com.weldevio.goety_integration.GINTMod;
import com.weldevio.goety_integration.TestWorld;
import com.weldevio.goety_integration.TestWorld.Foe;
import com.weldevio.goety_integration.common.entities.ally.undead.AllySurrendered;
import com.weldevio.goety_integration.common.entities.projectiles.AllyPoisonBallEntity;
import com.weldevio.goety_integration.common.entities.projectiles.AllySkullBolt;
import com.weldevio.goety_integration.common.entities.projectiles.TreacherousShotgunPellet;
import com.weldevio.goety_integration.common.entities.projectiles.WarpedSpearEntity;
import com.weldevio.goety_integration.common.entities.projectiles.WroughtHatchet;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.scores.Team;
import org.junit.jupiter.api.Test;

/** The ally skull bolt, the treacherous pellet, the ally poison ball, the spear (thrown and its execution) and hatchet. */
class ProjectilesTest {
    /**
     * Starts at x 0.5 and z 0.5, just under the player's m_20188_ value, with the player as owner,
     * and calls m_6686_ with (0, 0, 1, 1.0, 0.0) before adding it; foes spawned at x 0.5 further
     * up z are the ones it meets.
     */
    private static TreacherousShotgunPellet pellet(TestWorld world) {
        TreacherousShotgunPellet pellet = new TreacherousShotgunPellet(0.5, world.player.m_20188_() - 0.1, 0.5, world.level, world.player);
        pellet.m_6686_(0, 0, 1, 1.0F, 0.0F);
        world.level.m_7967_(pellet);
        return pellet;
    }

    @Test
    void treacherousPelletHurtsAndRaisesDeceivedByOne() {
        TestWorld world = new TestWorld();
        Foe foe = spawn(world, 0.5, 0, 4.5, 20);
        // The foe starts with DECEIVED at amplifier 5 for 50 ticks; after the hit it must be at 6
        // with more than 190 ticks left, so the level rises by one and the duration grows well
        // past its start.
        foe.m_7292_(new MobEffectInstance(GINTMod.DECEIVED.get(), 50, 5));
        tickUntilGone(world, pellet(world), 20);
        // Spawned with 20, left with 18.5: the pellet deals 1.5.
        assertEquals(18.5F, foe.m_21223_());
        MobEffectInstance deceived = foe.m_21124_(GINTMod.DECEIVED.get());
        assertEquals(6, deceived.m_19564_());
        assertTrue(deceived.m_19557_() > 190);
    }

    @Test
    void pelletSparesShooterAlliesAndTurnsUntargetedMonstersOnSurvivalShooters() {
        TestWorld world = new TestWorld();
        Team team = new Team();
        // Player and foe share one Team, so the first pellet must leave the foe at full health and
        // without DECEIVED.
        world.player.joinTeam(team);
        Foe ally = spawn(world, 0.5, 0, 4.5, 20);
        ally.joinTeam(team);
        TreacherousShotgunPellet first = pellet(world);
        tickUntilGone(world, first, 20);
        assertEquals(20.0F, ally.m_21223_());
        assertFalse(ally.m_21023_(GINTMod.DECEIVED.get()));

        // Each foe is removed and the world ticked once before the next is spawned on the same
        // spot, so each pellet meets only the newest foe.
        ally.m_146870_();
        world.tick(1);
        Foe monster = spawn(world, 0.5, 0, 4.5, 20);
        tickUntilGone(world, pellet(world), 20);
        // A foe outside the team, with no target of its own, must be targeting the shooter after
        // the hit.
        assertSame(world.player, monster.m_5448_());

        monster.m_146870_();
        world.tick(1);
        // Setting f_35937_ on the shooter's abilities is the only change from the previous round,
        // and it is what must keep the third foe's target null.
        world.player.m_150110_().f_35937_ = true;
        Foe spared = spawn(world, 0.5, 0, 4.5, 20);
        tickUntilGone(world, pellet(world), 20);
        assertNull(spared.m_5448_(), "an instabuild shooter is no target");
    }

    /** A bolt fired along +z from above the given x, as Conjure Skull places it. */
    private static AllySkullBolt fireBolt(TestWorld world, double x) {
        // Given direction (0, 0, 1) and the player as owner; m_5602_ sets the player as well, then
        // m_20343_ moves it to y 2.5 at the given x, in line with foes spawned at that x and y 1.0
        // further up z.
        AllySkullBolt bolt = new AllySkullBolt(world.level, world.player, 0, 0, 1);
        bolt.m_5602_(world.player);
        bolt.m_20343_(x, 2.5, 0.5);
        world.level.m_7967_(bolt);
        // Runs up to 60 ticks, so callers read results only after the bolt is removed or the cap
        // is reached.
        tickUntilGone(world, bolt, 60);
        return bolt;
    }

    @Test
    void skullBoltDealsSevenMagicDamageAndSlowsAnEnemy() {
        TestWorld world = new TestWorld();
        Foe enemy = spawn(world, 0.5, 1.0, 5.5, 20);
        // The type is read from the spent bolt the helper hands back.
        assertSame(GINTMod.ALLY_SKULL_BOLT.get(), fireBolt(world, 0.5).m_6095_());
        // 20 minus 13 is the seven damage of the test's name.
        assertEquals(13.0F, enemy.m_21223_());
        MobEffectInstance slow = enemy.m_21124_(MobEffects.f_19597_);
        assertEquals(1, slow.m_19564_());
    }

    @Test
    void skullBoltHealsAlliedUndeadOnlyAndLeavesOtherAlliesAlone() {
        TestWorld world = new TestWorld();
        // The undead is owned by the player through setTrueOwner but joins no Team; the living foe
        // is tied to the player only by the Team.
        AllySurrendered undead = GINTMod.ALLY_SURRENDERED.get().m_20615_(world.level);
        undead.setTrueOwner(world.player);
        undead.m_21557_(true);
        undead.m_6034_(0.5, 1.0, 5.5);
        world.level.m_7967_(undead);
        float max = undead.m_21233_();
        // Six below its maximum; the bolt must bring it to max - 1, a heal of 5.
        undead.m_21153_(max - 6);
        Team team = new Team();
        world.player.joinTeam(team);
        Foe living = spawn(world, 3.5, 1.0, 5.5, 20);
        living.joinTeam(team);
        living.m_21153_(10);
        fireBolt(world, 0.5);
        // The second bolt flies down x 3.5 at the team ally left at 10, which must keep its 10 and
        // gain neither effect.
        fireBolt(world, 3.5);
        assertEquals(max - 1, undead.m_21223_());
        // The undead also gets f_19596_ at amplifier 2.
        assertEquals(2, undead.m_21124_(MobEffects.f_19596_).m_19564_());
        assertEquals(10.0F, living.m_21223_());
        assertFalse(living.m_21023_(MobEffects.f_19596_) || living.m_21023_(MobEffects.f_19597_));
    }

    @Test
    void poisonBallPoisonsWhatItTouches() {
        TestWorld world = new TestWorld();
        Foe foe = spawn(world, 0.5, 0, 3.5, 20);
        AllyPoisonBallEntity ball = new AllyPoisonBallEntity(GINTMod.SPIT_POISON_BALL.get(), world.level, world.player);
        // With arguments 1.5F, 100 and 2 the foe ends with f_19614_ at amplifier 2 for 100 ticks,
        // matching the third and second, and loses 4.5 of its 20.
        ball.setSpellAttributes(1.5F, 100, 2);
        // At z 2.5, one block before the foe at 3.5, and given no motion here; a single tick must
        // be enough for the touch.
        ball.m_6034_(0.5, 0, 2.5);
        world.level.m_7967_(ball);
        world.tick(1);
        assertEquals(15.5F, foe.m_21223_());
        MobEffectInstance poison = foe.m_21124_(MobEffects.f_19614_);
        assertEquals(2, poison.m_19564_());
        assertEquals(100, poison.m_19557_());
    }

    @Test
    void poisonBallBurstsOnABlockPoisoningOneLevelLowerAndSparingItsCaster() {
        TestWorld world = new TestWorld();
        // A block at y -1, z 2 under the ball's spot; the foe stands further off at z 4.3 and the
        // caster is moved to z 1.5, so both are near the burst but neither is touched directly.
        world.level.m_46597_(new BlockPos(0, -1, 2), Blocks.f_50335_.m_49966_());
        Foe foe = spawn(world, 0.5, 0, 4.3, 20);
        world.player.m_6034_(0.5, 0, 1.5);
        AllyPoisonBallEntity ball = new AllyPoisonBallEntity(GINTMod.SPIT_POISON_BALL.get(), world.level, world.player);
        ball.setSpellAttributes(1.5F, 100, 2);
        ball.m_6034_(0.5, 0, 2.5);
        world.level.m_7967_(ball);
        world.tick(1);
        // The ball must be removed within that one tick.
        assertTrue(ball.m_213877_());
        assertEquals(15.5F, foe.m_21223_());
        // One level below the direct hit's 2, while the damage stays at 4.5.
        assertEquals(1, foe.m_21124_(MobEffects.f_19614_).m_19564_());
        // The caster next to the burst keeps full health.
        assertEquals(world.player.m_21233_(), world.player.m_21223_());
    }

    private static boolean holds(ServerPlayer player, net.minecraft.world.item.Item item) {
        // True when any stack in the player's f_35974_ list is of the given item; used to see
        // where a returning projectile ends up.
        return player.m_150109_().f_35974_.stream().anyMatch(s -> s.m_41720_() == item);
    }

    @Test
    void thrownSpearHitsShockwavesAndReturnsToItsOwner() {
        TestWorld world = new TestWorld();
        Foe target = spawn(world, 0.5, 0, 6.5, 40);
        Foe bystander = spawn(world, 3.5, 0, 6.5, 20);
        WarpedSpearEntity spear = new WarpedSpearEntity(world.level, world.player, new ItemStack(GINTMod.WARPED_SPEAR.get()));
        // m_37251_ gets three zeros, then 4.0 and 0.0; two ticks later the target at z 6.5 has
        // been hit.
        spear.m_37251_(world.player, 0, 0, 0, 4.0F, 0.0F);
        world.level.m_7967_(spear);
        world.tick(2);
        // 40 minus 28: the direct hit deals 12, and the target must also have f_19597_ and pass
        // m_6060_.
        assertEquals(28.0F, target.m_21223_());
        assertTrue(target.m_21023_(MobEffects.f_19597_) && target.m_6060_());
        // The bystander three blocks to the side loses 6, half the direct hit, and the x part of
        // its m_20184_ is positive, away from the target's x 0.5.
        assertEquals(14.0F, bystander.m_21223_());
        assertTrue(bystander.m_20184_().f_82479_ > 0);
        // Up to 100 ticks for the spear to finish; it must be removed and a spear item must be in
        // the owner's inventory.
        tickUntilGone(world, spear, 100);
        assertTrue(spear.m_213877_());
        assertTrue(holds(world.player, GINTMod.WARPED_SPEAR.get()));
    }

    @Test
    void groundedSpearFliesBackHittingWhatIsInItsWayAndOnlyItsOwnerMayTakeIt() {
        TestWorld world = new TestWorld();
        // The block at z 10 is what the spear, set at y 2 above it with m_20334_ (0, -1, 0), comes
        // down on.
        world.level.m_46597_(new BlockPos(0, 0, 10), Blocks.f_50335_.m_49966_());
        Foe inTheWay = spawn(world, 0.5, 0, 5.5, 40);
        ServerPlayer other = new ServerPlayer(world.level, "Other");
        WarpedSpearEntity spear = new WarpedSpearEntity(world.level, world.player, new ItemStack(GINTMod.WARPED_SPEAR.get()));
        spear.m_6034_(0.5, 2, 10.5);
        spear.m_20334_(0, -1, 0);
        world.level.m_7967_(spear);
        // One tick at a time, at most 20, stopping as soon as the foe is hurt, so the check below
        // sees only the first hit.
        for (int i = 0; i < 20 && inTheWay.m_21223_() == 40.0F; i++) world.tick(1);
        // The returning spear hits for 12, the same as a thrown one.
        assertEquals(28.0F, inTheWay.m_21223_());
        while (spear.getReturnFadeTicks() > 0) world.tick(1);
        // The other player's contact must leave the spear in the world, and in the end only the
        // owner holds one.
        spear.m_6123_(other);
        assertFalse(spear.m_213877_());
        tickUntilGone(world, spear, 20);
        assertTrue(holds(world.player, GINTMod.WARPED_SPEAR.get()));
        assertFalse(holds(other, GINTMod.WARPED_SPEAR.get()));
    }

    @Test
    void spearExecutionKillsThroughAbsorption() {
        TestWorld world = new TestWorld();
        // Held in the main hand, not thrown.
        world.player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(GINTMod.WARPED_SPEAR.get()));
        int executed = 0;
        for (int i = 0; i < 30; i++) {
            Foe foe = spawn(world, 1.5, 0, 0.5, 20);
            // Each foe gets 30 through m_7911_ on top of its 20 health, yet an execution must
            // still leave it dead under m_21224_.
            foe.m_7911_(30);
            world.player.attack(foe);
            if (foe.m_21224_()) executed++;
            // Removed every round, so the next foe on the same spot is the only one in reach.
            foe.m_146870_();
        }
        // Execution is a chance, so 30 tries only need more than 5 kills.
        assertTrue(executed > 5, executed + " of 30 executed");
    }

    @Test
    void thrownHatchetPiercesTwoTargetsBouncesOnTheThirdAndIsPickedUpAsThrown() {
        TestWorld world = new TestWorld();
        // Four foes 4 blocks apart along z; blocks under z 8 to 16 give ground past the first one.
        Foe[] targets = {spawn(world, 0.5, 0, 4.5, 20), spawn(world, 0.5, 0, 8.5, 20), spawn(world, 0.5, 0, 12.5, 20), spawn(world, 0.5, 0, 16.5, 20)};
        for (int z = 8; z <= 16; z++) world.level.m_46597_(new BlockPos(0, -1, z), Blocks.f_50335_.m_49966_());
        ItemStack stack = new ItemStack(GINTMod.WROUGHT_HATCHET_ITEM.get());
        // The stack is marked with m_41721_(5); the picked-up stack must read 5 from m_41773_, so
        // the thrown stack itself comes back.
        stack.m_41721_(5);
        WroughtHatchet hatchet = new WroughtHatchet(world.level, world.player, stack);
        hatchet.m_37251_(world.player, 0, 0, 0, 2.0F, 0.0F);
        world.level.m_7967_(hatchet);
        world.tick(40);
        // The first three lose 12 each, 20 to 8; the fourth, past the bounce, keeps its 20.
        assertEquals(8.0F, targets[0].m_21223_());
        assertEquals(8.0F, targets[1].m_21223_());
        assertEquals(8.0F, targets[2].m_21223_());
        assertEquals(20.0F, targets[3].m_21223_());
        // A second player set on the hatchet's spot must not take it in a tick, while the thrower
        // moved there does.
        ServerPlayer other = new ServerPlayer(world.level, "Other");
        other.m_6034_(hatchet.m_20185_(), hatchet.m_20186_(), hatchet.m_20189_());
        world.level.m_7967_(other);
        world.tick(1);
        assertFalse(hatchet.m_213877_());
        world.player.m_6034_(hatchet.m_20185_(), hatchet.m_20186_(), hatchet.m_20189_());
        world.tick(1);
        assertTrue(hatchet.m_213877_());
        assertFalse(holds(other, GINTMod.WROUGHT_HATCHET_ITEM.get()));
        // The first non-empty stack in the thrower's list is taken as the returned hatchet.
        ItemStack back = world.player.m_150109_().f_35974_.stream().filter(s -> !s.m_41619_()).findFirst().orElseThrow();
        assertEquals(5, back.m_41773_());
    }
}
