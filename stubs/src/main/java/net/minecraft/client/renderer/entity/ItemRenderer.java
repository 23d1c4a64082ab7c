// Stand-in for Minecraft's ItemRenderer: records each item it is asked to draw.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.ItemModelShaper;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import org.joml.Matrix4f;

public class ItemRenderer {
    /** One drawn item: a copy of the stack, how it was shown and the pose it was drawn at. */
    public record Drawn(ItemStack stack, ItemDisplayContext context, boolean leftHand, Matrix4f pose) {}

    private static final RenderType GLINT = new RenderType("entity_glint", DefaultVertexFormat.f_85812_,
            VertexFormat.Mode.QUADS, 256, false, false, () -> {}, () -> {});
    private final ItemModelShaper itemModelShaper = new ItemModelShaper();
    private final List<Drawn> drawn = new ArrayList<>();

    public List<Drawn> drawn() {
        return drawn;
    }

    /** getItemModelShaper */
    public ItemModelShaper m_115103_() {
        return itemModelShaper;
    }

    /** render */
    public void m_115143_(ItemStack stack, ItemDisplayContext context, boolean leftHand, PoseStack poseStack, MultiBufferSource buffer, int light, int overlay, BakedModel model) {
        if (stack.m_41619_()) return;
        drawn.add(new Drawn(stack.m_41777_(), context, leftHand, new Matrix4f(poseStack.m_85850_().m_252922_())));
    }

    /** getFoilBuffer: the buffer of the render type, with the enchantment glint asked for too when foil */
    public static VertexConsumer m_115222_(MultiBufferSource buffer, RenderType type, boolean isItem, boolean foil) {
        if (foil) buffer.m_6299_(GLINT);
        return buffer.m_6299_(type);
    }
}
