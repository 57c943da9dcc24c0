// Stand-in for the Minecraft client (host program): the connection to the server. Its tab list holds the
// players of the client's world; a packet sent is printed; a packet received is handled as the client
// handles it.
package net.minecraft.client.network;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.SPacketEntityStatus;

public class NetHandlerPlayClient {
    private final Minecraft mc;

    public NetHandlerPlayClient(Minecraft mc) {
        this.mc = mc;
    }

    /** getPlayerInfo: the tab list entry of the named player, or null. */
    public NetworkPlayerInfo func_175104_a(String name) {
        EntityPlayer player = mc.field_71441_e == null ? null : mc.field_71441_e.func_72924_a(name);
        return player == null ? null : new NetworkPlayerInfo(player.func_146103_bH());
    }

    /** sendPacket */
    public void func_147297_a(Packet<?> packet) {
        FontRenderer.out.println("[to server] " + packet);
    }

    /** handleEntityStatus */
    public void func_147236_a(SPacketEntityStatus packet) {
        Entity entity = packet.func_149161_a(mc.field_71441_e);
        if (entity != null) {
            entity.func_70103_a(packet.func_149160_c());
        }
    }
}
