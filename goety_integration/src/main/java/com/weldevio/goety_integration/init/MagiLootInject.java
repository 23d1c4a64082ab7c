/*
 * Listens for loot table loads and adds a pool to the illageandspillage magispeller table that
 * pulls from this mod's inject/entities/magispeller table. Every other table is left alone.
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
public class MagiLootInject {



    @SubscribeEvent
    public static void InjectLootTables(LootTableLoadEvent evt) {
        String name = evt.getName().toString();
        if (name.equals("illageandspillage:entities/magispeller")) {
            evt.getTable().addPool(getInjectPool("entities/magispeller"));
        }
    }
    /**
     * The pool name matches the one used by the bat and invoker handlers, but each handler adds
     * its pool to a different table.
     */
    private static LootPool getInjectPool(String entryName) {
        return LootPool.m_79043_().m_79076_(getInjectEntry(entryName)).name("goety_integration_inject_pool").m_79082_();
    }

    /**
     * The entry id is inject/ plus the given path, resolved through GINTMod.location.
     */
    private static LootPoolEntryContainer.Builder<?> getInjectEntry(String name) {
        return LootTableReference.m_79776_(GINTMod.location("inject/" + name));
    }
}
