// Stand-in for the Minecraft client (host program, not served by any registry): a scoreboard team with the
// prefix and suffix put around its members' names.
package net.minecraft.scoreboard;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public class ScorePlayerTeam extends Team {
    private final Scoreboard theScoreboard;
    private final String registeredName;
    private final Set<String> membershipSet = new LinkedHashSet<>();
    private String teamNameSPT;
    private String namePrefixSPT = "";
    private String colorSuffix = "";

    public ScorePlayerTeam(Scoreboard scoreboard, String name) {
        theScoreboard = scoreboard;
        registeredName = name;
        teamNameSPT = name;
    }

    @Override
    public String func_96661_b() {
        return registeredName;
    }

    /** getTeamName */
    public String func_96669_c() {
        return teamNameSPT;
    }

    /** setTeamName */
    public void func_96664_a(String name) {
        teamNameSPT = name;
    }

    /** getMembershipCollection */
    public Collection<String> func_96670_d() {
        return membershipSet;
    }

    /** getColorPrefix */
    public String func_96668_e() {
        return namePrefixSPT;
    }

    /** setNamePrefix */
    public void func_96666_b(String prefix) {
        namePrefixSPT = prefix == null ? "" : prefix;
    }

    /** getColorSuffix */
    public String func_96663_f() {
        return colorSuffix;
    }

    /** setNameSuffix */
    public void func_96662_c(String suffix) {
        colorSuffix = suffix == null ? "" : suffix;
    }

    @Override
    public String func_142053_d(String name) {
        return namePrefixSPT + name + colorSuffix;
    }

    /** formatPlayerName: the name as its team shows it, or as it is without a team. */
    public static String func_96667_a(Team team, String name) {
        return team == null ? name : team.func_142053_d(name);
    }
}
