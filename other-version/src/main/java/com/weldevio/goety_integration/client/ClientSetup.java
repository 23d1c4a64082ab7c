/*
 * Client-only registration on the mod event bus: the setup handler queues renderer factories for
 * three entity types, and two handlers of the layer-definitions event register model layers. The
 * renderer registrations go through enqueueWork instead of running directly in the event handler.
 * Each layer is tied to a createBodyLayer supplier, which builds the geometry when the game asks
 * for it.
 */
package com.weldevio.goety_integration.client;

import com.weldevio.goety_integration.GIMod;
import com.weldevio.goety_integration.client.model.AllyCrashagerModel;
import com.weldevio.goety_integration.client.model.ArmoredIllagerServantModel;
import com.weldevio.goety_integration.client.renderer.AllyKaboomerRenderer;
import com.weldevio.goety_integration.client.renderer.AllySurrenderedRenderer;
import com.weldevio.goety_integration.client.renderer.MarauderServantRenderer;
import com.weldevio.goety_integration.init.ModEntities;
import com.yellowbrossproductions.illageandspillage.client.model.KaboomerModel;

import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "goety_integration", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientSetup {
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // enqueueWork takes the block out of the parallel setup dispatch so the three
        // registrations run on the main thread.
        event.enqueueWork(() -> {
            // The raw EntityType cast makes the call unchecked, so the renderer constructor
            // reference is accepted without matching type parameters.
            EntityRenderers.m_174036_(
                    (EntityType) ModEntities.MARAUDER_SERVANT.get(),
                    MarauderServantRenderer::new
            );

            EntityRenderers.m_174036_(
                    (EntityType) GIMod.ALLY_SURRENDERED.get(),
                    AllySurrenderedRenderer::new
            );

            EntityRenderers.m_174036_(
                    (EntityType) GIMod.ALLY_KABOOMER.get(),
                    AllyKaboomerRenderer::new
            );
        });
    }

    /**
     * This and the next handler both listen for RegisterLayerDefinitions, and each registers
     * different layer locations.
     */
    @SubscribeEvent
    public static void registerLayer(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // 註冊 Kaboomer 模型層
        event.registerLayerDefinition(
                KaboomerModel.LAYER_LOCATION,
                KaboomerModel::createBodyLayer
        );
    }

    @SubscribeEvent
    public static void onRegisterLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // 護甲僕從模型
        event.registerLayerDefinition(
                ModModelLayers.ARMORED_ILLAGER_SERVANT,
                ArmoredIllagerServantModel::createBodyLayer
        );

        // 友好 Crashager 模型
        event.registerLayerDefinition(
                AllyCrashagerModel.LAYER_LOCATION,
                AllyCrashagerModel::createBodyLayer
        );
    }
}
