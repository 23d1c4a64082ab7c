// Stand-in for Minecraft's MinecraftServer: the in-process server's shared data.
package net.minecraft.server;

import net.minecraft.world.level.storage.loot.LootDataManager;

public class MinecraftServer {
    private final LootDataManager lootData;

    public MinecraftServer(LootDataManager lootData) {
        this.lootData = lootData;
    }

    /** getLootData */
    public LootDataManager m_278653_() {
        return lootData;
    }
}
