// Stand-in for Minecraft's ItemInHandRenderer: draws held items through the item renderer.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ItemInHandRenderer {
    private final ItemRenderer itemRenderer;

    public ItemInHandRenderer(ItemRenderer itemRenderer) {
        this.itemRenderer = itemRenderer;
    }

    /** renderItem */
    public void m_269530_(LivingEntity entity, ItemStack stack, ItemDisplayContext context, boolean leftHand, PoseStack poseStack, MultiBufferSource buffer, int light) {
        if (stack.m_41619_()) return;
        // The shaper here always gives the missing model; Minecraft resolves the stack's own
        // model.
        itemRenderer.m_115143_(stack, context, leftHand, poseStack, buffer, light, OverlayTexture.f_118083_, itemRenderer.m_115103_().m_109406_(stack));
    }
}
