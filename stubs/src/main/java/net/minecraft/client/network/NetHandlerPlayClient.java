// Stand-in for the Minecraft client (host program): the client's end of the connection to the server. A
// packet sent is printed; a packet received is handled as the client handles it.
package net.minecraft.client.network;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.SPacketEntityStatus;

public class NetHandlerPlayClient {
    private final Minecraft field_147299_f = Minecraft.func_71410_x();

    /** sendPacket */
    public void func_147297_a(Packet<?> packet) {
        FontRenderer.out.println("[to server] " + packet);
    }

    /** handleEntityStatus */
    public void func_147236_a(SPacketEntityStatus packet) {
        Entity entity = packet.func_149161_a(field_147299_f.field_71441_e);
        if (entity != null) {
            entity.func_70103_a(packet.func_149160_c());
        }
    }
}
