/*
 * Draws the treacherous shotgun pellet with the stock arrow renderer, changing only its texture.
 */
package com.weldevio.goety_integration.client.renderer.entity;

import com.weldevio.goety_integration.common.entities.projectiles.TreacherousShotgunPellet;

import net.minecraft.client.renderer.entity.ArrowRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class TreacherousShotgunPelletRenderer extends ArrowRenderer<TreacherousShotgunPellet>{
    public TreacherousShotgunPelletRenderer(EntityRendererProvider.Context manager){
        super(manager);
    }

    @Override
    public @NotNull ResourceLocation m_5478_(TreacherousShotgunPellet entity){
        // A new ResourceLocation is built on each call, but the path is fixed, so every pellet
        // shares one texture.
        return new ResourceLocation("goety_integration","textures/entity/projectiles/treacherous_shotgun_pellet.png");
    }
}
