package com.weldevio.goety_integration.network;

import com.weldevio.goety_integration.common.helper.SpellerRobeHelper;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * CLIENT_TO_SERVER
 * Sent from the key named in the Speller Robe's tooltip and from an empty-hand right click in the
 * air: the server opens the brewing stand kept in the robe its sender wears. It carries no data.
 */
public class OpenBrewingPacket {

    public static void encode(OpenBrewingPacket msg, FriendlyByteBuf buf) {
    }

    public static OpenBrewingPacket decode(FriendlyByteBuf buf) {
        return new OpenBrewingPacket();
    }

    public static void handle(OpenBrewingPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> SpellerRobeHelper.openBrewingStand(ctx.get().getSender()));
        ctx.get().setPacketHandled(true);
    }
}
