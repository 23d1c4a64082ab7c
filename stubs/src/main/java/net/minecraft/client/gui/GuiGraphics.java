// Stand-in for Minecraft's GuiGraphics: records what is drawn, at screen positions moved by its pose.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import org.joml.Vector3f;

public class GuiGraphics {
    /** One draw call: its kind ("text", "item", "item_decorations", "blit", "fill", "scissor", "end_scissor") and arguments. */
    public record Drawn(String kind, List<Object> args) {}

    private final PoseStack pose = new PoseStack();
    private final List<Drawn> drawn = new ArrayList<>();

    public List<Drawn> drawn() {
        return drawn;
    }

    /** pose */
    public PoseStack m_280168_() {
        return pose;
    }

    private void record(String kind, Object... args) {
        drawn.add(new Drawn(kind, Arrays.asList(args)));
    }

    private Vector3f at(int x, int y) {
        return pose.m_85850_().m_252922_().transformPosition(new Vector3f(x, y, 0));
    }

    /** drawString: returns the x where the text ends */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        Vector3f p = at(x, y);
        // The shadow flag is not recorded, so a "text" entry looks the same with or without
        // shadow; Minecraft's GuiGraphics draws a dark shadow copy of the text when it is true.
        record("text", text, (int) p.x, (int) p.y, color);
        return x + font.m_92852_(Component.m_237113_(text));
    }

    /** drawString */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return m_280056_(font, text.getString(), x, y, color, shadow);
    }

    /** drawString, with shadow */
    public int m_280430_(Font font, Component text, int x, int y, int color) {
        return m_280614_(font, text, x, y, color, true);
    }

    /** drawCenteredString */
    public void m_280653_(Font font, Component text, int centerX, int y, int color) {
        m_280430_(font, text, centerX - font.m_92852_(text) / 2, y, color);
    }

    /** renderItem */
    public void m_280480_(ItemStack stack, int x, int y) {
        Vector3f p = at(x, y);
        record("item", stack, (int) p.x, (int) p.y);
    }

    /** renderItemDecorations */
    public void m_280370_(Font font, ItemStack stack, int x, int y) {
        Vector3f p = at(x, y);
        record("item_decorations", stack, (int) p.x, (int) p.y);
    }

    /** blit */
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        Vector3f p = at(x, y);
        // textureWidth and textureHeight are dropped and u and v are truncated to whole pixels
        // here, while Minecraft divides u and v by the texture size to find the texture
        // coordinates.
        record("blit", texture, (int) p.x, (int) p.y, (int) u, (int) v, width, height);
    }

    /** blit, from a 256x256 texture */
    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        m_280163_(texture, x, y, u, v, width, height, 256, 256);
    }

    /** fill */
    public void m_280509_(int minX, int minY, int maxX, int maxY, int color) {
        Vector3f min = at(minX, minY);
        Vector3f max = at(maxX, maxY);
        record("fill", (int) min.x, (int) min.y, (int) max.x, (int) max.y, color);
    }

    /** enableScissor */
    public void m_280588_(int minX, int minY, int maxX, int maxY) {
        record("scissor", minX, minY, maxX, maxY);
    }

    /** disableScissor */
    public void m_280618_() {
        record("end_scissor");
    }
}
