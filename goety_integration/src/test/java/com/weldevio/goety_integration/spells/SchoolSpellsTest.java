/*
 * Casts the Patchouli focus and the NECROMANCY, SOULGATHER, WILD and WICCA foci with
 * SpellCasting's helpers and checks each outcome. The checks cover an opened menu, skull bolts
 * with their owner, height and slowing effect, shotgun pellet counts per potency and per staff, a
 * poison ball's damage and effect, and magic fire set around a visible target or, when no target
 * is seen, around the aimed block. Damage figures count down from the foes' 20 health.
 */
package com.weldevio.goety_integration.spells;

import static com.weldevio.goety_integration.spells.SpellCasting.*;
import static org.junit.jupiter.api.Assertions.*;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.items.magic.DarkWand;
import com.weldevio.goety_integration.GINTMod;
import com.weldevio.goety_integration.TestWorld;
import com.weldevio.goety_integration.TestWorld.Foe;
import com.weldevio.goety_integration.client.gui.PatchouliFocusMenu;
import com.weldevio.goety_integration.common.blockentity.AllyMagicFireBlockEntity;
import com.weldevio.goety_integration.common.entities.projectiles.AllyPoisonBallEntity;
import com.weldevio.goety_integration.common.entities.projectiles.AllySkullBolt;
import com.weldevio.goety_integration.common.entities.projectiles.TreacherousShotgunPellet;
import net.jadenxgamer.netherexp.registry.entity.custom.ShotgunPellet;
import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

/** The Patchouli focus and the NECROMANCY, SOULGATHER, WILD and WICCA spells. */
class SchoolSpellsTest {
    @Test
    void patchouliFocusOpensItsMenuForThePlayer() {
        TestWorld world = new TestWorld();
        holdWand(world, PLAIN_WAND, GINTMod.PATCHOULI_FOCUS, 0, 0, 0);
        // With a cast-up of 0, the focus menu is open on the player straight after the cast.
        cast(world, 0);
        assertInstanceOf(PatchouliFocusMenu.class, world.player.f_36096_);
    }

    @Test
    void conjureSkullSendsABoltThatHurtsAndSlowsAFoe() {
        TestWorld world = new TestWorld();
        holdWand(world, PLAIN_WAND, GINTMod.CONJURE_SKULL_FOCUS, 0, 0, 0);
        // The foe stands 6 blocks ahead at y 1.5. The bolt starts near y 2.5 and within 40 ticks
        // deals 7 and leaves the slowing effect at amplifier 1.
        Foe foe = foe(world, 0.5, 1.5, 6.5);
        cast(world, 40);
        AllySkullBolt bolt = all(world, AllySkullBolt.class).get(0);
        assertSame(world.player, bolt.m_19749_());
        assertEquals(2.5, bolt.m_20186_(), 0.5);
        world.tick(40);
        assertEquals(20 - 7, foe.m_21223_());
        assertEquals(1, foe.m_21124_(MobEffects.f_19597_).m_19564_());
    }

    @Test
    void conjureSkullFromANecromancyStaffSendsThreeBolts() {
        TestWorld world = new TestWorld();
        holdWand(world, new DarkWand(DarkWand.wandProperties(), SpellType.NECROMANCY), GINTMod.CONJURE_SKULL_FOCUS, 0, 0, 0);
        cast(world, 40);
        // The NECROMANCY staff turns the single bolt into three.
        assertEquals(3, all(world, AllySkullBolt.class).size());
    }

    @Test
    void shotgunFiresEightPlusTwoPerPotencyPelletsAndTreacherousOnesFromTheCandleStaff() {
        TestWorld world = new TestWorld();
        holdWand(world, PLAIN_WAND, GINTMod.SHOTGUN_FOCUS, 2, 0, 0);
        cast(world, 0);
        // 8 pellets plus 2 per potency: 12 at potency 2.
        assertEquals(8 + 2 * 2, all(world, ShotgunPellet.class).size());
        TestWorld staffWorld = new TestWorld();
        // From the candle staff at potency 0, all 8 pellets are the treacherous kind and none are
        // plain.
        holdWand(staffWorld, GINTMod.TREACHEROUS_CANDLE_STAFF.get(), GINTMod.SHOTGUN_FOCUS, 0, 0, 0);
        cast(staffWorld, 0);
        assertEquals(8, all(staffWorld, TreacherousShotgunPellet.class).size());
        assertEquals(0, all(staffWorld, ShotgunPellet.class).size());
    }

    @Test
    void nagaPoisonBallPoisonsTheFoeItMeets() {
        TestWorld world = new TestWorld();
        holdWand(world, PLAIN_WAND, GINTMod.NAGA_POISON_BALL_FOCUS, 1, 0, 0);
        // The foe stands in the ball's path 3 blocks ahead at y 1.0, so the hit lands within 5
        // ticks after the 20-tick cast-up.
        Foe foe = foe(world, 0.5, 1.0, 3.5);
        cast(world, 20);
        assertEquals(1, all(world, AllyPoisonBallEntity.class).size());
        world.tick(5);
        // damage 3 x the Naga multiplier (1) x (1 + focus potency); poison 80 ticks at amplifier 1
        assertEquals(20 - 3 * 2, foe.m_21223_());
        assertEquals(1, foe.m_21124_(MobEffects.f_19614_).m_19564_());
    }

    @Test
    void magicalFlamesSetAllyFireAroundTheNearestTargetAndHurtIt() {
        TestWorld world = new TestWorld();
        floor(world, -3, 3, -3, 8);
        holdWand(world, PLAIN_WAND, GINTMod.MAGICAL_FLAMES_FOCUS, 0, 0, 0);
        // The foe at z 5.5 is the nearest target and the one at z 9.5 is ignored. The target loses
        // 3, and the 3 by 3 floor blocks around it (x -1 to 1, z 4 to 6) hold ally fire owned by
        // the caster's UUID.
        Foe foe = foe(world, 0.5, 0, 5.5);
        foe(world, 0.5, 0, 9.5);
        cast(world, 30);
        assertEquals(20 - 3, foe.m_21223_());
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = 4; dz <= 6; dz++) {
                BlockPos pos = new BlockPos(dx, 0, dz);
                assertSame(GINTMod.ALLY_MAGIC_FIRE.get(), world.level.m_8055_(pos).m_60734_(), pos.toString());
                assertEquals(world.player.m_20148_(), ((AllyMagicFireBlockEntity) world.level.m_7702_(pos)).getOwner());
            }
        }
    }

    @Test
    void magicalFlamesWithNoVisibleTargetBurnAndHurtAroundTheAimedBlock() {
        TestWorld world = new TestWorld();
        // Yaw 90 turns the player to face west over blocks laid from x -5 to -2, and the block at
        // (-1, 1, 0) sits between the eye and the foe at x -3.5, hiding it.
        world.player.m_146922_(90.0F);
        for (int x = -5; x <= -2; x++) for (int z = -1; z <= 1; z++) world.level.m_46597_(new BlockPos(x, 0, z), Blocks.f_50335_.m_49966_());
        world.level.m_46597_(new BlockPos(-1, 1, 0), Blocks.f_50335_.m_49966_());
        holdWand(world, PLAIN_WAND, GINTMod.MAGICAL_FLAMES_FOCUS, 0, 0, 0);
        Foe hidden = foe(world, -3.5, 0, 0.5);
        cast(world, 30);
        // The hidden foe still takes 1.5, half of the 3 that a visible target takes.
        assertEquals(20 - 1.5F, hidden.m_21223_());
        // aimed 3 blocks west of the eye, at x -2.5: the block -3 and its neighbours burn
        for (int x = -4; x <= -2; x++) for (int z = -1; z <= 1; z++)
            assertSame(GINTMod.ALLY_MAGIC_FIRE.get(), world.level.m_8055_(new BlockPos(x, 1, z)).m_60734_(), x + "," + z);
    }
}
