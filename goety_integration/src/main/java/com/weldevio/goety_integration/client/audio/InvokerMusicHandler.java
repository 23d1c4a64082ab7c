/*
 * Chooses, each client tick, which Invoker the boss music follows and starts or stops
 * InvokerBossMusic to match. A tracked Invoker is kept while it is alive and within 32 blocks.
 * Otherwise the nearest living Invoker in range replaces it. If none is found, the music stops.
 */
package com.weldevio.goety_integration.client.audio;

import com.weldevio.goety_integration.GINTMod;

import fuzs.illagerinvasion.world.entity.monster.Invoker;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * クライアント側でのボスBGM制御を担うクラス。
 * 近くのInvokerを検知し、BGMの開始・停止を行う。
 */
@Mod.EventBusSubscriber(modid = "goety_integration", value = Dist.CLIENT)
@OnlyIn(Dist.CLIENT)
public class InvokerMusicHandler {
    /** 現在プレイヤーが対峙していると見なすボス。nullの場合は対象なし */
    private static Invoker currentInvoker = null;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Runs once per tick, at the END phase, after the world has updated.
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null) return;

        // 追跡対象のInvokerが有効な場合はそのまま維持
        if (currentInvoker != null && currentInvoker.isAlive() &&
                mc.player.distanceTo(currentInvoker) <= 32) { // 32ブロック以内
            return;
        }

        // 32ブロック以内で最も近いInvokerを探す
        Invoker closest = mc.level.getEntitiesOfClass(Invoker.class,
                        mc.player.getBoundingBox().inflate(32),
                        LivingEntity::isAlive)
                .stream()
                .min((a, b) -> (int) (a.distanceToSqr(mc.player) - b.distanceToSqr(mc.player)))
                .orElse(null);

        // 対象が見つからない場合はBGM停止
        if (closest == null) {
            // Music is stopped only if a target was being tracked, so idle ticks with no Invoker
            // nearby do nothing.
            if (currentInvoker != null) {
                InvokerBossMusic.stopCurrentMusic();
                currentInvoker = null;
            }
            return;
        }

        // 変更があった場合は新しいInvokerを対象とする
        if (currentInvoker != closest) {
            InvokerBossMusic.stopCurrentMusic();
            InvokerBossMusic.tryStartMusic(closest, GINTMod.INVOKER_BOSSMUSIC.get(), GINTMod.INVOKER_POSTMUSIC.get() );
            currentInvoker = closest;
        }
    }

    /**
     * Clearing the target here does not stop the music; InvokerBossMusic fades itself out after
     * the death, and the next tick searches again, where the isAlive filter skips the dead mob.
     */
    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (event.getEntity() == currentInvoker) {
            // 倒されたInvokerの追跡を解除
            currentInvoker = null;
        }
    }
}
