/*
 * Creates the mod's Forge network channel and registers two message types on it. One is a target
 * update sent to clients; the other is a brewing message sent to the server.
 */
package com.weldevio.goety_integration.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class OracleNetwork {
    /**
     * Both sides accept only an exact "1", so a peer with any other version string is rejected.
     */
    private static final String PROTOCOL_VERSION = "1";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("goety_integration", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    public static void register() {
        // IDs are handed out in registration order, target update 0 and brewing 1, so both sides
        // must register in this same order.
        int id = 0;
        CHANNEL.messageBuilder(ClientboundTargetUpdatePacket.class, id++, net.minecraftforge.network.NetworkDirection.PLAY_TO_CLIENT)
                .decoder(ClientboundTargetUpdatePacket::new)
                .encoder(ClientboundTargetUpdatePacket::encode)
                .consumerMainThread(ClientboundTargetUpdatePacket::handle)
                .add();

        CHANNEL.messageBuilder(OpenBrewingPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .decoder(OpenBrewingPacket::decode)
                .encoder(OpenBrewingPacket::encode)
                .consumerMainThread(OpenBrewingPacket::handle)
                .add();
    }
}
