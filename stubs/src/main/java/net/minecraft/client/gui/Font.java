// Stand-in for Minecraft's Font: plain metrics, every character 6 pixels wide (5 and a 1-pixel gap).
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    /** width */
    public int m_92852_(Component text) {
        return text.getString().length() * 6;
    }
}
