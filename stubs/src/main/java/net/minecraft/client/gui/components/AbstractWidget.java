// Stand-in for Minecraft's AbstractWidget: a box on a screen that draws its text and takes clicks.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    protected final int x, y, width, height;
    /** active */
    public boolean f_93623_ = true;
    /** visible */
    public boolean f_93624_ = true;
    private final Component message;
    private boolean focused;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    /** The text drawn in the box. */
    protected Component shownText() {
        return message;
    }

    /** render */
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (!f_93624_) return;
        graphics.m_280509_(x, y, x + width, y + height, f_93623_ ? 0xFF000000 : 0xFF404040);
        graphics.m_280653_(Minecraft.m_91087_().f_91062_, shownText(), x + width / 2, y + (height - 8) / 2, f_93623_ ? 0xFFFFFF : 0xA0A0A0);
    }

    /** mouseClicked: a left click inside an active, visible widget */
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (!f_93623_ || !f_93624_ || button != 0) return false;
        if (mouseX < x || mouseY < y || mouseX >= x + width || mouseY >= y + height) return false;
        m_5716_(mouseX, mouseY);
        return true;
    }

    /** onClick */
    public void m_5716_(double mouseX, double mouseY) {
    }

    /** keyPressed: a plain widget takes no key */
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    /** setFocused */
    public void m_93692_(boolean focused) {
        this.focused = focused;
    }

    /** isFocused */
    public boolean m_93696_() {
        return focused;
    }
}
