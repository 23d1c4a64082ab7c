/*
 * Checks that the soulgather ritual is registered with Goety under that name, and that a dark
 * altar accepts or refuses it depending on the blocks around it and on the biome it stands in.
 * Each test builds a fresh TestWorld and registers an altar at ALTAR through altar(). It then lays
 * rows of blocks with row(), calls startRitual, and reads any refusal text from the player's
 * latest message through lastMessage(). The first test meets the ritual's block needs one at a
 * time, so each refusal names the next block still missing.
 */
package com.weldevio.goety_integration.data;

import static org.junit.jupiter.api.Assertions.*;

import com.Polarice3.Goety.api.ritual.IRitualType;
import com.Polarice3.Goety.common.blocks.entities.DarkAltarBlockEntity;
import com.weldevio.goety_integration.TestWorld;
import com.weldevio.goety_integration.common.ritual.Type.SoulgatherRitualType;
import java.util.Set;
import net.jadenxgamer.netherexp.registry.block.JNEBlocks;
import net.jadenxgamer.netherexp.registry.fluid.JNEFluids;
import net.jadenxgamer.netherexp.registry.particle.JNEParticleTypes;
import net.jadenxgamer.netherexp.registry.worldgen.JNEBiomes;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import org.junit.jupiter.api.Test;

/** The Soulgather ritual handed to Goety, checked and run at a dark altar. */
class SoulgatherRitualTest {
    /**
     * All rows are offset from this point at y = 9. A row at dx = 8 or dx = -8 with n = 16 spans z
     * = -8 to 7, which keeps every block within eight blocks of the altar.
     */
    private static final BlockPos ALTAR = new BlockPos(0, 10, 0);

    private static DarkAltarBlockEntity altar(TestWorld w) {
        // The altar is built with an empty set of blocks for its type, and it must be registered
        // with the level before startRitual is called on it.
        DarkAltarBlockEntity altar = new DarkAltarBlockEntity(new BlockEntityType<>(Set.of()), ALTAR, Blocks.f_50016_.m_49966_());
        w.level.m_151523_(altar);
        return altar;
    }

    /** n blocks in a row starting at the altar offset (dx, -1, -8). */
    private static void row(TestWorld w, Block block, int dx, int n) {
        // z runs from -8 to n - 9. Calling again with a larger n over the same column rewrites the
        // earlier blocks, so row(..., 16) after row(..., 15) adds only the block at z = 7.
        for (int i = 0; i < n; i++) w.level.m_46597_(ALTAR.m_7918_(dx, -1, i - 8), block.m_49966_());
    }

    private static String lastMessage(TestWorld w) {
        // Takes the first argument of the most recent shown message. It throws if no message was
        // shown, so call it only after a refusal.
        return ((Component) w.player.shownMessages.get(w.player.shownMessages.size() - 1)[0]).getString();
    }

    @Test
    void passesWith16EctoSoulSandAnd16EctoplasmWithinEightBlocks() {
        TestWorld w = new TestWorld();
        assertInstanceOf(SoulgatherRitualType.class, IRitualType.byName("soulgather"));
        DarkAltarBlockEntity altar = altar(w);
        ItemStack item = ItemStack.f_41583_;

        // Fifteen ecto soul sand sit in the row at dx = 8. The extra block at dx = 9 lies outside
        // the eight-block reach, so it does not count toward the sixteen needed, and the refusal
        // names ecto soul sand.
        row(w, JNEBlocks.ECTO_SOUL_SAND.get(), 8, 15);
        w.level.m_46597_(ALTAR.m_7918_(9, 0, 0), JNEBlocks.ECTO_SOUL_SAND.get().m_49966_());
        assertFalse(altar.startRitual("soulgather", w.player, item));
        assertEquals(Component.m_237110_("info.goety.ritual.structure.noBlocks", JNEBlocks.ECTO_SOUL_SAND.get().m_49954_()).getString(),
                lastMessage(w));

        // Growing the row to sixteen satisfies the soul sand need, so with only fifteen ectoplasm
        // the refusal now names ectoplasm.
        row(w, JNEBlocks.ECTO_SOUL_SAND.get(), 8, 16);
        row(w, JNEFluids.ECTOPLASM.get(), -8, 15);
        assertFalse(altar.startRitual("soulgather", w.player, item));
        assertEquals(Component.m_237110_("info.goety.ritual.structure.noBlocks", JNEFluids.ECTOPLASM.get().m_49954_()).getString(),
                lastMessage(w));
        // A null player is refused as well, while the blocks are still short.
        assertFalse(altar.startRitual("soulgather", null, item));

        row(w, JNEFluids.ECTOPLASM.get(), -8, 16);
        // With sixteen of each block the ritual starts, emitting five SOUL_EMBER particles. After
        // finishing, the total particle count is 31, which is 26 more than those five.
        assertTrue(altar.startRitual("soulgather", w.player, item));
        assertEquals(5, w.level.particles.stream().filter(p -> p.type() == JNEParticleTypes.SOUL_EMBER.get()).count());
        altar.finishRitual();
        assertEquals(26, w.level.particles.size() - 5);
    }

    @Test
    void passesWithNoBlocksInItsThreeBiomes() {
        // Each biome gets a fresh world with no blocks placed. The ritual must start and show no
        // message, and the biome name is used as the failure text.
        for (var biome : java.util.List.of(Biomes.f_48199_, JNEBiomes.BLACK_ICE_GLACIERS, Biomes.f_220594_)) {
            TestWorld w = new TestWorld();
            w.level.setBiome(ALTAR, biome);
            assertTrue(altar(w).startRitual("soulgather", w.player, ItemStack.f_41583_), biome.toString());
            assertTrue(w.player.shownMessages.isEmpty());
        }
    }
}
