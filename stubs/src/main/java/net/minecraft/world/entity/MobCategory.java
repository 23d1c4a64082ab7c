// Stand-in for Minecraft's MobCategory: only what goety_integration calls.
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER, CREATURE, MISC
}
