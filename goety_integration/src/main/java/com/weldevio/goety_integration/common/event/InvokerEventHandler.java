package com.weldevio.goety_integration.common.event;

import fuzs.illagerinvasion.world.entity.monster.Invoker;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.StructureTags;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Server-side event handler for Invoker boss behavior.
 * Handles per-tick invulnerability and rallying raiders in the stronghold.
 */
@Mod.EventBusSubscriber(modid = "goety_integration")
public class InvokerEventHandler {
    
    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Invoker invoker)) {
            return;
        }
        
        if (invoker.m_9236_().m_5776_()) {
            return;
        }
        
        // Any Throwable is swallowed without logging. A failing tick skips the rest of that tick,
        // and the handler runs again on the next.
        try {
            // Mirror the current shield state into persistent data
            invoker.getPersistentData().m_128379_("Invul", invoker.getShieldedState());
            
            // Handle timer countdown
            int remainingInvuls = invoker.getPersistentData().m_128451_("GoetyInvulTicks");
            // The counter drops by one per tick. A value of 1 reaches 0 on the next tick and
            // clears GoetyInvulActive. A missing key or 0 leaves that flag untouched.
            if (remainingInvuls > 0) {
                remainingInvuls--;
                invoker.getPersistentData().m_128405_("GoetyInvulTicks", remainingInvuls);
                if (remainingInvuls <= 0) {
                    // Timer expired, end invulnerability
                    invoker.getPersistentData().m_128379_("GoetyInvulActive", false);
                }
            }
            
            // === Dynamic Alliance: Call nearby Raiders to fight the invoker's target ===
            // Raiders in the stronghold without a target take on the invoker's target
            if (invoker.m_9236_() instanceof ServerLevel serverLevel) {
                // Check every 5 ticks during the invoker's first 100 ticks
                if (invoker.f_19797_ % 5 == 0 && invoker.f_19797_ < 100) {
                    // Only do this check if invoker has a target
                    if (invoker.m_5448_() != null && invoker.m_5448_().m_6084_()) {
                        // Find the stronghold area (use structure manager to get bounds)
                        StructureStart structureStart = serverLevel.m_215010_().m_220491_(
                            invoker.m_20183_(),
                            StructureTags.f_215884_
                        );
                        
                        // This is reached only while f_19797_ is below 100 and a multiple of 5 (0,
                        // 5, …, 95, twenty checks) and the target is alive. If m_73603_ is false,
                        // no matching structure is here and no raider is rallied.
                        if (structureStart.m_73603_()) {
                            BoundingBox structureBox = structureStart.m_73601_();
                            AABB structureArea = new AABB(
                                structureBox.m_162395_(), structureBox.m_162396_(), structureBox.m_162398_(),
                                structureBox.m_162399_(), structureBox.m_162400_(), structureBox.m_162401_()
                            );
                            
                            // Find all raiders in the stronghold
                            java.util.List<Raider> raidersInStronghold = 
                                serverLevel.m_45976_(
                                    Raider.class,
                                    structureArea
                                );
                            
                            // Make all raiders in stronghold target the invoker's target
                            net.minecraft.world.entity.LivingEntity target = invoker.m_5448_();
                            for (Raider raider : raidersInStronghold) {
                                // Only raiders without a target are reassigned. Raiders already
                                // fighting something keep their target.
                                if (raider.m_5448_() == null) {
                                    raider.m_6710_(target);
                                }
                            }
                        }
                    }
                }
            }
            
        } catch (Throwable t) {
            // Silently catch errors
        }
    }
}
