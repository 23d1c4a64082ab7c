// Stand-in for Minecraft's LootParams: only what goety_integration calls.
package net.minecraft.world.level.storage.loot;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

/** What a loot roll happens in: the level (its random rolls and its server holds the tables). */
public class LootParams {
    private final ServerLevel level;

    private LootParams(ServerLevel level) {
        this.level = level;
    }

    /** getLevel */
    public ServerLevel m_78952_() {
        return level;
    }

    public static class Builder {
        private final ServerLevel level;

        public Builder(ServerLevel level) {
            this.level = level;
        }

        /** create */
        public LootParams m_287235_(LootContextParamSet paramSet) {
            return new LootParams(level);
        }
    }
}
