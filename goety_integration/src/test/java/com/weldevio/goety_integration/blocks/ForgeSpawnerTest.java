/*
 * Runs a Forge Spawner through TestWorld: a player places it and uses an Ancient Hoglin spawn egg
 * on it, and ticks then move it through its states. One test follows a wave from detection to
 * reward ejection and cooldown. Another covers game-mode and Peaceful changes, and the last covers
 * the saved item tooltip and syncing the spawner data to a client copy. Each test builds its own
 * TestWorld, so the tests share no state.
 */
package com.weldevio.goety_integration.blocks;

import static org.junit.jupiter.api.Assertions.*;

import com.weldevio.goety_integration.GINTMod;
import com.weldevio.goety_integration.TestWorld;
import com.weldevio.goety_integration.common.block.ForgeSpawnerBlock;
import com.weldevio.goety_integration.common.block.ForgeSpawnerData;
import com.weldevio.goety_integration.common.blockentity.ForgeSpawnerBlockEntity;
import com.weldevio.goety_integration.common.blockentity.ForgeSpawnerState;
import com.weldevio.goety_integration.common.entities.monster.AncientHoglin;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** The Forge Spawner placed and given an egg by a player, run by its block-entity ticker. */
class ForgeSpawnerTest {
    /**
     * Each spawner in this class sits at (5, 0, 0), five blocks along x from the player.
     */
    private static final BlockPos POS = new BlockPos(5, 0, 0);

    /**
     * Puts the stack in the main hand and uses it on the UP face of pos, then returns the result
     * so callers can assert it. ForgeTrialDoorTest and MagiBookshelfTest reuse this helper with
     * their own positions.
     */
    static InteractionResult click(TestWorld w, ItemStack stack, BlockPos pos) {
        w.player.m_21008_(InteractionHand.MAIN_HAND, stack);
        return w.player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82539_(pos), Direction.UP, pos, false));
    }

    /**
     * Places the spawner, then uses a stack of two eggs on it. The CONSUME result and the one egg
     * left show that a single use takes exactly one egg. The egg item is built here for the
     * Ancient Hoglin type and is not registered.
     */
    private static ForgeSpawnerBlockEntity placeWithEgg(TestWorld w) {
        click(w, new ItemStack(GINTMod.FORGE_SPAWNER_ITEM.get()), POS);
        ItemStack eggs = new ItemStack(new SpawnEggItem(GINTMod.ANCIENT_HOGLIN.get(), 0, 0, new Item.Properties()), 2);
        assertEquals(InteractionResult.CONSUME, click(w, eggs, POS));
        assertEquals(1, eggs.m_41613_());
        return (ForgeSpawnerBlockEntity) w.level.m_7702_(POS);
    }

    /**
     * Reads the STATE property from the block state at POS, so each check follows the block rather
     * than a field of the block entity.
     */
    private static ForgeSpawnerState state(TestWorld w) {
        return w.level.m_8055_(POS).m_61143_(ForgeSpawnerBlock.STATE);
    }

    /**
     * Lists every Ancient Hoglin in the level that passes m_6084_. The box argument is passed as
     * null.
     */
    private static List<AncientHoglin> alive(TestWorld w) {
        return w.level.m_6443_(AncientHoglin.class, null, AncientHoglin::m_6084_);
    }

    @Test
    void aPlayerNearbyStartsAWaveAndTheClearedWaveEjectsForgeTrialLoot() {
        TestWorld w = new TestWorld();
        ForgeSpawnerBlockEntity be = placeWithEgg(w);
        ForgeSpawnerData data = be.getForgeSpawner().getData();
        assertEquals(ForgeSpawnerState.INACTIVE, state(w));

        // After 41 ticks the state must be ACTIVE with nothing spawned yet. One more tick must
        // produce the first hoglin.
        w.tick(41);
        assertEquals(ForgeSpawnerState.ACTIVE, state(w));
        assertTrue(alive(w).isEmpty());
        w.tick(1);
        assertEquals(1, alive(w).size(), "first mob 40 ticks after the player is seen");

        List<AncientHoglin> spawned = new ArrayList<>(alive(w));
        int mostAtOnce = 0;
        // Ticks until three distinct hoglins have appeared, stopping at game time 1000 so a
        // stalled spawner ends the loop instead of hanging. Whenever two are alive, m_6074_ is
        // called on the first one. The assertions after the loop require three hoglins in total
        // and a peak of exactly two alive at once.
        while (spawned.size() < 3 && w.level.m_46467_() < 1000) {
            w.tick(1);
            for (AncientHoglin h : alive(w)) if (!spawned.contains(h)) spawned.add(h);
            mostAtOnce = Math.max(mostAtOnce, alive(w).size());
            if (alive(w).size() == 2) alive(w).get(0).m_6074_();
        }
        assertEquals(3, spawned.size());
        assertEquals(2, mostAtOnce);
        // One tick after m_6074_ is called on all three, the state must be
        // WAITING_FOR_REWARD_EJECTION, and cooldownEndsAt must be that tick's game time plus
        // 36000.
        spawned.forEach(AncientHoglin::m_6074_);
        w.tick(1);
        long cleared = w.level.m_46467_();
        assertEquals(ForgeSpawnerState.WAITING_FOR_REWARD_EJECTION, state(w));
        assertEquals(cleared + 36000, data.cooldownEndsAt);

        // Sixty ticks later the loot must be exactly two item entities, one Forge Trial Key and
        // one stack of 1 to 3 Wrought Ingots, and the eject sound must have played. Thirty more
        // ticks must reach COOLDOWN with detectedPlayers empty.
        w.tick(60);
        assertEquals(ForgeSpawnerState.EJECTING_REWARD, state(w));
        List<ItemEntity> loot = w.level.m_6443_(ItemEntity.class, null, e -> true);
        assertEquals(1, loot.stream().filter(e -> e.m_32055_().m_150930_(GINTMod.FORGE_TRIAL_KEY.get())).count());
        int ingots = loot.stream().filter(e -> e.m_32055_().m_150930_(GINTMod.WROUGHT_INGOT.get())).mapToInt(e -> e.m_32055_().m_41613_()).sum();
        assertTrue(ingots >= 1 && ingots <= 3, "ingots: " + ingots);
        assertEquals(2, loot.size());
        assertTrue(w.level.sounds.stream().anyMatch(s -> s.sound() == GINTMod.FORGE_SPAWNER_EJECT_ITEM.get()));

        w.tick(30);
        assertEquals(ForgeSpawnerState.COOLDOWN, state(w));
        assertTrue(data.detectedPlayers.isEmpty());
    }

    @Test
    void creativePlayersAreNotSeenAndPeacefulResetsTheWaveButKeepsTheMob() {
        TestWorld w = new TestWorld();
        ForgeSpawnerData data = placeWithEgg(w).getForgeSpawner().getData();
        // While setGameMode(true, false) is in effect, 50 ticks leave the spawner in
        // WAITING_FOR_PLAYERS. After switching back with (false, false), the very next tick makes
        // it ACTIVE.
        w.player.setGameMode(true, false);
        w.tick(50);
        assertEquals(ForgeSpawnerState.WAITING_FOR_PLAYERS, state(w));
        w.player.setGameMode(false, false);
        w.tick(1);
        assertEquals(ForgeSpawnerState.ACTIVE, state(w));

        // One tick on Peaceful returns the spawner to INACTIVE, clears detectedPlayers and resets
        // nextMobSpawnsAt to 0. Back on Normal, 42 ticks yield one live hoglin, the same timing as
        // a fresh placement.
        w.level.setDifficulty(Difficulty.PEACEFUL);
        w.tick(1);
        assertEquals(ForgeSpawnerState.INACTIVE, state(w));
        assertTrue(data.detectedPlayers.isEmpty());
        assertEquals(0, data.nextMobSpawnsAt);
        w.level.setDifficulty(Difficulty.NORMAL);
        w.tick(42);
        assertEquals(1, alive(w).size());
    }

    @Test
    void savedSpawnerNamesItsMobInTheTooltipAndSyncsItToClients() {
        TestWorld w = new TestWorld();
        ForgeSpawnerBlockEntity be = placeWithEgg(w);
        w.tick(2);
        assertEquals(ForgeSpawnerState.ACTIVE, state(w));

        // The block entity's m_187482_ tag is stored under BlockEntityTag on a fresh spawner item.
        // The item's tooltip must then be exactly one line: the hoglin type's translated name.
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("BlockEntityTag", be.m_187482_());
        ItemStack saved = new ItemStack(GINTMod.FORGE_SPAWNER_ITEM.get());
        saved.m_41751_(tag);
        List<Component> tooltip = new ArrayList<>();
        saved.m_41720_().m_7373_(saved, w.level, tooltip, () -> false);
        assertEquals(List.of(Component.m_237115_(GINTMod.ANCIENT_HOGLIN.get().m_20675_()).getString()),
                tooltip.stream().map(Component::getString).toList());

        // A client Level, built with true as its first argument, gets a new block entity at POS
        // that is loaded from the server entity's update packet. The synced nextMobSpawnsAt must
        // match the server's, and the display entity for ACTIVE must be an AncientHoglin.
        Level client = new Level(true, Level.f_46428_, 0);
        ForgeSpawnerBlockEntity copy = new ForgeSpawnerBlockEntity(POS, w.level.m_8055_(POS));
        client.m_151523_(copy);
        copy.onDataPacket(null, ClientboundBlockEntityDataPacket.m_195640_(be));
        ForgeSpawnerData synced = copy.getForgeSpawner().getData();
        assertEquals(be.getForgeSpawner().getData().nextMobSpawnsAt, synced.nextMobSpawnsAt);
        assertInstanceOf(AncientHoglin.class,
                synced.getOrCreateDisplayEntity(copy.getForgeSpawner(), client, ForgeSpawnerState.ACTIVE));
    }
}
