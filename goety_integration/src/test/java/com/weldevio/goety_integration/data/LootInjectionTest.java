/*
 * Checks, on a TestWorld server, that loot tables loaded from other mods and from vanilla get the
 * mod's inject pool appended. assertInjected reads the loaded table from the server's loot data,
 * checks that its last pool references the mod's inject table, and rolls it once to see the
 * expected item. The mod's own forge_trial chest table is checked to keep its two pools.
 */
package com.weldevio.goety_integration.data;

import static org.junit.jupiter.api.Assertions.*;

import com.weldevio.goety_integration.GINTMod;
import com.weldevio.goety_integration.TestWorld;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootDataManager;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootTableReference;
import org.junit.jupiter.api.Test;

/** The other programs' loot tables, as loaded by the host, get the mod's inject pools. */
class LootInjectionTest {
    private static void assertInjected(TestWorld w, String table, String inject, Item gives) {
        LootDataManager loot = w.level.m_7654_().m_278653_();
        LootTable loaded = loot.m_278676_(new ResourceLocation(table));
        // The inject pool must be appended after the table's own pools, so it is read from the end
        // of the list.
        LootPool pool = loaded.pools().get(loaded.pools().size() - 1);
        assertEquals("goety_integration_inject_pool", pool.getName());
        assertEquals(GINTMod.location(inject), ((LootTableReference) pool.entries().get(0)).name());
        // The roll takes empty loot parameters and must yield exactly one stack, so the tables
        // used here are expected to drop only the injected item in that context.
        var items = loaded.m_287195_(new LootParams.Builder(w.level).m_287235_(null));
        assertEquals(1, items.size(), table);
        assertTrue(items.get(0).m_150930_(gives));
    }

    @Test
    void batInvokerAndMagispellerTablesRollTheModsInjectTables() {
        TestWorld w = new TestWorld();
        assertInjected(w, "minecraft:entities/bat", "inject/entities/bat", GINTMod.BAT_WING.get());
        assertInjected(w, "illagerinvasion:entities/invoker", "inject/entities/invoker", GINTMod.TREACHEROUS_CANDLE_STAFF.get());
        assertInjected(w, "illageandspillage:entities/magispeller", "inject/entities/magispeller", GINTMod.MAGI_BRAIN.get());
        // Only those three: the mod's own tables are left as written.
        assertEquals(2, w.level.m_7654_().m_278653_().m_278676_(GINTMod.location("chests/forge_trial")).pools().size());
    }
}
