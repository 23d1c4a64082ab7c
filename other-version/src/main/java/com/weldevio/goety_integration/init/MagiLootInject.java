/*
 * Adds an extra loot pool to one entity loot table as tables load. The handler matches the table
 * id, then builds a pool whose single entry references a table under this mod's inject/ path.
 */
package com.weldevio.goety_integration.init;

import com.weldevio.goety_integration.GIMod;

import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.entries.LootTableReference;
import net.minecraftforge.event.LootTableLoadEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "goety_integration", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class MagiLootInject {
    @SubscribeEvent
    public static void InjectLootTables(LootTableLoadEvent evt) {
        final String name = evt.getName().toString();
        // Only an exact full-id match qualifies, so every other table passes through unchanged.
        if (name.equals("illageandspillage:entities/magispeller")) {
            // For example, entities/magispeller becomes inject/entities/magispeller under the mod
            // namespace.
            evt.getTable().addPool(getInjectPool("entities/magispeller"));
        }
    }

    private static LootPool getInjectPool(String entryName) {
        // The pool gets a fixed name of its own alongside the table's existing pools.
        return LootPool.m_79043_().m_79076_(getInjectEntry(entryName)).name("goety_integration_inject_pool").m_79082_();
    }

    private static LootPoolEntryContainer.Builder<?> getInjectEntry(String name) {
        return LootTableReference.m_79776_(GIMod.location("inject/" + name));
    }
}
