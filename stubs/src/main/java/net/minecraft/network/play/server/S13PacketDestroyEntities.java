// Stand-in for the Minecraft client (host program, not served by any registry): the server takes entities
// out of the world.
package net.minecraft.network.play.server;

import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.network.Packet;

public class S13PacketDestroyEntities implements Packet<NetHandlerPlayClient> {
    private final int[] entityIDs;

    public S13PacketDestroyEntities(int... entityIDs) {
        this.entityIDs = entityIDs;
    }

    /** getEntityIDs */
    public int[] func_149098_c() {
        return entityIDs;
    }
}
