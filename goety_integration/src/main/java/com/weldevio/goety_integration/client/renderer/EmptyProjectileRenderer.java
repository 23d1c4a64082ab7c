/*
 * Renders nothing for any entity type it is registered for: the draw override has an empty body,
 * so entities using it are invisible. The texture getter must still return a location, but this
 * renderer never binds it.
 */
package com.weldevio.goety_integration.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.NotNull;

/**
 * Generic over any Entity, so one class can be registered for several entity types.
 */
public class EmptyProjectileRenderer<T extends Entity> extends EntityRenderer<T> {

    public EmptyProjectileRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(@NotNull T entity, float entityYaw, float partialTicks, @NotNull PoseStack poseStack, @NotNull MultiBufferSource buffer, int packedLight) {
    }

    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull T entity) {
        // A new location is built on every call; the empty draw method above never reads it.
        return new ResourceLocation("");
    }
}
