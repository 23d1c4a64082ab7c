/*
 * Registers client rendering for the mod's entities on the mod event bus, on the client only.
 * Renderers are bound to entity types during client setup. Model layer definitions are supplied
 * through two separate RegisterLayerDefinitions listeners, which both receive the same event, so
 * the order between them does not matter.
 */
package com.weldevio.goety_integration.client;

import com.weldevio.goety_integration.GINTMod;
import com.weldevio.goety_integration.client.model.AllyCrashagerModel;
import com.weldevio.goety_integration.client.model.ArmoredIllagerServantModel;
import com.weldevio.goety_integration.client.renderer.entity.AllyKaboomerRenderer;
import com.weldevio.goety_integration.client.renderer.entity.AllySurrenderedRenderer;
import com.weldevio.goety_integration.client.renderer.entity.MarauderServantRenderer;
import com.weldevio.goety_integration.init.ModEntities;
import com.yellowbrossproductions.illageandspillage.client.model.KaboomerModel;

import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * クライアント側のセットアップ
 */
@Mod.EventBusSubscriber(modid = "goety_integration", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientSetup {

    /**
     * クライアントセットアップ処理
     */
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // enqueueWork defers the renderer registration to the main client thread instead of the
        // parallel setup worker, since EntityRenderers.register writes to a shared map.
        event.enqueueWork(() -> {
            // レンダラー登録
            EntityRenderers.register(ModEntities.MARAUDER_SERVANT.get(), MarauderServantRenderer::new);
            // These entity types come from GINTMod while the one above comes from ModEntities;
            // each .get() needs its registry object to be registered already, which is the case by
            // client setup.
            EntityRenderers.register(GINTMod.ALLY_SURRENDERED.get(), AllySurrenderedRenderer::new);
            EntityRenderers.register(GINTMod.ALLY_KABOOMER.get(), AllyKaboomerRenderer::new);
        });
    }

    /**
     * レイヤー定義登録
     */
    @SubscribeEvent
    public static void registerLayer(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // Kaboomerのモデルレイヤー登録
        event.registerLayerDefinition(KaboomerModel.LAYER_LOCATION, KaboomerModel::createBodyLayer);
    }

    /**
     * ArmoredIllagerServantModel・AllyCrashagerModel登録
     */
    @SubscribeEvent
    public static void onRegisterLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // The renderer must bake its model from this same ModModelLayers location, or the lookup
        // finds no definition at runtime.
        event.registerLayerDefinition(ModModelLayers.ARMORED_ILLAGER_SERVANT,
                ArmoredIllagerServantModel::createBodyLayer);

        // AllyCrashagerModelの登録
        event.registerLayerDefinition(
                AllyCrashagerModel.LAYER_LOCATION,
                AllyCrashagerModel::createBodyLayer
        );
    }
}
