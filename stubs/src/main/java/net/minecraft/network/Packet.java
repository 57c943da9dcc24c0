// Stand-in for the Minecraft client (host program): a packet between client and server.
package net.minecraft.network;

public interface Packet<T> {
}
