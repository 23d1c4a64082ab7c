/*
 * Carries one block position from client to server. The handler finds the block entity there and,
 * if it is a ForgeTrialDoorBlockEntity, calls its onAnimationFinish.
 */
package com.weldevio.goety_integration.network;

import com.weldevio.goety_integration.common.blockentity.ForgeTrialDoorBlockEntity;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkEvent;

/**
 * CLIENT_TO_SERVER
 * Upon completing the opening or closing animation on the client, notify the server to proceed with the next step using this function.
 */
public class DoorAnimationFinishPacket {

    private final BlockPos centerPos;

    public DoorAnimationFinishPacket(BlockPos centerPos) {
        this.centerPos = centerPos;
    }

    public static void encode(DoorAnimationFinishPacket msg, FriendlyByteBuf buf) {
        // Writes exactly one BlockPos, which decode reads back in the same order.
        buf.m_130064_(msg.centerPos);
    }

    public static DoorAnimationFinishPacket decode(FriendlyByteBuf buf) {
        return new DoorAnimationFinishPacket(buf.m_130135_());
    }

    public static void handle(DoorAnimationFinishPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The lookup runs queued on the main thread, not the network thread.
        ctx.get().enqueueWork(() -> {
            Level level = ctx.get().getSender().m_9236_();
            // Only loaded positions are checked, so a stale position does nothing.
            if (level != null && level.m_46749_(msg.centerPos)) {
                BlockEntity blockEntity = level.m_7702_(msg.centerPos);
                if (blockEntity instanceof ForgeTrialDoorBlockEntity be) {
                    be.onAnimationFinish();
                }
            }
        });
        // The packet is marked handled right after queuing, even if the later lookup finds no
        // door.
        ctx.get().setPacketHandled(true);
    }
}
