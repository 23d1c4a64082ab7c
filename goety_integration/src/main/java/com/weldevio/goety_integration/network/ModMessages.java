/*
 * Builds one Forge SimpleChannel named goety_integration:messages and registers a single
 * client-to-server packet on it. register must run before any message is sent, and sendToClients
 * sends a message to every connected client through PacketDistributor.ALL.
 */
package com.weldevio.goety_integration.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * The Forge Trial Door's channel, apart from OracleNetwork's.
 */
public class ModMessages {
    /**
     * Both sides accept only an identical version string, so clients and servers with different
     * values reject each other.
     */
    private static final String PROTOCOL_VERSION = "1";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("goety_integration", "messages"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    public static void register() {
        // Ids count up from zero in registration order, so both sides must register packets in the
        // same order.
        int id = 0;
        // Registered as its own comment says: client to server.
        CHANNEL.messageBuilder(DoorAnimationFinishPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .decoder(DoorAnimationFinishPacket::decode)
                .encoder(DoorAnimationFinishPacket::encode)
                .consumerMainThread(DoorAnimationFinishPacket::handle)
                .add();
    }

    public static <MSG> void sendToClients(MSG message) {
        CHANNEL.send(PacketDistributor.ALL.noArg(), message);
    }
}
