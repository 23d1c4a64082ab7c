/*
 * Checks which servant a trainee becomes for the blocks placed around SITE, calling
 * ITrainIllager.train and GINTIllagerType.getIllager with RADIUS 4. Test-only blocks are made in
 * the fields and put into the block tags they need in the static block, once for all tests. build
 * fills positions from the free iterator in order, so a later call in the same test adds to the
 * blocks already placed. JUnit makes a new instance for each test by default, so each test starts
 * a fresh free iterator over an empty cube.
 */
package com.weldevio.goety_integration.entities;

import static org.junit.jupiter.api.Assertions.*;

import com.Polarice3.Goety.api.entities.ally.illager.ITrainIllager;
import com.Polarice3.Goety.common.entities.ModEntityType;
import com.Polarice3.Goety.common.entities.ally.illager.Neollager;
import com.Polarice3.Goety.common.entities.neutral.Owned;
import com.weldevio.goety_integration.GINTMod;
import com.weldevio.goety_integration.TestWorld;
import com.weldevio.goety_integration.common.entities.ally.illager.MarauderServant;
import com.weldevio.goety_integration.common.entities.ally.illager.train.GINTIllagerType;
import fuzs.illagerinvasion.init.ModRegistry;
import java.util.Iterator;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.common.Tags;
import org.junit.jupiter.api.Test;

/** The blocks around a training site choose the servant a mob is trained into (GINTIllagerType). */
class TrainingTest {
    private static final BlockPos SITE = new BlockPos(0, 0, 20);
    private static final int RADIUS = 4;
    /**
     * Plain blocks that count only through the tag or registry entry the static block gives them.
     */
    private static final Block PLANKS = new Block(props()), FENCE = new Block(props()), CANDLE = new Block(props());
    private static final Block WOOL = new Block(props()), BRICKS = new Block(props()), STONE_BRICKS = new Block(props());

    static {
        // BRICKS gets a registry entry under test:bricks instead of a tag bind.
        net.minecraftforge.registries.ForgeRegistries.BLOCKS.register(new net.minecraft.resources.ResourceLocation("test", "bricks"), BRICKS);
        BlockTags.f_13032_.bind(STONE_BRICKS);
        BlockTags.f_13090_.bind(PLANKS);
        Tags.Blocks.FENCES_WOODEN.bind(FENCE);
        BlockTags.f_13028_.bind(CANDLE);
        BlockTags.f_13089_.bind(WOOL);
    }

    private static BlockBehaviour.Properties props() {
        return BlockBehaviour.Properties.m_284310_();
    }

    /**
     * Walks the 9 by 9 by 9 cube from SITE - 4 to SITE + 4; build takes positions from it one at a
     * time.
     */
    private final Iterator<BlockPos> free = BlockPos.m_121940_(SITE.m_7918_(-RADIUS, -RADIUS, -RADIUS), SITE.m_7918_(RADIUS, RADIUS, RADIUS)).iterator();

    /** Places count blocks of each kind, given as (block, count) pairs, on the site cube's next free spots. */
    private void build(TestWorld w, Object... kindsAndCounts) {
        for (int i = 0; i < kindsAndCounts.length; i += 2) {
            // Each count is cast from Integer, so arguments must alternate block and count.
            for (int n = 0; n < (Integer) kindsAndCounts[i + 1]; n++) {
                BlockPos pos = free.next();
                // SITE is skipped so the trainee's own spot stays free.
                if (pos.equals(SITE)) pos = free.next();
                w.level.m_46597_(pos, ((Block) kindsAndCounts[i]).m_49966_());
            }
        }
    }

    private static <T extends Mob> T trainee(TestWorld w, EntityType<T> type) {
        // The trainee stands at SITE and is owned by the player through Owned, so the trained
        // mob's owner can be compared with it.
        T mob = w.spawn(type, 0.5, 0, 20.5);
        ((Owned) mob).setTrueOwner(w.player);
        return mob;
    }

    @Test
    void aMarauderSiteTrainsANeollagerIntoAMarauderServant() {
        TestWorld w = new TestWorld();
        // Two of Blocks.f_50335_, 32 planks, a crafting table, two carved pumpkins, 16 fences and
        // a furnace make up the Marauder site.
        build(w, Blocks.f_50335_, 2, PLANKS, 32, new CraftingTableBlock(props()), 1,
                new CarvedPumpkinBlock(props()), 2, FENCE, 16, new FurnaceBlock(props()), 1);
        Neollager neollager = trainee(w, ModEntityType.NEOLLAGER.get());
        // Training returns the new servant with the same owner and the platinum infused hatchet in
        // hand, and removes the Neollager.
        Mob trained = ITrainIllager.train(neollager, w.level, SITE, RADIUS);
        assertInstanceOf(MarauderServant.class, trained);
        assertSame(GINTMod.MARAUDER_SERVANT.get(), trained.m_6095_());
        assertSame(w.player, ((Owned) trained).getTrueOwner());
        assertTrue(trained.m_21205_().m_150930_(ModRegistry.PLATINUM_INFUSED_HATCHET_ITEM.get()));
        assertTrue(neollager.m_213877_());
    }

    @Test
    void eachRecipeTakesOnlyItsMobAndTheFirstMetRecipeWins() {
        TestWorld w = new TestWorld();
        // An empty site trains nothing.
        assertNull(ITrainIllager.train(trainee(w, ModEntityType.NEOLLAGER.get()), w.level, SITE, RADIUS));

        // The Provoker list: enchanting power 8 or more (one Magi Bookshelf) among its blocks.
        build(w, Blocks.f_50716_, 2, GINTMod.MAGI_BOOKSHELF.get(), 1, new CarvedPumpkinBlock(props()), 2, FENCE, 16,
                CANDLE, 2, WOOL, 10);
        // The Provoker list refuses a Vindicator Servant.
        assertNull(ITrainIllager.train(trainee(w, ModEntityType.VINDICATOR_SERVANT.get()), w.level, SITE, RADIUS));
        Mob provoker = ITrainIllager.train(trainee(w, ModEntityType.NEOLLAGER.get()), w.level, SITE, RADIUS);
        assertSame(GINTMod.PROVOKER_SERVANT.get(), provoker.m_6095_());

        // Adding the Marauder's planks, crafting table and furnace: the Marauder list is tried first.
        build(w, PLANKS, 32, new CraftingTableBlock(props()), 1, new FurnaceBlock(props()), 1);
        // getIllager is asked directly, with no trainee.
        assertSame(GINTMod.MARAUDER_SERVANT.get(), new GINTIllagerType().getIllager(w.level, SITE, RADIUS));
    }

    @Test
    void aBasherSiteIsTheLastListAndTakesOnlyAVindicatorServant() {
        TestWorld w = new TestWorld();
        build(w, new SmithingTableBlock(props()), 1, new CraftingTableBlock(props()), 1, FENCE, 3, new BlastFurnaceBlock(props()), 1,
                new CarvedPumpkinBlock(props()), 3, BRICKS, 32, STONE_BRICKS, 20, CANDLE, 1, new FurnaceBlock(props()), 1);
        // A Neollager is refused here; only the Vindicator Servant becomes a Basher Servant.
        assertNull(ITrainIllager.train(trainee(w, ModEntityType.NEOLLAGER.get()), w.level, SITE, RADIUS));
        Mob basher = ITrainIllager.train(trainee(w, ModEntityType.VINDICATOR_SERVANT.get()), w.level, SITE, RADIUS);
        assertSame(GINTMod.BASHER_SERVANT.get(), basher.m_6095_());
    }
}
