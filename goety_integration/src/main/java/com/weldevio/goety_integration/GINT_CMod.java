/*
 * Client wiring, run by Forge in event order: layer definitions are registered first, then the
 * renderers that bake those layers. At client setup the menu screen, curio renderers and boss-bar
 * listener are bound on the main thread. The nested KeyEvents class listens on the Forge bus
 * instead, checking a key each client tick and sending a packet through OracleNetwork.
 */
package com.weldevio.goety_integration;

import com.Polarice3.Goety.init.ModKeybindings;
import com.weldevio.goety_integration.client.gui.PatchouliFocusScreen;
import com.weldevio.goety_integration.client.model.AlchemistServantModel;
import com.weldevio.goety_integration.client.model.DispenserServantModel;
import com.weldevio.goety_integration.client.model.IllashooterServantModel;
import com.weldevio.goety_integration.client.model.MagiBrainModel;
import com.weldevio.goety_integration.client.model.SpellerRobeModel;
import com.weldevio.goety_integration.client.model.WarpedSpearEntityModel;
import com.weldevio.goety_integration.client.renderer.EmptyProjectileRenderer;
import com.weldevio.goety_integration.client.renderer.InvokerBossBarRenderer;
import com.weldevio.goety_integration.client.renderer.MagiBrainRenderer;
import com.weldevio.goety_integration.client.renderer.SpellerRobeRenderer;
import com.weldevio.goety_integration.client.renderer.blockentity.ForgeTrialDoorRenderer;
import com.weldevio.goety_integration.client.renderer.entity.*;
import com.weldevio.goety_integration.network.OpenBrewingPacket;
import com.weldevio.goety_integration.network.OracleNetwork;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import top.theillusivec4.curios.api.client.CuriosRendererRegistry;

/**
 * The mod's client side: model layers, entity and block entity renderers, curio renderers, the menu
 * screen, the Invoker boss bar and the key that opens the Speller Robe's brewing.
 */
@Mod.EventBusSubscriber(modid = GINTMod.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class GINT_CMod {
    /**
     * Each location pairs an id from GINTMod.location with the layer name "main". Whatever bakes
     * these models must ask for the very same constant, or the layer will not be found.
     */
    public static final ModelLayerLocation MAGI_BRAIN_LAYER = new ModelLayerLocation(GINTMod.location("magi_brain"), "main");
    public static final ModelLayerLocation SPELLER_ROBE_LAYER = new ModelLayerLocation(GINTMod.location("speller_robe"), "main");
    public static final ModelLayerLocation WARPED_SPEAR_LAYER = new ModelLayerLocation(GINTMod.location("warped_spear"), "main");

    @SubscribeEvent
    public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // Each definition is a supplier that Forge calls when layers are built, so createBodyLayer
        // does not run here. The servant models keep their locations in their own LAYER_LOCATION
        // fields.
        event.registerLayerDefinition(MAGI_BRAIN_LAYER, MagiBrainModel::createBodyLayer);
        event.registerLayerDefinition(SPELLER_ROBE_LAYER, SpellerRobeModel::createBodyLayer);
        event.registerLayerDefinition(WARPED_SPEAR_LAYER, WarpedSpearEntityModel::createBodyLayer);
        event.registerLayerDefinition(DispenserServantModel.LAYER_LOCATION, DispenserServantModel::createBodyLayer);
        event.registerLayerDefinition(IllashooterServantModel.LAYER_LOCATION, IllashooterServantModel::createBodyLayer);
        event.registerLayerDefinition(AlchemistServantModel.LAYER_LOCATION, AlchemistServantModel::createBodyLayer);
        // The Surrendered layer is built inline from the humanoid mesh on a 64 by 32 texture,
        // under the location that AllySurrenderedRenderer declares.
        event.registerLayerDefinition(AllySurrenderedRenderer.LAYER_LOCATION,
                () -> LayerDefinition.m_171565_(HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F), 64, 32));
    }

    /** Marauder, Surrendered and Kaboomer renderers are registered by ClientSetup; types with no renderer of their own draw nothing. */
    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The get() calls are valid here because this event fires after the registries are filled.
        // Each renderer factory runs later, when the renderers are created.
        event.registerEntityRenderer(GINTMod.ALLY_CRASHAGER.get(), AllyCrashagerRenderer::new);
        event.registerEntityRenderer(GINTMod.DISPENSER_SERVANT.get(), DispenserServantRenderer::new);
        event.registerEntityRenderer(GINTMod.ILLASHOOTER_SERVANT.get(), IllashooterServantRenderer::new);
        event.registerEntityRenderer(GINTMod.BASHER_SERVANT.get(), EmptyProjectileRenderer::new);
        event.registerEntityRenderer(GINTMod.INQUISITOR_SERVANT.get(), InquisitorServantRenderer::new);
        event.registerEntityRenderer(GINTMod.ALCHEMIST_SERVANT.get(), AlchemistServantRender::new);
        event.registerEntityRenderer(GINTMod.PROVOKER_SERVANT.get(), EmptyProjectileRenderer::new);
        event.registerEntityRenderer(GINTMod.SPIT_POISON_BALL.get(), EmptyProjectileRenderer::new);
        event.registerEntityRenderer(GINTMod.TREACHEROUS_SHOTGUN_PELLET.get(), TreacherousShotgunPelletRenderer::new);
        event.registerEntityRenderer(GINTMod.WARPED_SPEAR_ENTITY.get(), WarpedSpearRenderer::new);
        event.registerEntityRenderer(GINTMod.WROUGHT_HATCHET_ENTITY_TYPE.get(), WroughtHatchetRenderer::new);
        event.registerEntityRenderer(GINTMod.CUSTOM_INVOKER_FANGS.get(), EmptyProjectileRenderer::new);
        event.registerEntityRenderer(GINTMod.ALLY_SKULL_BOLT.get(), AllySkullBoltRender::new);
        event.registerEntityRenderer(GINTMod.ANCIENT_HOGLIN.get(), AncientHoglinRenderer::new);
        event.registerEntityRenderer(GINTMod.BURNING_HOGLIN_LORD.get(), RenderBurningHoglinLord::new);
        event.registerBlockEntityRenderer(GINTMod.FORGE_TRIAL_DOOR_BE.get(), context -> new ForgeTrialDoorRenderer(context));
    }

    @SubscribeEvent
    public static void clientSetup(FMLClientSetupEvent event) {
        // MenuScreens registration is not thread-safe, and client setup runs on parallel threads,
        // so these bindings are queued onto the main thread.
        event.enqueueWork(() -> {
            MenuScreens.m_96206_(GINTMod.PATCHOULI_FOCUS_MENU.get(), PatchouliFocusScreen::new);
            CuriosRendererRegistry.register(GINTMod.MAGI_BRAIN.get(), MagiBrainRenderer::new);
            CuriosRendererRegistry.register(GINTMod.SPELLER_ROBE.get(), SpellerRobeRenderer::new);
            // Registering the class rather than an instance makes its static @SubscribeEvent
            // methods listen on the Forge bus.
            MinecraftForge.EVENT_BUS.register(InvokerBossBarRenderer.class);
        });
    }

    /** The key the Speller Robe's tooltip names (Goety's fourth key binding) asks the server to open the robe's brewing. */
    @Mod.EventBusSubscriber(modid = GINTMod.MODID, value = Dist.CLIENT)
    public static class KeyEvents {
        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            // Only the END phase passes, so the key is checked once per client tick. Goety's
            // keyBindings array must hold at least four entries, or index 3 throws.
            if (event.phase == TickEvent.Phase.END && ModKeybindings.keyBindings[3].m_90859_()) {
                // The packet goes on OracleNetwork.CHANNEL, which GINTMod.commonSetup registers.
                // One packet is sent for each tick in which the key check succeeds.
                OracleNetwork.CHANNEL.sendToServer(new OpenBrewingPacket());
            }
        }
    }
}
