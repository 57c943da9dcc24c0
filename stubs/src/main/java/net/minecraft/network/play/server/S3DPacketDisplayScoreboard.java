// Stand-in for the Minecraft client (host program, not served by any registry): the server shows an
// objective in a display slot (0 list, 1 sidebar, 2 below name).
package net.minecraft.network.play.server;

import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.network.Packet;
import net.minecraft.scoreboard.ScoreObjective;

public class S3DPacketDisplayScoreboard implements Packet<NetHandlerPlayClient> {
    private final int position;
    private final String scoreName;

    public S3DPacketDisplayScoreboard(int position, ScoreObjective objective) {
        this.position = position;
        scoreName = objective == null ? "" : objective.func_96679_b();
    }

    /** getPosition */
    public int func_149371_c() {
        return position;
    }

    /** getScoreName */
    public String func_149370_d() {
        return scoreName;
    }
}
