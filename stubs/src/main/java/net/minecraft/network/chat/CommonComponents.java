// Stand-in for Minecraft's CommonComponents: shared texts.
package net.minecraft.network.chat;

public class CommonComponents {
    /** EMPTY */
    public static final Component f_237098_ = Component.m_237113_("");

    /** space: a new " " text */
    public static MutableComponent m_264333_() {
        return Component.m_237113_(" ");
    }
}
