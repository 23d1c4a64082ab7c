/*
 * Intercepts attacks made by a server player whose main-hand item is an OracleOfTotemItem. It
 * cancels the attack, writes the attacked entity's name onto that held stack, and shows the name
 * above the hotbar. Because receiveCanceled is true, it still runs when another listener has
 * already cancelled the event.
 */
package com.weldevio.goety_integration.Handler;

import com.weldevio.goety_integration.common.item.OracleOfTotemItem;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "goety_integration")
public class TargetSelectionHandler {

    @SubscribeEvent(receiveCanceled = true) // the oracle hit is also handled by TargetManager, which cancels it too
    public static void onLivingAttack(LivingAttackEvent event) {
        // 攻撃者がプレイヤーか
        if (event.getSource().getEntity() instanceof ServerPlayer player) {
            // Only the main hand is checked, so an oracle held in the off hand never selects a
            // target and the attack goes through normally.
            ItemStack item = player.getMainHandItem();
            // 手に持ってるのが OracleOfTotemItem なら処理
            if (item.getItem() instanceof OracleOfTotemItem) {
                // 本来の攻撃をキャンセル
                event.setCanceled(true);
                // ターゲットを ItemStack に保存
                OracleOfTotemItem.setTargetOnStack(item, event.getEntity().getName());
                // プレイヤーに通知
                player.displayClientMessage(
                        Component.literal("Target selected: " + event.getEntity().getName().getString()),
                        true);
            }
        }
    }
}
