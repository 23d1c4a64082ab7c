// Stand-in for Minecraft's ItemRenderer: only what goety_integration calls (drawing ignored).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;
import net.minecraft.client.renderer.ItemModelShaper;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ItemRenderer {
    private static final RenderType GLINT = new RenderType("entity_glint", DefaultVertexFormat.f_85812_,
            VertexFormat.Mode.QUADS, 256, false, false, () -> {}, () -> {});
    private final ItemModelShaper itemModelShaper = new ItemModelShaper();

    /** getItemModelShaper */
    public ItemModelShaper m_115103_() {
        return itemModelShaper;
    }

    /** render */
    public void m_115143_(ItemStack stack, ItemDisplayContext context, boolean leftHand, PoseStack poseStack, MultiBufferSource buffer, int light, int overlay, BakedModel model) {
    }

    /** getFoilBuffer: the buffer of the render type, with the enchantment glint asked for too when foil */
    public static VertexConsumer m_115222_(MultiBufferSource buffer, RenderType type, boolean isItem, boolean foil) {
        // Opens the glint buffer but returns only the type's buffer; Minecraft returns one writing
        // to both.
        if (foil) buffer.m_6299_(GLINT);
        return buffer.m_6299_(type);
    }
}
