// Stand-in for the Minecraft client (host program, not served by any registry): the client's end of the
// connection to the server, holding the tab list the server sends.
package net.minecraft.client.network;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.play.server.S38PacketPlayerListItem;

public class NetHandlerPlayClient {
    private final Map<UUID, NetworkPlayerInfo> playerInfoMap = new LinkedHashMap<>();

    /** getPlayerInfoMap: the players of the tab list. */
    public Collection<NetworkPlayerInfo> func_175106_d() {
        return playerInfoMap.values();
    }

    /** getPlayerInfo */
    public NetworkPlayerInfo func_175102_a(UUID id) {
        return playerInfoMap.get(id);
    }

    /** handlePlayerListItem: players added to or taken from the tab list, or given another shown name. */
    public void func_147256_a(S38PacketPlayerListItem packet) {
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
}
