package com.weldevio.goety_integration.common.event;

import com.weldevio.goety_integration.GINTMod;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Event handler for Betrayal Haze effect.
 * Makes mobs stationary and prevents player right-click actions while affected.
 */
@Mod.EventBusSubscriber(modid = "goety_integration")
public class BetrayalHazeEventHandler {
    
    /**
     * Marks mobs whose AI this handler turned off, so removal only turns AI back on for mobs it
     * disabled itself. The flag lives in persistent data and is kept with the entity.
     */
    private static final String TAG_AI_DISABLED = "BetrayalHazeAIDisabled";
    private static final String TAG_CURRENT_YAW = "BetrayalHazeCurrentYaw";
    private static final String TAG_TARGET_YAW = "BetrayalHazeTargetYaw";
    private static final String TAG_LAST_CHANGE = "BetrayalHazeLastChange";
    
    private static final int DIR_CHANGE_INTERVAL = 20;
    private static final float TURN_SPEED = 0.1f;
    private static final float MOVE_SPEED = 0.05f;
    
    /**
     * Freeze affected entities.
     * Mobs get their AI disabled; every affected entity has its movement zeroed each tick.
     */
    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        // Runs for every living entity each tick. The effect check returns early before any work.
        LivingEntity entity = event.getEntity();
        
        // Don't run on client side
        if (entity.m_9236_().f_46443_) return;
        
        // Check if entity is affected by Betrayal Haze
        if (!entity.m_21023_(GINTMod.BETRAYAL_HAZE.get())) {
            return;
        }
        
        // Mob-specific logic
        if (entity instanceof Mob mob) {
            // Disable AI once and remember it
            if (!entity.getPersistentData().m_128471_(TAG_AI_DISABLED) && !mob.m_21525_()) {
                // onLivingTick and onEffectAdded share this flag check, so whichever runs first
                // disables AI and the other does nothing.
                mob.m_21557_(true);
                entity.getPersistentData().m_128379_(TAG_AI_DISABLED, true);
            }
        }

        // Aggressively freeze all movement (Works for both Player and Mob)
        entity.m_20256_(Vec3.f_82478_);
        // Zeroing velocity every tick freezes players as well as mobs. Players have their input
        // blocked separately on the client.
        entity.f_19864_ = true; // Force velocity update to client
    }
    
    /**
     * Manage AI state when effect is applied.
     * Only affects Mob entities.
     */
    @SubscribeEvent
    public static void onEffectAdded(MobEffectEvent.Added event) {
        LivingEntity entity = event.getEntity();
        
        // Skip client side logic
        if (entity.m_9236_().f_46443_) return;

        MobEffectInstance effectInstance = event.getEffectInstance();
        if (effectInstance != null && effectInstance.m_19544_() == GINTMod.BETRAYAL_HAZE.get()) {
            if (entity instanceof Mob mob) {
                if (!entity.getPersistentData().m_128471_(TAG_AI_DISABLED) && !mob.m_21525_()) {
                    mob.m_21557_(true);
                    entity.getPersistentData().m_128379_(TAG_AI_DISABLED, true);
                }
            }
        }
    }
    
    /**
     * Restore AI state when effect is removed.
     * Only affects Mob entities.
     */
    @SubscribeEvent
    public static void onEffectRemoved(MobEffectEvent.Remove event) {
        LivingEntity entity = event.getEntity();
        
        // Skip client side logic
        if (entity.m_9236_().f_46443_) return;

        // Remove and Expired both restore AI. Clearing the flag makes whichever fires second a
        // no-op.
        if (event.getEffectInstance() != null && event.getEffectInstance().m_19544_() == GINTMod.BETRAYAL_HAZE.get()) {
            if (entity instanceof Mob mob) {
                if (entity.getPersistentData().m_128471_(TAG_AI_DISABLED)) {
                    mob.m_21557_(false);
                    entity.getPersistentData().m_128473_(TAG_AI_DISABLED);
                }
            }
        }
    }
    
    /**
     * Ensure AI is restored when effect expires.
     * Only affects Mob entities.
     */
    @SubscribeEvent
    public static void onEffectExpired(MobEffectEvent.Expired event) {
        LivingEntity entity = event.getEntity();
        
        // Skip client side logic
        if (entity.m_9236_().f_46443_) return;

        if (event.getEffectInstance() != null && event.getEffectInstance().m_19544_() == GINTMod.BETRAYAL_HAZE.get()) {
            if (entity instanceof Mob mob) {
                 // Mobs without the flag keep their current AI state, so AI disabled for other
                 // reasons is not turned back on.
                 if (entity.getPersistentData().m_128471_(TAG_AI_DISABLED)) {
                    mob.m_21557_(false);
                    entity.getPersistentData().m_128473_(TAG_AI_DISABLED);
                }
            }
        }
    }
    
    /**
     * Prevent player from using items.
     * Cancels all right-click item actions while Betrayal Haze is active.
     */
    @SubscribeEvent
    public static void onPlayerRightClickItem(PlayerInteractEvent.RightClickItem event) {
        Player player = event.getEntity();
        
        // There is no side check here, so the event is cancelled on whichever side it fires.
        if (player.m_21023_(GINTMod.BETRAYAL_HAZE.get())) {
            // Cancel the right-click item event
            if (event.isCancelable()) {
                event.setCanceled(true);
            }
        }
    }
    
    /**
     * Prevent player from interacting with blocks.
     * Cancels all right-click block actions while Betrayal Haze is active.
     */
    @SubscribeEvent
    public static void onPlayerRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        
        if (player.m_21023_(GINTMod.BETRAYAL_HAZE.get())) {
            // Cancel the right-click block event
            if (event.isCancelable()) {
                event.setCanceled(true);
            }
        }
    }
    
    /**
     * Prevent player from right-clicking the air.
     * Cancels right-click empty actions while Betrayal Haze is active.
     */
    @SubscribeEvent
    public static void onPlayerRightClickEmpty(PlayerInteractEvent.RightClickEmpty event) {
        Player player = event.getEntity();
        
        if (player.m_21023_(GINTMod.BETRAYAL_HAZE.get())) {
            // Cancel the right-click empty event
            if (event.isCancelable()) {
                event.setCanceled(true);
            }
        }
    }

    /**
     * Prevent player from attacking.
     */
    @SubscribeEvent
    public static void onPlayerAttack(AttackEntityEvent event) {
        Player player = event.getEntity();
        // Attacks on entities are cancelled too, so a hazed player can neither use items nor hit.
        if (player.m_21023_(GINTMod.BETRAYAL_HAZE.get())) {
            if (event.isCancelable()) {
                event.setCanceled(true);
            }
        }
    }
}
