// Stand-in for Minecraft 1.12.2 (host program): the server's player-list packet, here only its action.
package net.minecraft.network.play.server;

public class SPacketPlayerListItem {
    public enum Action {
        ADD_PLAYER, UPDATE_GAME_MODE, UPDATE_LATENCY, UPDATE_DISPLAY_NAME, REMOVE_PLAYER
    }
}
