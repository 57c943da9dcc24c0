// Stand-in for the Minecraft client (host program, not served by any registry): a message of the game's
// network protocol, for the handler type T. There is no network here: a packet holds its values.
// Stand-in for the Minecraft client (host program): a packet between client and server.
package net.minecraft.network;

public interface Packet<T> {
}
