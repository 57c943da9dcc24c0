// Stand-in for the Minecraft client (host program): the connection to the server. Its tab list holds the
// players of the client's world.
package net.minecraft.client.network;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;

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
}
