/*
 * Places a 3x3 Forge Trial Door through ForgeSpawnerTest.click and checks its parts, key handling,
 * opening sequence, breaking and blocked placement. The first item used on any part becomes the
 * key, a different item gets a wrong_key message, and a Forge Trial Key also opens the door.
 * Opening is checked through recorded sounds, the animation a client copy plays and the parts
 * disappearing after a fixed number of ticks.
 */
package com.weldevio.goety_integration.blocks;

import static org.junit.jupiter.api.Assertions.*;

import com.weldevio.goety_integration.GINTMod;
import com.weldevio.goety_integration.TestWorld;
import com.weldevio.goety_integration.common.block.ForgeTrialDoorBlock;
import com.weldevio.goety_integration.common.blockentity.ForgeTrialDoorBlockEntity;
import com.weldevio.goety_integration.init.DoorPart;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;

/** The Forge Trial Door placed by a player, keyed, opened and broken. */
class ForgeTrialDoorTest {
    /**
     * The centre part's position. partsLeft counts the parts over x -1 to 1 and y 2 to 4, all at z
     * 4.
     */
    private static final BlockPos CENTER = new BlockPos(0, 3, 4);

    /**
     * The player gets m_146922_(90.0F) before placing, and the first test then requires the parts
     * to face EAST.
     */
    private static TestWorld placedDoor() {
        TestWorld w = new TestWorld();
        w.player.m_146922_(90.0F);
        ForgeSpawnerTest.click(w, new ItemStack(GINTMod.FORGE_TRIAL_DOOR_ITEM.get()), CENTER);
        return w;
    }

    /**
     * Counts how many of the nine cells around CENTER in the x-y plane still hold the door block:
     * 9 while the door is whole and 0 once it is gone.
     */
    private static long partsLeft(TestWorld w) {
        long n = 0;
        for (int x = -1; x <= 1; x++)
            for (int y = -1; y <= 1; y++)
                if (w.level.m_8055_(CENTER.m_7918_(x, y, 0)).m_60713_(GINTMod.FORGE_TRIAL_DOOR.get())) n++;
        return n;
    }

    /** The animation a client-side copy of the door part, loaded from its update packet, plays. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static RawAnimation clientAnimation(TestWorld w, BlockPos pos) {
        ForgeTrialDoorBlockEntity door = (ForgeTrialDoorBlockEntity) w.level.m_7702_(pos);
        ForgeTrialDoorBlockEntity client = new ForgeTrialDoorBlockEntity(pos, door.m_58900_());
        // The copy is loaded from the server part's update packet, and door_controller is
        // processed once, so its current animation reflects the synced state.
        client.onDataPacket(null, door.m_58483_());
        AnimationController controller = client.getAnimatableInstanceCache().getManager().getAnimationControllers().get("door_controller");
        controller.process(new AnimationState<>(client, false));
        return controller.getCurrentRawAnimation();
    }

    @Test
    void theFirstItemUsedBecomesTheKeyThatOpensTheWholeDoor() {
        TestWorld w = placedDoor();
        assertEquals(9, partsLeft(w));
        BlockState topLeft = w.level.m_8055_(CENTER.m_7918_(-1, 1, 0));
        assertEquals(DoorPart.TOP_LEFT, topLeft.m_61143_(ForgeTrialDoorBlock.PART));
        assertEquals(Direction.EAST, topLeft.m_61143_(ForgeTrialDoorBlock.FACING));

        // An empty hand returns PASS and shows no message, so no key is set. The first real item,
        // a Wrought Ingot used on the bottom-right part, becomes the key, and the key_set message
        // names its id.
        assertEquals(InteractionResult.PASS, ForgeSpawnerTest.click(w, ItemStack.f_41583_, CENTER), "an empty hand sets no key");
        assertTrue(w.player.shownMessages.isEmpty());
        ItemStack key = new ItemStack(GINTMod.WROUGHT_INGOT.get());
        assertEquals(InteractionResult.SUCCESS, ForgeSpawnerTest.click(w, key, CENTER.m_7918_(1, -1, 0)));
        assertEquals(Component.m_237110_("message.goety_integration.key_set", GINTMod.location("wrought_ingot")).getString(),
                ((Component) w.player.shownMessages.get(0)[0]).getString());
        // Once the key is set, a Bat Wing returns CONSUME with the wrong_key message, and all nine
        // parts are still there five ticks later.
        assertEquals(InteractionResult.CONSUME, ForgeSpawnerTest.click(w, new ItemStack(GINTMod.BAT_WING.get()), CENTER));
        assertEquals(Component.m_237115_("message.goety_integration.wrong_key").getString(),
                ((Component) w.player.shownMessages.get(1)[0]).getString());
        w.tick(5);
        assertEquals(9, partsLeft(w));

        // The key used on a different part, the top-left one, opens the whole door. A sound plays
        // at once, and the client copy of the bottom-right part plays the open animation.
        assertEquals(InteractionResult.SUCCESS, ForgeSpawnerTest.click(w, key, CENTER.m_7918_(-1, 1, 0)));
        assertTrue(w.level.sounds.stream().anyMatch(s -> s.sound() == SoundEvents.f_12444_));
        assertEquals(RawAnimation.begin().thenPlay("animation.forge_trial_door.open"), clientAnimation(w, CENTER.m_7918_(1, -1, 0)));
        // After the key, the door-open sound first appears on tick 73. All nine parts remain after
        // tick 99 and are gone after tick 100.
        w.tick(72);
        assertFalse(w.level.sounds.stream().anyMatch(s -> s.sound() == GINTMod.FORGE_TRIAL_DOOR_OPEN.get()));
        w.tick(1);
        assertTrue(w.level.sounds.stream().anyMatch(s -> s.sound() == GINTMod.FORGE_TRIAL_DOOR_OPEN.get()));
        w.tick(26);
        assertEquals(9, partsLeft(w));
        w.tick(1);
        assertEquals(0, partsLeft(w));
    }

    @Test
    void anyForgeTrialKeyOpensAndBreakingOnePartRemovesAllNine() {
        TestWorld w = placedDoor();
        // The Wrought Ingot becomes the key, yet a Forge Trial Key still returns SUCCESS. The
        // centre block entity exists straight after, before any tick.
        ForgeSpawnerTest.click(w, new ItemStack(GINTMod.WROUGHT_INGOT.get()), CENTER);
        assertEquals(InteractionResult.SUCCESS, ForgeSpawnerTest.click(w, new ItemStack(GINTMod.FORGE_TRIAL_KEY.get()), CENTER));
        assertInstanceOf(ForgeTrialDoorBlockEntity.class, w.level.m_7702_(CENTER));

        TestWorld broken = placedDoor();
        // Breaking the top-right part with false as the second argument removes all nine parts and
        // the centre block entity.
        broken.level.m_46961_(CENTER.m_7918_(1, 1, 0), false);
        assertEquals(0, partsLeft(broken));
        assertNull(broken.level.m_7702_(CENTER));
    }

    @Test
    void theDoorIsNotPlacedWhereAPartWouldReplaceABlock() {
        TestWorld w = new TestWorld();
        w.player.m_146922_(90.0F);
        BlockPos corner = CENTER.m_7918_(1, 1, 0);
        // A block already at the top-right corner makes placement FAIL. No part is placed, the
        // existing block stays and the item count stays at 1.
        w.level.m_46597_(corner, Blocks.f_50335_.m_49966_());
        ItemStack door = new ItemStack(GINTMod.FORGE_TRIAL_DOOR_ITEM.get());
        assertEquals(InteractionResult.FAIL, ForgeSpawnerTest.click(w, door, CENTER));
        assertEquals(0, partsLeft(w));
        assertTrue(w.level.m_8055_(corner).m_60713_(Blocks.f_50335_));
        assertEquals(1, door.m_41613_());
    }
}
