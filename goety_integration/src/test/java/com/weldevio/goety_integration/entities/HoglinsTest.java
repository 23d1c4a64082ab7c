/*
 * Drives the Ancient Hoglin and the Burning Hoglin Lord against the TestWorld player. Tests tick
 * until an attack lands or an animation is reached, and each loop is capped so a broken behaviour
 * fails an assertion instead of hanging. The lord tests follow its states in order: asleep, waking
 * when the player comes near, active after the wake, then attacking or dashing. Tests that need an
 * active lord first tick 122 times, then clear the player's velocity and set its position again,
 * since the roar pushes the player away.
 */
package com.weldevio.goety_integration.entities;

import static org.junit.jupiter.api.Assertions.*;

import com.weldevio.goety_integration.GINTMod;
import com.weldevio.goety_integration.TestWorld;
import com.weldevio.goety_integration.common.entities.monster.AncientHoglin;
import com.weldevio.goety_integration.common.entities.monster.miniboss.EntityBurningHoglinLord;
import fuzs.illagerinvasion.init.ModRegistry;
import fuzs.illagerinvasion.world.entity.monster.Invoker;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import org.junit.jupiter.api.Test;

/** Ancient Hoglin and Burning Hoglin Lord on a stand-in level. */
class HoglinsTest {
    /**
     * Every mob here is spawned at ground level, y = 0.
     */
    private static <T extends Mob> T spawn(TestWorld w, EntityType<T> type, double x, double z) {
        return w.spawn(type, x, 0, z);
    }

    @Test
    void ancientHoglinChasesAndSwingsFor6DamageAndAKnockUp() {
        TestWorld w = new TestWorld();
        AncientHoglin hoglin = spawn(w, GINTMod.ANCIENT_HOGLIN.get(), 0.5, 8.5);
        int ticks = 0;
        while (w.player.m_21223_() == 20.0F && ticks++ < 200) w.tick(1);
        // A single swing: 20 − 6 = 14, landed from within 2.5 blocks, with an upward velocity
        // above 0.3.
        assertEquals(14.0F, w.player.m_21223_());
        assertTrue(hoglin.m_20270_(w.player) <= 2.5);
        assertTrue(w.player.m_20184_().f_82480_ > 0.3, "knocked up: " + w.player.m_20184_());
    }

    @Test
    void burningHoglinLordSleepsUntilApproachedWakesAndHitsHarderForEachBurningEntity() {
        TestWorld w = new TestWorld();
        EntityBurningHoglinLord lord = spawn(w, GINTMod.BURNING_HOGLIN_LORD.get(), 0.5, 6.5);
        // A burning Invoker 20 blocks away, which the lord later draws healing from.
        Invoker burning = spawn(w, ModRegistry.INVOKER_ENTITY_TYPE.get(), 20.5, 0.5);
        burning.m_21557_(true);
        burning.m_20254_(60);
        w.tick(20);
        // After 20 ticks the lord is still asleep, and a hit from the player is refused.
        assertTrue(lord.m_5803_());
        assertFalse(lord.m_6469_(lord.m_269291_().m_269075_(w.player), 5.0F));

        // Moving the player to 2 blocks from the lord wakes it on the next tick, and it still
        // refuses damage while the wake animation plays.
        w.player.m_6034_(0.5, 0, 4.5);
        w.tick(1);
        assertFalse(lord.m_5803_());
        assertSame(EntityBurningHoglinLord.WAKE_ANIM, lord.getAnimation());
        assertFalse(lord.m_6469_(lord.m_269291_().m_269075_(w.player), 5.0F));
        // Health is lowered to 150 so that the healing gained over the next 120 ticks is visible.
        lord.m_21153_(150.0F);
        w.tick(120);
        assertTrue(lord.getActive());
        assertTrue(lord.m_21223_() > 150.0F, "healed by the burning invoker: " + lord.m_21223_());
        assertTrue(w.player.m_20184_().m_165925_() > 0.0, "pushed away by the roar");

        // Clears the roar's push and puts the player back 2 blocks away so that the attack can
        // land.
        w.player.m_20334_(0, 0, 0);
        w.player.m_6034_(0.5, 0, 4.5);

        int ticks = 0;
        while (w.player.m_21223_() == 20.0F && ticks++ < 100) w.tick(1);
        assertSame(EntityBurningHoglinLord.ATTACK_ANIM, lord.getAnimation());
        // The hit lands on tick 17 of the attack animation and deals 13, taking the player from 20
        // to 7.
        assertEquals(17, lord.getAnimationTick());
        assertEquals(20.0F - 13.0F, w.player.m_21223_());
        assertTrue(w.player.m_6060_());
    }

    @Test
    void lordDashesAtAFarTargetBreakingSoftBlocksUntilAHardWallLeavesItDizzy() {
        TestWorld w = new TestWorld();
        EntityBurningHoglinLord lord = spawn(w, GINTMod.BURNING_HOGLIN_LORD.get(), 0.5, 3.5);
        w.tick(122);
        assertTrue(lord.getActive());
        w.player.m_20334_(0, 0, 0);
        w.player.m_6034_(0.5, 0, 24.5);
        // Two walls 8 wide and 4 tall stand across the lord's path toward the player at z = 24.5:
        // a soft one at z = 8 with strength values 0.5/0.5, and a hard one at z = 12 with 50/1200.
        Block soft = new Block(BlockBehaviour.Properties.m_284310_().m_60913_(0.5F, 0.5F));
        Block hard = new Block(BlockBehaviour.Properties.m_284310_().m_60913_(50.0F, 1200.0F));
        for (int x = -3; x <= 4; x++) {
            for (int y = 0; y < 4; y++) {
                w.level.m_46597_(new BlockPos(x, y, 8), soft.m_49966_());
                w.level.m_46597_(new BlockPos(x, y, 12), hard.m_49966_());
            }
        }
        int ticks = 0;
        while (lord.getAnimation() != EntityBurningHoglinLord.DIZZY_ANIM && ticks++ < 200) w.tick(1);
        assertSame(EntityBurningHoglinLord.DIZZY_ANIM, lord.getAnimation());
        assertTrue(w.level.m_8055_(new BlockPos(0, 1, 8)).m_60795_());
        assertSame(hard, w.level.m_8055_(new BlockPos(0, 1, 12)).m_60734_());
        assertTrue(lord.m_20189_() > 8.0 && lord.m_20189_() < 12.0, "stopped at z " + lord.m_20189_());
    }

    @Test
    void lordEndsARunningDashWhenItsTargetDies() {
        TestWorld w = new TestWorld();
        EntityBurningHoglinLord lord = spawn(w, GINTMod.BURNING_HOGLIN_LORD.get(), 0.5, 3.5);
        w.tick(122);
        w.player.m_20334_(0, 0, 0);
        // The player is moved 37 blocks away so the lord reaches its looping dash animation.
        w.player.m_6034_(0.5, 0, 40.5);
        int ticks = 0;
        while (lord.getAnimation() != EntityBurningHoglinLord.DASH_LOOP_ANIM && ticks++ < 200) w.tick(1);
        assertSame(EntityBurningHoglinLord.DASH_LOOP_ANIM, lord.getAnimation());
        w.player.m_6074_();
        // The player dies mid-dash, and 10 × 7 + 30 + 1 = 101 ticks later the lord is back in
        // IDLE_ANIM.
        w.tick(10 * 7 + 30 + 1);
        assertSame(EntityBurningHoglinLord.IDLE_ANIM, lord.getAnimation());
    }
}
