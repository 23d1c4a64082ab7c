// Stand-in for Minecraft's Connection: the network link a packet came over (one in-process link on the stand-in).
package net.minecraft.network;

public class Connection {
}
