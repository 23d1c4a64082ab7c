// Stand-in for Minecraft's EditBox: a text field that tells its responder each new value.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    /** setResponder */
    public void m_94151_(Consumer<String> responder) {
        this.responder = responder;
    }

    /** setValue: as if the player typed it */
    public void m_94144_(String value) {
        this.value = value;
        if (responder != null) responder.accept(value);
    }

    /** canConsumeInput: visible and focused */
    public boolean m_94204_() {
        return f_93624_ && m_93696_();
    }

    /** tick: advances the cursor blink, which the stand-in host does not draw */
    public void m_94120_() {
    }

    @Override
    protected Component shownText() {
        return Component.m_237113_(value);
    }
}
