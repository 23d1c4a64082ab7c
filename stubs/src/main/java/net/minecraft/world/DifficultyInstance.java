// Stand-in for Minecraft's DifficultyInstance: only what goety_integration calls.
package net.minecraft.world;

/** The difficulty at a place (only passed along by the mod). */
public class DifficultyInstance {
}
