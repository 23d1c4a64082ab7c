// Stand-in for Minecraft's LootContextParamSet: only what goety_integration calls.
package net.minecraft.world.level.storage.loot.parameters;

public class LootContextParamSet {
}
