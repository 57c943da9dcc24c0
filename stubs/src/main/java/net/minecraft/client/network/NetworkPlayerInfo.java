// Stand-in for the Minecraft client (host program, not served by any registry): one player of the tab
// list, with the name shown for it when the server gives one.
package net.minecraft.client.network;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.network.play.server.S38PacketPlayerListItem;
import net.minecraft.scoreboard.ScorePlayerTeam;
import net.minecraft.util.IChatComponent;

public class NetworkPlayerInfo {
    private final GameProfile gameProfile;
    private IChatComponent displayName;

    public NetworkPlayerInfo(GameProfile profile) {
        gameProfile = profile;
    }

    public NetworkPlayerInfo(S38PacketPlayerListItem.AddPlayerData entry) {
        gameProfile = entry.func_179962_a();
        displayName = entry.func_179961_d();
    }

    /** getGameProfile */
    public GameProfile func_178845_a() {
        return gameProfile;
    }

    /** getPlayerTeam: the player's team on the world's scoreboard. */
    public ScorePlayerTeam func_178850_i() {
        Minecraft mc = Minecraft.func_71410_x();
        return mc == null || mc.field_71441_e == null ? null
                : mc.field_71441_e.func_96441_U().func_96509_i(gameProfile.getName());
    }

    /** setDisplayName */
    public void func_178859_a(IChatComponent name) {
        displayName = name;
    }

    /** getDisplayName: null when the server gave none. */
    public IChatComponent func_178854_k() {
        return displayName;
    }
}
