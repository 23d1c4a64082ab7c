// Stand-in for Minecraft's KeyMapping: a named key binding that counts its presses.
package net.minecraft.client;

import net.minecraft.network.chat.Component;

public class KeyMapping {
    private final String name;
    private final int keyCode;
    private boolean down;
    private int clickCount;

    public KeyMapping(String name, int keyCode, String category) {
        this.name = name;
        this.keyCode = keyCode;
    }

    /** getName */
    public String m_90860_() {
        return name;
    }

    /** getTranslatedKeyMessage: the bound key as shown to the player (printable keys show their character) */
    public Component m_90863_() {
        return keyCode >= 32 && keyCode < 127 ? Component.m_237113_(String.valueOf((char) keyCode)) : Component.m_237113_("");
    }

    /** setDown: pressing counts one click */
    public void m_7249_(boolean down) {
        if (down && !this.down) clickCount++;
        this.down = down;
    }

    /** consumeClick: takes one pending press, if any */
    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
