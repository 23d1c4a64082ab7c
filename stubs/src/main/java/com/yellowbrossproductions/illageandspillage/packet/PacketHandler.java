// Stand-in for Illage & Spillage's PacketHandler: its network channel, with the particle packet.
package com.yellowbrossproductions.illageandspillage.packet;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class PacketHandler {
    private static final String PROTOCOL_VERSION = "1";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(new ResourceLocation("illageandspillage", "main"),
            () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);

    static {
        CHANNEL.messageBuilder(ParticlePacket.class, 0, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(ParticlePacket::encode)
                .decoder(ParticlePacket::decode)
                .consumerMainThread(ParticlePacket::handle)
                .add();
    }

    private PacketHandler() {
    }
}
