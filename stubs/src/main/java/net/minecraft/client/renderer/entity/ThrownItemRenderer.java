// Stand-in for Minecraft's ThrownItemRenderer: draws a thrown entity's item as a dropped item.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemDisplayContext;

public class ThrownItemRenderer<T extends Entity & ItemSupplier> extends EntityRenderer<T> {
    private final ItemRenderer itemRenderer;

    public ThrownItemRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.itemRenderer = context.m_174025_();
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Drawn unscaled, unturned and on every frame; Minecraft scales the item, faces it to the
        // camera and hides it in early ticks near the camera.
        poseStack.m_85836_();
        itemRenderer.m_115143_(entity.m_7846_(), ItemDisplayContext.GROUND, false, poseStack, buffer, packedLight, OverlayTexture.f_118083_,
                itemRenderer.m_115103_().m_109406_(entity.m_7846_()));
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    /** getTextureLocation: items draw from the block atlas */
    @Override
    public ResourceLocation m_5478_(T entity) {
        return new ResourceLocation("minecraft", "textures/atlas/blocks.png");
    }
}
