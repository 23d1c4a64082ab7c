// Stand-in for Minecraft's AbstractContainerScreen: a screen over a menu, its panel centred on init.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    /** imageWidth */
    protected int f_97726_ = 176;
    /** imageHeight */
    protected int f_97727_ = 166;
    /** leftPos */
    protected int f_97735_;
    /** topPos */
    protected int f_97736_;

    protected AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
    }

    @Override
    protected void m_7856_() {
        f_97735_ = (f_96543_ - f_97726_) / 2;
        f_97736_ = (f_96544_ - f_97727_) / 2;
    }

    /** render: background, widgets, then the labels relative to the panel */
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_7286_(graphics, partialTick, mouseX, mouseY);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(f_97735_, f_97736_, 0);
        m_280003_(graphics, mouseX, mouseY);
        graphics.m_280168_().m_85849_();
    }

    /** keyPressed: a key the screen or its focused widget does not take closes the screen if it is the inventory key (E) */
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (super.m_7933_(keyCode, scanCode, modifiers)) return true;
        if (keyCode == 69) {
            m_7379_();
            return true;
        }
        return false;
    }

    /** renderBg */
    protected abstract void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);

    /** renderLabels: the title */
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.m_280614_(f_96547_, f_96539_, 8, 6, 4210752, false);
    }

    /** containerTick */
    protected void m_181908_() {
    }
}
