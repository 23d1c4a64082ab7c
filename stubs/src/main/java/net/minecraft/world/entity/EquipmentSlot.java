// Stand-in for Minecraft's EquipmentSlot: only what goety_integration calls.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD
}
