// Stand-in for the Minecraft client (host program): the connection to the server. Its tab list holds the
// players the server listed, and else those of the client's world; a packet sent is printed; a packet
// received is handled as the client handles it, after the packet hooks (where a mod's mixin would take it) saw it.
package net.minecraft.client.network;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S38PacketPlayerListItem;
import net.minecraft.network.play.server.SPacketEntityStatus;

public class NetHandlerPlayClient {
    private final Minecraft mc;
    private final Map<UUID, NetworkPlayerInfo> playerInfoMap = new LinkedHashMap<>();
    /** Where a mod hooks into packet handling (a mixin, in the real client): each packet handled is handed to
     * these first. */
    public static final List<Consumer<Packet<?>>> packetHooks = new CopyOnWriteArrayList<>();

    public NetHandlerPlayClient(Minecraft mc) {
        this.mc = mc;
    }

    /** getPlayerInfo: the tab list entry of the named player, or null. */
    public NetworkPlayerInfo func_175104_a(String name) {
        for (NetworkPlayerInfo info : playerInfoMap.values()) {
            if (info.func_178845_a().getName().equals(name)) {
                return info;
            }
        }
        EntityPlayer player = mc.field_71441_e == null ? null : mc.field_71441_e.func_72924_a(name);
        return player == null ? null : new NetworkPlayerInfo(player.func_146103_bH());
    }

    /** getPlayerInfoMap: the players the server listed. */
    public Collection<NetworkPlayerInfo> func_175106_d() {
        return playerInfoMap.values();
    }

    /** sendPacket */
    public void func_147297_a(Packet<?> packet) {
        FontRenderer.out.println("[to server] " + packet);
    }

    /** handleEntityStatus */
    public void func_147236_a(SPacketEntityStatus packet) {
        received(packet);
        Entity entity = packet.func_149161_a(mc.field_71441_e);
        if (entity != null) {
            entity.func_70103_a(packet.func_149160_c());
        }
    }

    /** handlePlayerListItem: players added to or taken from the tab list, or given another shown name. */
    public void func_147256_a(S38PacketPlayerListItem packet) {
        received(packet);
        for (S38PacketPlayerListItem.AddPlayerData entry : packet.func_179767_a()) {
            UUID id = entry.func_179962_a().getId();
            switch (packet.func_179768_b()) {
                case ADD_PLAYER:
                    playerInfoMap.put(id, new NetworkPlayerInfo(entry));
                    break;
                case REMOVE_PLAYER:
                    playerInfoMap.remove(id);
                    break;
                case UPDATE_DISPLAY_NAME:
                    if (playerInfoMap.containsKey(id)) {
                        playerInfoMap.get(id).func_178859_a(entry.func_179961_d());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private static void received(Packet<?> packet) {
        for (Consumer<Packet<?>> hook : packetHooks) {
            hook.accept(packet);
        }
    }
}
