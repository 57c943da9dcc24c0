// Stand-in for the Minecraft client (host program, not served by any registry): the server creates (0),
// removes (1) or changes (2) a team, or adds players to (3) or takes them from (4) it.
package net.minecraft.network.play.server;

import java.util.ArrayList;
import java.util.Collection;

import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.network.Packet;
import net.minecraft.scoreboard.ScorePlayerTeam;

public class S3EPacketTeams implements Packet<NetHandlerPlayClient> {
    private final String name;
    private final String prefix;
    private final String suffix;
    private final Collection<String> players;
    private final int action;

    public S3EPacketTeams(ScorePlayerTeam team, int action) {
        name = team.func_96661_b();
        prefix = team.func_96668_e();
        suffix = team.func_96663_f();
        players = new ArrayList<>(team.func_96670_d());
        this.action = action;
    }

    /** getName */
    public String func_149312_c() {
        return name;
    }

    /** getPrefix */
    public String func_149311_e() {
        return prefix;
    }

    /** getSuffix */
    public String func_149309_f() {
        return suffix;
    }

    /** getPlayers */
    public Collection<String> func_149310_g() {
        return players;
    }

    /** getAction */
    public int func_149307_h() {
        return action;
    }
}
