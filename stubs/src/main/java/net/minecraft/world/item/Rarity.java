// Stand-in for Minecraft's Rarity: only what goety_integration calls.
package net.minecraft.world.item;

public enum Rarity {
    COMMON,
    UNCOMMON,
    RARE,
    EPIC
}
