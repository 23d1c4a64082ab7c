// Stand-in for Minecraft's BossEvent: only what goety_integration calls.
package net.minecraft.world;

import java.util.UUID;
import net.minecraft.network.chat.Component;

public abstract class BossEvent {
    private final UUID id;
    protected Component name;

    public BossEvent(UUID id, Component name) {
        this.id = id;
        this.name = name;
    }

    /** getId */
    public UUID m_18860_() {
        return id;
    }

    /** getName */
    public Component m_18861_() {
        return name;
    }
}
