// Stand-in for the Minecraft client (host program): the connection's tab list, here the players in the world.
package net.minecraft.client.network;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;

public class NetHandlerPlayClient {
    private final Minecraft mc;

    public NetHandlerPlayClient(Minecraft mc) {
        this.mc = mc;
    }

    /** getPlayerInfo */
    public NetworkPlayerInfo func_175104_a(String name) {
        if (mc.field_71441_e == null) {
            return null;
        }
        EntityPlayer player = mc.field_71441_e.func_72924_a(name);
        return player == null ? null : new NetworkPlayerInfo(name);
    }
}
