// Stand-in for Minecraft's LootContextParamSets: only what goety_integration calls.
package net.minecraft.world.level.storage.loot.parameters;

public class LootContextParamSets {
    /** CHEST */
    public static final LootContextParamSet f_81410_ = new LootContextParamSet();
}
