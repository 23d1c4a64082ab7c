package com.weldevio.goety_integration.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraftforge.network.NetworkEvent;

/**
 * SERVER_TO_CLIENT
 * Carries the name of the oracle's target to the client, where ClientTargetCache keeps it for
 * the tooltip.
 */
public class ClientboundTargetUpdatePacket {

    private final Component targetName;

    public ClientboundTargetUpdatePacket(Component targetName) {
        this.targetName = targetName;
    }

    public ClientboundTargetUpdatePacket(FriendlyByteBuf buf) {
        this.targetName = buf.m_130238_();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130083_(this.targetName);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> ClientTargetCache.setTargetName(this.targetName));
        ctx.get().setPacketHandled(true);
    }
}
