/*
 * Holds, as shared static state, the target name the client displays, starting as the no-target
 * translation and replaced through setTargetName.
 */
package com.weldevio.goety_integration.network;

import net.minecraft.network.chat.Component;

public class ClientTargetCache {
    public static Component targetName = Component.m_237115_("oracle.tooltip.no_target");

    public static void setTargetName(Component name) {
        targetName = name;
    }

    public static Component getTargetName() {
        return targetName;
    }
}
