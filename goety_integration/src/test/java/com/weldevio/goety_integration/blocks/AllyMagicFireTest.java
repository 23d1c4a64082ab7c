/*
 * Lights ally magic fire next to a TestWorld player through SetMagicFireUtil.trySetFireAt. It then
 * checks placement, the recorded owner, who takes damage after one tick and how many ticks the
 * block lasts. A second test covers a position with nothing below it and the null-owner path.
 */
package com.weldevio.goety_integration.blocks;

import static org.junit.jupiter.api.Assertions.*;

import com.weldevio.goety_integration.GINTMod;
import com.weldevio.goety_integration.TestWorld;
import com.weldevio.goety_integration.common.blockentity.AllyMagicFireBlockEntity;
import com.weldevio.goety_integration.common.entities.ally.illager.ProvokerServant;
import com.weldevio.goety_integration.common.entities.monster.AncientHoglin;
import com.weldevio.goety_integration.util.SetMagicFireUtil;
import fuzs.illagerinvasion.init.ModRegistry;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import org.junit.jupiter.api.Test;

/** Ally magic fire lit by SetMagicFireUtil burns all but its owner's side, and goes out. */
class AllyMagicFireTest {
    /**
     * Puts the entity at (0.5, 0, 0.5), the spot TestWorld gives the player, with gravity off, so
     * it shares the fire's position from the first tick.
     */
    private static <T extends LivingEntity> T standIn(TestWorld w, T e) {
        e.m_20242_(true);
        e.m_6034_(0.5, 0, 0.5);
        w.level.m_7967_(e);
        return e;
    }

    @Test
    void burnsEnemiesButNotTheOwnerOrHisServantsAndGoesOutAfter160Ticks() {
        TestWorld w = new TestWorld();
        BlockPos fire = BlockPos.m_274446_(w.player.m_20182_());
        // A Magi Bookshelf is set at fire.m_7495_(). The second test shows that a position without
        // a block there stays empty.
        w.level.m_46597_(fire.m_7495_(), GINTMod.MAGI_BOOKSHELF.get().m_49966_());
        SetMagicFireUtil.trySetFireAt(fire, w.level, w.player);
        assertTrue(w.level.m_8055_(fire).m_60713_(GINTMod.ALLY_MAGIC_FIRE.get()));
        assertEquals(w.player.m_20148_(), ((AllyMagicFireBlockEntity) w.level.m_7702_(fire)).getOwner());

        AncientHoglin enemy = standIn(w, GINTMod.ANCIENT_HOGLIN.get().m_20615_(w.level));
        ProvokerServant servant = GINTMod.PROVOKER_SERVANT.get().m_20615_(w.level);
        servant.setTrueOwner(w.player);
        standIn(w, servant);
        w.tick(1);
        // After one tick the enemy must have lost health, while the owner and a servant whose true
        // owner is the player both stay at full health.
        assertTrue(enemy.m_21223_() < enemy.m_21233_());
        assertEquals(w.player.m_21233_(), w.player.m_21223_());
        assertEquals(servant.m_21233_(), servant.m_21223_());

        // Counting the tick above and the one below, the fire must still be present after 159
        // ticks and gone after 160, along with its block entity.
        w.tick(158);
        assertTrue(w.level.m_8055_(fire).m_60713_(GINTMod.ALLY_MAGIC_FIRE.get()));
        w.tick(1);
        assertTrue(w.level.m_8055_(fire).m_60795_());
        assertNull(w.level.m_7702_(fire));
    }

    @Test
    void withoutOwnerItLightsPlainMagicFireAndNeedsGroundBelow() {
        TestWorld w = new TestWorld();
        BlockPos floating = new BlockPos(3, 5, 3);
        // Position (3, 5, 3) has nothing under it, so no fire is placed even though an owner is
        // given.
        SetMagicFireUtil.trySetFireAt(floating, w.level, w.player);
        assertTrue(w.level.m_8055_(floating).m_60795_());

        BlockPos grounded = new BlockPos(3, 1, 3);
        w.level.m_46597_(grounded.m_7495_(), GINTMod.MAGI_BOOKSHELF.get().m_49966_());
        // With a null owner the plain magic fire block is placed, and no block entity exists at
        // that position.
        SetMagicFireUtil.trySetFireAt(grounded, w.level, null);
        assertTrue(w.level.m_8055_(grounded).m_60713_(ModRegistry.MAGIC_FIRE_BLOCK.get()));
        assertNull(w.level.m_7702_(grounded));
    }
}
