/*
 * Places one Magi Bookshelf and uses Goety's BlockFinder to check its enchant power at the block
 * east of it. It also checks that breaking the shelf with drops yields exactly one Magi Residue.
 */
package com.weldevio.goety_integration.blocks;

import static org.junit.jupiter.api.Assertions.*;

import com.Polarice3.Goety.utils.BlockFinder;
import com.weldevio.goety_integration.GINTMod;
import com.weldevio.goety_integration.TestWorld;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

/** The Magi Bookshelf's enchant power and its drop. */
class MagiBookshelfTest {
    @Test
    void oneShelfGivesEnchantPower16AndDropsOneMagiResidue() {
        TestWorld w = new TestWorld();
        BlockPos shelf = new BlockPos(2, 0, 0);
        ForgeSpawnerTest.click(w, new ItemStack(GINTMod.MAGI_BOOKSHELF_ITEM.get()), shelf);
        // With a single shelf, the check at 16 passes and the check at 17 fails, which pins the
        // level the shelf reaches at radius 1.
        assertTrue(BlockFinder.getNearbyEnchantPower(w.level, shelf.m_7918_(1, 0, 0), 1, 16));
        assertFalse(BlockFinder.getNearbyEnchantPower(w.level, shelf.m_7918_(1, 0, 0), 1, 17));

        // Breaking with true must return true and leave exactly one item entity, a stack of one
        // Magi Residue.
        assertTrue(w.level.m_46961_(shelf, true));
        List<ItemEntity> drops = w.level.m_6443_(ItemEntity.class, null, e -> true);
        assertEquals(1, drops.size());
        assertTrue(drops.get(0).m_32055_().m_150930_(GINTMod.MAGI_RESIDUE.get()));
        assertEquals(1, drops.get(0).m_32055_().m_41613_());
    }
}
