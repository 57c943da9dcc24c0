// Stand-in for the Minecraft client (host program, not served by any registry): the server's change to the
// tab list: players added, removed, or shown under another name.
package net.minecraft.network.play.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.network.Packet;
import net.minecraft.util.IChatComponent;

public class S38PacketPlayerListItem implements Packet<NetHandlerPlayClient> {
    public enum Action { ADD_PLAYER, UPDATE_GAME_MODE, UPDATE_LATENCY, UPDATE_DISPLAY_NAME, REMOVE_PLAYER }

    private final Action action;
    private final List<AddPlayerData> players;

    public S38PacketPlayerListItem(Action action, AddPlayerData... players) {
        this.action = action;
        this.players = new ArrayList<>(Arrays.asList(players));
    }

    /** getEntries */
    public List<AddPlayerData> func_179767_a() {
        return players;
    }

    /** getAction */
    public Action func_179768_b() {
        return action;
    }

    /** One player of the change. */
    public static class AddPlayerData {
        private final GameProfile profile;
        private final IChatComponent displayName;

        public AddPlayerData(GameProfile profile, IChatComponent displayName) {
            this.profile = profile;
            this.displayName = displayName;
        }

        /** getProfile */
        public GameProfile func_179962_a() {
            return profile;
        }

        /** getDisplayName */
        public IChatComponent func_179961_d() {
            return displayName;
        }
    }
}
