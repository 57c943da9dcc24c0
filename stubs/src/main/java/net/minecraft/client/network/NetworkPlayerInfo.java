// Stand-in for the Minecraft client (host program): a player's entry in the tab list.
package net.minecraft.client.network;

import com.mojang.authlib.GameProfile;

public class NetworkPlayerInfo {
    private final GameProfile gameProfile;

    public NetworkPlayerInfo(GameProfile profile) {
        gameProfile = profile;
    }

    /** getGameProfile */
    public GameProfile func_178845_a() {
        return gameProfile;
    }
}
