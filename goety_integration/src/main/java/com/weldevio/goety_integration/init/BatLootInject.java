/*
 * Adds an extra pool to the vanilla bat loot table whenever Forge loads it, so bats also roll
 * whatever this mod's inject table holds.
 */
package com.weldevio.goety_integration.init;

import com.weldevio.goety_integration.GINTMod;

import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.entries.LootTableReference;
import net.minecraftforge.event.LootTableLoadEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "goety_integration", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class BatLootInject {



    @SubscribeEvent
    public static void InjectLootTables(LootTableLoadEvent evt) {
        String name = evt.getName().toString();
        // The check is an exact match on the full namespaced id, and every other table passes
        // through unchanged.
        if (name.equals("minecraft:entities/bat")) {
            evt.getTable().addPool(getInjectPool("entities/bat"));
        }

    }

    /**
     * Builds a named pool with a single entry that points at the mod's inject/ table for
     * entryName, so no drops are listed here.
     */
    private static LootPool getInjectPool(String entryName) {
        return LootPool.m_79043_().m_79076_(getInjectEntry(entryName)).name("goety_integration_inject_pool").m_79082_();
    }

    private static LootPoolEntryContainer.Builder<?> getInjectEntry(String name) {
        return LootTableReference.m_79776_(GINTMod.location("inject/" + name));
    }
}
