package com.weldevio.goety_integration.common.event;

import com.weldevio.goety_integration.GINTMod;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side handler for Betrayal Haze effect.
 * Handles shader loading and unloading based on effect presence.
 */
@Mod.EventBusSubscriber(modid = "goety_integration", value = Dist.CLIENT)
public class BetrayalHazeClientEventHandler {
    
    private static final ResourceLocation BETRAYAL_HAZE_SHADER = 
            new ResourceLocation("goety_integration", "shaders/post/betrayal_haze.json");
    /**
     * onCameraSetup clears this on every camera setup, so while the effect lasts the load in
     * onClientTick runs again each client tick.
     */
    private static boolean shaderLoaded = false;
    
    /**
     * Block player movement input.
     * Check for Betrayal Haze effect and prevent movement and jumping.
     */
    @SubscribeEvent
    public static void onInputUpdate(MovementInputUpdateEvent event) {
        Player player = event.getEntity();
        
        // Only affect local player
        if (!(player instanceof LocalPlayer)) return;
        
        // Check if player has Betrayal Haze effect
        if (!player.m_21023_(GINTMod.BETRAYAL_HAZE.get())) return;
        
        // Completely zero out movement input
        // Player has zero control over movement while under the effect
        event.getInput().f_108566_ = 0.0f;
        event.getInput().f_108567_ = 0.0f;
        
        // Prevent jumping
        event.getInput().f_108572_ = false;
    }
    
    /**
     * Render red fog overlay when player has Betrayal Haze effect.
     */
    @SubscribeEvent
    public static void onFogColors(ViewportEvent.ComputeFogColor event) {
        Camera camera = event.getCamera();
        // When the camera's entity is not a Player, the fog is left unchanged.
        if (!(camera.m_90592_() instanceof Player)) return;
        
        Player player = (Player) camera.m_90592_();
        
        // Check if player has Betrayal Haze effect
        if (!player.m_21023_(GINTMod.BETRAYAL_HAZE.get())) return;
        
        // Apply red fog color
        event.setRed(1.0f);    // Full red
        event.setGreen(0.2f);  // Reduced green for red tint
        event.setBlue(0.2f);   // Reduced blue for red tint
    }
    
    /**
     * Reduce fog render distance when player has Betrayal Haze effect.
     */
    @SubscribeEvent
    public static void onRenderFog(ViewportEvent.RenderFog event) {
        Camera camera = event.getCamera();
        if (!(camera.m_90592_() instanceof Player)) return;
        
        Player player = (Player) camera.m_90592_();
        
        // Check if player has Betrayal Haze effect
        if (!player.m_21023_(GINTMod.BETRAYAL_HAZE.get())) return;
        
        // Halve the near plane and pull the far plane in to 80%
        event.setNearPlaneDistance(event.getNearPlaneDistance() * 0.5f);
        // For example, a near plane of 16 becomes 8 and a far plane of 192 becomes 153.6.
        event.setFarPlaneDistance(event.getFarPlaneDistance() * 0.8f);
    }
    
    /**
     * Load/unload the Betrayal Haze shader based on effect presence.
     */
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only process at the end of the tick
        if (event.phase != TickEvent.Phase.END) return;
        
        Minecraft mc = Minecraft.m_91087_();
        // With no player, the effect counts as absent, so the haze shader is cleared if it is active.
        LocalPlayer player = mc.f_91074_;
        
        // Check if player has the effect
        boolean hasEffect = player != null && player.m_21023_(GINTMod.BETRAYAL_HAZE.get());
        
        if (hasEffect) {
            // Load shader if not already loaded
            if (!shaderLoaded) {
                mc.f_91063_.m_109128_(BETRAYAL_HAZE_SHADER);
                shaderLoaded = true;
            }
        } else {
            unloadHazeShader(mc);
            shaderLoaded = false;
        }
    }
    
    /**
     * Unload the haze shader only; any other active post effect is left alone.
     */
    private static void unloadHazeShader(Minecraft mc) {
        if (mc.f_91063_.m_109149_() != null && mc.f_91063_.m_109149_().m_110022_().equals(BETRAYAL_HAZE_SHADER.toString())) {
            mc.f_91063_.m_109086_();
        }
    }

    /**
     * Clean up shader when player logs out.
     */
    @SubscribeEvent
    public static void onPlayerLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        unloadHazeShader(Minecraft.m_91087_());
        // Clearing the flag lets the shader load again in the next session if the effect is still
        // present.
        shaderLoaded = false;
    }
    
    /**
     * Reset the shader flag on every camera setup.
     */
    @SubscribeEvent
    public static void onCameraSetup(ViewportEvent.ComputeCameraAngles event) {
        // Reset shader state to cleanly reload if needed
        shaderLoaded = false;
    }
}
