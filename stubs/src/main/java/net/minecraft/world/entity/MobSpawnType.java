// Stand-in for Minecraft's MobSpawnType: only what goety_integration calls.
package net.minecraft.world.entity;

public enum MobSpawnType {
    NATURAL, SPAWNER, MOB_SUMMONED, SPAWN_EGG
}
