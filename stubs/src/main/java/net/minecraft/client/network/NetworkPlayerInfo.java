// Stand-in for the Minecraft client (host program): a player on the tab list.
package net.minecraft.client.network;

public class NetworkPlayerInfo {
    private final String name;

    public NetworkPlayerInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
