package jalvinor.manager;

import net.minecraft.network.play.server.SPacketPlayerListItem;

/**
 * The packet listener, as far as its switch map EventManager$1 shows. The map is read by hand: a switch
 * on the enum here would make the compiler write its own EventManager$1.
 */
public class EventManager {
    /** The case a player-list action takes: 1 or 2 for the two actions the map names, else 0. */
    public int playerListCase(SPacketPlayerListItem.Action action) {
        return EventManager$1.$SwitchMap$net$minecraft$network$play$server$SPacketPlayerListItem$Action[action.ordinal()];
    }
}
