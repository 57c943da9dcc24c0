// Stand-in for the Minecraft client (host program, not served by any registry): the tab list: the players
// in the order they are listed (by team, then by name) and the name shown for each.
package net.minecraft.client.gui;

import com.google.common.collect.Ordering;
import net.minecraft.client.network.NetworkPlayerInfo;
import net.minecraft.scoreboard.ScorePlayerTeam;

public class GuiPlayerTabOverlay extends Gui {
    public static final Ordering<NetworkPlayerInfo> field_175252_a = new Ordering<NetworkPlayerInfo>() {
        @Override
        public int compare(NetworkPlayerInfo a, NetworkPlayerInfo b) {
            ScorePlayerTeam teamA = a.func_178850_i();
            ScorePlayerTeam teamB = b.func_178850_i();
            int byTeam = (teamA == null ? "" : teamA.func_96661_b()).compareTo(teamB == null ? "" : teamB.func_96661_b());
            return byTeam != 0 ? byTeam : a.func_178845_a().getName().compareTo(b.func_178845_a().getName());
        }
    };

    /** getPlayerName: the name the server gave, else the name as the player's team shows it. */
    public String func_175243_a(NetworkPlayerInfo info) {
        return info.func_178854_k() != null ? info.func_178854_k().func_150254_d()
                : ScorePlayerTeam.func_96667_a(info.func_178850_i(), info.func_178845_a().getName());
    }
}
