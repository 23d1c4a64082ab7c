// Stand-in for Minecraft's Packet: a message to a listener of kind T.
package net.minecraft.network.protocol;

public interface Packet<T extends PacketListener> {
}
