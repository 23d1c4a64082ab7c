/*
 * Keeps one selected target per player as a UUID-to-UUID map and keeps the player's client display
 * in step. A player holding an OracleOfTotemItem who attacks an entity cancels the hit and selects
 * that entity instead. getTarget turns the stored UUID back into a living entity and clears stale
 * entries. Death and logout events drop entries and, on death, tell the affected clients there is
 * no target.
 */
package com.weldevio.goety_integration.target;

import com.weldevio.goety_integration.common.item.OracleOfTotemItem;
import com.weldevio.goety_integration.network.ClientboundTargetUpdatePacket;
import com.weldevio.goety_integration.network.OracleNetwork;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "goety_integration")
public class TargetManager {
    /**
     * Keys are player UUIDs and values are target UUIDs. Entities are looked up again on each
     * read, and setting a new target replaces the old one.
     */
    private static final Map<UUID, UUID> TARGET_MAP = new ConcurrentHashMap<>();

    /**
     * Stores the target, then sends its name to that player's client and shows a selection message
     * in the action bar.
     */
    public static void setTarget(ServerPlayer player, LivingEntity target) {
        TARGET_MAP.put(player.m_20148_(), target.m_20148_());
        Component targetName = target.m_7755_();
        OracleNetwork.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new ClientboundTargetUpdatePacket(targetName)
        );
        player.m_5661_(
                Component.m_237110_("oracle.message.target_selected", targetName),
                true
        );
    }

    public static LivingEntity getTarget(ServerPlayer player) {
        UUID targetUUID = TARGET_MAP.get(player.m_20148_());
        if (targetUUID == null) return null;

        // Only the player's current level is searched, so a target in another dimension counts as
        // gone and is cleared.
        ServerLevel serverLevel = (ServerLevel) player.m_9236_();
        Entity entity = serverLevel.m_8791_(targetUUID);
        // A target that is found but dead is treated the same as a missing one.
        if (entity instanceof LivingEntity living && living.m_6084_()) {
            return living;
        }

        // The stored target is gone or dead: forget it and reset the client display.
        clearTarget(player.m_20148_());
        OracleNetwork.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new ClientboundTargetUpdatePacket(Component.m_237115_("oracle.tooltip.no_target"))
        );
        return null;
    }

    public static void clearTarget(UUID playerUUID) {
        TARGET_MAP.remove(playerUUID);
    }

    // Hitting an entity with the oracle selects it as target instead of attacking it.
    @SubscribeEvent(receiveCanceled = true) // TargetSelectionHandler may have cancelled this hit first
    public static void onLivingAttack(LivingAttackEvent event) {
        // Only hits whose causing entity is a server player count, and only while that player
        // holds the oracle in the main hand.
        if (!(event.getSource().m_7639_() instanceof ServerPlayer player)) return;
        ItemStack mainHand = player.m_21205_();
        if (!(mainHand.m_41720_() instanceof OracleOfTotemItem)) return;

        // Cancelling stops the hit from doing damage.
        event.setCanceled(true);
        setTarget(player, event.getEntity());
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        UUID deadUUID = event.getEntity().m_20148_();
        List<UUID> affectedPlayers = new ArrayList<>();

        // Several players can share a target, so every matching entry is removed and its player
        // collected in one pass.
        TARGET_MAP.entrySet().removeIf(entry -> {
            if (entry.getValue().equals(deadUUID)) {
                affectedPlayers.add(entry.getKey());
                return true;
            }
            return false;
        });

        if (affectedPlayers.isEmpty()) return;
        // Entries are already removed at this point; only the client updates are skipped outside a
        // server level.
        if (!(event.getEntity().m_9236_() instanceof ServerLevel serverLevel)) return;

        for (UUID playerUUID : affectedPlayers) {
            // Players are looked up only in the dead entity's level, so players elsewhere lose the
            // entry but get no update packet.
            Entity playerEntity = serverLevel.m_8791_(playerUUID);
            if (playerEntity instanceof ServerPlayer player) {
                OracleNetwork.CHANNEL.send(
                        PacketDistributor.PLAYER.with(() -> player),
                        new ClientboundTargetUpdatePacket(Component.m_237115_("oracle.tooltip.no_target"))
                );
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Clears the logging-out player's entry so the map does not keep players who are offline.
        if (event.getEntity() instanceof ServerPlayer player) {
            clearTarget(player.m_20148_());
        }
    }
}
